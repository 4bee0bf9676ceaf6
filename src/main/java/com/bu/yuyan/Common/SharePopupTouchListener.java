/*
 * Touch listener on the share popup's content that closes it when a touch ends above the sheet's
 * box.
 */
package com.bu.yuyan.Common;

import android.view.MotionEvent;
import android.view.View;

import com.bu.yuyan.R;

class SharePopupTouchListener implements android.view.View.OnTouchListener {

	final WallPopupMenu popupMenu;
	
	SharePopupTouchListener(WallPopupMenu popupMenu) {
	    this.popupMenu = popupMenu;
	}
	
	// 点击弹框区域以上时关闭
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The y of the touch within the touched view is compared with the box's top within its
		// parent.
		int top = this.popupMenu.contentView.findViewById(R.id.sharePopupBox).getTop();
		int y = (int)event.getY();
		if(event.getAction() == MotionEvent.ACTION_UP&& y<top){
			this.popupMenu.dismiss();
		}
		// Consumes every event, so touches on the sheet below the box never reach anything behind
		// it.
		return true;
	}
}
