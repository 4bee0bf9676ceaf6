/*
 * Opens BaseUserInfoActivity for the user at one list position, passing that item as "userData".
 * The position is fixed at bind time, but the item is looked up only at click time and must be
 * Serializable for the cast to succeed.
 */
package com.bu.yuyan.Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bu.yuyan.Activity.BaseUserInfoActivity;

import java.io.Serializable;

class UserInfoClickListener implements View.OnClickListener {
	
	final UserListAdapter adapter;
	final int position;
	
	UserInfoClickListener(UserListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(adapter.context,BaseUserInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("userData", (Serializable) adapter.items.get(position));
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}
}
