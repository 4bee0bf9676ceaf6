/*
 * Opens TSPrivateChatMessageListActivity for the encounter header's user, passing the user data as
 * the serializable "userData" extra and starting it from the adapter's context.
 */
package com.bu.yuyan.Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bu.yuyan.Activity.TSPrivateChatMessageListActivity;

class OpenChatClickListener implements View.OnClickListener {
	
	final EncounterListAdapter adapter;
	
	OpenChatClickListener(EncounterListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.context,
				TSPrivateChatMessageListActivity.class);
		
		Bundle bundle = new Bundle();
		// The user is read at click time, so this is the adapter's current user.
		bundle.putSerializable("userData", adapter.userData);
		
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}
}
