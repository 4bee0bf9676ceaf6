/*
 * Timer task driving the registration screen's countdown: each run posts message 1 to the
 * activity's countdown handler, then lowers the shared countdown value by one.
 */
package com.bu.yuyan.Activity;

import android.util.Log;

import com.bu.yuyan.STCUtilities.CommonUtils;

import java.util.TimerTask;

class PhoneRegisterCountdownTask extends TimerTask {

	final PhoneRegisterActivity activity;

	PhoneRegisterCountdownTask(final PhoneRegisterActivity aPhoneRegisterActivity) {
		super();

		this.activity = aPhoneRegisterActivity;
	}

	@Override
	public void run() {
		CommonUtils.sendBundleMessage(activity.countdownHandler, 1, null, null);
		activity.countdown--;
		Log.i("tag", "1111");
	}
}
