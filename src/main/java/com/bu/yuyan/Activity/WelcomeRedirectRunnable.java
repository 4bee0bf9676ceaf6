/*
 * Leaves the splash screen. On first launch it opens WelcomeActivity, otherwise MainActivity with
 * request code 30001; it then applies a fade transition and finishes the splash activity so it
 * leaves the back stack.
 */
package com.bu.yuyan.Activity;

import android.content.Intent;
import com.bu.yuyan.R;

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
		this.task.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		this.task.activity.finish();
	}
}
