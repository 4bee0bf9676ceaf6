/*
 * Pull-to-refresh handler for the message detail list: each pull asks the activity's message
 * loader for more comments.
 */
package com.bu.yuyan.Activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MessageDetailLoadMoreListener implements PullToRefreshBase.OnRefreshListener {

	final MessageDetailActivity activity;
	
	MessageDetailLoadMoreListener(
			final MessageDetailActivity aMessageDetailActivity) {
		super();

		this.activity = aMessageDetailActivity;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Asks for 20 more comments per pull.
		activity.messageLoader.loadMoreComments(20);

	}
}
