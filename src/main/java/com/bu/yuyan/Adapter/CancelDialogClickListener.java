/*
 * Cancel handler for the move-out-of-column dialog built in MessageMoveClickListener; it only
 * dismisses the dialog and changes no data.
 */
package com.bu.yuyan.Adapter;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
	final MessageMoveClickListener moveDialog;

	CancelDialogClickListener(MessageMoveClickListener paramMessageMoveClickListener) {
		this.moveDialog = paramMessageMoveClickListener;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}
}
