package com.bu.yuyan.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.bu.yuyan.R;
import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.Common.UserLevelView;
import com.bu.yuyan.DataModule.Data.QueryCondition;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * List adapter for notification rows. Each row binds one QueryCondition, and its name picks both
 * the action text and the screen opened on tap. Reads and writes of items hold the adapter's own
 * lock.
 */
public class NotificationAdapter extends BaseAdapter
{
	/**
	 * Holds QueryCondition entries. It may become null through setItems, and getCount and getItem
	 * treat null as empty.
	 */
	ArrayList items; 
	/**
	 * Maps the string form of an item's page index to the holder last bound for it. Click
	 * listeners read it to clear unread marks on rows other than the tapped one.
	 */
	HashMap viewCache;
	
	private ImageLoader imageLoader;
	Context context;
	
	public NotificationAdapter(Context context_){
		context = context_;
		imageLoader = new ImageLoader(context);
		items = new ArrayList();
		viewCache = new HashMap();
	}
	
	/**
	 * Stores the caller's list reference without copying it, so later changes to that list show up
	 * here. This does not notify the list view.
	 */
	public void setItems(ArrayList items_){
		synchronized(this) {
			items = items_;
		}
	}
	
	@Override
	public int getCount() {
		synchronized(this) 
		{
			// A null list counts as zero rows.
			return items == null? 0 : items.size();
		}
	}

	@Override
	public Object getItem(int position) {
		synchronized(this) 
		{
			 // position must lie in 0..getCount()-1, or ArrayList throws.
			 return items != null ? items.get(position) : null;
		}
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		synchronized(this) {
			NotificationViewHolder holder;
	    	// A new row inflates the layout once and keeps its views in a holder through setTag.
	    	// Recycled rows take the holder back from the tag.
	    	if(convertView == null)
	    	{
	    		holder = new NotificationViewHolder(this);
	    		// With a null parent, the root's layout params from the XML are not applied.
	    		convertView = LayoutInflater.from(context).inflate(R.layout.tscell_notification, null, false);
	    		
	    		holder.avatar = (RoundedImageView)convertView.findViewById(R.id.TSCellNotification_User);
	    		holder.avatar.setOval(false);
	    		holder.avatar.setScaleType(ScaleType.CENTER_CROP);
	    		holder.nameText = (TextViewPlus)convertView.findViewById(R.id.tscell_choosen_chat_name);
	    		holder.actionText = (TextViewPlus)convertView.findViewById(R.id.TSCellNotification_Description);
	    		holder.timeText = (TextViewPlus)convertView.findViewById(R.id.TSCellNotification_Time);
	    		holder.pictureImage = (RoundedImageView)convertView.findViewById(R.id.TSCellNotification_Image);
	    		holder.pictureImage.setOval(false);
	    		holder.pictureImage.setScaleType(ScaleType.CENTER_CROP);
	    		holder.unreadMark = (ImageView)convertView.findViewById(R.id.TSCellNotification_NewIcon);
	    		holder.wallImage = (ImageView)convertView.findViewById(R.id.TSCellNotification_WallImage);
	    		holder.levelView = (UserLevelView)convertView.findViewById(R.id.TSCellNotification_Level);
	    		
	    		convertView.setTag(holder);
	    	}
	    	else
	    	{
	    		holder = (NotificationViewHolder)convertView.getTag();
	    	}
	    	
	    	final QueryCondition item =  (QueryCondition) items.get(position);
	    	// Records which holder now shows this page index, for the click listener's unread-mark
	    	// update.
	    	viewCache.put("" + item.getPageIndex(), holder);
	    	
	    	if(item != null)
	    	{
	    		// Rows with a user show the avatar, nickname and level. Rows without one show the
	    		// default avatar and the wall name.
	    		if(item.getUser() != null)
	    		{
	    			if(item.getUser().getPhotoUrl() != null){
		    			imageLoader.displayImage(JsonMapper.toThumbnailUrl(item.getUser().getPhotoUrl()), holder.avatar);
		    		}
		    		holder.nameText.setText(item.getUser().getName());
		    		// The level badge is hidden for user id 1 and for levels of 0 or below.
		    		// INVISIBLE keeps its space, so the row layout does not shift.
		    		if(item.getUser().getUserId() != 1 && item.getUser().getLevel() > 0)
		    		{
		    			holder.levelView.setVisibility(View.VISIBLE);
		    			holder.levelView.setLevel(item.getUser().getLevel());
		    		}
		    		else
		    		{
		    			holder.levelView.setVisibility(View.INVISIBLE);
		    		}
	    		}
	    		else
	    		{
	    			holder.avatar.setImageResource(R.drawable.defaultavatar);
	    			
	    			if(item.getWall() != null){
	    				holder.nameText.setText(item.getWall().getTitle());
	    			}
	    			
	    			holder.levelView.setVisibility(View.INVISIBLE);
	    		}
    			
	    		// Action text is chosen by notification name, and unknown names leave it empty.
	    		// "wallnew" and "favwallnew" get the same text.
	    		String weixinId = "";
	    		if(item.getName().equals("follow"))
	    		{
	    			weixinId = "关注了你";
	    		}
	    		else if(item.getName().equals("comment"))
	    		{
	    			weixinId = "评论了你的贴儿";
	    		}
	    		else if(item.getName().equals("reply"))
	    		{
	    			weixinId = "回复了你的评论";
	    		}
	    		else if(item.getName().equals("like"))
	    		{
	    			weixinId = "赞了你的贴儿";
	    		}
	    		else if(item.getName().equals("chat"))
	    		{
	    			weixinId = "给你发了一条聊聊";
	    		}
	    		else if(item.getName().equals("encounter"))
	    		{
	    			weixinId = "与你擦肩而过";
	    		}
	    		else if(item.getName().equals("invite"))
	    		{
	    			weixinId = "邀请你成为好友";
	    		}
	    		else if(item.getName().equals("post"))
		    	{
		    		weixinId = "发了新贴儿";
		    	}
	    		else if(item.getName().equals("wallnew"))
	    		{
	    			weixinId = "专栏上有新贴";
	    		}
	    		else if(item.getName().equals("favwallnew"))
	    		{
	    			weixinId = "专栏上有新贴";
	    		}
	    		holder.actionText.setText(weixinId);
	    		
	    		String timeString = JsonMapper.timeAgo(item.getDate());
	    		holder.timeText.setText(timeString);
	    		
	    		// The picture shows only for a message with a non-empty image url. GONE also
	    		// removes it from the layout.
	    		if(item.getMessage() != null && item.getMessage().getImageUrl() != null && !item.getMessage().getImageUrl().equals(""))
	    		{
	    			holder.pictureImage.setVisibility(View.VISIBLE);
	    			
	    			imageLoader.displayImage(JsonMapper.toThumbnailUrl(item.getMessage().getImageUrl()), holder.pictureImage);
	    		}
	    		else
	    		{
	    			holder.pictureImage.setVisibility(View.GONE);
	    		}
	    		
	    		if(item.getWall() != null)
	    		{
	    			// The wall image url is passed as is, not turned into a thumbnail url like the
	    			// other images.
	    			imageLoader.displayImage(item.getWall().getImageUrl(), holder.wallImage);
	    			holder.wallImage.setVisibility(View.VISIBLE);
	    		}
	    		else
	    		{
	    			holder.wallImage.setVisibility(View.GONE);
	    		}
	    		
				// isSelected serves as the unread flag: true shows the new-item mark.
				if(item.isSelected()){
					holder.unreadMark.setVisibility(View.VISIBLE);
				}else{
					holder.unreadMark.setVisibility(View.INVISIBLE);
				}
				
				// Rows are recycled, so the listener must be cleared. Otherwise a row that last
				// showed a user would still open that user's profile.
				if(item.getUser() != null){
					holder.avatar.setOnClickListener(new NotificationAvatarClickListener(this, item));
				}else{
					holder.avatar.setOnClickListener(null);
				}
				// A new listener on each bind ties the tap to the item and holder shown now.
				convertView.setOnClickListener(new NotificationClickListener(this, item, holder));
	    	}
	    	return convertView;
		}
	}
}
