/*
 * Dismisses the clicked dialog, whichever button was pressed.
 */
package com.bu.yuyan.DataModule.session;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final UserManager session;
	
	DismissDialogListener(UserManager session) {
		this.session = session; 
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
