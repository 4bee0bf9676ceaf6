package com.bu.yuyan.Activity;

import android.widget.AbsListView;

/**
 * While the list scrolls, the post button slides out of the way; it comes back when the list
 * rests.
 */
class OneKmScrollListener implements AbsListView.OnScrollListener {

	final TSOneKmActivity activity;

	OneKmScrollListener(TSOneKmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.postButton.animate().translationY(scrollState == SCROLL_STATE_IDLE ? 0 : activity.postButton.getHeight() * 2);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
