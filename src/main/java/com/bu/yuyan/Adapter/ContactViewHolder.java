/*
 * Caches the avatar, name, action, info and sex/age views of a contact row; click listeners change
 * actionView through this holder to show pending states.
 */
package com.bu.yuyan.Adapter;

import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.Common.SexAndAgeView;
import com.bu.yuyan.STCUtilities.TextViewPlus;

class ContactViewHolder{
	
	RoundedImageView avatarView;
	TextViewPlus nameView;
	TextViewPlus actionView;
	TextViewPlus infoView;
	SexAndAgeView sexAgeView;
	
	final TSContactFriendAdapter adapter;
	
	ContactViewHolder(TSContactFriendAdapter adapter) {
		this.adapter = adapter;
	}
}
