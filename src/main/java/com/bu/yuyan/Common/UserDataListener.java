/*
 * Opens BaseUserInfoActivity from the item view's context, passing the message's author under the
 * extra "userData".
 */
package com.bu.yuyan.Common;

import android.content.Intent;
import android.view.View;

import com.bu.yuyan.Activity.BaseUserInfoActivity;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;

/**
 * Avatar tap: opens the profile of the message's author.
 */
class UserDataListener implements View.OnClickListener {

	final BaseUserInfoItemView itemView;
	final TSDBMessageData message;

	UserDataListener(BaseUserInfoItemView itemView, TSDBMessageData message) {
		this.itemView = itemView;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(itemView.context, BaseUserInfoActivity.class);
		intent.putExtra("userData", message.getUser());
		itemView.context.startActivity(intent);
	}
}
