/*
 * Close button handler for GaoDeMapActivity; like the back button, it calls the activity's
 * onBackPressed.
 */
package com.bu.yuyan.Activity;

import android.view.View;

class MapCloseClickListener
  implements View.OnClickListener
{
  final GaoDeMapActivity activity;

  MapCloseClickListener(GaoDeMapActivity paramGaoDeMapActivity)
  {
    this.activity = paramGaoDeMapActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.onBackPressed();
  }
}
