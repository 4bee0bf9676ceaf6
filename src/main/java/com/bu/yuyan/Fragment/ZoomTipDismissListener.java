/*
 * On tap, hides the zoom tip layout and saves true under "ZoomTipIsShown" in preferences, so the
 * dismissal is recorded.
 */
package com.bu.yuyan.Fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.bu.yuyan.STCUtilities.PreferenceUtils;

class ZoomTipDismissListener implements View.OnClickListener{
	final ZoomPictureFragment zoomPictureFragment;
	final RelativeLayout tipLayout;
	
	ZoomTipDismissListener(ZoomPictureFragment f, RelativeLayout l){
		zoomPictureFragment=f;
		tipLayout = l;
	}

	@Override
	public void onClick(View v) {
		tipLayout.setVisibility(View.GONE);
		PreferenceUtils.saveBoolean("ZoomTipIsShown", true);
	}
}
