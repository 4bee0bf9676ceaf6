/*
 * Lists music tracks inside a fragment. Each item is a Map: its "MusicName", "Artist" and "Album"
 * values become the row text, and its "MusicPath" is used on click. Rows reuse their inflated view
 * through a MusicViewHolder kept in the tag, and each bind installs a MusicItemClickListener for
 * that position.
 */
package com.bu.yuyan.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.util.List;
import java.util.Map;

public class MusicListAdapter extends BaseAdapter {
	private FragmentManager fragmentManager;
	
	Fragment fragment;
	List items;

	private String title;
	
	public MusicListAdapter(Fragment fragment,List items,String title) {
		super();
		this.fragment = fragment;
		this.items = items;
		this.title = title;
		
		fragmentManager = this.fragment.getFragmentManager();
	}
	
	@Override
	public int getCount() {
		// A null list is shown as empty instead of failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MusicViewHolder holder;

		// There is one row type, so any recycled view is assumed to carry a MusicViewHolder in its
		// tag.
		if (convertView == null) {
			holder = new MusicViewHolder(this);

			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_music, null, false);
			holder.nameView = (TextViewPlus) convertView.findViewById(R.id.music_name_textview);
			holder.artistView = (TextViewPlus) convertView.findViewById(R.id.music_artist_textview);
			holder.albumView = (TextViewPlus) convertView.findViewById(R.id.album_detail_textview);
			convertView.setTag(holder);

		} else {
			holder = (MusicViewHolder) convertView.getTag();
		}

		// Each of these values must be present, because toString is called on it directly.
		holder.nameView.setText(((Map) items.get(position))
				.get("MusicName").toString());
		
		holder.artistView.setText(((Map) items.get(position))
				.get("Artist").toString());
		
		holder.albumView.setText(((Map) items.get(position))
				.get("Album").toString());

		// The listener is replaced on every bind, so a recycled view never keeps an old position.
		convertView.setOnClickListener(new MusicItemClickListener(this, position));

		return convertView;
	}
}
