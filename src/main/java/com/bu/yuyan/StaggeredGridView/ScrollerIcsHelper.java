/*
 * Reads the Scroller's current velocity, a call marked for API level 14 and reached only through
 * ScrollerCompatIcs.
 */
package com.bu.yuyan.StaggeredGridView;

import android.annotation.TargetApi;
import android.widget.Scroller;

class ScrollerIcsHelper {
	@TargetApi(14)
	public static float getScrollerVelocity(Scroller scroller) {
		return scroller.getCurrVelocity();
	}
}
