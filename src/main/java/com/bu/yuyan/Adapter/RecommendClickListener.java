package com.bu.yuyan.Adapter;

import android.content.Intent;
import android.view.View;

import com.bu.yuyan.Activity.RecommendActivity;

/**
 * Opens the recommend screen from the new-encounter header row, with no extras.
 */
class RecommendClickListener implements View.OnClickListener
{
	final ChatListAdapter adapter;
	RecommendClickListener(ChatListAdapter adapter_)
	{
		adapter = adapter_;
	}
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(adapter.context, RecommendActivity.class);
		adapter.context.startActivity(intent);
	}
}
