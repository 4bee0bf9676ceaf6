/*
 * Button handler for dialogs on the phone login screen; any button simply dismisses the dialog.
 */
package com.bu.yuyan.Activity;

import android.content.DialogInterface;

class PhoneLoginDialogListener implements DialogInterface.OnClickListener {

	final PhoneLoginActivity activity;

	PhoneLoginDialogListener(final PhoneLoginActivity aPhoneLoginActivity) {
		super();

		this.activity = aPhoneLoginActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
