package com.bu.yuyan.Common;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone with MediaRecorder (AAC in MPEG-4, which MediaPlayer plays whatever the
 * name) to storage root + dir + fileName + ".mp3". While recording it sends the handler 105 once a
 * second, the first at once, and 104 when 30 seconds are reached; the client then calls stopRecording().
 */
public class AudioRecorder2 implements Runnable {
	private final File file;
	private final Handler handler;
	private MediaRecorder recorder;
	private int seconds;

	public AudioRecorder2(Activity activity, String fileName, String dir, Handler handler) {
		File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + dir);
		folder.mkdirs();
		this.file = new File(folder, fileName + ".mp3");
		this.handler = handler;
	}

	/** Starts a new recording over the file. */
	public void startRecording() {
		stopRecording();
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		recorder.setOutputFile(file.getAbsolutePath());
		try {
			recorder.prepare();
			recorder.start();
		} catch (IOException e) {
			Log.e("AudioRecorder2", "cannot record to " + file, e);
			recorder.release();
			recorder = null;
			return;
		}
		seconds = 0;
		handler.sendEmptyMessage(105);
		handler.postDelayed(this, 1000);
	}

	/** Stops the recording; does nothing when none runs. */
	public void stopRecording() {
		handler.removeCallbacks(this);
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// stop() throws when nothing was recorded yet; the file is then unusable.
				Log.e("AudioRecorder2", "recording too short", e);
			}
			recorder.release();
			recorder = null;
		}
	}

	/** The one-second tick. */
	public void run() {
		if (++seconds >= 30) {
			handler.sendEmptyMessage(104);
		} else {
			handler.sendEmptyMessage(105);
			handler.postDelayed(this, 1000);
		}
	}
}
