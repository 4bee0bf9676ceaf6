/*
 * Button handler for the follow-success dialog built by FollowUserReceiver; pressing the button
 * just dismisses that dialog.
 */
package com.bu.yuyan.Activity;

import android.content.DialogInterface;

class FollowDialogClickListener
  implements DialogInterface.OnClickListener
{
  final FollowUserReceiver receiver;

  FollowDialogClickListener(FollowUserReceiver paramFollowUserReceiver)
  {
    this.receiver = paramFollowUserReceiver;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
