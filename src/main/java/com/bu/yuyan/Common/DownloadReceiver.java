package com.bu.yuyan.Common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class DownloadReceiver extends BroadcastReceiver {
	DownloadReceiver(TSAudioBubble tsaudiobubble) {
		bubble = tsaudiobubble;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The receiver is unregistered on the broadcast for this bubble's own file. Errors
		// from unregistering are ignored.
		if(bubble.receiver !=null && intent.getExtras().getString("FileURL").equals(bubble.fileUrl))
		{
			try
			{
				bubble.context.unregisterReceiver(bubble.receiver);
			}
			catch(Exception e)
			{

			}
			bubble.receiver = null;
		}
		String fileUrl = intent.getExtras().getString("FileURL");
		Log.i("---", "DownloadFinishedReceiver" + fileUrl);
		// Only a broadcast for this bubble's URL plays. A missing "FileURL" extra throws.
		if (fileUrl.equals(bubble.fileUrl)) {
			String filePath = intent.getExtras().getString("FilePath");
			Log.i("---", "DownloadFinishedReceiver" + fileUrl + "---"
					+ filePath);
			bubble.play(filePath);
		}
	}

	final TSAudioBubble bubble;
}
