/*
 * Opens TSWallDetailActivity, started from the adapter's activity, for the wall bound to one row.
 */
package com.bu.yuyan.Activity;

import android.content.Intent;
import android.view.View;

import com.bu.yuyan.DataModule.Data.TSDBWallData;

class LocalWallItemClickListener implements View.OnClickListener {
	final LocalWallAdapter outerAdapter;
	final TSDBWallData wallData;

	LocalWallItemClickListener(LocalWallAdapter paramLocalWallAdapter, TSDBWallData paramWallData) {
		this.outerAdapter = paramLocalWallAdapter;
		this.wallData = paramWallData;
	}

	public void onClick(View paramView) {
		Intent intent = new Intent(this.outerAdapter.activity, TSWallDetailActivity.class);
		// The wall data is passed whole under "WallData".
		intent.putExtra("WallData", this.wallData);
		this.outerAdapter.activity.startActivity(intent);
	}
}
