package com.bu.yuyan.Fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull on the notification list asks the fragment's notificationData to request all chat users;
 * this listener does not complete the refresh itself.
 */
class NotificationPullListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final NotificationFragment notificationFragment;

	NotificationPullListener(NotificationFragment f) {
		notificationFragment = f;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		notificationFragment.notificationData.requestAllChatUsers();
	}

}
