/*
 * Click handler that sends a back press to the activity hosting the given CategoryFragment.
 */
package com.bu.yuyan.Fragment;

import android.view.View;

class CategoryBackListener implements View.OnClickListener {

	final CategoryFragment fragment;

	CategoryBackListener(CategoryFragment fragment){
		this.fragment = fragment;
	}
	

	@Override
	public void onClick(View v) {
		fragment.getActivity().onBackPressed();
	}
}
