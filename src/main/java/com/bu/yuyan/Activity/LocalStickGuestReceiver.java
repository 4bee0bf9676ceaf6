/*
 * Broadcast receiver for the local-stick guest screen: any broadcast stops the pull-to-refresh
 * indicator, and a nearby-users-ready broadcast loads NearbyUsersManager's list into the activity
 * and its adapter.
 */
package com.bu.yuyan.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bu.yuyan.DataModule.session.NearbyUsersManager;

class LocalStickGuestReceiver extends BroadcastReceiver {

    final TSLocalStickGuestActivity activity;

    LocalStickGuestReceiver(TSLocalStickGuestActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent){
        // onRefreshComplete() runs for every broadcast, before the action is checked.
        activity.listView.onRefreshComplete();

        // After this branch the activity's userList and the adapter hold the same list reference.
        if(intent.getAction() == "Notif_NearbyUsers_Ready"){
            activity.userList = NearbyUsersManager.getInstance().getNearbyUsers();
            activity.stickAdapter.setItems(activity.userList);
            activity.stickAdapter.notifyDataSetChanged();
        }
    }
}
