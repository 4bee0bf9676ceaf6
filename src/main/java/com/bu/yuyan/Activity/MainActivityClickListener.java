/*
 * Click handler that hides MainActivity's tip layout and records through AppConfig that the
 * overlook tip has been displayed.
 */
package com.bu.yuyan.Activity;

import android.view.View;

import com.bu.yuyan.appinfo.AppConfig;

class MainActivityClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainActivityClickListener(MainActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}

	public void onClick(View paramView) {
		this.activity.tipLayout.setVisibility(View.GONE);
		AppConfig.markOverlookTipDisplayed();
	}
}
