/*
 * Toggles playback of the message's voice clip from the header play button, using the adapter's
 * playing flag, its pending-download flag and its header views. A pause tap pauses the media
 * player and shows the play icon. A play tap either starts the first download, after which
 * DownloadFinishedReceiver loads the file, or resumes the player, and then shows the pause icon.
 */
package com.bu.yuyan.Adapter;

import android.view.View;

import com.bu.yuyan.Common.BUMediaPlayerMgr;
import com.bu.yuyan.Common.TSFileDownloader;
import com.bu.yuyan.R;

class AudioPlayClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    AudioPlayClickListener(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // playing is also cleared by the adapter's handler on message 102, which resets the icon,
        // so the next tap takes the play branch.
        if (adapter.playing) {
            adapter.playing = false;
            BUMediaPlayerMgr.getInstance().pause();
            adapter.headerHolder.playButton.setImageResource(R.drawable.playcomment);
        } else {

            // the first play downloads the audio file; playback starts when the download finishes
            if (adapter.pendingDownload) {
                String audioFile = adapter.message.getVoiceUrl();
                adapter.pendingFiles.add(audioFile);
                TSFileDownloader.getInstance().downloadFiles(adapter.pendingFiles);
                // Cleared so that later taps go to the player instead of downloading again, and so
                // the voice URL is added to pendingFiles only once.
                adapter.pendingDownload = false;
            } else {
                // A completed clip is started again from the player; in every other case the
                // player's reload is called.
                if (BUMediaPlayerMgr.getInstance().isCompleted()) {
                    BUMediaPlayerMgr.getInstance().start();
                } else {
                    BUMediaPlayerMgr.getInstance().reload();
                }
            }

            // Set even when only a download was requested, so the pause icon shows while the file
            // is still being fetched.
            adapter.playing = true;
            adapter.headerHolder.playButton.setImageResource(R.drawable.pausecomment);
        }
    }
}
