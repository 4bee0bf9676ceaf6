/*
 * Sends a friend invite with the typed verification text when the dialog's confirm button is
 * pressed. It first switches the row's action view to a waiting look and disables it. It then
 * registers that view in pendingViews under the user id as text, calls inviteFriend and dismisses
 * the dialog.
 */
package com.bu.yuyan.Adapter;

import android.content.DialogInterface;
import android.widget.EditText;

import com.bu.yuyan.R;
import com.bu.yuyan.DataModule.session.UserManager;

class VerifyMessageClickListener implements DialogInterface.OnClickListener {
	
	final AddFriendClickListener parent;
	final EditText messageInput;
	
	VerifyMessageClickListener(AddFriendClickListener parent, EditText messageInput) {
		this.parent = parent;
		this.messageInput = messageInput;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.holder.actionView.setText("...");
		parent.holder.actionView.setBackgroundResource(R.drawable.ts_add_border_waiting);
		parent.holder.actionView.setTextColor(parent.adapter.context.getResources().getColor(R.color.ts_wait_color));
		parent.holder.actionView.setEnabled(false);
		
		// An empty field is sent as an empty verification message.
		String verificationMessage = messageInput.getText().toString();
		parent.adapter.pendingViews.put(parent.userData.getUserId() + "", parent.holder.actionView);
		UserManager.getInstance().inviteFriend(parent.userData.getUserId(), verificationMessage);
		dialog.dismiss();
	}
}
