/*
 * Click listener that hides the create-wall loading layout by setting it to GONE, so it also takes
 * no space.
 */
package com.bu.yuyan.Activity;

import android.view.View;

class CreateWallHideClickListener implements View.OnClickListener {

  final TSCreateWallActivity activity;

  CreateWallHideClickListener(TSCreateWallActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    activity.loadingLayout.setVisibility(View.GONE);
  }
}
