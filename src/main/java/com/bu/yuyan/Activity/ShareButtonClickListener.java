/*
 * Shared click handler for GaoDeMapActivity's share buttons that picks the target platform from
 * the clicked view's ID and passes the activity's message to CommonUtils.shareMessage.
 */
package com.bu.yuyan.Activity;

import android.util.Log;
import android.view.View;

import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.CommonUtils;

class ShareButtonClickListener
  implements View.OnClickListener
{
  final GaoDeMapActivity activity;

  ShareButtonClickListener(GaoDeMapActivity paramGaoDeMapActivity)
  {
    this.activity = paramGaoDeMapActivity;
  }

  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    // Clicks from any other view are ignored.
    default:
      return;
    case R.id.share_weixin:
    	Log.i("tag", "11111");
      CommonUtils.shareMessage(this.activity, "Weixin", this.activity.message);
      return;
    case R.id.share_pengyouquan:

      CommonUtils.shareMessage(this.activity, "Pengyouquan", this.activity.message);
      return;
    case R.id.share_sina:
      CommonUtils.shareMessage(this.activity, "SinaWeibo", this.activity.message);
      return;
    // The tencent case has no body, so it leaves the switch and reaches the share call below;
    // every other case returns first.
    case R.id.share_tencent:
    }
    CommonUtils.shareMessage(this.activity, "TencentWeibo", this.activity.message);
  }
}
