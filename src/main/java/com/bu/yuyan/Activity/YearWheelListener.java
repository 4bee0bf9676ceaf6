/*
 * Resets the day wheel's range each time the year wheel of the birthday picker moves. The month
 * comes from monthWheel's current item. Months in bigMonths give 31 days and months in smallMonths
 * give 30. Any remaining month gives 29 in a leap year and 28 otherwise.
 */
package com.bu.yuyan.Activity;

import com.bu.yuyan.Adapter.NumericWheelAdapter;
import com.bu.yuyan.Common.WheelView;
import com.bu.yuyan.STCUtilities.OnWheelChangedListener;

import java.util.List;

class YearWheelListener
  implements OnWheelChangedListener
{
  final EditPersonalInformationActivity activity;
  final List bigMonths;
  final WheelView monthWheel;
  final WheelView dayWheel;
  final List smallMonths;

  YearWheelListener(EditPersonalInformationActivity paramEditPersonalInformationActivity, List paramList1, WheelView paramWheelView1, WheelView paramWheelView2, List paramList2)
  {
    this.activity = paramEditPersonalInformationActivity;
    this.bigMonths = paramList1;
    this.monthWheel = paramWheelView1;
    this.dayWheel = paramWheelView2;
    this.smallMonths = paramList2;
  }

  @Override
  public void onChanged(WheelView paramWheelView, int paramInt1, int paramInt2)
  {
    // paramInt2 is the newly selected year offset
    int i = paramInt2 + EditPersonalInformationActivity.BASE_YEAR;
    // The month lists hold 1-based month numbers as strings, so the zero-based wheel item is
    // shifted by one before the lookup.
    if (this.bigMonths.contains(String.valueOf(1 + this.monthWheel.getCurrentItem())))
    {
      this.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
      return;
    }
    if (this.smallMonths.contains(String.valueOf(1 + this.monthWheel.getCurrentItem())))
    {
      this.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
      return;
    }
    // Leap test on the newly selected year: for 2024, 2024 % 4 == 0 and 2024 % 100 == 24, so the
    // day wheel gets 29 days.
    if ((((i % 4 == 0) && (i % 100 != 0)) || (i % 400 == 0)))
    {
      this.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
      return;
    }
    this.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
  }
}
