package com.bu.yuyan.Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bu.yuyan.Activity.BaseRelationActivity;
import com.bu.yuyan.Activity.BaseUserInfoActivity;
import com.bu.yuyan.Activity.MessageDetailActivity;
import com.bu.yuyan.Activity.TSContactFriendListActivity;
import com.bu.yuyan.Activity.TSEncounterListActivity;
import com.bu.yuyan.Activity.TSPrivateChatMessageListActivity;
import com.bu.yuyan.Activity.TSWallDetailActivity;
import com.bu.yuyan.DataModule.Data.QueryCondition;
import com.bu.yuyan.DataModule.Data.TSDBEncounterUserData;
import com.bu.yuyan.DataModule.session.UserManager;

/**
 * Handles a tap on a notification row. It clears the row's unread state, opens the screen matching
 * its name, then clears the unread marks of related rows.
 */
class NotificationClickListener implements View.OnClickListener
{
	final QueryCondition item;
	final NotificationViewHolder holder;
	final NotificationAdapter adapter;
	NotificationClickListener(NotificationAdapter adapter_, QueryCondition item_, NotificationViewHolder holder_)
	{
		adapter = adapter_;
		item = item_;
		holder = holder_;
	}
	@Override
	public void onClick(View arg0) 
	{
		// Unread state is cleared in UserManager, on the visible mark and on the item before
		// navigating. The list then shows the row as read on return.
		UserManager.getInstance().removeNewNotifStatus(item.getPageIndex());
		
		holder.unreadMark.setVisibility(View.INVISIBLE);
		
		item.setSelected(false);
		
		if(item.getName().equals("follow"))
    	{
    		  Intent intent = new Intent(adapter.context, BaseRelationActivity.class);
    		  Bundle bundle = new Bundle();
			  bundle.putSerializable("userData",  UserManager.getInstance().getUserData());
			  intent.putExtras(bundle);
			  intent.putExtra("userInfo", "fans");
			  adapter.context.startActivity(intent);
    	}
    	else if(item.getName().equals("comment") 
    			|| item.getName().equals("reply")
    			|| item.getName().equals("like"))
    	{
			// Opens the message only when one is attached with a non-zero id. Otherwise the tap
			// only marks the row read.
			if(item.getMessage() != null && item.getMessage().getId() != 0)
			{
				Intent intent = new Intent(adapter.context, MessageDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("messageData",  item.getMessage());
				intent.putExtras(bundle);
				adapter.context.startActivity(intent);
			}
    	}
		else if(item.getName().equals("chat"))
    	{
			Intent intent = new Intent(adapter.context, TSPrivateChatMessageListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("userData",  item.getUser());
			intent.putExtras(bundle);
			adapter.context.startActivity(intent);		
    	}
		else if(item.getName().equals("encounter"))
		{
			Intent intent = new Intent(adapter.context, TSEncounterListActivity.class);
			Bundle bundle = new Bundle();
			// The encounter screen takes a TSDBEncounterUserData wrapping the user and the item's
			// count.
			TSDBEncounterUserData user = new TSDBEncounterUserData();
			user.copyFrom(item.getUser());
			user.setEncounterCount(item.getCount());
			bundle.putSerializable("EncounterUser",  user);
			intent.putExtras(bundle);
			adapter.context.startActivity(intent);
		}
		else if(item.getName().equals("invite"))
		{
			// Opens the friend list with no extras.
			Intent intent = new Intent(adapter.context, TSContactFriendListActivity.class);
			adapter.context.startActivity(intent);
		}
		else if(item.getName().equals("post"))
    	{
    		Intent intent = new Intent(adapter.context, BaseUserInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("userData",  item.getUser());
			intent.putExtras(bundle);
			adapter.context.startActivity(intent);	
    	}
		else if(item.getName().equals("wallnew")){
			// "wallnew" and "favwallnew" both open the wall detail for the item's wall.
			Intent intent = new Intent(adapter.context, TSWallDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("WallData",  item.getWall());
			intent.putExtras(bundle);
			adapter.context.startActivity(intent);
		}else if(item.getName().equals("favwallnew")){
			Intent intent = new Intent(adapter.context, TSWallDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("WallData",  item.getWall());
			intent.putExtras(bundle);
			adapter.context.startActivity(intent);
		}
		
		// Clear the unread mark on every other notification of the same kind
		int count = adapter.items.size();
		// Comments, replies and likes are matched by message id. Follows and invites are cleared
		// as a whole group by name.
		if(item.getName().equals("comment") 
				|| item.getName().equals("reply")
				|| item.getName().equals("like"))
    	{
			for(int i = 0; i < count; i ++)
			{
				QueryCondition cur = (QueryCondition) adapter.items.get(i);
				if(cur.getMessage() != null)
				{
					if(item.getMessage() != null && item.getMessage().getId() == cur.getMessage().getId())
					{
						cur.setSelected(false);
						
						// The holder is looked up under the string of i. Rows with no cached
						// holder are updated only by notifyDataSetChanged below.
						NotificationViewHolder holder = (NotificationViewHolder) adapter.viewCache.get("" + i);
						if(holder != null){
							holder.unreadMark.setVisibility(View.INVISIBLE);
						}
					}
				}
			}
    	}
		if(item.getName().equals("follow"))
    	{
			for(int i = 0; i < count; i ++)
			{
				QueryCondition cur = (QueryCondition) adapter.items.get(i);
				if(cur.getName().equals("follow"))
				{
					cur.setSelected(false);
					
					NotificationViewHolder holder = (NotificationViewHolder) adapter.viewCache.get("" + i);
					if(holder != null){
						holder.unreadMark.setVisibility(View.INVISIBLE);
					}
				}
			}
		}
		if(item.getName().equals("invite"))
    	{
			for(int i = 0; i < count; i ++)
			{
				QueryCondition cur = (QueryCondition) adapter.items.get(i);
				if(cur.getName().equals("invite"))
				{
					cur.setSelected(false);
					
					NotificationViewHolder holder = (NotificationViewHolder) adapter.viewCache.get("" + i);
					if(holder != null){
						holder.unreadMark.setVisibility(View.INVISIBLE);
					}
				}
			}
		}
		// Rebinds the visible rows so their marks follow the cleared isSelected flags.
		adapter.notifyDataSetChanged();
	}
}
