package com.bu.yuyan.Activity;

import com.bu.yuyan.DataModule.session.WallManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LocalWallRefreshListener
  implements PullToRefreshBase.OnRefreshListener
{
  final LocalWallActivity activity;

  LocalWallRefreshListener(LocalWallActivity paramLocalWallActivity)
  {
    this.activity = paramLocalWallActivity;
  }

  /**
   * Reloads local walls through WallManager rather than through this activity.
   */
  public void onRefresh(PullToRefreshBase paramPullToRefreshBase)
  {
    WallManager.getInstance().loadLocalWallsWhenLocated();
  }
}
