/*
 * Close button handler for WallInfoWebActivity that finishes the activity directly instead of
 * going through onBackPressed.
 */
package com.bu.yuyan.Activity;

import android.view.View;

class WallInfoCloseClickListener
  implements View.OnClickListener
{
  final WallInfoWebActivity activity;

  WallInfoCloseClickListener(WallInfoWebActivity paramWallInfoWebActivity)
  {
    this.activity = paramWallInfoWebActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
