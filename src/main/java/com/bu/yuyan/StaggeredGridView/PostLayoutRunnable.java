/*
 * Keeps a reference to its grid, but its run method does nothing.
 */
package com.bu.yuyan.StaggeredGridView;

final class PostLayoutRunnable implements Runnable {
	final StaggeredGridView grid;

	PostLayoutRunnable(StaggeredGridView staggeredGridView) {
		grid = staggeredGridView;
	}

	@Override
	public void run() {
	}
}
