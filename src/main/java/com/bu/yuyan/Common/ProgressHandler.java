/*
 * Advances a round progress bar's animation on the handler's thread. Each message 256 adds
 * progressStep to animatedProgress and displays the result. Once the value passes targetProgress,
 * the animation stops, the target reverts to its default, the bar optionally clears to 0 and the
 * timer that feeds these messages is cancelled.
 */
package com.bu.yuyan.Common;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler
{
    final RoundProgressBar progressBar;

    ProgressHandler(RoundProgressBar rl)
    {
    	progressBar = rl;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 256:
            if (progressBar.isAnimating)
            {
            	progressBar.animatedProgress = progressBar.animatedProgress + progressBar.progressStep;
            	progressBar.setProgress(progressBar.animatedProgress);
                // The test is strict, so the last value shown can overshoot by up to one step. For
                // example, with target 99 and step 3 from 0, the bar shows 99 and then 102 before
                // it stops.
                if (progressBar.animatedProgress > progressBar.targetProgress)
                {
                	progressBar.isAnimating = false;
                	progressBar.targetProgress = progressBar.defaultTargetProgress;
                    if (progressBar.resetOnFinish)
                    {
                    	progressBar.setProgress(0);
                    }
                    if (progressBar.progressTimer != null)
                    {
                     	progressBar.progressTimer.cancel();
                    	progressBar.progressTimer = null;
                    }
                }
            }
            break;
        }
    }
}
