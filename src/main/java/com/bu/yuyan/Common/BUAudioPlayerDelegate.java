/*
 * Receives the BUAudioPlayer whose playback ended, whether by completion, AudioPlayDone or
 * AudioPlayError.
 */
package com.bu.yuyan.Common;

public interface BUAudioPlayerDelegate {
    public void AudioPlayerFinished(BUAudioPlayer argPlayerfinished) ;
}
