/*
 * Builds a list screen of categories or, when the stored DataType is "Wall", of walls, reading its
 * settings from CommonUtils preferences. onCreateView runs loadData before initViews, so the
 * category list and a snapshot of the known walls exist before the adapter is created. The adapter
 * and the back listener are both handed this fragment. A receiver for the local-walls ready and
 * failed broadcasts is registered while loading and unregistered in onDestroy.
 */
package com.bu.yuyan.Fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bu.yuyan.R;
import com.bu.yuyan.DataModule.session.CategoryManager;
import com.bu.yuyan.DataModule.session.WallManager;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.util.ArrayList;

public class CategoryFragment extends Fragment {

	private View rootView;
	private ListView listView;
	ArrayList categoryList;
	ArrayList localWalls;
	int screenWidth;
	int categoryId;
	String dataType;
	ImageLoader helper;
	CategoryReceiver receiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_category, parent,
				false);
		loadData();
		initViews(rootView);
		return rootView;
	}

	private void loadData() {
		// Defaults apply when a key is missing: width 0, CategoryId 1 and DataType "Category".
		screenWidth = CommonUtils.getInt("width",
				0);
		categoryId = CommonUtils.getInt("CategoryId", 1);
		dataType = CommonUtils.getString("DataType",
				"Category");
		// For walls the same categoryId field is reused, filled from WallId (default 0) instead of
		// CategoryId.
		if (dataType.equals("Wall")) {
			categoryId = CommonUtils.getInt("WallId", 0);
		}
		helper = new ImageLoader(getActivity());
		localWalls = new ArrayList();
		receiver=new CategoryReceiver(this);
		IntentFilter filter=new IntentFilter();
		filter.setPriority(1000);
		filter.addAction("Notif_Local_Walls_Ready");
		filter.addAction("Notif_Local_Walls_Failed");
		getActivity().registerReceiver(receiver,filter);

		// Copies whatever walls WallManager already holds, so the list starts populated before
		// loadLocalWallsWhenLocated is asked to load more.
		if (WallManager.getInstance().getAllWalls() != null) {
			localWalls
					.addAll(WallManager.getInstance().getAllWalls());
		}
		categoryList = CategoryManager.getInstance().getAllCategories();
		WallManager.getInstance().loadLocalWallsWhenLocated();
	}

	private void initViews(View v) {
		listView = (ListView) v.findViewById(R.id.category_listview);
		CategoryAdapter adapter = new CategoryAdapter(this);
		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		TextViewPlus text = (TextViewPlus) (v.findViewById(R.id.category_nav_text));
		text.setOnClickListener(new CategoryBackListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}
}
