/*
 * Click listener that closes the given ImagePopupWindow, used for its cancel button.
 */
package com.bu.yuyan.Common;

import android.view.View;

class ImagePopupDismissListener implements android.view.View.OnClickListener {

	final ImagePopupWindow popupWindow;

	ImagePopupDismissListener(ImagePopupWindow popupWindow) {
	    this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		this.popupWindow.dismiss();
	}
}
