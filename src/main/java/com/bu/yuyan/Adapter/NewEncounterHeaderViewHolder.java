package com.bu.yuyan.Adapter;

import com.bu.yuyan.STCUtilities.TextViewPlus;

/**
 * Tag of the new-encounter header row, holding its count text view.
 */
class NewEncounterHeaderViewHolder
{
	TextViewPlus countText;
	
	final ChatListAdapter adapter;
	NewEncounterHeaderViewHolder(ChatListAdapter adapter_){
		adapter = adapter_;
	}
}
