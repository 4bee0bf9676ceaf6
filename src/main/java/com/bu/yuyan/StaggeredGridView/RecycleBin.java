/*
 * Holds views removed from a StaggeredGridView so they can be reused. Views with transient state
 * are kept by adapter position; all others go into one list per view type. setViewTypeCount must
 * run before clearAll, addScrapView or getScrapView, because the per-type lists are created there.
 */
package com.bu.yuyan.StaggeredGridView;

import android.support.v4.view.ViewCompat;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;

class RecycleBin {
	final StaggeredGridView grid;
	private int viewTypeCount;
	private ArrayList[] scrapViews;
	private SparseArray transientViews;
	private int maxScrapPerType;

	RecycleBin(StaggeredGridView staggeredGridView) {
		grid = staggeredGridView;
	}

	public void setViewTypeCount(int viewTypeCount) {
		if (viewTypeCount < 1) {
			throw new IllegalArgumentException("Must have at least one view type ("
					+ viewTypeCount + " types reported)");
		}
		// A changed count replaces every list, which drops any views scrapped so far.
		if (viewTypeCount == this.viewTypeCount) {
			return;
		}

		ArrayList[] scrap = new ArrayList[viewTypeCount];
		for (int i = 0; i < viewTypeCount; i++) {
			scrap[i] = new ArrayList();
		}
		this.viewTypeCount = viewTypeCount;
		scrapViews = scrap;
	}

	public void clearAll() {
		final int typeCount = this.viewTypeCount;
		for (int i = 0; i < typeCount; i++) {
			scrapViews[i].clear();
		}
		if (transientViews != null) {
			transientViews.clear();
		}
	}

	public void clearTransientViews() {
		if (transientViews != null) {
			transientViews.clear();
		}
	}

	public void addScrapView(View v) {
		StaggeredGridView.LayoutParams lp = (StaggeredGridView.LayoutParams) v.getLayoutParams();
		if (ViewCompat.hasTransientState(v)) {
			if (transientViews == null) {
				transientViews = new SparseArray();
			}
			transientViews.put(lp.position, v);
		} else {
			final int childCount = grid.getChildCount();
			// The cap per type grows to the largest child count seen and never shrinks; views
			// beyond it are not kept.
			if (childCount > maxScrapPerType) {
				maxScrapPerType = childCount;
			}

			ArrayList scrap = scrapViews[lp.viewType];
			if (scrap.size() < maxScrapPerType) {
				scrap.add(v);
			}
		}
	}

	public View getTransientView(int position) {
		View r;
		if (transientViews == null) {
			r = null;
		} else {
			// A transient view is handed out at most once, because it is removed as it is
			// returned.
			r = (View) transientViews.get(position);
			if (r != null) {
				transientViews.remove(position);
			}
		}
		return r;
	}

	public View getScrapView(int viewType) {
		ArrayList scrap = scrapViews[viewType];
		if (scrap.isEmpty()) {
			return null;
		} else {
			// Takes from the end, so the most recently scrapped view of a type is reused first.
			final int index = scrap.size() - 1;
			final View r = (View) scrap.get(index);
			scrap.remove(index);
			return r;
		}
	}
}
