/*
 * Timer task driving the reset password screen's countdown: each run posts message 1 to the
 * activity's countdown handler, then lowers the shared countdown value by one.
 */
package com.bu.yuyan.Activity;

import android.util.Log;

import com.bu.yuyan.STCUtilities.CommonUtils;

import java.util.TimerTask;

class ResetPasswordCountdownTask extends TimerTask {

	final ResetPasswordActivity activity;
	
	ResetPasswordCountdownTask(final ResetPasswordActivity aResetPasswordActivity) {
		super();

		this.activity = aResetPasswordActivity;
	}

	@Override
	public void run() {
		CommonUtils.sendBundleMessage(activity.countdownHandler, 1, null, null);
		activity.countdown--;
		Log.i("tag", "1111");
	}
}
