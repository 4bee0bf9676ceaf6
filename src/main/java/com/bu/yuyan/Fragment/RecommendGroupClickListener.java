/*
 * A group-click handler for the recommendation list. It ignores which group was tapped and always
 * returns true, so the list never handles the tap itself.
 */
package com.bu.yuyan.Fragment;

import android.view.View;
import android.widget.ExpandableListView;

class RecommendGroupClickListener implements ExpandableListView.OnGroupClickListener{
	final TSRecommendFragment recommendFragment;
	
	RecommendGroupClickListener(TSRecommendFragment f){
		recommendFragment=f;
	 }
	@Override
	public boolean onGroupClick(ExpandableListView arg0, View arg1,
			int arg2, long arg3) {
		// consume the click so groups cannot be collapsed
		return true;
	}

}
