package com.bu.yuyan.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView.ScaleType;

import com.bu.yuyan.R;
import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.Common.TSNewMarkValue;
import com.bu.yuyan.DataModule.Data.TSDBChatUserData;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.util.ArrayList;

/**
 * Chat list with two header rows. Position 0 is the encounter header and 1 a fixed team row.
 * Positions from 2 on map to items index position minus 2, so position 2 shows items[0].
 */
public class ChatListAdapter extends BaseAdapter
{
	Context context;
	
	private ImageLoader imageLoader;
	private ArrayList items; 
	
	public ChatListAdapter(Context context_){
		context = context_;
		imageLoader = new ImageLoader(context);
		items = new ArrayList();
	}
	
	/**
	 * Replaces the list reference without copying it and does not notify the list view.
	 */
	public void setItems(ArrayList items_){
		synchronized(items) {
			this.items = items_;
		}
	}
	
	// Two fixed header rows come before the chat entries
	@Override
	public int getCount() 
	{
		// A null list gives zero rows, headers included. Three chats give 5 rows.
		return items == null? 0 : items.size() + 2;
	}

	@Override
	public Object getItem(int position) {
		// Always null; getView reads items directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		// Header rows ignore convertView and inflate a new view each time, so the encounter count
		// is always current.
		if(position == 0)
		{
			int nNewCount = UserManager.getInstance().getUserData().getNewEncounterUserCount();
			// A positive count shows the count text and opens the recommend screen on tap. Zero or
			// less shows a plain row with no listener.
			if(nNewCount > 0)
			{
				NewEncounterHeaderViewHolder holder2 = new NewEncounterHeaderViewHolder(this);
				convertView = LayoutInflater.from(context).inflate(R.layout.tscell_choosen_coterie_new_recommend, null, false);
				holder2.countText = (TextViewPlus)convertView.findViewById(R.id.tscell_choosen_coterie_new_recommend_name);
				convertView.setTag(holder2);
				convertView.setOnClickListener(new RecommendClickListener(this));
				holder2.countText.setText("有" + nNewCount + "位贴友与你擦肩而过");
			}
			else
			{
				convertView = LayoutInflater.from(context).inflate(R.layout.tscell_choosen_coterie_recommend, null, false);
			}
		}
		else if(position == 1)
		{
			 convertView = LayoutInflater.from(context).inflate(R.layout.tscell_choosen_team, null, false);
		}
		else
		{
			final TSDBChatUserData pData = (TSDBChatUserData) items.get(position - 2);
			ChatViewHolder holder;
			// A recycled header view carries no tag or a NewEncounterHeaderViewHolder tag. A chat layout is
			// therefore reused only when the tag is exactly ChatViewHolder.
			if ((convertView == null || convertView.getTag() == null) || convertView.getTag().getClass() != ChatViewHolder.class) 
			{
				holder = new ChatViewHolder(this);
				convertView = LayoutInflater.from(context).inflate(R.layout.tscell_choosen_chat, null, false);
				holder.avatar = (RoundedImageView)convertView.findViewById(R.id.tscell_choosen_chat_user);
				holder.avatar.setScaleType(ScaleType.CENTER_CROP);
				holder.newMark = (TSNewMarkValue)convertView.findViewById(R.id.tscell_choosen_chat_new);
				holder.nameText = (TextViewPlus)convertView.findViewById(R.id.tscell_choosen_chat_name);
				holder.lastChatText = (TextViewPlus)convertView.findViewById(R.id.tscell_choosen_chat_descrition);
				holder.timeText = (TextViewPlus)convertView.findViewById(R.id.tscell_choosen_chat_time);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ChatViewHolder)convertView.getTag(); 
			}
			
			convertView.setOnClickListener(new ChatItemClickListener(this, pData, holder));
			
			String headImageUrl = pData.getPhotoUrl();
			if(headImageUrl != null && !headImageUrl.equals(""))
			{
				imageLoader.displayImage(JsonMapper.toThumbnailUrl(pData.getPhotoUrl()), holder.avatar);
			}
			
			holder.newMark.setCount(pData.getUnreadCount());
			holder.nameText.setText(pData.getName());
			Log.i("---","pData.setM_iLastChatType()="+pData.getChatType());
			// Chat type 0 shows the last message text. Any other type shows a fixed label instead
			// of the content.
			if(pData.getChatType() == 0)
			{
				 
				holder.lastChatText.setText(pData.getLastMessage());
				holder.lastChatText.setTextColor(context.getResources().getColor(R.color.column_lightgrey));
			}
			else
			{
				holder.lastChatText.setText("[语音]");
				holder.lastChatText.setTextColor(context.getResources().getColor(R.color.column_lightgrey));
			}

			
			holder.timeText.setText(JsonMapper.formatDateOrTime(pData.getLastChatTime()));
		}
		return convertView;
	}
}
