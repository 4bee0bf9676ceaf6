package com.bu.yuyan.Adapter;

import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.Common.TSNewMarkValue;
import com.bu.yuyan.STCUtilities.TextViewPlus;

/**
 * Views of one chat row. getView reuses a recycled view only when its tag is exactly this class.
 */
class ChatViewHolder
{
	RoundedImageView avatar;
	TSNewMarkValue newMark;
	TextViewPlus nameText;
	TextViewPlus lastChatText;
	TextViewPlus timeText;
	
	final ChatListAdapter adapter;
	
	ChatViewHolder(ChatListAdapter adapter_){
		adapter = adapter_;
	}
}
