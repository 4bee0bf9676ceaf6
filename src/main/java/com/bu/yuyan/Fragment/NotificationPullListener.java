package com.bu.yuyan.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull makes notificationData reload.
 */
class NotificationPullListener implements com.handmark.pulltorefresh.library.k {
	final NotificationFragment notificationFragment;

	NotificationPullListener(NotificationFragment f) {
		notificationFragment = f;
	}

	@Override
	public void a(PullToRefreshBase refreshView) {
		notificationFragment.notificationData.reload();
	}

}
