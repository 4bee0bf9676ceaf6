/*
 * Turns a tap into a BaseUserInfoActivity launch from the adapter's context, carrying the user of
 * the QueryCondition captured when the listener was built.
 */
package com.bu.yuyan.Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bu.yuyan.Activity.BaseUserInfoActivity;
import com.bu.yuyan.DataModule.Data.QueryCondition;

/**
 * Opens the profile of the notification's user, passed as the serializable "userData" extra.
 */
class NotificationAvatarClickListener implements View.OnClickListener
{
	final QueryCondition item;
	final NotificationAdapter adapter;
	NotificationAvatarClickListener(NotificationAdapter adapter_, QueryCondition item_)
	{
		item = item_;
		adapter = adapter_;
	}
	@Override
	public void onClick(View arg0)
	{
		Intent intent = new Intent(adapter.context, BaseUserInfoActivity.class);
		Bundle bundle = new Bundle();
		// This is the same key MessageAuthorClickListener uses, and putSerializable requires the
		// user object to stay Serializable.
		bundle.putSerializable("userData",  item.getUser());
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}
}
