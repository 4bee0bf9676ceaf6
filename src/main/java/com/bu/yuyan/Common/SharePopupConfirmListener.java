/*
 * Handles the popup's confirm button: it calls onUnfollow on the registered callback, if there is
 * one, and then closes the popup.
 */
package com.bu.yuyan.Common;

import android.view.View;

class SharePopupConfirmListener implements View.OnClickListener {
	final WallPopupMenu popupMenu;
	
	SharePopupConfirmListener(WallPopupMenu popupMenu) {
	    this.popupMenu = popupMenu;
	}
	
	@Override
	public void onClick(View v) {
		if(this.popupMenu.getListener()!=null){
			this.popupMenu.getListener().onUnfollow();
		}
		// The popup closes whether or not a callback was set.
		this.popupMenu.dismiss();
	}
}
