/*
 * Opens the wall detail screen for a message's wall when its tag is tapped, passing only the wall
 * id under "WallId".
 */
package com.bu.yuyan.Adapter;

import android.content.Intent;
import android.view.View;

import com.bu.yuyan.Activity.TSWallDetailActivity;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;

class MessageListWallClickListener implements View.OnClickListener {
	final MessageListAdapter adapter;
	final TSDBMessageData message;

	MessageListWallClickListener(MessageListAdapter adapter, TSDBMessageData message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, TSWallDetailActivity.class);
		intent.putExtra("WallId", message.getWallId());
		// Started from adapter.context rather than the activity, and no result is awaited.
		adapter.context.startActivity(intent);
	}

}
