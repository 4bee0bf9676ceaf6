/*
 * Starts playback of a downloaded voice file when a finished-download broadcast carries the voice
 * URL of the message the list adapter is waiting on, handing the file path and the adapter's
 * progress handler to the shared media player manager.
 */
package com.bu.yuyan.Adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bu.yuyan.Common.BUMediaPlayerMgr;
import com.bu.yuyan.Common.BUMediaPlayerMgr.AudioType;

class FinishedDownloadReceiver extends BroadcastReceiver {
	final MessageListAdapter adapter;

	FinishedDownloadReceiver(MessageListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String url = intent.getExtras().getString("FileURL");
		if (adapter.currentMessage != null) {
			if (url.equals(adapter.currentMessage.getVoiceUrl())) {
				String filePath = intent.getExtras().getString(
						"FilePath");
				BUMediaPlayerMgr.getInstance().setAudioType(AudioType.eMessage);
				// Id and type are set before load because the row holder's callback acts only when
				// both match its bound message.
				BUMediaPlayerMgr.getInstance().setAudioId(adapter.currentMessage.getId());
				BUMediaPlayerMgr.getInstance().load(filePath, adapter.progressHandler);
			}
		}
	}
}
