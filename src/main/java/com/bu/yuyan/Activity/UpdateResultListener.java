/*
 * Umeng update-check callback for TSSettingsActivity: status 0 opens the update dialog with the
 * returned response, 1, 2 and 3 each show a toast, and any other status is ignored.
 */
package com.bu.yuyan.Activity;

import com.bu.yuyan.STCUtilities.CommonUtils;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResultListener
  implements UmengUpdateListener
{
  final TSSettingsActivity activity;

  UpdateResultListener(TSSettingsActivity paramTSSettingsActivity)
  {
    this.activity = paramTSSettingsActivity;
  }

  public void onUpdateReturned(int paramInt, UpdateResponse paramUpdateResponse)
  {
    switch (paramInt)
    {
    default:
      return;
    case 1:
      CommonUtils.showToast(this.activity, "没有更新");
      return;
    case 2:
      CommonUtils.showToast(this.activity, "没有wifi连接， 只在wifi下更新");
      return;
    case 3:
      CommonUtils.showToast(this.activity, "超时");
      return;
    // Case 0 has no body, so it falls out of the switch to showUpdateDialog, which only this path
    // reaches.
    case 0:
    }
    UmengUpdateAgent.showUpdateDialog(this.activity, paramUpdateResponse);
  }
}
