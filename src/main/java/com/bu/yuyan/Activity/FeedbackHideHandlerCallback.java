/*
 * Handler callback that hides the feedback loading view on any message; returning false lets the
 * handler's own handleMessage run afterwards.
 */
package com.bu.yuyan.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FeedbackHideHandlerCallback implements Handler.Callback {
    final TSFeedbackActivity activity;

    FeedbackHideHandlerCallback(TSFeedbackActivity activity) {
        this.activity = activity;
    }

    public boolean handleMessage(Message msg) {
    	activity.loadingView.setVisibility(View.GONE);
        return false;
    }
}
