/*
 * Overrides only the velocity query, reading it through the API 14 helper instead of returning 0.
 */
package com.bu.yuyan.StaggeredGridView;

import android.content.Context;

class ScrollerCompatIcs extends ScrollerCompat{
	public ScrollerCompatIcs(Context context) {
		super(context);
	}
	@Override
	public float getCurrentVelocity() {
		return ScrollerIcsHelper.getScrollerVelocity(scroller);
	}
}
