/*
 * Opens the wall detail screen for the tapped followed wall, passing the TSDBFavWallData as the
 * serializable "WallData" extra. It starts from the adapter's stored context rather than from the
 * fragment's activity.
 */
package com.bu.yuyan.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bu.yuyan.Activity.TSWallDetailActivity;
import com.bu.yuyan.DataModule.Data.TSDBFavWallData;

class FollowWallClickListener implements View.OnClickListener {
	final FollowWallAdapter adapter;
	final TSDBFavWallData data;

	FollowWallClickListener(FollowWallAdapter a, TSDBFavWallData d) {
		adapter = a;
		data = d;
	}

	@Override
	public void onClick(View arg0) {
		Intent followIntent = new Intent(adapter.context,
				TSWallDetailActivity.class);
		Bundle extras = new Bundle();
		extras.putSerializable("WallData", data);
		followIntent.putExtras(extras);
		adapter.context.startActivity(followIntent);

	}
}
