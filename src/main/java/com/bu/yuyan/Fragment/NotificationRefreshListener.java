/*
 * Maps the two pull directions of a two-way pull-to-refresh list onto UserManager notification
 * fetches. Pulling down starts a fresh fetch and pulling up continues from what is loaded. Neither
 * method ends the refresh indicator itself.
 */
package com.bu.yuyan.Fragment;

import com.bu.yuyan.DataModule.session.UserManager;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling down fetches notifications in batches of 20; pulling up asks for 20 more.
 */
class NotificationRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final NotificationFragment notificationFragment;

	NotificationRefreshListener(NotificationFragment f) {
		notificationFragment = f;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		 UserManager.getInstance().fetchNotifications(20);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		 UserManager.getInstance().fetchMoreNotifications(20);
	}

}
