package com.bu.yuyan.Activity;

import android.widget.ImageView;

import com.bu.yuyan.STCUtilities.TextViewPlus;

class WallViewHolder2 {
	final LocalWallAdapter outerAdapter;
	ImageView avatarView;
	TextViewPlus countView;
	TextViewPlus dateView;
	TextViewPlus subtitleView;
	ImageView thumbnailView;
	TextViewPlus titleView;

	WallViewHolder2(LocalWallAdapter paramLocalWallAdapter) {
		this.outerAdapter = paramLocalWallAdapter;
	}
}
