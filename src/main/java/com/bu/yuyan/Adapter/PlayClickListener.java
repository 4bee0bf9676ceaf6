/*
 * Toggles a row's voice playback: pauses the active message, reloads or restarts it, or queues a
 * different message's audio for download and marks it as the one to play when the download
 * finishes.
 */
package com.bu.yuyan.Adapter;

import android.os.Handler;
import android.view.View;

import com.bu.yuyan.Common.BUMediaPlayerMgr;
import com.bu.yuyan.Common.TSFileDownloader;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.R;

class PlayClickListener implements View.OnClickListener {
	final MessageListAdapter adapter;
	final TSDBMessageData message;
	final MessageListViewHolder holder;

	PlayClickListener(MessageListAdapter adapter, TSDBMessageData message,
			MessageListViewHolder holder) {
		this.adapter = adapter;
		this.message = message;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		int lastMpID = BUMediaPlayerMgr.getInstance().getAudioId();
		// For example, with message 7 loaded and pendingPlay true, tapping message 7 pauses, while
		// tapping message 9 takes the download path below.
		if (adapter.pendingPlay && message.getId() == lastMpID) {
			adapter.pendingPlay = false;
			BUMediaPlayerMgr.getInstance().pause();
			holder.playButton.setImageResource(R.drawable.ts_message_pause_btn);
		} else {
			// Another message: download its audio first, playback starts once the download finishes
			if (message.getId() != lastMpID) {
				// The new Handler around this holder is what the receiver later passes to load,
				// tying playback messages to this row.
				holder.handler = new Handler(holder);
				adapter.currentMessage = message;
				adapter.progressHandler = holder.handler;
				String url = message.getVoiceUrl();
				adapter.downloadQueue.add(url);
				TSFileDownloader.getInstance().downloadFiles(adapter.downloadQueue);
			} else if (!BUMediaPlayerMgr.getInstance().isCompleted())
				BUMediaPlayerMgr.getInstance().reload();
			else {
				BUMediaPlayerMgr.getInstance().start();
			}
			// pendingPlay is set on every non-pause path, including before the download completes.
			adapter.pendingPlay = true;
			holder.playButton.setImageResource(R.drawable.ts_message_play_btn);
		}
	}

}
