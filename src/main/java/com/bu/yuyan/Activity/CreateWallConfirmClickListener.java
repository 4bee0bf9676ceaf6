/*
 * On the dialog's button, removes the shown wall from the logged-in user's favourites and starts
 * deleting it through a fresh WallLoader whose callbacks go to the activity, then dismisses the
 * dialog.
 */
package com.bu.yuyan.Activity;

import android.content.DialogInterface;

import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.Data.WallLoader;
import com.bu.yuyan.DataModule.session.UserManager;

class CreateWallConfirmClickListener implements DialogInterface.OnClickListener {

  final TSCreateWallActivity activity;

  CreateWallConfirmClickListener(TSCreateWallActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {

    UserManager userManager = UserManager.getInstance();
    TSDBUserData loginUser = userManager.getUserData();

    loginUser.removeFavWall(activity.wallData.getId());

    // An earlier loader is told to cancelAll and dropped first, so the activity holds a reference
    // only to the loader doing this delete.
    if (activity.wallTask != null) {
      activity.wallTask.cancelAll();
      activity.wallTask = null;
    }

    activity.wallTask = new WallLoader();
    activity.wallTask.setWall(activity.wallData);
    activity.wallTask.setListener(activity);
    activity.wallTask.deleteWall();
    dialog.dismiss();
  }
}
