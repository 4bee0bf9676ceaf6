/*
 * Two-way pull-to-refresh for notifications: pulling down asks UserManager to fetch the first 20,
 * pulling up asks it to fetch 20 more, and results are not handled here.
 */
package com.bu.yuyan.Activity;

import com.bu.yuyan.DataModule.session.UserManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NotificationRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final TSNotificationActivity activity;

    NotificationRefreshListener(TSNotificationActivity activity) {
        this.activity = activity;
    }

    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        UserManager.getInstance().fetchNotifications(20);
    }

    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        UserManager.getInstance().fetchMoreNotifications(20);
    }
}
