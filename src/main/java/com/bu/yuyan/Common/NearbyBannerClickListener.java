/*
 * Opens TSEventInfoActivity from the header view's context, passing the notice's URL under the
 * extra "CategoryWebUrl".
 */
package com.bu.yuyan.Common;

import android.content.Intent;
import android.view.View;

import com.bu.yuyan.Activity.TSEventInfoActivity;
import com.bu.yuyan.DataModule.Data.AppNoticeData;

/**
 * Banner tap: opens the notice's web page, when it has one.
 */
class NearbyBannerClickListener implements View.OnClickListener {

	final BUNearbyHeaderView headerView;
	final AppNoticeData notice;

	NearbyBannerClickListener(BUNearbyHeaderView headerView, AppNoticeData notice) {
		this.headerView = headerView;
		this.notice = notice;
	}

	@Override
	public void onClick(View v) {
		String url = notice.getUrl();
		// A null or empty URL means the banner has no page, so the tap does nothing.
		if (url != null && !url.equals("")) {
			Intent intent = new Intent(headerView.context, TSEventInfoActivity.class);
			intent.putExtra("CategoryWebUrl", url);
			headerView.context.startActivity(intent);
		}
	}
}
