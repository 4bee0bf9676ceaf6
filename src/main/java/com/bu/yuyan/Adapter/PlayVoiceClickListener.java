/*
 * Toggles voice playback for one message row through the shared BUMediaPlayerMgr. A tap on the
 * clip that is already loaded pauses it while isPlaying is set. Any other tap either requests a
 * download of this row's clip, which MessageDownloadFinishedReceiver later loads, or resumes the
 * loaded clip. It then marks the adapter as playing and shows the stop image.
 */
package com.bu.yuyan.Adapter;

import android.os.Handler;
import android.view.View;

import com.bu.yuyan.Common.BUMediaPlayerMgr;
import com.bu.yuyan.Common.TSFileDownloader;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.R;

class PlayVoiceClickListener implements View.OnClickListener {
    final MessageAdapter owner;
    final TSDBMessageData message;
    final MessageProgressHandler holder;

    PlayVoiceClickListener(MessageAdapter o, TSDBMessageData m, MessageProgressHandler h){
        owner = o;
        message = m;
        holder = h;
    }
    @Override
    public void onClick(View view) {
        int audioId = BUMediaPlayerMgr.getInstance().getAudioId();
        // Pausing needs both checks: the adapter flag alone cannot tell which row's clip is
        // loaded, so the player's audio id is compared with this message's id.
        if( owner.isPlaying && message.getId() == audioId){
            owner.isPlaying = false;
            BUMediaPlayerMgr.getInstance().pause();
            holder.playButton.setImageResource(R.drawable.play_start_selector);
        }
        else{
            if( message.getId() != audioId ) {
                // playback starts once the download-finished broadcast arrives
                holder.handler = new Handler(holder);
                // MessageDownloadFinishedReceiver matches the finished file against playingMessage and
                // hands it to playHandler. A click on another row replaces both.
                owner.playingMessage = message;
                owner.playHandler = holder.handler;
                String fileUrl = message.getVoiceUrl();
                owner.downloadUrls.add(fileUrl);
                TSFileDownloader.getInstance().downloadFiles(owner.downloadUrls);
            }
            else{
                // Reached when this message's clip is already the player's current audio but is
                // not playing.
                if( !BUMediaPlayerMgr.getInstance().isCompleted() )
                    BUMediaPlayerMgr.getInstance().reload();
                else
                    BUMediaPlayerMgr.getInstance().start();
            }
            owner.isPlaying = true;
            holder.playButton.setImageResource(R.drawable.play_stop_selector);
        }
    }
}
