/*
 * Group-click listener for the private chat list that consumes every group click by returning
 * true, so tapping a group never expands or collapses it.
 */
package com.bu.yuyan.Activity;

import android.view.View;
import android.widget.ExpandableListView;

class PrivateChatGroupClickListener implements ExpandableListView.OnGroupClickListener {

  final TSPrivateChatMessageListActivity activity;

  PrivateChatGroupClickListener(TSPrivateChatMessageListActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onGroupClick(ExpandableListView expandableListView, View arg1, int arg2, long arg3) {
    return true;
  }
}
