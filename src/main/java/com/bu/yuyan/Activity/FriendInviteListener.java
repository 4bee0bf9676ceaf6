/*
 * ShareSDK callback for friend invitations sent from TSSettingsFriendActivity: completion shows a
 * success toast, an error shows a failure toast, and a cancel shows nothing.
 */
package com.bu.yuyan.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bu.yuyan.STCUtilities.CommonUtils;

import java.util.HashMap;

class FriendInviteListener
  implements PlatformActionListener
{
  final TSSettingsFriendActivity activity;

  FriendInviteListener(TSSettingsFriendActivity paramTSSettingsFriendActivity)
  {
    this.activity = paramTSSettingsFriendActivity;
  }

  /**
   * A cancelled invitation gives the user no feedback.
   */
  public void onCancel(Platform paramPlatform, int paramInt)
  {
  }

  public void onComplete(Platform paramPlatform, int paramInt, HashMap paramHashMap)
  {
    CommonUtils.showToast(this.activity, "好友邀请发送成功");
  }

  public void onError(Platform paramPlatform, int paramInt, Throwable paramThrowable)
  {
    CommonUtils.showToast(this.activity, "好友邀请发送失败");
  }
}
