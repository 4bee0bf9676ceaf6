/*
 * Holds the image and text views of one local wall row together with the LocalWallAdapter passed
 * in, and has no behaviour of its own.
 */
package com.bu.yuyan.Activity;

import android.widget.ImageView;

import com.bu.yuyan.STCUtilities.TextViewPlus;

class LocalWallViewHolder {
	final LocalWallAdapter outerAdapter;
	ImageView avatarView;
	TextViewPlus countView;
	TextViewPlus dateView;
	TextViewPlus subtitleView;
	ImageView thumbnailView;
	TextViewPlus titleView;

	LocalWallViewHolder(LocalWallAdapter paramLocalWallAdapter) {
		this.outerAdapter = paramLocalWallAdapter;
	}
}
