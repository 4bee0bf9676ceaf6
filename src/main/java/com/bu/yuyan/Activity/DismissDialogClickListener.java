/*
 * Dialog button listener for the create-wall screen that just dismisses the dialog, whichever
 * button was pressed.
 */
package com.bu.yuyan.Activity;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {

  final TSCreateWallActivity activity;

  DismissDialogClickListener(TSCreateWallActivity activity) {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
