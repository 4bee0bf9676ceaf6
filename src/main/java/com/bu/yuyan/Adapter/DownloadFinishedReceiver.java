/*
 * Handles download-finished broadcasts. When the finished URL equals the message's voice URL, it
 * loads the downloaded file path into the media player together with the adapter's handler, whose
 * message 100 then starts playback.
 */
package com.bu.yuyan.Adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bu.yuyan.Common.BUMediaPlayerMgr;

class DownloadFinishedReceiver extends BroadcastReceiver {
    final CommentAdapter adapter;
    DownloadFinishedReceiver(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String fileURL = intent.getExtras().getString("FileURL");
        String filePath = "";
        // The broadcast carries the URL of the downloaded file, and only the message's own voice
        // clip is loaded into the player.
        if (fileURL.equals(adapter.message.getVoiceUrl())) {

            filePath = intent.getExtras().getString("FilePath");
            BUMediaPlayerMgr.getInstance().load(filePath, adapter.handler);
        }

    }
}
