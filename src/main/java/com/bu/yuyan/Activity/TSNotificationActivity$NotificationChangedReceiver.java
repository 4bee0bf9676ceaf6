package com.bu.yuyan.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bu.yuyan.DataModule.session.UserManager;

/**
 * both failure actions only end the refresh; every other action also reloads the adapter from
 * UserManager
 */
public class TSNotificationActivity$NotificationChangedReceiver
        extends BroadcastReceiver {
    final TSNotificationActivity activity;

    public TSNotificationActivity$NotificationChangedReceiver(TSNotificationActivity context) {
        activity = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("Notif_New_Notifs_Failed".equals(intent.getAction()) ||
                "Notif_More_Notifs_Failed".equals(intent.getAction())) {
            activity.refreshList.onRefreshComplete();
        } else {
            activity.refreshList.onRefreshComplete();

            // reads the manager's current list, so results of new and more fetches show alike
            activity.notifAdapter.setItems(UserManager.getInstance().getNotifications());
            activity.notifAdapter.notifyDataSetChanged();
        }
    }
}
