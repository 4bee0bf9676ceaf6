/*
 * Starts a voice clip when the download-finished broadcast carries the voice URL of the adapter's
 * playingMessage. It tags the player with that message's id and loads the downloaded file path,
 * reporting to the adapter's playHandler. Downloads for any other URL are ignored.
 */
package com.bu.yuyan.Adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bu.yuyan.Common.BUMediaPlayerMgr;

class MessageDownloadFinishedReceiver extends BroadcastReceiver {
    final MessageAdapter owner;

    MessageDownloadFinishedReceiver(MessageAdapter o){
        owner = o;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getExtras().getString("FileURL");
        if( owner.playingMessage == null )
            return;
        if( url.equals(owner.playingMessage.getVoiceUrl()) ){
            String filePath = intent.getExtras().getString("FilePath");
            BUMediaPlayerMgr.getInstance().setAudioId(owner.playingMessage.getId());
            BUMediaPlayerMgr.getInstance().load(filePath, owner.playHandler);
        }
    }
}
