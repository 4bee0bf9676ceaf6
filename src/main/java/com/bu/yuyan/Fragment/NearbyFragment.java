/*
 * Shows nearby walls in a pull-to-refresh expandable list topped by a header view whose current
 * item is advanced on a 3000 ms timer while the fragment is running. onCreateView builds the
 * helpers, registers a broadcast receiver for category, local-wall and login notices and requests
 * categories and local walls, then wires the list. The timer is the scrollTask Runnable on the
 * fragment's Handler: setAutoScroll, onResume, onStop and handleMessage each remove or repost it,
 * and autoScrolling decides whether handleMessage keeps the cycle going.
 */
package com.bu.yuyan.Fragment;

import android.app.Fragment;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.bu.yuyan.R;
import com.bu.yuyan.Adapter.ExpandableWallAdapter;
import com.bu.yuyan.Common.BUNearbyHeaderView;
import com.bu.yuyan.DataModule.session.CategoryManager;
import com.bu.yuyan.DataModule.session.WallManager;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;

public class NearbyFragment extends Fragment implements  Handler.Callback{
	private View rootView;
	PullToRefreshExpandableListView pullToRefreshList;
	BUNearbyHeaderView headerView;
	ExpandableWallAdapter expandableAdapter;
	ImageLoader nearbyHelper;
	ArrayList wallList;
	ArrayList categoryList;
	ArrayList localWallList;
	Handler handler;
	int currentItem;
	static final int AUTO_SCROLL = 1;
	private NearbyReceiver categoryReceiver;
	private boolean autoScrolling = false;
	Runnable scrollTask = new NearbyHandlerPost(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.nearby_layout, container,
				false);
		initComponents();
		initViews();
		return rootView;
	}
	
	private void initComponents(){
		// The Handler takes this fragment as its Callback, so messages it dispatches reach
		// handleMessage.
		handler = new Handler(this);
		nearbyHelper = new ImageLoader(getActivity());
		categoryReceiver = new NearbyReceiver(this);
		expandableAdapter = new ExpandableWallAdapter(getActivity());
		headerView = new BUNearbyHeaderView(getActivity());

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("Notif_Categories_Ready");
		intentFilter.addAction("Notif_Local_Walls_Ready");
		intentFilter.addAction("Notif_Categories_Failed");
		intentFilter.addAction("Notif_Local_Walls_Failed");
		intentFilter.addAction("LoginSucceeded");
		getActivity().registerReceiver(categoryReceiver, intentFilter);
		refreshData();
	}
	
	private void initViews(){
		pullToRefreshList = (PullToRefreshExpandableListView) rootView.findViewById(R.id.nearby_list);		
		ExpandableListView expandableListView = pullToRefreshList.getRefreshableView();
		// The header is added before the adapter is set, the order ListView requires on older
		// Android versions.
		expandableListView.addHeaderView(headerView);
		pullToRefreshList.setMode(Mode.PULL_FROM_START);
		pullToRefreshList.setOnRefreshListener(new NearbyRefreshListener(this));
		expandableListView.setAdapter(expandableAdapter);
		// Expands the groups the adapter has at this moment; groups that appear later are not
		// expanded by this loop.
		for(int i =0; i < expandableAdapter.getGroupCount(); i++){
			expandableListView.expandGroup(i);
		}
		expandableAdapter.setLoadState(800);
	}
	
	public void refreshData(){
		CategoryManager.getInstance().requestCategories();
		WallManager.getInstance().loadLocalWallsWhenLocated();
	}
	
	/**
	 * Does nothing until initComponents has created the handler. The pending post is removed
	 * first, so turning scrolling on twice still leaves a single delayed post.
	 */
	public void setAutoScroll(boolean autoScroll) {
		if(handler != null){
			autoScrolling = autoScroll;
			handler.removeCallbacks(scrollTask);
			if(autoScrolling)
				handler.postDelayed(scrollTask, 3000);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		expandableAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Each resume restarts the cycle with a fresh 3000 ms delay, whatever setAutoScroll last
		// chose.
		autoScrolling = true;
		handler.removeCallbacks(scrollTask);
		if(autoScrolling)
			handler.postDelayed(scrollTask, 3000);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Removing the post before clearing the flag stops the cycle while the fragment is not
		// visible.
		handler.removeCallbacks(scrollTask);
		autoScrolling = false;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// Advances the header one item per call and wraps: with three walls, currentItem goes 0,
		// 1, 2, 0. While wallList is null there is no wrap. Returning false lets the Handler's own
		// handleMessage run as well.
		if(autoScrolling){
			headerView.setCurrentItem(currentItem);
			currentItem++;
			if(wallList != null && currentItem >= wallList.size())
				currentItem = 0;
			
			handler.postDelayed(scrollTask, 3000);
		}
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check matters only if the fragment is destroyed before initComponents created
		// the receiver.
		if(categoryReceiver != null)
			getActivity().unregisterReceiver(categoryReceiver);
	}
}
