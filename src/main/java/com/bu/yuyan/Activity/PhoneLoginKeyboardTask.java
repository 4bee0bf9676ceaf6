/*
 * Timer task that raises the soft keyboard for the phone login screen's phone number field.
 */
package com.bu.yuyan.Activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class PhoneLoginKeyboardTask extends TimerTask {

	final PhoneLoginActivity activity;
	
	PhoneLoginKeyboardTask(final PhoneLoginActivity aPhoneLoginActivity) {
		super();

		this.activity = aPhoneLoginActivity;
	}

	@Override
	public void run() {

		// The input method service is looked up through the field's own context, and flags 0 asks
		// for a plain show.
		InputMethodManager inputManager = (InputMethodManager) activity.phoneEdit.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(activity.phoneEdit,
				0);
	}

}
