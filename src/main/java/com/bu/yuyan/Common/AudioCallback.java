package com.bu.yuyan.Common;

/**
 * Asked by AmrEncoder for each 20 ms frame it is about to encode.
 */
public interface AudioCallback {
	/** volume: the frame's RMS level, 0 (silence) to 1 (full scale); false drops the frame. */
	boolean shouldAccept(double volume);
}
