/*
 * Opens the message detail screen for a tapped row, passing the message serialized under
 * "messageData" and waiting for a result with request code 20.
 */
package com.bu.yuyan.Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.bu.yuyan.Activity.MessageDetailActivity;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;

class ItemClickListener implements View.OnClickListener {
	final MessageListAdapter adapter;
	final TSDBMessageData message;

	ItemClickListener(MessageListAdapter adapter, TSDBMessageData message) {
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
		// Uses adapter.activity, so MessageListAdapter.setActivity must have run before any row is
		// tapped.
		adapter.activity.startActivityForResult(intent,
				20);
		Log.e("----", "MessageDetailActivity");
	}

}
