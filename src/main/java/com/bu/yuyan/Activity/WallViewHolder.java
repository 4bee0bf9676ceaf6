/*
 * Holds a wall row's image, avatar and title views so recycled rows skip repeated view lookups.
 */
package com.bu.yuyan.Activity;

import android.widget.ImageView;

import com.bu.yuyan.STCUtilities.TextViewPlus;

class WallViewHolder {
	final MyWallAdapter owner;
	
	ImageView image,avatar;
	TextViewPlus title;
	
	WallViewHolder(final MyWallAdapter aMyWallAdapter) {
		super();
		
		this.owner = aMyWallAdapter;
	}
}
