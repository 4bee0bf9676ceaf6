package com.bu.yuyan.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView.ScaleType;

import com.bu.yuyan.R;
import com.bu.yuyan.Common.BUMediaPlayerMgr.AudioType;
import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.Common.TSAudioBubble;
import com.bu.yuyan.Common.TSAudioBubble.Direction;
import com.bu.yuyan.DataModule.Data.PlaceData;
import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Expandable chat history. Groups are the time keys in groupKeys, and children are the PlaceData
 * messages that childMap holds under each key. Every child row has both a left layout for the
 * partner and a right one for the current user, switched by visibility.
 */
public class ChatHistoryAdapter extends BaseExpandableListAdapter 
{
	Context context;
	/**
	 * The chat partner, whose head image fills the left avatar.
	 */
	TSDBUserData user;
	HashMap childMap;
	ArrayList groupKeys;
	/**
	 * Every audio bubble created by this adapter, so stopAudio can reach them whether on screen or
	 * not.
	 */
	ArrayList audioBubbles;
	
	ImageLoader imageLoader;
	
	public ChatHistoryAdapter(Context context_, TSDBUserData user_){
		context = context_;
		imageLoader = new ImageLoader(context);
		audioBubbles = new ArrayList();
		childMap = new HashMap();
		groupKeys = new ArrayList();
		
		
		
		user = user_;
	}

	/**
	 * Copies the keys and map entries in, but the child lists stay shared with the caller. The
	 * order of _groupList becomes the group order.
	 */
	public void setData(HashMap _childMap, ArrayList _groupList){
		childMap.clear();
		groupKeys.clear();
		groupKeys.addAll(_groupList);
		
		childMap.putAll(_childMap);
		notifyDataSetChanged();  //必须调用  更新界面
	}
	
	//代表父项 的个数
	@Override
	public int getGroupCount() {
		return groupKeys.size();
	}
	
	//代表子项的个数
	@Override
	public int getChildrenCount(int groupPosition) {
		// Every key in groupKeys needs a list in childMap; a missing key throws here.
		String key = (String) groupKeys.get(groupPosition);
		ArrayList subdList = (ArrayList) childMap.get(key);
		return subdList.size();
	}
	
	@Override
	public Object getGroup(int groupPosition) {
		// getGroup and getChild return null, and the views read groupKeys and childMap directly.
		return null;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	@Override
	public View getGroupView(final int position, final boolean isExpanded, View convertView,
			final ViewGroup parent) {
		String key = (String) groupKeys.get(position);
		TextViewHolder holder;
		if(convertView == null) 
    	{
    		holder = new TextViewHolder(this);
    		convertView = LayoutInflater.from(context).inflate(R.layout.tscell_chat_time, null, false);
    		holder.textView = (TextViewPlus)convertView.findViewById(R.id.tscell_choosen_chat_time);
    		convertView.setTag(holder);
    	}
    	else 
    	{
    		holder = (TextViewHolder)convertView.getTag();
    	}
		
		// The group header shows the key string itself.
		holder.textView.setText(key);
		
		return convertView;
	}
	
	

	@Override
	public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
			View convertView, final ViewGroup parent) {
		MessageViewHolder holder;
		String key = (String) groupKeys.get(groupPosition);
		
		ArrayList arraylist = (ArrayList) childMap.get(key);
		
	    PlaceData pData = (PlaceData) arraylist.get(childPosition);
	    
	    Log.i("---", "ddd" + key + "  " +childPosition);

		if(convertView == null) 
    	{
    		holder = new MessageViewHolder(this);
    		convertView = LayoutInflater.from(context).inflate(R.layout.tscell_chat_chat, null, false);
    		holder.avatar = (RoundedImageView)convertView.findViewById(R.id.tscell_chat_chat_user);
    		holder.avatar.setScaleType(ScaleType.CENTER_CROP);
    		holder.contentText = (TextViewPlus)convertView.findViewById(R.id.tscell_chat_chat_chat_text);
    		holder.contentText.setTextSize(16.0F);
    		// Both text views get their size and a 240 dp maximum width in code, converted to
    		// pixels by dpToPx.
    		holder.contentText.setMaxWidth(CommonUtils.dpToPx(context, 240.0F));
    		
			
    		holder.audioBubble = (TSAudioBubble)convertView.findViewById(R.id.tscell_chat_chat_chat_audio);
    		holder.audioBubble.setM_nAudioType(AudioType.eChat);
    		// Bubbles are registered once, when a row is inflated. Recycled rows reuse them, so
    		// the list grows only with newly inflated rows.
    		audioBubbles.add(holder.audioBubble);
			
			holder.coverImage = (RoundedImageView)convertView.findViewById(R.id.tscell_my_chat_user);
			holder.coverImage.setScaleType(ScaleType.CENTER_CROP);

			holder.myContentText = (TextViewPlus)convertView.findViewById(R.id.tscell_my_chat_text);
			holder.myContentText.setTextSize(16.0F);
			holder.myContentText.setMaxWidth(CommonUtils.dpToPx(context, 240.0F));
			
			holder.audioBubbleReply = (TSAudioBubble)convertView.findViewById(R.id.tscell_my_chat_audio);
			holder.audioBubbleReply.setM_nAudioType(AudioType.eChat);
			// The reply bubble faces right, on the current user's side.
			holder.audioBubbleReply.setDirection(Direction.eRight);
			holder.audioBubbleReply.updateAnimation();
			audioBubbles.add(holder.audioBubbleReply);
			
    		convertView.setTag(holder);
    	}
    	else 
    	{
    		holder = (MessageViewHolder)convertView.getTag();
    	}

	    Log.i("---","pData.getM_iChatId()="+pData.getChatId());
	    
	    // Both bubbles are reset and given this chat id on every bind, because the view may have
	    // shown another message.
	    holder.audioBubble.release();
	    holder.audioBubbleReply.release();
	    
	    holder.audioBubble.setM_iCommentId(pData.getChatId());
	    holder.audioBubbleReply.setM_iCommentId(pData.getChatId());
	    
	    // New listeners on each bind tie the tap to the holder now in the row.
	    holder.contentText.setOnClickListener(new ChatCopyTextClickListener(this, holder));
	    holder.myContentText.setOnClickListener(new CopyCommentClickListener(this, holder));

	    // Own messages are shown on the right side, the partner's on the left
	    if(pData.getUserId() == UserManager.getInstance().getUserData().getUserId()) 
	    {
	    	holder.avatar.setVisibility(View.GONE);
	    	holder.contentText.setVisibility(View.GONE);
	    	holder.audioBubble.setVisibility(View.GONE);
	    	
	    	holder.coverImage.setVisibility(View.VISIBLE);
		    // Own messages use the current user's head image in coverImage.
		    imageLoader.displayImage(JsonMapper.toThumbnailUrl(UserManager.getInstance().getUserData().getPhotoUrl()), holder.coverImage);
		    holder.myContentText.setText(pData.getContent());
		    // Chat type 0 is text. Any other type is audio, and its content is the file url.
		    if(pData.getType() == 0)
		    {
		    	holder.audioBubbleReply.setVisibility(View.GONE);
		    	holder.myContentText.setVisibility(View.VISIBLE);
		    }
		    else
		    {
		    	holder.audioBubbleReply.setVisibility(View.VISIBLE);
		    	holder.myContentText.setVisibility(View.GONE);
		    	holder.audioBubbleReply.setM_strFileURL(pData.getContent());  //务必设置
		    	holder.audioBubbleReply.setM_iDuration(pData.getDuration());
		    }
	    }
	    else 
	    {
	    	holder.avatar.setVisibility(View.VISIBLE);
	    	holder.audioBubble.setM_iDuration(pData.getDuration());
	    	holder.myContentText.setVisibility(View.GONE);
	    	holder.coverImage.setVisibility(View.GONE);
	    	holder.audioBubbleReply.setVisibility(View.GONE);
	    	if(pData.getType() == 0)
	    	{
	    	
	    		holder.audioBubble.setVisibility(View.GONE);
	    		holder.contentText.setVisibility(View.VISIBLE);
	    	}
	    	else
	    	{
	    		holder.audioBubble.setM_strFileURL(pData.getContent());
	    		holder.audioBubble.setVisibility(View.VISIBLE);
	    		holder.contentText.setVisibility(View.GONE);
	    	}
		    // Partner messages use the head image of the user given to the constructor.
		    imageLoader.displayImage(JsonMapper.toThumbnailUrl(user.getPhotoUrl()), holder.avatar);
		    holder.contentText.setText(pData.getContent());
	    }
		return convertView;
	}

	
	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return false;
	}

	/**
	 * Stops every bubble this adapter has created, skipping null entries.
	 */
	public void stopAudio()
	{
		for(int i = 0; i < audioBubbles.size(); i ++)
		{
			TSAudioBubble bubble = (TSAudioBubble) audioBubbles.get(i);
			if(bubble != null) bubble.release();
		}
	}
}
