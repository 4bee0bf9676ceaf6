/*
 * Turns the two post broadcasts into calls on the activity it was given: the posted action shows
 * the share bar, and anything else shows the retry text.
 */
package com.bu.yuyan.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears MessageSender's outcome for the publishing map screen.
 */
class GaoDeMapPostReceiver extends BroadcastReceiver {

	final GaoDeMapActivity activity;

	GaoDeMapPostReceiver(GaoDeMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("Notif_Message_Posted".equals(intent.getAction())) {
			activity.onMessagePosted();
		} else {
			// Only the posted and failed actions are registered, so this branch handles the failed
			// post.
			activity.onPostFailed();
		}
	}
}
