/*
 * Pull-to-refresh on the guest list restarts locating in NearbyUsersManager; the refresh indicator
 * is closed by LocalStickGuestReceiver when its next broadcast arrives.
 */
package com.bu.yuyan.Activity;

import com.bu.yuyan.DataModule.session.NearbyUsersManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LocalStickGuestRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final TSLocalStickGuestActivity activity;

    LocalStickGuestRefreshListener(TSLocalStickGuestActivity activity) {
        this.activity = activity;
    }

    public void onRefresh(PullToRefreshBase refreshView) {
        NearbyUsersManager.getInstance().startLocating();
    }
}
