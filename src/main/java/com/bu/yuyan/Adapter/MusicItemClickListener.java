/*
 * Chooses a music track: it converts the item's "MusicPath" file to "message.mp3" with factor 1,
 * stores VoiceType 2, and leaves the screen with a back press.
 */
package com.bu.yuyan.Adapter;

import android.view.View;

import com.bu.yuyan.Common.AudioHelper;
import com.bu.yuyan.STCUtilities.PreferenceHelper;

import java.util.Map;

class MusicItemClickListener implements View.OnClickListener {

	final MusicListAdapter adapter;
	final int position;
	
	MusicItemClickListener(MusicListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		try{
			AudioHelper.getInstance().convert(((Map) adapter.items.get(position)).get("MusicPath").toString(),
					"message.mp3", 1f);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		PreferenceHelper.saveInt("VoiceType", 2);
		
		adapter.fragment.getActivity().onBackPressed();
	}
}
