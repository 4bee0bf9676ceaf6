/*
 * Opens the profile editing screen from the login popup and then closes the popup. Closing runs
 * onDismiss, which unregisters the login receiver and cancels any running login task.
 */
package com.bu.yuyan.Common;

import android.content.Intent;
import android.view.View;

import com.bu.yuyan.Activity.EditPersonalInformationActivity;

class LoginPopupEditInfoListener implements android.view.View.OnClickListener {

	final ActivityPopupWindow popupWindow;

	LoginPopupEditInfoListener(ActivityPopupWindow popupWindow) {
	    this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.popupWindow.context, EditPersonalInformationActivity.class);
		this.popupWindow.context.startActivity(intent);
		this.popupWindow.dismiss();
	}
}
