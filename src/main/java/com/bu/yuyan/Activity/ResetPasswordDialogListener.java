/*
 * Button handler for the reset password screen's dialogs: whichever button is pressed, the dialog
 * is dismissed and nothing else happens.
 */
package com.bu.yuyan.Activity;

import android.content.DialogInterface;

class ResetPasswordDialogListener implements DialogInterface.OnClickListener {

	final ResetPasswordActivity activity;

	ResetPasswordDialogListener(
			final ResetPasswordActivity aResetPasswordActivity) {
		super();

		this.activity = aResetPasswordActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
