/*
 * Routes messages posted to the activity's handler by comparing msg.what with three codes held on
 * the activity. A login-status code calls back onLoginChanged, a need-login code pops up a centred
 * login window over the activity's decor view, and a login-prompt code asks UserManager to fetch
 * extra user info and new status.
 */
package com.bu.yuyan.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.bu.yuyan.Common.ActivityPopupWindow;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.R;

/**
 * handler class
 *
 */
class BaseActivityHandler extends Handler {
    final BUBaseFragmentAcitvity activity;

    BaseActivityHandler(BUBaseFragmentAcitvity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The codes are read from the activity on each message, and because this is an if/else
        // chain, only the first matching branch runs.
        if (msg.what == activity.loginStatusMessage) {
        	activity.onLoginChanged();
        } else if (msg.what == activity.needLoginMessage) {
        		ActivityPopupWindow menuWindow;
        		menuWindow = new ActivityPopupWindow(activity);

        		menuWindow.setAnimationStyle(R.style.AnimationPreview);
        		menuWindow.showAtLocation(activity.getWindow().getDecorView(),
        				Gravity.CENTER, 0, 0);
        }else if(msg.what == activity.loginPromptMessage){
        	UserManager.getInstance().fetchExtraInfo();
        	UserManager.getInstance().fetchNewStatus();
        	
        }
    }
}
