/*
 * When the grid asks for a refresh, requests 20 more messages unless loadingMore is set. This
 * class only sets the flag, so later calls do nothing until the flag is cleared.
 */
package com.bu.yuyan.Fragment;

class MineLoadMoreListener implements  com.bu.yuyan.StaggeredGridView.Refreshable{
	final MineFragment mineFragment;
	MineLoadMoreListener(MineFragment f){
		mineFragment=f;
	}

	@Override
	public void refresh() {
		// only one load-more request at a time
		if(!mineFragment.loadingMore){
			mineFragment.loadingMore = true;
			mineFragment.dataLoader.requestMoreMessages(20);
   }
	}

}
