/*
 * Handles a tap on a message's audio icon. When the shared player already holds this message's
 * clip, the tap pauses or resumes it and flips the item's playing flag. Otherwise it registers a
 * one-shot receiver for the download-finished broadcast and asks the downloader for the voice URL.
 * When the matching file arrives, the receiver loads it into the player, starts it and marks the
 * item as playing.
 */
package com.bu.yuyan.Common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;

import com.bu.yuyan.DataModule.Data.TSDBMessageData;

import java.util.ArrayList;

/**
 * Plays or pauses the item's message audio; a clip not yet loaded is downloaded first.
 */
class AudioIconClickListener implements View.OnClickListener {

	final BaseUserInfoItemView itemView;
	final TSDBMessageData message;

	AudioIconClickListener(BaseUserInfoItemView itemView, TSDBMessageData message) {
		this.itemView = itemView;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		final BUMediaPlayerMgr player = BUMediaPlayerMgr.getInstance();
		// The player is matched on both id and type, so a clip of another type with the same id is
		// not toggled.
		if (player.getAudioId() == message.getId() && player.getAudioType() == BUMediaPlayerMgr.AudioType.eMessage) {
			if (itemView.playing) {
				player.pause();
			} else {
				player.start();
			}
			itemView.playing = !itemView.playing;
			return;
		}
		// The receiver is registered before the download is requested, so it is in place before
		// any finish broadcast for this request.
		itemView.context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Broadcasts for other files are ignored. The receiver unregisters itself only on
				// its own URL, so it stays registered until that download finishes.
				if (message.getVoiceUrl().equals(intent.getStringExtra("FileURL"))) {
					context.unregisterReceiver(this);
					player.setAudioType(BUMediaPlayerMgr.AudioType.eMessage);
					player.setAudioId(message.getId());
					player.load(intent.getStringExtra("FilePath"), new Handler());
					player.start();
					itemView.playing = true;
				}
			}
		}, new IntentFilter("File_Download_Finished"));
		ArrayList<String> files = new ArrayList<String>();
		files.add(message.getVoiceUrl());
		TSFileDownloader.getInstance().downloadFiles(files);
	}
}
