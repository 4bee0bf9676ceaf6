package com.bu.yuyan.Activity;

import com.bu.yuyan.DataModule.Manager.WallManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LocalWallRefreshListener
  implements com.handmark.pulltorefresh.library.k
{
  final LocalWallActivity activity;

  LocalWallRefreshListener(LocalWallActivity paramLocalWallActivity)
  {
    this.activity = paramLocalWallActivity;
  }

  /**
   * Reloads local walls through WallManager rather than through this activity.
   */
  public void a(PullToRefreshBase paramPullToRefreshBase)
  {
    WallManager.getInstance().loadLocalWallsWhenLocated();
  }
}
