/*
 * Reads each row of the device's external audio media store, sorted by title, into a list of
 * string maps and shows it through a MusicListAdapter. onCreateView builds that list first, then
 * inflates the views and installs the adapter, then wires the back button, which calls the host
 * activity's onBackPressed. The category field is passed to the adapter only once, when the list
 * is built, so setCategory has to be called before the view is created.
 */
package com.bu.yuyan.Fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bu.yuyan.R;
import com.bu.yuyan.Adapter.MusicListAdapter;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Mp3Fragment extends Fragment implements View.OnClickListener{
	private View rootView;
	private ListView listView;
	private TextViewPlus backButton;
	private MusicListAdapter adapter;
	private String category;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.mp3_layout, container,
				false);
		// loadMusicList has to run before initViews, because initViews installs the adapter that
		// loadMusicList creates; in the other order the list view would be given a null adapter.
		loadMusicList();
		initViews(rootView);
		bindListeners();
		return rootView;
	}
	
	/**
	 * The value only reaches the adapter if this is called before onCreateView; a later call
	 * changes the field but not what the adapter was given.
	 */
	public void setCategory(String categoryid){
		category = categoryid;
	}
	
	@SuppressWarnings("deprecation")
	private void loadMusicList(){
		Cursor cursor;
		ContentResolver contentResolver = getActivity().getContentResolver();
		cursor = contentResolver.query(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				null,
				null, 
				null,
				android.provider.MediaStore.Audio.Media.TITLE); 
		List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> item;
		// One pass per row: the cursor starts before the first row, so each moveToNext lands on
		// rows 0 to getCount()-1 in turn; an empty store yields an empty list and an empty
		// adapter.
		for (int i = 0; i < cursor.getCount(); i++){
			cursor.moveToNext();
			int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
			int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);//艺术家
			int albumColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);//专辑名称
			int pathColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);//歌曲路径
		
			String musicname = cursor.getString(titleColumn);
			String artistame = cursor.getString(artistColumn);
			String albumname = cursor.getString(albumColumn);
			String musicpath = cursor.getString(pathColumn);
			// Each row becomes a map under the keys MusicName, Artist, Album and MusicPath, the
			// last holding the file path read from the DATA column.
			item = new HashMap<String,String>();
			item.put("MusicName", musicname);
			item.put("Artist", artistame);
			item.put("Album", albumname);
			item.put("MusicPath", musicpath);
			items.add(item);
		}
		cursor.close();
		adapter = new MusicListAdapter(this,items,category);
	}
	
	private void initViews(View view){
		listView = (ListView) view.findViewById(R.id.list);
		backButton = (TextViewPlus) view.findViewById(R.id.back_btn);
		listView.setAdapter(adapter);
	}
	
	private void bindListeners(){
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Only the back button is registered with this listener, so other ids never arrive here.
		switch (view.getId()){
		case R.id.back_btn :
			getActivity().onBackPressed();
			break;
		}
	}

}
