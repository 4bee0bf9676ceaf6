/*
 * Handles a tap on a category row. It stores the category id with data type "Category", resets the
 * stored wall id to 0 and the wall name to empty, redraws the adapter so the check mark moves,
 * then goes back as the back key would.
 */
package com.bu.yuyan.Fragment;

import android.view.View;

import com.bu.yuyan.DataModule.Data.AppNoticeData;
import com.bu.yuyan.STCUtilities.PreferenceUtils;

class CategoryItemClickListener implements View.OnClickListener{
	final CategoryAdapter adapter;
	final AppNoticeData category;
	
	CategoryItemClickListener(CategoryAdapter a, AppNoticeData c){
		adapter =a;
		category = c;
	}

	@Override
	public void onClick(View view) {
		
		PreferenceUtils.saveInt("CategoryId", category.getCategoryId());
		PreferenceUtils.saveString("DataType", "Category");
		PreferenceUtils.saveInt("WallId", 0);
		PreferenceUtils.saveString("WallName", "");
		adapter.notifyDataSetChanged();
		adapter.categoryFragment.getActivity().onBackPressed();
		
	}
}
