package com.bu.yuyan.Activity;

import android.content.Intent;

class WelcomeRedirectRunnable implements Runnable {
	final SplashAnimationListener task;

	WelcomeRedirectRunnable(SplashAnimationListener paramTask) {
		this.task = paramTask;
	}

	public void run() {
		if (this.task.activity.isFirstLaunch) {
			Intent localIntent = new Intent(this.task.activity, WelcomeActivity.class);
			this.task.activity.startActivity(localIntent);
		} else {
			Intent localIntent = new Intent(this.task.activity, MainActivity.class);
			this.task.activity.startActivityForResult(localIntent, 30001);
		}
		this.task.activity.overridePendingTransition(2130968583, 2130968586);
		this.task.activity.finish();
	}
}
