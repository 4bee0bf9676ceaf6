package com.bu.yuyan.Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bu.yuyan.Activity.TSPrivateChatMessageListActivity;
import com.bu.yuyan.DataModule.Data.TSDBChatUserData;
import com.bu.yuyan.DataModule.Data.UserDataRequester;
import com.bu.yuyan.DataModule.session.UserManager;

/**
 * Opens the private chat with this user, then marks the chat read on the server and clears the
 * row's unread badge.
 */
class ChatItemClickListener implements View.OnClickListener
{
	final TSDBChatUserData data;
	final ChatViewHolder holder;
	final ChatListAdapter adapter;
	ChatItemClickListener(ChatListAdapter adapter_, TSDBChatUserData data_, ChatViewHolder holder_)
	{
		adapter = adapter_;
		data = data_;
		holder = holder_;
	}
	@Override
	public void onClick(View arg0) 
	{
		Intent intent = new Intent(adapter.context, TSPrivateChatMessageListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("userData",  data);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
		
		TSDBChatUserData pData = data;
		UserDataRequester dbChat = new UserDataRequester(UserManager.getInstance().getUserData());
		dbChat.removeNewChatStatus(pData.getUserId());
		
		// Resets the in-memory count and the badge directly, so the row shows zero without
		// reloading from the server.
		pData.setUnreadCount(0);
		holder.newMark.setCount(0);
	}
}
