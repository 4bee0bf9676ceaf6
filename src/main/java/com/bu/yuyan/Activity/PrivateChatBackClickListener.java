/*
 * Click listener for the private chat's back control that hands the click to the activity's
 * onBackPressed.
 */
package com.bu.yuyan.Activity;

import android.view.View;

class PrivateChatBackClickListener implements View.OnClickListener {
    final TSPrivateChatMessageListActivity activity;

    PrivateChatBackClickListener(TSPrivateChatMessageListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.onBackPressed();
    }
}
