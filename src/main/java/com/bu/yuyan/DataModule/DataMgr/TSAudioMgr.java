/*
 * Switches audio output between the loudspeaker and the earpiece through one shared instance,
 * saving the chosen mode under the preference key "AudioMode". SetMode either fixes output to the
 * earpiece, by setting the in-call mode and stopping proximity updates, or starts in normal mode
 * and registers for the proximity sensor. While registered, onSensorChanged flips between normal
 * and in-call as readings arrive. The constructor restores the saved mode, defaulting to "Normal",
 * and clearInstance unregisters the listener before dropping the instance.
 */
package com.bu.yuyan.DataModule.DataMgr;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;

import com.bu.yuyan.Application.MyApplication;
import com.bu.yuyan.STCUtilities.U;

public class TSAudioMgr implements SensorEventListener {
    /**
     * Created eagerly; getInstance builds a new instance only after clearInstance has set this to
     * null.
     */
    private static TSAudioMgr ourInstance = new TSAudioMgr();

    public static TSAudioMgr getInstance() {
        if (ourInstance == null) {
            ourInstance = new TSAudioMgr();
        }
        return ourInstance;
    }

    public static void clearInstance() {
        if (ourInstance != null) {
            ourInstance.m_pSensorMgr.unregisterListener(ourInstance);
        }
        ourInstance = null;
    }

    AudioManager m_pAudioMgr;
    SensorManager m_pSensorMgr;
    Sensor m_pSensor;
    /**
     * Last value given to SetMode; any string other than "Earphone" gets normal mode with
     * proximity switching.
     */
    String m_strMode;

    private TSAudioMgr() {
        m_pAudioMgr = (AudioManager) MyApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        m_pSensorMgr = (SensorManager) MyApplication.getContext().getSystemService(Context.SENSOR_SERVICE);
        m_pSensor = m_pSensorMgr.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        String strMode = U.getPreferences("AudioMode", "Normal");
        SetMode(strMode);
    }

    public void SetMode(String strMode) {
        m_strMode = strMode;
        U.savePreferences("AudioMode", strMode);
        // String.equals is case-sensitive, so "earphone" falls into the proximity branch.
        if (strMode.equals("Earphone")) {
            // Without unregistering, the next sensor event could switch the fixed earpiece mode
            // back to normal.
            m_pSensorMgr.unregisterListener(this);
            m_pAudioMgr.setMode(AudioManager.MODE_IN_CALL);//走听筒
        } else {
            m_pSensorMgr.registerListener(this, m_pSensor, SensorManager.SENSOR_DELAY_NORMAL);
            m_pAudioMgr.setMode(AudioManager.MODE_NORMAL);//正常模式
        }
    }

    public String GetMode() {
        return m_strMode;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float distance = sensorEvent.values[0];
        // Proximity sensor at max range means nothing is near the ear
        if (distance == m_pSensor.getMaximumRange()) {
            m_pAudioMgr.setMode(AudioManager.MODE_NORMAL);
        } else {
            m_pAudioMgr.setMode(AudioManager.MODE_IN_CALL);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
