/*
 * Touch listener on the login popup's root view. Only the close icon, the edit-info link or a
 * login broadcast closes the popup.
 */
package com.bu.yuyan.Common;

import android.view.MotionEvent;
import android.view.View;

class LoginPopupTouchListener implements android.view.View.OnTouchListener {

	final ActivityPopupWindow popupWindow;
	
	LoginPopupTouchListener(ActivityPopupWindow popupWindow) {
	    this.popupWindow = popupWindow;
	}
	
	// 拦截所有触摸事件，点击外部不关闭
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
