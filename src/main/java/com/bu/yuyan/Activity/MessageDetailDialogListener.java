/*
 * Dialog button handler for the message detail screen.
 */
package com.bu.yuyan.Activity;

import android.content.DialogInterface;

class MessageDetailDialogListener implements DialogInterface.OnClickListener {

	final MessageDetailActivity activity;

	MessageDetailDialogListener(
			final MessageDetailActivity aMessageDetailActivity) {
		super();

		this.activity = aMessageDetailActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismisses the dialog whatever button was pressed, since which is never checked.
		dialog.dismiss();
	}

}
