/*
 * Host side of BigPlayBarView: it stores the tick progress and its maximum, and is told when
 * playback finishes.
 */
package com.bu.yuyan.Common;

public interface PlayBarDelegate {
    void AudioPlayingDidFinished();
    int GetProgress();
    void SetMaxProgress(int argMax);
    void SetProgress(int argProgress);
}
