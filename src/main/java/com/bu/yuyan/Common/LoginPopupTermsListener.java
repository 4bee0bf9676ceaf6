/*
 * Opens the terms-of-service screen from the login popup. The popup stays open behind it.
 */
package com.bu.yuyan.Common;

import android.content.Intent;
import android.view.View;

import com.bu.yuyan.Activity.TermOfServiceActivity;

class LoginPopupTermsListener implements android.view.View.OnClickListener {

	final ActivityPopupWindow popupWindow;
	
	LoginPopupTermsListener(ActivityPopupWindow popupWindow) {
	    this.popupWindow = popupWindow;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.popupWindow.context, TermOfServiceActivity.class);
		this.popupWindow.context.startActivity(intent);
	}
}
