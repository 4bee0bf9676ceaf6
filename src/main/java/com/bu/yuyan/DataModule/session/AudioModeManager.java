/*
 * Switches the device audio between normal and in-call mode, and saves the chosen setting in
 * preferences under "AudioMode". In "Earphone" mode it stays in call mode. In any other mode it
 * listens to the proximity sensor and lets onSensorChanged switch between the two modes as
 * something comes near the sensor or moves away.
 */
package com.bu.yuyan.DataModule.session;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;

import com.bu.yuyan.Application.MyApplication;
import com.bu.yuyan.STCUtilities.CommonUtils;

public class AudioModeManager implements SensorEventListener
{
	private static AudioModeManager instance = new AudioModeManager();
	/**
	 * This constructor body runs after the field initializers at the bottom of the class, so the
	 * audio manager, sensor manager and proximity sensor already exist when setAudioMode uses
	 * them.
	 */
	private AudioModeManager(){
		setAudioMode(CommonUtils.getString("AudioMode", "Normal"));
	};
	
	String audioMode;
	public void setAudioMode(String mode){
		audioMode = mode;
		// The mode is saved before the branch below, so it survives restarts. When nothing has
		// been saved, the constructor reads the default "Normal".
		CommonUtils.saveString("AudioMode", mode);
		if (audioMode.equals("Earphone")){
			sensorManager.unregisterListener(this);
			audioManager.setMode(AudioManager.MODE_IN_CALL);
		}else{
			sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}
	};
	
	public String getAudioMode(){
		return audioMode;
	}
	
	public static AudioModeManager getInstance()
	{
		return instance;
	}
	
	// Nothing near the proximity sensor: normal mode, otherwise in-call (earpiece) mode
	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.values[0] == proximitySensor.getMaximumRange()) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}else{
			audioManager.setMode(AudioManager.MODE_IN_CALL);
		}
		
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	AudioManager audioManager = (AudioManager)MyApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
	SensorManager sensorManager = (SensorManager)MyApplication.getInstance().getSystemService(Context.SENSOR_SERVICE);
	Sensor proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
}
