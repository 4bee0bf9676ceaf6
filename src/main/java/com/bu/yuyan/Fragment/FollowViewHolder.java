/*
 * Caches a followed-wall row's icon, title and unread-count views, so a recycled row skips the
 * lookups.
 */
package com.bu.yuyan.Fragment;

import android.widget.ImageView;

import com.bu.yuyan.STCUtilities.TextViewPlus;

class FollowViewHolder {
	final FollowFragment followFragment;
	ImageView icon;
    TextViewPlus title;
    TextViewPlus subtitle;
    TextViewPlus countLabel;
    
    FollowViewHolder(FollowFragment f){
    	followFragment=f;
    }
}
