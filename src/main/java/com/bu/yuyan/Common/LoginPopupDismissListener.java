/*
 * Click listener for the login popup's close icon; dismissing runs the popup's onDismiss cleanup.
 */
package com.bu.yuyan.Common;

import android.view.View;

class LoginPopupDismissListener implements android.view.View.OnClickListener {

	final ActivityPopupWindow popupWindow;

	LoginPopupDismissListener(ActivityPopupWindow popupWindow) {
	    this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		this.popupWindow.dismiss();
	}
}
