/*
 * Toggles playback of an audio bubble when it is tapped. If the shared media player is already
 * playing audio with this bubble's type and comment id, it pauses and restores the bubble's idle
 * look. Otherwise it starts the bubble's animation, registers a receiver for the
 * "File_Download_Finished" broadcast and asks the downloader for the bubble's single file URL, so
 * playback waits for that broadcast.
 */
package com.bu.yuyan.Common;

import android.content.IntentFilter;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

class AudioBubbleClickListener implements View.OnClickListener{
    AudioBubbleClickListener(TSAudioBubble audiobubble)
    {
    	bubble = audiobubble;
    }

    @Override
    public void onClick(View view)
    {
    	if(BUMediaPlayerMgr.getInstance().getAudioType() == bubble.audioType &&
    		BUMediaPlayerMgr.getInstance().getAudioId() == bubble.getM_iCommentId() &&
			BUMediaPlayerMgr.getInstance().isPlaying())
    	{
    		BUMediaPlayerMgr.getInstance().pause();
    		bubble.resetBackground();
    		bubble.updateAnimation();
    	}
    	else
    	{
	        bubble.setBackground(bubble.animation);
	        bubble.animation.start();
	        Log.i("---", "Play ----0");
	        ArrayList<String> urls = new ArrayList<String>();
	        urls.add(bubble.fileUrl);
	        Log.i("---", "Play ----1");
	        // The bubble keeps one receiver and reuses it across taps. It is registered before the
	        // download request so that the finish broadcast can reach it.
	        if(bubble.receiver == null)
	        {
	        	bubble.receiver = new DownloadReceiver(bubble);
	        }
	        IntentFilter filter = new IntentFilter(
					"File_Download_Finished");
			bubble.context.registerReceiver(bubble.receiver,filter);
	        TSFileDownloader.getInstance().downloadFiles(urls);
	        Log.i("---", "Play ----2");
    	}
    }

    final TSAudioBubble bubble;
}
