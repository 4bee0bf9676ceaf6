/*
 * A Runnable built on StaggeredBase whose run method does nothing.
 */
package com.bu.yuyan.StaggeredGridView;

class StaggeredLayoutRunnable extends StaggeredBase implements Runnable {

	@Override
	public void run() {
	}
}
