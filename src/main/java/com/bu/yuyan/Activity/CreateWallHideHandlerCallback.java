/*
 * Handler callback that hides the create-wall loading layout on any message; returning false lets
 * the handler's own handleMessage run afterwards.
 */
package com.bu.yuyan.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CreateWallHideHandlerCallback implements Handler.Callback {

  final TSCreateWallActivity activity;

  CreateWallHideHandlerCallback(TSCreateWallActivity activity) {
    this.activity = activity;
  }

  public boolean handleMessage(Message msg) {
    activity.loadingLayout.setVisibility(View.GONE);
    return false;
  }
}
