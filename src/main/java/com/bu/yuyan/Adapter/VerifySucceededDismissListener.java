/*
 * Dismisses the dialog raised by the adapter's VerifySucceededReceiver; pressing its button does
 * nothing besides dismissing it.
 */
package com.bu.yuyan.Adapter;

import android.content.DialogInterface;

class VerifySucceededDismissListener implements DialogInterface.OnClickListener  {
	
	final TSContactFriendAdapter.VerifySucceededReceiver receiver;
	
	VerifySucceededDismissListener(TSContactFriendAdapter.VerifySucceededReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
