/*
 * Touch listener for the full-screen image viewer that closes the popup when a finger lifts
 * anywhere on it.
 */
package com.bu.yuyan.Common;

import android.view.MotionEvent;
import android.view.View;

class ImagePopupDismissTouchListener implements android.view.View.OnTouchListener {
	
	final ImagePopupWindow popupWindow;
	
	ImagePopupDismissTouchListener(ImagePopupWindow popupWindow) {
	    this.popupWindow = popupWindow;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP){
			this.popupWindow.dismiss();
		}
		// Consumes every touch event, so nothing under the viewer reacts.
		return true;
	}
}
