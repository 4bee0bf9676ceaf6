package com.bu.yuyan.Adapter;

import com.bu.yuyan.STCUtilities.TextViewPlus;

/**
 * Tag of the new-encounter header row, holding its count text view.
 */
class HeaderViewHolder2
{
	TextViewPlus countText;
	
	final ChatListAdapter adapter;
	HeaderViewHolder2(ChatListAdapter adapter_){
		adapter = adapter_;
	}
}
