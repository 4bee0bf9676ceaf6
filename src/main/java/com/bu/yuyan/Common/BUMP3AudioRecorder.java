/*
 * Records from the microphone into a raw file that is converted to MP3 under external storage,
 * with an automatic stop after ten seconds. Each startRecorder ends any running session, starts a
 * timer thread and begins recording. stopRecorder converts, cleans up and closes the recorder. The
 * timer reports back through mHandler, and the counter mTimerId lets only the most recent timer
 * end a session.
 */
package com.bu.yuyan.Common;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.bu.yuyan.STCUtilities.AudioRecorder2Mp3Util;
import com.bu.yuyan.STCUtilities.U;

public class BUMP3AudioRecorder implements Handler.Callback{

    private String m_strPath;
    private AudioRecorder2Mp3Util mRecorder;
    private Activity myActivity;
    private Context myContext;
    private String m_strFileName;
    private final static int RECORDER_STOP = 1;
    private AnimationDrawable mAudioAnimation;

    private boolean canClean = false;        // 是否重新录制
    private int mTimerId;

    public BUMP3AudioRecorder(Activity argActivity, String argFileName, String argPath)
    {
        myActivity = argActivity;
        myContext = argActivity;
        m_strFileName = argFileName;
        m_strPath = argPath;

    }

    /**
     * Calling stopRecorder first finishes the previous session, so at most one
     * AudioRecorder2Mp3Util is open at a time.
     */
    public void startRecorder() {
        stopRecorder();
        // m_strPath is inserted right after the storage root, so it needs leading and trailing
        // separators, e.g. "/YuYan/" gives <root>/YuYan/name.raw and <root>/YuYan/name.mp3.
        mRecorder = new AudioRecorder2Mp3Util(myActivity, Environment.getExternalStorageDirectory().getAbsolutePath() + m_strPath + m_strFileName + ".raw", Environment.getExternalStorageDirectory().getAbsolutePath()
                + m_strPath+ m_strFileName + ".mp3");
        // 10 秒后自动停止录制
        final int timerId = ++mTimerId;
        // Each start takes a new id. If recording is started twice, the first timer later fires
        // with id 1 while mTimerId is 2, and handleMessage ignores it.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(10000);
                    mHandler.obtainMessage(RECORDER_STOP, timerId, 0).sendToTarget();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.setDaemon(true);                 // 设置后台线程，否则不能停止线程
        thread.start();
        // canClean is false only before the first start on this object.
        if (canClean) {
            mRecorder.cleanFile(3);               // 未录制完一段，又开始新一段，清除之前的不完整文件
        }
        mRecorder.startRecording();
        canClean = true;
    }

    public void stopRecorder() {
        if (mRecorder != null) {
            mRecorder.stopRecordingAndConvertFile();
            mRecorder.cleanFile(1);
            mRecorder.close();                                         // 关闭，释放资源
            mRecorder = null;
        }
    }

    /**
     * Returns the same MP3 path that startRecorder handed to the recorder.
     */
    String GetAudioPath()
    {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + m_strPath+ m_strFileName + ".mp3";
    }

    /**
     * The Handler binds to the looper of the thread that constructs this object, so stopRecorder
     * runs on that thread when the timer fires.
     */
    private Handler mHandler = new Handler(this);


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case RECORDER_STOP:
                if (msg.arg1 == mTimerId) {
                    stopRecorder();
                }
                break;

            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well, which does nothing for
        // a plain Handler.
        return false;
    }
}
