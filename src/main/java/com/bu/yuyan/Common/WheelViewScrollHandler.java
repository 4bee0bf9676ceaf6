/*
 * Drives WheelView's scroll animation one message at a time. Each message moves the scroller
 * forward and scrolls the wheel by the change since the last message, and it re-sends the same
 * code until the scroller finishes. When it finishes, code 0 snaps the wheel with justify and any
 * other code ends scrolling.
 */
package com.bu.yuyan.Common;

import android.os.Handler;
import android.os.Message;

class WheelViewScrollHandler extends Handler {

	final WheelView wheelView;

	WheelViewScrollHandler(WheelView wheelView) {
	    super();
	    this.wheelView = wheelView;
	}

	@Override
	public void handleMessage(Message msg) {
		wheelView.scroller.computeScrollOffset();
		int currY = wheelView.scroller.getCurrY();
		// The change since the last message: lastScrollY 140 and currY 120 give 20.
		int delta = wheelView.lastScrollY - currY;
		wheelView.lastScrollY = currY;
		if (delta != 0) {
			wheelView.doScroll(delta);
		}

		// 接近终点位置时强制结束滚动
		if (Math.abs(currY - wheelView.scroller.getFinalY()) < 1) {
			currY = wheelView.scroller.getFinalY();
			wheelView.scroller.forceFinished(true);
		}
		if (!wheelView.scroller.isFinished()) {
			// Re-sending the same code keeps the loop going and keeps the choice between justify
			// and finishScrolling for the end.
			wheelView.animationHandler.sendEmptyMessage(msg.what);
		} else if (msg.what == 0) {
			wheelView.justify();
		} else {
			wheelView.finishScrolling();
		}
	}
};
