/*
 * Cancel button handler for the birthday date picker: it closes the activity's dialog and leaves
 * birthdayView as it was.
 */
package com.bu.yuyan.Activity;

import android.view.View;

class DatePickCancelListener
  implements View.OnClickListener
{
  final EditPersonalInformationActivity activity;

  DatePickCancelListener(EditPersonalInformationActivity paramEditPersonalInformationActivity)
  {
    this.activity = paramEditPersonalInformationActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.dialog.dismiss();
  }
}
