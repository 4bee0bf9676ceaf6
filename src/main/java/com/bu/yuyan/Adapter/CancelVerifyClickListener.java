/*
 * Backs the cancel button of the friend verification dialog; pressing it only dismisses the
 * dialog, so no invite is sent.
 */
package com.bu.yuyan.Adapter;

import android.content.DialogInterface;

class CancelVerifyClickListener implements DialogInterface.OnClickListener {

	final AddFriendClickListener parent;

	CancelVerifyClickListener(AddFriendClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
