package com.bu.yuyan.Activity;

import android.content.Intent;
import android.view.View;

import com.bu.yuyan.DataModule.Data.TSDBWallData;

class WallItemClickListener2 implements View.OnClickListener {
	final LocalWallAdapter outerAdapter;
	final TSDBWallData wallData;

	WallItemClickListener2(LocalWallAdapter paramLocalWallAdapter, TSDBWallData paramWallData) {
		this.outerAdapter = paramLocalWallAdapter;
		this.wallData = paramWallData;
	}

	public void onClick(View paramView) {
		Intent intent = new Intent(this.outerAdapter.activity, TSWallDetailActivity.class);
		intent.putExtra("WallData", this.wallData);
		this.outerAdapter.activity.startActivity(intent);
	}
}
