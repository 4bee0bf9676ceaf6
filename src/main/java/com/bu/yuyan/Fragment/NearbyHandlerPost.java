/*
 * A Runnable whose run sends an empty AUTO_SCROLL message to the fragment's handler.
 */
package com.bu.yuyan.Fragment;

class NearbyHandlerPost implements Runnable {
	final NearbyFragment nearbyFragment;
	
	NearbyHandlerPost(NearbyFragment f){
	  nearbyFragment = f;
	}

	@Override
	public void run() {
		 nearbyFragment.handler.sendEmptyMessage(nearbyFragment.AUTO_SCROLL);
	}
}
