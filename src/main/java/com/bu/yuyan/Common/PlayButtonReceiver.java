/*
 * Waits for the download of the button's voice file. On the matching broadcast it unregisters
 * itself, loads the file into the shared player as a message clip tagged with the message id, and
 * records a nearby encounter through UserManager.
 */
package com.bu.yuyan.Common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bu.yuyan.DataModule.session.UserManager;

/**
 * Plays the button's audio once its download has finished.
 */
class PlayButtonReceiver extends BroadcastReceiver {

	final PlayBtnView button;

	PlayButtonReceiver(PlayBtnView button) {
		this.button = button;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The broadcast carries the downloaded URL in "FileURL"; downloads for other messages are
		// skipped.
		if (!button.messageData.getVoiceUrl().equals(intent.getStringExtra("FileURL"))) {
			return;
		}
		// unregisterReceiver throws when the receiver is no longer registered; that is swallowed
		// so loading still goes on.
		try {
			button.context.unregisterReceiver(this);
		} catch (Exception e) {
		}
		BUMediaPlayerMgr player = BUMediaPlayerMgr.getInstance();
		player.setAudioType(BUMediaPlayerMgr.AudioType.eMessage);
		player.setAudioId(button.messageData.getId());
		// The button's handler starts playback on 100 (ready).
		player.load(intent.getStringExtra("FilePath"), button.handler);
		UserManager.getInstance().createEncounterIfNearby(button.messageData);
	}
}
