/*
 * Confirm handler for the move-out-of-column dialog. It asks MessageTask to remove the message
 * from its wall, drops the message from the adapter's list and redraws the list before dismissing.
 */
package com.bu.yuyan.Adapter;

import android.content.DialogInterface;

import com.bu.yuyan.DataModule.Data.MessageTask;

class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
	final MessageMoveClickListener moveDialog;

	ConfirmDeleteClickListener(MessageMoveClickListener paramMessageMoveClickListener) {
		this.moveDialog = paramMessageMoveClickListener;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		new MessageTask(this.moveDialog.message).removeMessageFromWall();
		this.moveDialog.adapter.messages.remove(this.moveDialog.message);
		this.moveDialog.adapter.notifyDataSetChanged();
		paramDialogInterface.dismiss();
	}
}
