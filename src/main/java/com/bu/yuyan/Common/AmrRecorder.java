/*
 * Writes audio taken from a WAV file into the Amr folder on external storage through an
 * AmrEncoder, acting as that encoder's AudioCallback. One instance is built when the class loads,
 * and building it creates the folder. recordAudio asks the encoder for a clip from 0.1 to 29
 * seconds, expressed as frame counts, and then saves a fixed path under the key "musicPath".
 */
package com.bu.yuyan.Common;

import android.os.Environment;

import com.bu.yuyan.STCUtilities.CommonUtils;

import java.io.File;
import java.io.IOException;

public class AmrRecorder implements AudioCallback {

	private static AmrRecorder instance = new AmrRecorder();
	public static AmrRecorder getInstance() {
		return instance;
	}
	private AmrRecorder(){
		initDirectory();
	}
	
	File amrDir;
	String amrPath;
	
	public void recordAudio(String wavPath, String mp3Path, float from) throws IOException {
		
		
		// This object is passed as the encoder's callback, and shouldAccept lets every volume
		// through.
		AmrEncoder encoder = AmrEncoderFactory.create(wavPath, this);
		encoder.writeFile(new File(amrDir + File.separator + mp3Path), toSampleCount(encoder, 0.1), toSampleCount(encoder, 29));
		// The stored path always names message.mp3 in the Amr folder, whatever mp3Path is.
		CommonUtils.saveString("musicPath", amrPath + File.separator+"message"
                +".mp3");
	}
	
	/**
	 * Converts seconds to encoder frames, rounded to the nearest frame: with a sample rate of 8000
	 * and 160 samples per frame, 29 s gives 1450 and 0.1 s gives 5.
	 */
	public int toSampleCount(AmrEncoder encoder,double secs) {
	      return (int)((secs*encoder.getSampleRate())/encoder.getSamplesPerFrame() + 0.5);
	}

	public void initDirectory() {
		// Creates the folder if it is missing, so later writes under amrDir have a parent
		// directory.
		amrPath = Environment.getExternalStorageDirectory().toString()
		        + File.separator + "Tieer" + File.separator + "Amr";
		File localFile = new File(amrPath);
		if (localFile.exists()) {

		} else {
			localFile.mkdirs();
		}
		amrDir = new File(amrPath);
	}

	@Override
	public boolean shouldAccept(double volume) {
		return true;
	}
}
