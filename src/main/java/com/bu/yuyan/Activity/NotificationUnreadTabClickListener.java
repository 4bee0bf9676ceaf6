/*
 * Tab click that checks radioAll, unchecks radioUnread, swaps the pull-to-refresh list out for the
 * given list view and asks the activity's dataSource for all chat users; the reverse of
 * NotificationReadTabClickListener.
 */
package com.bu.yuyan.Activity;

import android.view.View;
import android.widget.ListView;

class NotificationUnreadTabClickListener implements View.OnClickListener {
    final TSNotificationActivity activity;
    final ListView listView;

    NotificationUnreadTabClickListener(TSNotificationActivity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    public void onClick(View v) {
        activity.radioUnread.setChecked(false);
        activity.radioAll.setChecked(true);

        activity.refreshList.setVisibility(android.view.View.GONE);
        listView.setVisibility(android.view.View.VISIBLE);

        activity.dataSource.requestAllChatUsers();
    }
}
