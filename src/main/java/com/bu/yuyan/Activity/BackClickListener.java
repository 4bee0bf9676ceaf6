/*
 * Click handler that passes a view click to the owning TermOfServiceActivity's onBackPressed, so
 * tapping the view acts like the system back key.
 */
package com.bu.yuyan.Activity;

import android.view.View;

class BackClickListener
  implements View.OnClickListener
{
  final TermOfServiceActivity activity;

  BackClickListener(TermOfServiceActivity paramTermOfServiceActivity)
  {
    this.activity = paramTermOfServiceActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.onBackPressed();
  }
}
