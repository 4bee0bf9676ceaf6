/*
 * Click handler bound to one wall row: it opens the trends screen with that wall placed in the
 * intent extras under WallData, launched from the adapter's activity.
 */
package com.bu.yuyan.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bu.yuyan.DataModule.Data.TSDBWallData;

class WallItemClickListener implements View.OnClickListener {
	final MyWallAdapter owner;
	/**
	 * The wall captured when the row was bound.
	 */
	final TSDBWallData wall;

	WallItemClickListener(final MyWallAdapter aMyWallAdapter, final TSDBWallData aWallItem) {
		super();

		this.owner = aMyWallAdapter;
		this.wall = aWallItem;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, TSTrendsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("WallData", wall); 
		intent.putExtras(bundle);
		owner.activity.startActivity(intent);
		
	}
}
