/*
 * Wraps a platform Scroller and picks a subclass by API level. From Ice Cream Sandwich on, the
 * subclass reports the real velocity; this base class always reports 0. All other calls pass
 * straight through to the Scroller.
 */
package com.bu.yuyan.StaggeredGridView;

import android.content.Context;
import android.os.Build;
import android.widget.Scroller;

class ScrollerCompat {
	Scroller scroller;
	public static ScrollerCompat createCompat(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return new ScrollerCompatIcs(context);
		} else {
			return new ScrollerCompat(context);
		}
	}

	ScrollerCompat(Context context) {
		scroller = new Scroller(context);
	}

	public boolean isFinished() {
		return scroller.isFinished();
	}

	public int getCurrentY() {
		return scroller.getCurrY();
	}

	/**
	 * On older platforms callers always get 0 here.
	 */
	public float getCurrentVelocity() {
		return 0f;
	}

	public boolean computeScrollOffset() {
		return scroller.computeScrollOffset();
	}

	public void fling(int startX, int startY, int velocityX, int velocityY,
			int minX, int maxX, int minY, int maxY) {
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY,
				maxY);
	}

	public void abortAnimation() {
		scroller.abortAnimation();
	}
}
