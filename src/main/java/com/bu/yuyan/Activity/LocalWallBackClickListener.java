/*
 * Back button handler for LocalWallActivity that defers to the activity's onBackPressed, so it
 * behaves like the system back key.
 */
package com.bu.yuyan.Activity;

import android.view.View;

class LocalWallBackClickListener
  implements View.OnClickListener
{
  final LocalWallActivity activity;

  LocalWallBackClickListener(LocalWallActivity paramLocalWallActivity)
  {
    this.activity = paramLocalWallActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.onBackPressed();
  }
}
