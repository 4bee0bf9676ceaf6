package com.bu.yuyan.Common;

import java.io.IOException;

/**
 * Opens a sound file for AMR encoding; only PCM WAV files can be read.
 */
public class AmrEncoderFactory {
	public static AmrEncoder create(String argPath, AudioCallback argCallback) throws IOException {
		return new AmrEncoder(argPath, argCallback);
	}
}
