/*
 * Handles a tap on a local wall row. It stores the wall id, data type "Wall", category id 1 and
 * the wall's title as wall name, redraws the adapter so the check mark moves, then goes back.
 */
package com.bu.yuyan.Fragment;

import android.view.View;

import com.bu.yuyan.DataModule.Data.TSDBWallData;
import com.bu.yuyan.STCUtilities.PreferenceUtils;

class WallItemClickListener implements View.OnClickListener{
	final CategoryAdapter adapter;
	final TSDBWallData wall;
	
	WallItemClickListener(CategoryAdapter a, TSDBWallData w){
		adapter = a;
		wall = w;
	}


    @Override
    public void onClick(View view) {
    	
    	PreferenceUtils.saveInt("WallId", wall.getId());
    	PreferenceUtils.saveString("DataType", "Wall");
    	PreferenceUtils.saveInt("CategoryId", 1);
    	PreferenceUtils.saveString("WallName", wall.getTitle());
    	adapter.notifyDataSetChanged();
        adapter.categoryFragment.getActivity().onBackPressed();
      
    }
}
