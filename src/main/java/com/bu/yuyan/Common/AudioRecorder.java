/*
 * Records microphone audio into an 8000 Hz AMR narrowband file in the app directory on external
 * storage, named prefix + name + ".amr". startRecording must run before stopRecording or
 * getAmplitude give anything useful. A failed prepare leaves recorder null, so a later stop only
 * clears the flag and getAmplitude returns 0. The Handler is bound to this object, so a message
 * with what 1 stops the recording on the handler's thread.
 */
package com.bu.yuyan.Common;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bu.yuyan.STCUtilities.PathUtils;

import java.io.File;
import java.io.IOException;

public class AudioRecorder implements Handler.Callback
{
	MediaRecorder recorder;

	public File audioFile;
	private boolean isRecording = false;
	private boolean prepared = false;

	private String fileName;
	private String filePrefix;

	boolean cancelled = false;
	int counter = 0;

	private Handler handler = new Handler(this);

	public AudioRecorder(Context context, String recordFileName,
			String recordFilePrefix)
	{
		fileName = recordFileName;
		filePrefix = recordFilePrefix;
	}

	public void startRecording()
	{
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setAudioSamplingRate(8000);

		audioFile = new File( PathUtils.getAppDirectory(Environment
				.getExternalStorageDirectory().getAbsolutePath())
				+ filePrefix + fileName + ".amr");

		Log.i("---", "audioFile.getAbsolutePath()---"
				+ audioFile.getAbsolutePath());

		recorder.setOutputFile(audioFile.getAbsolutePath());

		try
		{
			recorder.prepare();
			recorder.start();
		}
		catch (final IOException e)
		{
			e.printStackTrace();
			recorder = null;
		}
	}

	public void stopRecording()
	{
		try
		{
			if (recorder != null)
			{
				try
				{
					// MediaRecorder.stop throws a RuntimeException when no valid audio was
					// captured, for example when it is stopped right after starting. That
					// exception is swallowed so release still runs and the recorder is cleared.
					recorder.stop();
				}
				catch (RuntimeException e)
				{

				}
				recorder.release();
				recorder = null;
			}
		}
		catch(Exception e)
		{

		}
		isRecording = false;
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
		// Stop recording
		case 1:
			stopRecording();
			break;
		}
		return false;
	}

	/**
	 * Returns the peak amplitude sampled since the previous call, or 0 when no recorder is active.
	 */
	public double getAmplitude() {
		if (recorder != null)
			return (recorder.getMaxAmplitude());
		else
			return 0;

	}
}
