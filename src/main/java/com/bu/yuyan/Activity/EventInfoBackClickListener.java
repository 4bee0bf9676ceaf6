/*
 * Click listener for the event-info back control that hands the click to the activity's
 * onBackPressed.
 */
package com.bu.yuyan.Activity;

import android.view.View;

class EventInfoBackClickListener implements View.OnClickListener {
    final TSEventInfoActivity activity;

    EventInfoBackClickListener(TSEventInfoActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.onBackPressed();
    }
}
