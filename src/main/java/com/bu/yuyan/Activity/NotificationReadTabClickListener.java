/*
 * Tab click that hides the given list view, shows the pull-to-refresh list and sets the radio
 * buttons so radioUnread is checked and radioAll is not; NotificationUnreadTabClickListener does
 * the reverse.
 */
package com.bu.yuyan.Activity;

import android.view.View;
import android.widget.ListView;

class NotificationReadTabClickListener implements View.OnClickListener
{

    final ListView listView;
    final  TSNotificationActivity activity;
    NotificationReadTabClickListener(TSNotificationActivity activity, ListView listView)
    {
        this.activity = activity;
        this.listView = listView;
    }

    public void onClick(View v)
    {
        this.listView.setVisibility(View.GONE);
        this.activity.radioUnread.setChecked(true);
        this.activity.radioAll.setChecked(false);
        this.activity.refreshList.setVisibility(View.VISIBLE);
    }
}
