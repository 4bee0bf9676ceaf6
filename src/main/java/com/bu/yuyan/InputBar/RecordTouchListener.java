/*
 * Press-and-hold voice recording. On touch down, a logged-in user's press resets the record time
 * and cancel flag, shows the panel, starts recording and schedules a RecordTimerTask every 100 ms
 * on a new daemon Timer. A logged-out press only broadcasts Need_Login. Moving arms or disarms
 * cancellation. Lifting either stops or cancels the recording, and a system cancel always cancels
 * it.
 */
package com.bu.yuyan.InputBar;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.bu.yuyan.DataModule.session.UserManager;

import java.util.Timer;
import java.util.TimerTask;

class RecordTouchListener implements android.view.View.OnTouchListener {
    final TSInputBar inputBar;

    RecordTouchListener(TSInputBar tsinputbar) {
        inputBar = tsinputbar;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        boolean flag = false;
        switch (motionevent.getAction()) {
            // Any other action, such as a pointer event, is consumed with no effect.
            default:
                flag = true;
                break;

            case MotionEvent.ACTION_DOWN:
                if (!UserManager.getInstance().isLoggedIn()) {
                    Intent intent = new Intent("Need_Login");
                    inputBar.context.sendBroadcast(intent);
                    // Returning false for the down event means the view gets no further events
                    // from this gesture.
                    flag = false;
                } else {
                    inputBar.recordTime = 0.0F;
                    inputBar.willCancel = false;
                    inputBar.recordTip.setText("\u624b\u6307\u4e0a\u6ed1,\u53d6\u6d88\u53d1\u9001");
                    inputBar.recordTip.setTextColor(Color.WHITE);
                    inputBar.recordPanel.setVisibility(View.VISIBLE);
                    inputBar.startRecord();
                    TimerTask timertask = new RecordTimerTask(this);
                    inputBar.recordTimer = new Timer(true);
                    inputBar.recordTimer.schedule(timertask, 100L, 100L);
                    Log.i("---", "DOWN");
                    flag = true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Sliding the finger above the button arms cancellation
                if (motionevent.getY() < -20F) {
                    // Y is measured from the view's top, so below -20 means more than 20 px above
                    // it; moving back down disarms.
                    inputBar.willCancel = true;
                    inputBar.recordTip.setText("\u677e\u5f00\u624b\u6307\uff0c\u53d6\u6d88\u53d1\u9001");
                    inputBar.recordTip.setTextColor(Color.RED);
                } else {
                    inputBar.willCancel = false;
                    inputBar.recordTip.setText("\u624b\u6307\u4e0a\u6ed1,\u53d6\u6d88\u53d1\u9001");
                    inputBar.recordTip.setTextColor(Color.WHITE);
                }
                flag = true;
                break;

            case MotionEvent.ACTION_UP:
                // Zeroing volume clears the last amplitude the timer sampled.
                inputBar.volume = 0.0D;
                inputBar.recordPanel.setVisibility(View.INVISIBLE);
                // The outcome depends on the release point, not on willCancel. Any point above or
                // left of the view cancels, so a release at y = -10 cancels even though the tip
                // was never armed.
                if (motionevent.getY() < 0.0F || motionevent.getX() < 0.0F) {
                    inputBar.cancelRecord();
                } else {
                    inputBar.stopRecord();
                }
                Log.i("---", (new StringBuilder()).append("UPINSIDE y=")
                        .append(motionevent.getY()).append("UPINSIDE x=")
                        .append(motionevent.getX()).toString());
                flag = true;
                break;

            case MotionEvent.ACTION_CANCEL:
                inputBar.recordPanel.setVisibility(View.INVISIBLE);
                inputBar.cancelRecord();
                flag = true;
                break;
        }
        return flag;
    }
}
