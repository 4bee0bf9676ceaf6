package com.bu.yuyan.Fragment;

import com.bu.yuyan.DataModule.session.UserManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * a fetches notifications in batches of 20. b asks for 20 more.
 */
class NotificationRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final NotificationFragment notificationFragment;

	NotificationRefreshListener(NotificationFragment f) {
		notificationFragment = f;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		 UserManager.getInstance().fetchNotifications(20);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		 UserManager.getInstance().fetchMoreNotifications(20);
	}

}
