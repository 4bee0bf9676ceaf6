/*
 * Turns touch gestures into WheelView scrolling. A touch down stops a running scroll, drags move
 * the wheel directly, and a fling starts the scroller and hands the rest of the animation to the
 * wheel's scroll messages.
 */
package com.bu.yuyan.Common;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelViewGestureListener extends GestureDetector.SimpleOnGestureListener {

	final WheelView wheelView;

	WheelViewGestureListener(WheelView wheelView) {
	    super();
	    this.wheelView = wheelView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Only a touch that interrupts a running scroll is consumed; its scroller is stopped and
		// pending scroll messages are cleared.
		if (wheelView.isScrollingPerformed) {
			wheelView.scroller.forceFinished(true);
			wheelView.clearMessages();
			return true;
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
	        float distanceY) {
		wheelView.startScrolling();
		// distanceY is the previous position minus the current one, so negating it gives the
		// finger's movement: a drag 12 pixels down passes 12.
		wheelView.doScroll((int)-distanceY);
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	        float velocityY) {
		// The absolute position in pixels: item 3 with height 50 and offset -10 gives 140.
		wheelView.lastScrollY = wheelView.currentItem * wheelView.getItemHeight() + wheelView.scrollingOffset;
		// A cyclic wheel is unbounded in both directions; otherwise the fling stays between 0 and
		// the item count times the item height, so 10 items of 50 pixels give 0 to 500.
		int maxY = (wheelView.isCyclic ? Integer.MAX_VALUE : wheelView.adapter.getItemsCount()
		        * wheelView.getItemHeight());
		int minY = (wheelView.isCyclic ? -maxY : 0);
		wheelView.scroller.fling(0, wheelView.lastScrollY, 0, (int)-velocityY / 2, 0, 0, minY, maxY);
		// Message code 0 marks a fling, and WheelViewScrollHandler calls justify for that code
		// when the scroller finishes.
		wheelView.setNextMessage(0);
		return true;
	}
};
