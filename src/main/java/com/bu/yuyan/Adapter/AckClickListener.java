/*
 * Closes the dialog that reports the device cannot send SMS; pressing its button does nothing
 * besides dismissing it.
 */
package com.bu.yuyan.Adapter;

import android.content.DialogInterface;

class AckClickListener implements DialogInterface.OnClickListener {
	
	final ContactSmsClickListener parent;
	
	AckClickListener(ContactSmsClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
