package com.bu.yuyan.Common;

import java.io.File;
import java.io.IOException;

/**
 * A sound file read frame by frame, so that a range of frames can be written out again. Only MP3
 * is read: create returns null for any other extension.
 */
public abstract class CheapSoundFile {

	/** Called while a file is read; returning false stops the reading there. */
	public interface ProgressListener {
		boolean reportProgress(double fractionComplete);
	}

	public static CheapSoundFile create(String fileName, ProgressListener listener) throws IOException {
		if (!fileName.toLowerCase().endsWith(".mp3")) {
			return null;
		}
		return new CheapMP3(new File(fileName), listener);
	}
}
