/*
 * Shows walls in a pull-to-refresh list with a header row, and registers a broadcast receiver for
 * the nearby-walls ready and failed notices. onCreateView reads the display mode from AppConfig,
 * registers the receiver and builds the adapter and header before wiring the views. Each onResume
 * then asks WallManager for nearby walls through loadNearbyWallsWhenLocated.
 */
package com.bu.yuyan.Fragment;

import android.app.Fragment;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bu.yuyan.R;
import com.bu.yuyan.Adapter.WallAdapter;
import com.bu.yuyan.Common.BUOverlookHeaderView;
import com.bu.yuyan.DataModule.session.WallManager;
import com.bu.yuyan.appinfo.AppConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class OverlookFragment extends Fragment{
	private OverlookWallsReceiver wallsReceiver;
	private View rootView;
	private boolean guestMode;
	PullToRefreshListView pullToRefreshList;
	BUOverlookHeaderView headerView;
	WallAdapter adapter;
	ArrayList items;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.overlook_layout, container,
				false);
		// initData must come first, because initViews attaches the header and adapter that
		// initData creates.
		initData();
		initViews(rootView);
		return rootView;
	}

	private void initData(){
		guestMode = AppConfig.isDisplayTop100();
		wallsReceiver = new OverlookWallsReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("Notif_Nearby_Walls_Ready");
		intentFilter.addAction("Notif_Nearby_Walls_Failed");
		getActivity().registerReceiver(wallsReceiver, intentFilter);
		adapter = new WallAdapter(getActivity());
		headerView = new BUOverlookHeaderView(getActivity());
	}
	
	private void initViews(View view){
		pullToRefreshList = (PullToRefreshListView) view.findViewById(R.id.overlook_list);
		ListView listView = pullToRefreshList.getRefreshableView();
		// The header is added before the adapter is set, the order ListView requires on older
		// Android versions.
		listView.addHeaderView(headerView);
		pullToRefreshList.setAdapter(adapter);
		pullToRefreshList.setMode(Mode.PULL_FROM_START);
		pullToRefreshList.setOnRefreshListener(new OverlookRefreshListener(this));
		headerView.hide();
		if(!guestMode){
			headerView.hide();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		WallManager wallManager = WallManager.getInstance();
		// Each resume requests another nearby-walls load, not only the first one.
		wallManager.loadNearbyWallsWhenLocated(200);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters without a check, which relies on onCreateView having run, since that is
		// where the receiver is created and registered.
		getActivity().unregisterReceiver(wallsReceiver);
	}
	
}
