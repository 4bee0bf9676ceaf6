/*
 * Dialog button handler for TSSettingsActivity that dismisses the dialog whose button was pressed
 * and does nothing else.
 */
package com.bu.yuyan.Activity;

import android.content.DialogInterface;

class DismissClickListener
  implements DialogInterface.OnClickListener
{
  final TSSettingsActivity activity;

  DismissClickListener(TSSettingsActivity paramTSSettingsActivity)
  {
    this.activity = paramTSSettingsActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
