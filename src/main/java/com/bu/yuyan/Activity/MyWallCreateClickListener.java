/*
 * Opens the wall-creation screen only when the user's current number of walls is below an
 * allowance derived from the user's wall count.
 */
package com.bu.yuyan.Activity;

import android.content.Intent;
import android.view.View;

import com.bu.yuyan.STCUtilities.CommonUtils;

class MyWallCreateClickListener implements View.OnClickListener {

	final MyWallActivity activity;

	MyWallCreateClickListener(final MyWallActivity aMyWallActivity) {
		super();

		this.activity = aMyWallActivity;
	}

	@Override
	public void onClick(View v) {
		activity.pageIndex = activity.wallAdapter.getCount();
		
		// the number of walls allowed grows in tiers with the user's count
		int count = activity.userData.getWallCount();
		// Allowance steps up by one per 10 up to 30, then one per 20 up to 90, then one per 30;
		// e.g. count 50 gives (20/20)+3+1 = 5.
		if (count <= 30) {
			activity.pageSize = count/10 + 1;
		} else if (count <= 90) {
			activity.pageSize = (count - 30)/20+3 +1;
		} else {
			activity.pageSize = (count - 90)/30+6 + 1;
		}
		// Creation proceeds only while the walls already listed are fewer than the allowance;
		// otherwise a toast explains why.
		if (activity.pageSize > activity.pageIndex) {
			Intent intent = new Intent(activity, TSCreateWallActivity.class);
			activity.startActivity(intent);
		} else {
			CommonUtils.showToast(activity, "贴更多的贴儿，才能建更多的专栏哦");
		}
		

	}
}
