/*
 * Opens the message detail screen when a row's avatar is tapped, serializing the message under
 * "messageData" with request code 20, the same as a row tap.
 */
package com.bu.yuyan.Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.bu.yuyan.Activity.MessageDetailActivity;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;

class OpenMessageDetailListener implements View.OnClickListener {
	final MessageListAdapter adapter;
	final TSDBMessageData message;

	OpenMessageDetailListener(MessageListAdapter adapter,
			TSDBMessageData message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity,
				MessageDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("messageData", message);
		intent.putExtras(bundle);
		// Relies on adapter.activity having been set through setActivity.
		adapter.activity.startActivityForResult(intent,
				20);
		Log.e("----", "MessageDetailActivity");
	}

}
