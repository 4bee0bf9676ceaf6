/*
 * Confirm button handler for the birthday picker that turns the three wheel positions into
 * year-month-day text in birthdayView and then closes the dialog.
 */
package com.bu.yuyan.Activity;

import android.view.View;

import com.bu.yuyan.Common.WheelView;

import java.text.DecimalFormat;

class DatePickConfirmListener
  implements View.OnClickListener
{
  final EditPersonalInformationActivity activity;
  final WheelView yearWheel;
  final WheelView monthWheel;
  final WheelView dayWheel;

  DatePickConfirmListener(EditPersonalInformationActivity paramEditPersonalInformationActivity, WheelView paramWheelView1, WheelView paramWheelView2, WheelView paramWheelView3)
  {
    this.activity = paramEditPersonalInformationActivity;
    this.yearWheel = paramWheelView1;
    this.monthWheel = paramWheelView2;
    this.dayWheel = paramWheelView3;
  }

  public void onClick(View paramView)
  {
    // Pads month and day to two digits, so 3 becomes 03.
    DecimalFormat localDecimalFormat = new DecimalFormat("00");
    // Wheel items are zero-based: year item 0 maps to BASE_YEAR, and month item 2 with day item 8
    // produce -03-09 after adding one to each.
    this.activity.birthdayView.setText(String.valueOf(this.yearWheel.getCurrentItem() + EditPersonalInformationActivity.BASE_YEAR) + "-" + localDecimalFormat.format(1 + this.monthWheel.getCurrentItem()) + "-" + localDecimalFormat.format(1 + this.dayWheel.getCurrentItem()));
    this.activity.dialog.dismiss();
  }
}
