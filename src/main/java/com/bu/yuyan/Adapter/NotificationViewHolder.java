package com.bu.yuyan.Adapter;

import android.widget.ImageView;

import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.Common.UserLevelView;
import com.bu.yuyan.STCUtilities.TextViewPlus;

/**
 * Views of one notification row, kept in the row's tag so recycled rows skip findViewById.
 */
class NotificationViewHolder
{
	RoundedImageView avatar;
	TextViewPlus nameText;
	TextViewPlus actionText;
	TextViewPlus timeText;
	RoundedImageView pictureImage;
	ImageView unreadMark;
	ImageView wallImage;
	UserLevelView levelView;
	final NotificationAdapter adapter;
	
	NotificationViewHolder(NotificationAdapter adapter_){
		this.adapter = adapter_;
	}
}
