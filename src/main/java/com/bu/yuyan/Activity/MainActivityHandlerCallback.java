/*
 * Hides MainActivity's tip layout on any handler message; returning false lets the Handler's own
 * handleMessage run as well.
 */
package com.bu.yuyan.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MainActivityHandlerCallback implements Handler.Callback {
	final MainActivity activity;

	MainActivityHandlerCallback(MainActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}

	public boolean handleMessage(Message paramMessage) {
		this.activity.tipLayout.setVisibility(View.GONE);
		return false;
	}
}
