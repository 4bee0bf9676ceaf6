/*
 * Keeps the activity's userData gender in step with the radio group: the male button stores "M",
 * the female button "F", and any other checked ID, including -1 when the group is cleared, leaves
 * it unchanged.
 */
package com.bu.yuyan.Activity;

import android.widget.RadioGroup;
import com.bu.yuyan.R;

class GenderCheckedListener
  implements RadioGroup.OnCheckedChangeListener
{
  final EditPersonalInformationActivity activity;

  GenderCheckedListener(EditPersonalInformationActivity paramEditPersonalInformationActivity)
  {
    this.activity = paramEditPersonalInformationActivity;
  }

  public void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt)
  {
    if (paramInt == R.id.male_button)
      this.activity.userData.setGender("M");
    else if (paramInt == R.id.female_button)
      this.activity.userData.setGender("F");
  }
}
