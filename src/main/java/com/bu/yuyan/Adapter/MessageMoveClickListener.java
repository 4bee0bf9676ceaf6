/*
 * Click handler on a message row that asks the user to confirm before the message is moved out of
 * its column.
 */
package com.bu.yuyan.Adapter;

import android.app.AlertDialog;
import android.view.View;

import com.bu.yuyan.DataModule.Data.TSDBMessageData;

class MessageMoveClickListener implements View.OnClickListener {
	final VoiceMessageListAdapter adapter;
	final TSDBMessageData message;

	MessageMoveClickListener(VoiceMessageListAdapter paramVoiceMessageListAdapter, TSDBMessageData paramMessageData) {
		this.adapter = paramVoiceMessageListAdapter;
		this.message = paramMessageData;
	}

	public void onClick(View paramView) {
		// The confirm action sits on the negative button and cancel on the positive button; both
		// handlers get this listener so they can reach the message and the adapter.
		new AlertDialog.Builder(this.adapter.context)
				.setMessage("确定把这个贴儿移到专栏之外吗？")
				.setNegativeButton("确定", new ConfirmDeleteClickListener(this)).
				setPositiveButton("取消", new CancelDialogClickListener(this)).create()
				.show();
	}
}
