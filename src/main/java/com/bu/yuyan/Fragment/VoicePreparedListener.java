/*
 * Once preparation finishes, sends message 100 to the fragment's handler and stores the duration
 * in whole seconds. It reads the fragment's mediaPlayer, not the argument, so that field must
 * already hold this player.
 */
package com.bu.yuyan.Fragment;

import android.media.MediaPlayer;

class VoicePreparedListener implements MediaPlayer.OnPreparedListener{
	final ChoseVoiceFragment chooseVoiceFragment;
	
	VoicePreparedListener(ChoseVoiceFragment f){
		chooseVoiceFragment=f;
	}
	@Override
	 public void onPrepared(MediaPlayer arg0) {
	  chooseVoiceFragment.handler.sendEmptyMessage(100);
	  chooseVoiceFragment.voiceDuration = chooseVoiceFragment.mediaPlayer.getDuration()/1000;
	  // duration is capped at 30 seconds unless recording
	  if(!chooseVoiceFragment.isRecording){
		  // Example: 45500 ms gives 45 by integer division, which becomes 30 when not recording.
		  if(chooseVoiceFragment.voiceDuration > 30){
		    chooseVoiceFragment.voiceDuration = 30;
		  }
	  }
	 }
}
