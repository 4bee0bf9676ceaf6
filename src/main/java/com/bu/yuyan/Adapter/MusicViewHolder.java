/*
 * Caches the name, artist and album text views of one music row.
 */
package com.bu.yuyan.Adapter;

import com.bu.yuyan.STCUtilities.TextViewPlus;

class MusicViewHolder{
		
	TextViewPlus nameView;
	TextViewPlus artistView;
	TextViewPlus albumView;
	
	final MusicListAdapter adapter;
	
	MusicViewHolder(MusicListAdapter adapter) {
		this.adapter = adapter;
	}
}
