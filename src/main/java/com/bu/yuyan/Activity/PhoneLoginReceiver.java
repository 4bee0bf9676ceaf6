/*
 * Broadcast receiver for the phone login screen: when the login status changes and a user id is
 * present, it opens the main screen and closes the login screen.
 */
package com.bu.yuyan.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bu.yuyan.DataModule.session.UserManager;

class PhoneLoginReceiver extends BroadcastReceiver {

	final PhoneLoginActivity activity;

	PhoneLoginReceiver(final PhoneLoginActivity aPhoneLoginActivity) {
		super();

		this.activity = aPhoneLoginActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction() == "Notif_Login_Status_Changed") {

			// A user id above zero is taken as a completed login; otherwise the screen stays.
			if (UserManager.getInstance().getUserData().getUserId() > 0) {
				intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}

		}
		if (intent.getAction() == "Notif_Login_Failed") {
		}
	}

}
