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
		// The receiver is unregistered on the first broadcast, whatever file it is for. Errors
		// from unregistering are ignored.
		if(bubble.receiver !=null)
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
		// Only a broadcast for this bubble's URL plays. A missing "FileURL" extra throws here.
		if (fileUrl.equals(bubble.fileUrl)) {
			String filePath = intent.getExtras().getString("FilePath");
			Log.i("---", "DownloadFinishedReceiver" + fileUrl + "---"
					+ filePath);
			bubble.play(filePath);
		}
	}

	final TSAudioBubble bubble;
}
