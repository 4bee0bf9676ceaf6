/*
 * Holds the title, detail and subtitle text views of a contact row, along with the adapter that
 * created it.
 */
package com.bu.yuyan.Adapter;

import com.bu.yuyan.STCUtilities.TextViewPlus;

class ContactRowViewHolder{

	TextViewPlus titleView;
	TextViewPlus detailView;
	TextViewPlus subtitleView;
	
	final TSContactFriendAdapter adapter;
	
	ContactRowViewHolder(TSContactFriendAdapter adapter) {
		this.adapter = adapter;
	}
}
