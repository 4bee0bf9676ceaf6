/*
 * Resets the day wheel's range each time the month wheel of the birthday picker moves. Months
 * listed in bigMonths get 31 days and months in smallMonths get 30. Any other month gets 29 or 28,
 * depending on the year currently shown on yearWheel.
 */
package com.bu.yuyan.Activity;

import com.bu.yuyan.Adapter.NumericWheelAdapter;
import com.bu.yuyan.Common.WheelView;
import com.bu.yuyan.STCUtilities.OnWheelChangedListener;

import java.util.List;

class MonthWheelListener
  implements OnWheelChangedListener
{
  final EditPersonalInformationActivity activity;
  /**
   * Holds 1-based month numbers as strings, such as "1" for the first month, because the lookup
   * below uses contains with String.valueOf of the month.
   */
  final List bigMonths;
  final WheelView dayWheel;
  final List smallMonths;
  final WheelView yearWheel;

  MonthWheelListener(EditPersonalInformationActivity paramEditPersonalInformationActivity, List paramList1, WheelView paramWheelView1, List paramList2, WheelView paramWheelView2)
  {
    this.activity = paramEditPersonalInformationActivity;
    this.bigMonths = paramList1;
    this.dayWheel = paramWheelView1;
    this.smallMonths = paramList2;
    this.yearWheel = paramWheelView2;
  }

  @Override
  public void onChanged(WheelView paramWheelView, int paramInt1, int paramInt2)
  {
    // paramInt2 is the newly selected month index, zero-based
    int i = paramInt2 + 1;
    if (this.bigMonths.contains(String.valueOf(i)))
    {
      this.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
      return;
    }
    if (this.smallMonths.contains(String.valueOf(i)))
    {
      this.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
      return;
    }
    // Gregorian leap-year rule on the selected year: 2000 is divisible by 400, so it is a leap
    // year with 29 days; 1900 is divisible by 100 but not by 400, so it gets 28.
    if ((((this.yearWheel.getCurrentItem() + EditPersonalInformationActivity.BASE_YEAR) % 4 == 0) && ((this.yearWheel.getCurrentItem() + EditPersonalInformationActivity.BASE_YEAR) % 100 != 0)) || ((this.yearWheel.getCurrentItem() + EditPersonalInformationActivity.BASE_YEAR) % 400 == 0))
    {
      this.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
      return;
    }
    this.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
  }
}
