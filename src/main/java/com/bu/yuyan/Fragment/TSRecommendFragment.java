/*
 * Recommendation screen showing an EncounterAdapter in a pull-to-refresh expandable list. initData
 * may request categories, registers a RecommendReadyReceiver on the host activity for ready, fail,
 * login and nearby-user broadcasts and creates the adapter; initViews then attaches that adapter
 * and a RecommendRefreshListener. The receiver stays registered until onDestroy.
 */
package com.bu.yuyan.Fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bu.yuyan.R;
import com.bu.yuyan.Adapter.EncounterAdapter;
import com.bu.yuyan.DataModule.session.CategoryManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

public class TSRecommendFragment extends Fragment {
	private View rootView;
	PullToRefreshExpandableListView listView;
	EncounterAdapter adapter;
	private RecommendReadyReceiver receiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_ts_recommend, container,
				false);
		initData();
		initViews(rootView);

		return rootView;
	}

	private void initData() {
		// Categories are requested only when CategoryManager reports no type-0 categories.
		if (CategoryManager.getInstance().getType0CategoryCount() == 0) {
			CategoryManager.getInstance().requestCategories();
		}

		// A receiver left from an earlier view creation is unregistered before a new one replaces
		// it, so at most one stays registered.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
		receiver = new RecommendReadyReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("Notif_Recommend_EncounterUsers_Ready");
		filter.addAction("Notif_Recommend_ExpertUsers_Ready");
		filter.addAction("Notif_Recommend_EncounterUsers_Fail");
		filter.addAction("Notif_Recommend_ExpertUsers_Fail");
		filter.addAction("Notif_Login_Status_Changed");
		filter.addAction("Notif_NearbyUsers_Ready");
		getActivity().registerReceiver(receiver, filter);

		adapter = new EncounterAdapter(getActivity());
	}

	private void initViews(View rootView) {
		listView = (PullToRefreshExpandableListView) rootView
				.findViewById(R.id.expandableListView);
		listView.getRefreshableView().setAdapter(adapter);

		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		listView.setOnRefreshListener(new RecommendRefreshListener(this));
		
		// Hide the default group indicator
				listView.getRefreshableView().setGroupIndicator(null);
				// Group click listener
				listView.getRefreshableView()
						.setOnGroupClickListener(new RecommendGroupClickListener(this));

				// Expand all groups present before expanding
				int count = listView.getRefreshableView().getCount();
				// Expands groups 0 to count-1 as counted now; with an empty adapter count is 0 and
				// nothing expands.
				for (int i = 0; i < count; i++) {
					listView.getRefreshableView().expandGroup(i);
				}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Unregisters from the same activity initData registered with, pairing with that call.
		getActivity().unregisterReceiver(receiver);
	}
}
