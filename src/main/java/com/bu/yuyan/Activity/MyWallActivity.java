package com.bu.yuyan.Activity;

import android.os.Bundle;
import android.widget.ListView;

import com.bu.yuyan.R;
import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.STCUtilities.ImageLoader;

import java.util.ArrayList;

/**
 * 我的专栏: the walls of the logged-in user as the session holds them, a create button limited by
 * MyWallCreateClickListener's quota, and each wall opening TSTrendsActivity.
 */
public class MyWallActivity extends BUBaseFragmentAcitvity {
	ArrayList wallItems;
	MyWallAdapter wallAdapter;
	TSDBUserData userData;
	int pageIndex;
	int pageSize;
	int screenWidth;
	ImageLoader wallHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wall);

		userData = UserManager.getInstance().getUserData();
		wallItems = userData.getWalls();
		// Saved by LogoActivity under "width".
		screenWidth = CommonUtils.getInt("width", 0);
		wallHelper = new ImageLoader(this);
		wallAdapter = new MyWallAdapter(this);

		((ListView) findViewById(R.id.my_wall_listview)).setAdapter(wallAdapter);
		findViewById(R.id.back_button).setOnClickListener(new MyWallBackClickListener(this));
		findViewById(R.id.create_wall_button).setOnClickListener(new MyWallCreateClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A wall created meanwhile is on the session's list now.
		wallItems = userData.getWalls();
		wallAdapter.notifyDataSetChanged();
	}
}
