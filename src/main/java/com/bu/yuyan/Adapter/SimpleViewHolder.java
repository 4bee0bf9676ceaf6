/*
 * Holds the single text view of a plain row in the contact friend adapter.
 */
package com.bu.yuyan.Adapter;

import com.bu.yuyan.STCUtilities.TextViewPlus;

class SimpleViewHolder {
	
	TextViewPlus textView;
	
	final TSContactFriendAdapter adapter;
	
	SimpleViewHolder(TSContactFriendAdapter adapter) {
		this.adapter = adapter;
	}
}
