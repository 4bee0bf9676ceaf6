/*
 * Click listener for the share popup's close icon.
 */
package com.bu.yuyan.Common;

import android.view.View;

class SharePopupDismissListener implements android.view.View.OnClickListener {

	final WallPopupMenu popupMenu;

	SharePopupDismissListener(WallPopupMenu popupMenu) {
	    this.popupMenu = popupMenu;
	}

	@Override
	public void onClick(View v) {
		this.popupMenu.dismiss();
	}
}
