/*
 * Shares the wall set on a WallPopupMenu to the platform whose icon was tapped. Each of the four
 * icon ids maps to a platform key for CommonUtils.shareWall, and the popup is dismissed before
 * sharing starts.
 */
package com.bu.yuyan.Common;

import android.view.View;

import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.CommonUtils;

class SharePlatformClickListener implements
        android.view.View.OnClickListener {

	final WallPopupMenu popupMenu;
	
	SharePlatformClickListener(WallPopupMenu popupMenu) {
	    this.popupMenu = popupMenu;
	}
	
	@Override
	public void onClick(View v) {
		// Ids other than the four icons fall through and do nothing, not even a dismiss.
		switch (v.getId()) {

		case R.id.sharePopupWeixinIcon:
			this.popupMenu.dismiss();
			CommonUtils.shareWall(this.popupMenu.activity, "Weixin",
					this.popupMenu.tsdbWallData);
			break;
		case R.id.sharePopupPengyouquan:
			this.popupMenu.dismiss();
			CommonUtils.shareWall(this.popupMenu.activity, "Pengyouquan",
					this.popupMenu.tsdbWallData);
			break;
		case R.id.sharePopupSinaWeiboIcon:
			this.popupMenu.dismiss();
			CommonUtils.shareWall(this.popupMenu.activity, "SinaWeibo",
					this.popupMenu.tsdbWallData);
			break;
		case R.id.sharePopupTencentWeiboIcon:
			this.popupMenu.dismiss();
			CommonUtils.shareWall(this.popupMenu.activity, "TencentWeibo",
					this.popupMenu.tsdbWallData);
			break;

		}
	}
}
