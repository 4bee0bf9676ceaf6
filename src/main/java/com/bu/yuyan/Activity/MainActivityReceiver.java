package com.bu.yuyan.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The broadcasts sent for the main screen: back to the nearby tab, and the WeChat sign-up form.
 */
class MainActivityReceiver extends BroadcastReceiver {
	final MainActivity activity;

	MainActivityReceiver(MainActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("Notif_Switch_To_Nearby".equals(action)
				|| "LOGOUT_RETURN_TO_MAIN_ACTIVITY".equals(action)) {
			this.activity.switchTab(0);
		} else if ("WXLoginNeedRegister".equals(action)) {
			// UserManager has already put the WeChat nickname and gender on the user data.
			Intent editIntent = new Intent(this.activity, EditPersonalInformationActivity.class);
			editIntent.putExtra("weixin", "weixin");
			this.activity.startActivity(editIntent);
		}
	}
}
