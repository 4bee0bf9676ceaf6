/*
 * Pull-to-refresh handler for LocalWallActivity: each pull calls loadLocalWallsWhenLocated on the
 * shared WallManager instance, without reading the activity or the pulled view.
 */
package com.bu.yuyan.Activity;

import com.bu.yuyan.DataModule.session.WallManager;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LocalWallRefreshListener
  implements PullToRefreshBase.OnRefreshListener<ListView>
{
  final LocalWallActivity activity;

  LocalWallRefreshListener(LocalWallActivity paramLocalWallActivity)
  {
    this.activity = paramLocalWallActivity;
  }

  public void onRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase)
  {
    WallManager.getInstance().loadLocalWallsWhenLocated();
  }
}
