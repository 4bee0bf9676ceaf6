/*
 * Group-click listener for the contact friend list that consumes every group click by returning
 * true, so tapping a group header never expands or collapses it.
 */
package com.bu.yuyan.Activity;

import android.view.View;
import android.widget.ExpandableListView;

class ContactFriendListGroupClickListener implements ExpandableListView.OnGroupClickListener {

  final TSContactFriendListActivity activity;

  ContactFriendListGroupClickListener(TSContactFriendListActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onGroupClick(ExpandableListView expandableListView, View arg1, int arg2, long arg3) {
    return true;
  }
}
