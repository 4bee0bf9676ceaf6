package com.bu.yuyan.Activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * While the list scrolls, the post button slides out of the way; it comes back when the list
 * rests.
 */
class WallScrollListener implements AbsListView.OnScrollListener {

	final View postButton;

	WallScrollListener(TSWallDetailActivity activity) {
		this(activity.postButton);
	}

	WallScrollListener(View postButton) {
		this.postButton = postButton;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		postButton.animate().translationY(scrollState == SCROLL_STATE_IDLE ? 0 : postButton.getHeight() * 2);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
