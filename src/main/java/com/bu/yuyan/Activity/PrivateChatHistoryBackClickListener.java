/*
 * Click listener for the private chat history's back control that hands the click to the
 * activity's onBackPressed.
 */
package com.bu.yuyan.Activity;

import android.view.View;

class PrivateChatHistoryBackClickListener implements View.OnClickListener {
    final TSPrivateChatHistoryListActivity activity;

    PrivateChatHistoryBackClickListener(TSPrivateChatHistoryListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.onBackPressed();
    }
}
