/*
 * Stops the given audio bubble's animation on whatever thread runs it.
 */
package com.bu.yuyan.Common;

class AudioStopTask implements Runnable{

    AudioStopTask(TSAudioBubble bubble1)
    {
    	bubble = bubble1;
    }

    @Override
    public void run()
    {
    	bubble.animation.stop();
    }

    final TSAudioBubble bubble;

}
