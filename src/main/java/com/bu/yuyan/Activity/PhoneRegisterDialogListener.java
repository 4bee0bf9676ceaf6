/*
 * Dismisses the registration screen's dialog on any button press; the handler does nothing beyond
 * closing the dialog.
 */
package com.bu.yuyan.Activity;

import android.content.DialogInterface;

class PhoneRegisterDialogListener implements DialogInterface.OnClickListener {
	
	final PhoneRegisterActivity activity;

	PhoneRegisterDialogListener(final PhoneRegisterActivity aPhoneRegisterActivity) {
		super();

		this.activity = aPhoneRegisterActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
