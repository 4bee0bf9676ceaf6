/*
 * Dismiss handler for the zoom tip overlay in BUZoomPictureActivity: a click hides the tip layout
 * and records ZoomTipIsShown as true through CommonUtils.saveBoolean.
 */
package com.bu.yuyan.Activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.bu.yuyan.STCUtilities.CommonUtils;

class ZoomTipClickListener
  implements View.OnClickListener
{
  final BUZoomPictureActivity activity;
  final RelativeLayout tipLayout;

  ZoomTipClickListener(BUZoomPictureActivity paramBUZoomPictureActivity, RelativeLayout paramRelativeLayout)
  {
    this.activity = paramBUZoomPictureActivity;
    this.tipLayout = paramRelativeLayout;
  }

  public void onClick(View paramView)
  {
    this.tipLayout.setVisibility(View.GONE);
    CommonUtils.saveBoolean("ZoomTipIsShown", true);
  }
}
