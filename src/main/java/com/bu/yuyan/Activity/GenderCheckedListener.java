package com.bu.yuyan.Activity;

import android.widget.RadioGroup;

class GenderCheckedListener
  implements RadioGroup.OnCheckedChangeListener
{
  final EditPersonalInformationActivity activity;

  GenderCheckedListener(EditPersonalInformationActivity paramEditPersonalInformationActivity)
  {
    this.activity = paramEditPersonalInformationActivity;
  }

  /**
   * Sets gender "M" or "F" by checked id. Any other id leaves gender unchanged.
   */
  public void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt)
  {
    if (paramInt == 2131099707)
      this.activity.userData.setGender("M");
    else if (paramInt == 2131099708)
      this.activity.userData.setGender("F");
  }
}
