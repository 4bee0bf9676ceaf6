/*
 * When playback ends, sends message 102 to the fragment's handler and restores the play icon. It
 * then releases the player and clears the fragment's mediaPlayer, so that field never points at a
 * released player.
 */
package com.bu.yuyan.Fragment;

import android.media.MediaPlayer;

import com.bu.yuyan.R;

class VoicePlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final ChoseVoiceFragment chooseVoiceFragment;
	
	VoicePlaybackCompletionListener(ChoseVoiceFragment f){
		chooseVoiceFragment=f;
	}
	 @Override
	 public void onCompletion(MediaPlayer arg0) {
		 chooseVoiceFragment.handler.sendEmptyMessage(102);
		 chooseVoiceFragment.playIcon.setBackgroundResource(R.drawable.play_btn);
		 arg0.release();
		 chooseVoiceFragment.mediaPlayer=null;
	 }
}
