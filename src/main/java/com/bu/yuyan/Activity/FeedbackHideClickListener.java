/*
 * Click listener that hides the feedback screen's loading view by setting it to GONE, so it takes
 * no space.
 */
package com.bu.yuyan.Activity;

import android.view.View;

class FeedbackHideClickListener implements View.OnClickListener {
    final TSFeedbackActivity activity;

    FeedbackHideClickListener(TSFeedbackActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.loadingView.setVisibility(View.GONE);
    }
}
