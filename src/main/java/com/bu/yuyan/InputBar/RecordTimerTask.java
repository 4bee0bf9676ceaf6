/*
 * Timer task that runs on each tick while a recording is held. Each tick adds 0.1 to recordTime,
 * samples the recorder's amplitude into volume and posts message 11 to the handler.
 */
package com.bu.yuyan.InputBar;

import java.util.TimerTask;

class RecordTimerTask extends TimerTask {
    final RecordTouchListener touchListener;

    RecordTimerTask(RecordTouchListener listener) {
        touchListener = listener;
    }

    public void run() {
        touchListener.inputBar.recordTime = (float) ((double) touchListener.inputBar.recordTime + 0.10000000000000001D);
        touchListener.inputBar.messageWhat = 11;
        touchListener.inputBar.volume = touchListener.inputBar.recorder.getAmplitude();
        touchListener.inputBar.handler.sendEmptyMessage(11);
        // Recording stops automatically near 30 seconds
        if (touchListener.inputBar.recordTime > 29.5F) {
            touchListener.inputBar.handler.sendEmptyMessage(10);
            // Cancelling from inside run stops later ticks; at 0.1 per tick the limit is passed
            // after about 295 ticks.
            touchListener.inputBar.recordTimer.cancel();
        }
    }
}
