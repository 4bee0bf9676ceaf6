/*
 * Opens the wall detail screen for a tapped wall row, passing the whole wall serialized under
 * "WallData".
 */
package com.bu.yuyan.Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bu.yuyan.Activity.TSWallDetailActivity;
import com.bu.yuyan.DataModule.Data.TSDBWallData;

class WallItemClickListener implements View.OnClickListener {
	final WallAdapter adapter;

	final TSDBWallData wallData;

	WallItemClickListener(WallAdapter adapter, TSDBWallData wall) {
		this.adapter = adapter;
		this.wallData = wall;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, TSWallDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("WallData", wallData);
		intent.putExtras(bundle);
		// Started from the adapter's context with no result awaited, unlike the message detail
		// listeners.
		adapter.context.startActivity(intent);
	}

}
