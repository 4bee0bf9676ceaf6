/*
 * Base activity that starts GPS locating on every start and stops it on stop only when the app is
 * no longer in the foreground; it also reports resume and pause to both analytics agents.
 */
package com.bu.yuyan.Activity;

import android.util.Log;

import cn.jpush.android.api.InstrumentedActivity;

import com.bu.yuyan.DataModule.session.GpsLocationManager;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public class BUBaseInstrumentedActivity extends InstrumentedActivity {
	
    @Override
    public void onStart() {
        super.onStart();
        Log.i("---", "Main onStart");
        GpsLocationManager.getInstance().startLocating();
    }
    
    @Override
    public void onStop()
    {
    	super.onStop();
        Log.i("---", "Main onStop");
        // Locating keeps running whenever CommonUtils reports the app as still in the foreground.
        if (!CommonUtils.isAppInForeground())
        	GpsLocationManager.getInstance().stopLocating();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onResume(this);
    	TCAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	MobclickAgent.onPause(this);
    	TCAgent.onPause(this);
    }
}
