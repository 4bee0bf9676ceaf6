/*
 * Backs the cancel button of the SMS confirmation dialog; pressing it only dismisses the dialog
 * and sends nothing.
 */
package com.bu.yuyan.Adapter;

import android.content.DialogInterface;

class CancelSmsClickListener implements DialogInterface.OnClickListener {
	
	final ContactSmsClickListener parent;
	
	CancelSmsClickListener(ContactSmsClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
