/*
 * Shows a pull-to-refresh list of users backed by LocalStickGuestAdapter, which gets this activity
 * as both its context and its second argument. initData requests categories when none of type 0
 * exist yet and registers a receiver for recommendation, login and nearby-user broadcasts;
 * onDestroy unregisters it. Each resume restarts nearby-user locating, and onDestroy pauses the
 * shared media player.
 */
package com.bu.yuyan.Activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bu.yuyan.R;
import com.bu.yuyan.Common.BUMediaPlayerMgr;
import com.bu.yuyan.DataModule.session.CategoryManager;
import com.bu.yuyan.DataModule.session.NearbyUsersManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class TSLocalStickGuestActivity extends BUBaseFragmentAcitvity implements View.OnClickListener {

	private ImageView backButton;
	private LocalStickGuestReceiver recommendReceiver;
	PullToRefreshListView listView;
	LocalStickGuestAdapter stickAdapter;
	ArrayList userList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_local_stick_guest);
		
		// get Data
		this.initData();

		// init view
		this.initViews();

		// bind Listeners
		this.bindListeners();
	}

	private void initData() {
		// Categories are requested only when no type-0 category is loaded yet.
		if (CategoryManager.getInstance().getType0CategoryCount() == 0) {
			CategoryManager.getInstance().requestCategories();
		}
		
		// The adapter is built here, before initViews attaches it to the list.
		stickAdapter = new LocalStickGuestAdapter(this,this);
		
		recommendReceiver = new LocalStickGuestReceiver(this);
		// The receiver listens for six actions: encounter and expert recommendations being ready
		// or failing, a login status change, and nearby users being ready.
		IntentFilter api_filter = new IntentFilter();
		api_filter.addAction("Notif_Recommend_EncounterUsers_Ready");
		api_filter.addAction("Notif_Recommend_ExpertUsers_Ready");
		api_filter.addAction("Notif_Recommend_EncounterUsers_Fail");
		api_filter.addAction("Notif_Recommend_ExpertUsers_Fail");
		api_filter.addAction("Notif_Login_Status_Changed");
		api_filter.addAction("Notif_NearbyUsers_Ready");
		registerReceiver(recommendReceiver, api_filter);
	}

	private void initViews() {
		backButton = (ImageView) this.findViewById(R.id.close_button);
		listView = (PullToRefreshListView) this.findViewById(R.id.local_stick_guest_list);
		// Pulling down from the top triggers LocalStickGuestRefreshListener.
		listView.setMode(Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new LocalStickGuestRefreshListener(this));
		listView.setAdapter(stickAdapter);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_button:
			this.onBackPressed();
			break;
		default:
			break;
		}
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Locating restarts on every resume, not only on the first one.
		NearbyUsersManager.getInstance().startLocating();
	}
	
	@Override
	public void onDestroy() {
		// Pauses the shared player before the screen goes away.
		BUMediaPlayerMgr.getInstance().pause();
		super.onDestroy();
		// The null check guards unregistering in case initData never assigned the receiver.
		if (recommendReceiver != null)
			unregisterReceiver(recommendReceiver);

	}

}
