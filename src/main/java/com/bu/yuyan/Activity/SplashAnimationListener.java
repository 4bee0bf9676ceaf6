package com.bu.yuyan.Activity;

import android.view.animation.Animation;

/**
 * When the splash fade ends, WelcomeRedirectRunnable opens the guide or the main screen and
 * finishes the splash.
 */
class SplashAnimationListener implements Animation.AnimationListener {
	final LogoActivity activity;

	SplashAnimationListener(LogoActivity paramLogoActivity) {
		this.activity = paramLogoActivity;
	}

	public void onAnimationStart(Animation paramAnimation) {
	}

	public void onAnimationEnd(Animation paramAnimation) {
		new WelcomeRedirectRunnable(this).run();
	}

	public void onAnimationRepeat(Animation paramAnimation) {
	}
}
