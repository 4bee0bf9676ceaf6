/*
 * Opens MessageDetailActivity for one encounter's message, passed as the serializable
 * "messageData" extra. It is bound only to avatars of encounters that have an image URL and a
 * non-zero state.
 */
package com.bu.yuyan.Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bu.yuyan.Activity.MessageDetailActivity;
import com.bu.yuyan.DataModule.Data.TSDBEncounterData;

class OpenMessageDetailClickListener implements View.OnClickListener {

	final EncounterListAdapter adapter;
	final TSDBEncounterData data;
	
	OpenMessageDetailClickListener(EncounterListAdapter adapter, TSDBEncounterData data) {
		this.adapter = adapter;
		this.data = data;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.context, MessageDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("messageData", data.getEncounterMessage());
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}
}
