/*
 * Touch listener for the image-source sheet that closes it when a touch ends above the sheet's box
 * and ignores touches on or below it.
 */
package com.bu.yuyan.Common;

import android.view.MotionEvent;
import android.view.View;

import com.bu.yuyan.R;

class ImagePopupTouchListener implements android.view.View.OnTouchListener {

	final ImagePopupWindow popupWindow;
	
	ImagePopupTouchListener(ImagePopupWindow popupWindow) {
	    this.popupWindow = popupWindow;
	}
	
	// 点击弹框区域以上时关闭
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Compares the touch's y within the touched view with the box's top within its parent; a
		// release at y 100 with the top at 300 closes the popup.
		int top = this.popupWindow.contentView.findViewById(R.id.sharePopupBox).getTop();
		int y = (int)event.getY();
		if(event.getAction() == MotionEvent.ACTION_UP&& y<top){
			this.popupWindow.dismiss();
		}
		// Consumes every event, including ones that do not close the popup.
		return true;
	}
}
