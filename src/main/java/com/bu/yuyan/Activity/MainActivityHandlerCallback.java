package com.bu.yuyan.Activity;

import android.os.Handler;
import android.os.Message;

class MainActivityHandlerCallback implements Handler.Callback {
	final MainActivity activity;

	MainActivityHandlerCallback(MainActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}

	public boolean handleMessage(Message paramMessage) {
		this.activity.tipLayout.setVisibility(8);
		return false;
	}
}
