package com.bu.yuyan.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull makes notificationData reload.
 */
class NotificationPullListener implements PullToRefreshBase.OnRefreshListener {
	final NotificationFragment notificationFragment;

	NotificationPullListener(NotificationFragment f) {
		notificationFragment = f;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		notificationFragment.notificationData.requestAllChatUsers();
	}

}
