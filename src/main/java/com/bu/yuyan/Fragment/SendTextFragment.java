/*
 * Screen for writing a text post: a text box capped at 140 characters with a ContentTextWatcher, a
 * label for the chosen wall and a fixed map centred on the last known location. onCreateView reads
 * saved settings and manager lists, finds and fills the views, then binds clicks, in that order,
 * since each step uses fields set by the one before. Tapping the label opens CategoryFragment on
 * the back stack; the map button checks the text and hands wall, category, voice type and text to
 * GaoDeMapActivity. The MapView's lifecycle is forwarded from this fragment's callbacks.
 */
package com.bu.yuyan.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.bu.yuyan.R;
import com.bu.yuyan.Activity.GaoDeMapActivity;
import com.bu.yuyan.DataModule.Data.TSDBWallData;
import com.bu.yuyan.DataModule.session.CategoryManager;
import com.bu.yuyan.DataModule.session.GpsLocationManager;
import com.bu.yuyan.DataModule.session.WallManager;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.util.ArrayList;

public class SendTextFragment extends Fragment implements View.OnClickListener {

	private View rootView;
	private TextViewPlus categoryView;
	private RelativeLayout categoryLayout;
	private FragmentManager fragmentManager;
	EditText contentEdit;
	private AMap map;
	private MapView mapView;
	private TextViewPlus mapButton;
	
	/**
	 * Read once in initData from GpsLocationManager; initViews centres the map on it, so a last
	 * location must exist by then.
	 */
	private Location location;
	private int categoryId;
	/**
	 * 0 means no wall was stored; the label then shows a fixed prompt instead of a wall title.
	 */
	private int wallId;
	private String wallName;
	
	private ArrayList recentList;
	private ArrayList wallList;
	TextViewPlus numberCountView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_send_text, container, false);
		
		mapView=(MapView) rootView.findViewById(R.id.map);
		// Set to null so initViews fetches the map from this view, after mapView.onCreate below
		// has received the saved state.
		map = null;
		mapView.onCreate(savedInstanceState);
	
		initData();
		initViews(rootView);
		bindListeners();

		return rootView;
	}

	private void initData() {
		// Stored values with defaults: no wall (0), category 1 and an empty name; these go
		// unchanged into the GaoDeMapActivity intent.
		wallId = CommonUtils.getInt("WallId", 0);
		categoryId = CommonUtils.getInt("CategoryId", 1);
		wallName = CommonUtils.getString("WallName", "");
		fragmentManager = getFragmentManager();
		
		location = GpsLocationManager.getInstance().getLastLocation();
		
		if (recentList != null)
			recentList.clear();
		
		recentList = CategoryManager.getInstance().getAllCategories();
		wallList = WallManager.getInstance().getAllWalls();
	}

	private void initViews(View rootView) {
		categoryView = (TextViewPlus) rootView.findViewById(R.id.category);
		categoryLayout=(RelativeLayout) rootView.findViewById(R.id.categoryLayout);
		contentEdit=(EditText) rootView.findViewById(R.id.contentEdit);
		numberCountView=(TextViewPlus) rootView.findViewById(R.id.numberCount);
		contentEdit.setFilters(new  InputFilter[] {new  InputFilter.LengthFilter(140) }); //最大输入长度   
		contentEdit.addTextChangedListener(new ContentTextWatcher(this)); 
		CommonUtils.getInt("VoiceType", 0);
		
		// Linear search for the stored id; the first match sets the label to "#" plus its title,
		// e.g. id 7 titled Food gives #Food. With no match the label keeps its layout text.
		if (wallId > 0) {
			for (int i = 0; i < wallList.size(); i++) {
				if (((TSDBWallData) wallList.get(i)).getId() == wallId) {
					categoryView.setText("#"
							+ ((TSDBWallData) wallList.get(i)).getTitle());
					break;
				}
			}
		} else {
			categoryView.setText("选择一个专栏");
		}
		if (map == null) {
			map = mapView.getMap();
		}
		UiSettings settings = map.getUiSettings();
		
		settings.setCompassEnabled(false);
		settings.setAllGesturesEnabled(false);
		settings.setZoomControlsEnabled(false);
		
		// Two camera moves applied at once: centre on the location, then zoom to level 18.
		CameraUpdate cameraSigma = CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(),location.getLongitude()));  
		map.moveCamera(cameraSigma); 
		
		CameraUpdate update=CameraUpdateFactory.zoomTo(18);
		map.moveCamera(update);

		mapButton = (TextViewPlus)rootView.findViewById(R.id.mapButton);
	}

	private void bindListeners() {
		categoryLayout.setOnClickListener(this);
		Activity activity=getActivity();
		Intent intent=activity.getIntent();
		// A LockWallId extra above 0 in the host activity's intent fixes the wall: the label loses
		// its drawables and gets no click listener, so CategoryFragment cannot be opened from it.
		int lockWallId=intent.getIntExtra("LockWallId", 0);
		if(lockWallId>0)
			categoryView.setCompoundDrawables(null, null, null, null);
		else{
			categoryView.setOnClickListener(this);
		}
		mapButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		FragmentTransaction ft = fragmentManager.beginTransaction();

		switch (v.getId()) {
			case R.id.categoryLayout:
				// Tapping around the label only hides the soft keyboard while the text box shows a
				// cursor, then hides the cursor; the focused view supplies the window token.
				if(contentEdit.isCursorVisible()){
					 /**隐藏软键盘*/
		            InputMethodManager inputMethodManager =  (InputMethodManager)getActivity(). getSystemService(Context.INPUT_METHOD_SERVICE);

		            if(inputMethodManager!=null&&getActivity().getCurrentFocus()!=null){
		                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		            }
					contentEdit.setCursorVisible(false);
				}
				break;
			case R.id.category:
				// CategoryFragment replaces this fragment in the container and is put on the back
				// stack, so CategoryBackListener's back press returns here.
				Fragment fragment = new CategoryFragment();
				ft.replace(R.id.container, fragment);
				ft.addToBackStack(null);
				ft.commit();
				break;
			case R.id.mapButton:
				
				// The check is on the typed text with spaces and newlines removed. A blank or
				// whitespace-only text shows the toast and nothing is sent.
				String wallname = contentEdit.getText().toString().replace(" ", "");
				wallname = wallname.replace("\n", "");
				if (wallname.isEmpty()) {
					CommonUtils.showToast(getActivity(), "内容太空虚了！");
				} else {
					int voiceType = CommonUtils.getInt("VoiceType", 0);
					Intent intent = new Intent(getActivity(),
							GaoDeMapActivity.class);
					
					// No image and zero duration: this path sends text only. The full text goes
					// out, spaces and newlines included, not the stripped copy used for the check.
					intent.putExtra("imagePath", "");
					intent.putExtra("WallName", wallName);
					intent.putExtra("category", categoryId);
					intent.putExtra("wallid", wallId);
					intent.putExtra("VoiceType", voiceType);
					intent.putExtra("voiceDuration", 0);
					intent.putExtra("text", contentEdit.getText().toString());
					getActivity().startActivity(intent);
					getActivity().finish();
				}
				break;
		}

	}
	
	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		mapView.onDestroy();
		super.onDestroy();
	}

}
