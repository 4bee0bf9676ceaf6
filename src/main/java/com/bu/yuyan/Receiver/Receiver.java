package com.bu.yuyan.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bu.yuyan.DataModule.session.UserManager;

import org.json.JSONObject;

/**
 * Base receiver. Its onReceive runs first for every subclass and handles only JPush's broadcasts:
 * a pushed custom message whose extras carry "user_id" is a chat and goes out again as
 * "RecievePrivateChat" with that user_id, and every push refreshes the signed-in user's new-status
 * counts. Any other action passes through untouched.
 */
public class Receiver extends BroadcastReceiver {
	static final String ACTION_MESSAGE = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	static final String ACTION_NOTIFICATION = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (!ACTION_MESSAGE.equals(action) && !ACTION_NOTIFICATION.equals(action)) {
			return;
		}
		if (ACTION_MESSAGE.equals(action) && intent.getStringExtra(EXTRA_EXTRA) != null) {
			try {
				JSONObject extra = new JSONObject(intent.getStringExtra(EXTRA_EXTRA));
				if (extra.has("user_id")) {
					Intent chat = new Intent("RecievePrivateChat");
					chat.putExtra("user_id", extra.getInt("user_id"));
					context.sendBroadcast(chat);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (UserManager.getInstance().isLoggedIn()) {
			UserManager.getInstance().fetchNewStatus();
		}
	}
}
