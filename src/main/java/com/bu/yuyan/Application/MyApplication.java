/*
 * Stores itself in a static field on creation so the static getters can hand out the application
 * Context from anywhere. It also tracks the front activity through lifecycle callbacks and starts
 * JPush and ShareSDK. All three Context getters return the same object, which is null until
 * onCreate runs.
 */
package com.bu.yuyan.Application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

/**
 * The app-wide Context for the managers, and the activity in front (started and not yet stopped).
 */
public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {
	private static MyApplication instance;
	private static Activity current;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		registerActivityLifecycleCallbacks(this);
		JPushInterface.init(this);
		ShareSDK.initSDK(this);
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	public static Context getAppContext() {
		return instance;
	}

	/** The activity in front, or the application while none is. */
	public static Context getCurrentContext() {
		return current != null ? current : instance;
	}

	public void onActivityStarted(Activity activity) {
		// Both start and resume set it, so the activity that most recently came forward wins.
		current = activity;
	}

	public void onActivityResumed(Activity activity) {
		current = activity;
	}

	public void onActivityStopped(Activity activity) {
		// The check matters because a newly launched activity starts before the previous one
		// stops, and clearing unconditionally would drop the new front activity.
		if (current == activity) {
			current = null;
		}
	}

	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	public void onActivityPaused(Activity activity) {
	}

	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	public void onActivityDestroyed(Activity activity) {
	}
}
