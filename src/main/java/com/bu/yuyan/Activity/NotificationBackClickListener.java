/*
 * Click listener for the notification screen's back control that hands the click to the activity's
 * onBackPressed.
 */
package com.bu.yuyan.Activity;

import android.view.View;

class NotificationBackClickListener implements View.OnClickListener {
    final TSNotificationActivity activity;

    NotificationBackClickListener(TSNotificationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.onBackPressed();
    }
}
