/*
 * Caches one wall row's views so WallAdapter.getView looks them up only when the row is inflated.
 */
package com.bu.yuyan.Adapter;

import android.widget.ImageView;

import com.bu.yuyan.STCUtilities.TextViewPlus;

class WallViewHolder {
	final WallAdapter adapter;

	ImageView coverView;
	TextViewPlus titleView;
	TextViewPlus subtitleView;
	TextViewPlus likeCountView;
	TextViewPlus commentCountView;

	WallViewHolder(WallAdapter adapter) {
		this.adapter = adapter;
	}
}
