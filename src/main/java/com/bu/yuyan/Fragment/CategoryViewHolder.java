/*
 * Caches a category row's icon, title and check-mark views, so a recycled row skips findViewById.
 */
package com.bu.yuyan.Fragment;

import android.widget.ImageView;

import com.bu.yuyan.STCUtilities.TextViewPlus;

class CategoryViewHolder {
	final CategoryFragment categoryFragment;
    ImageView icon;
    TextViewPlus title;
    TextViewPlus checkmark;
	
	CategoryViewHolder(CategoryFragment f){
		categoryFragment=f;
	}
}
