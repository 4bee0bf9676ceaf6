/*
 * Two-way pull-to-refresh for nearby messages on the one-kilometre screen.
 */
package com.bu.yuyan.Activity;

import com.bu.yuyan.DataModule.session.NearbyMessagesManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OneKmRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final TSOneKmActivity activity;

    OneKmRefreshListener(TSOneKmActivity activity) {
        this.activity = activity;
    }

    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Clearing the adapter's list first makes OneKmReceiver start a new list instead of
        // appending to the old one once restart(20) delivers.
        activity.nearbyAdapter.setMessages(null);

        NearbyMessagesManager.getInstance().restart(20);
    }

    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pulling up only re-registers the manager's location receiver.
        NearbyMessagesManager.getInstance().registerLocationReceiver();
    }
}
