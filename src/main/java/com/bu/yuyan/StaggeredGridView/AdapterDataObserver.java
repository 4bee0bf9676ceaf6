/*
 * Keeps a StaggeredGridView in step with its adapter. Each change records the new item count, then
 * takes one of two paths. When the static appendMode flag is set, it rebuilds the column edges
 * from the views still attached. Otherwise it resets layout state so the next layout pass rebuilds
 * it. Both paths clear the static isLoading flag and end with requestLayout.
 */
package com.bu.yuyan.StaggeredGridView;

import android.database.DataSetObserver;
import android.view.View;

import java.util.Arrays;

class AdapterDataObserver extends DataSetObserver {
	final StaggeredGridView grid;

	AdapterDataObserver(StaggeredGridView staggeredGridView) {
		grid = staggeredGridView;
	}

	@Override
	public void onChanged() {
		final int oldItemCount = grid.itemCount;
		grid.itemCount = grid.adapter.getCount();

		if (com.bu.yuyan.StaggeredGridView.StaggeredGridView.appendMode) {
			// In append mode nothing happens unless the count actually changed; the remaining
			// children keep their places.
			if (oldItemCount != grid.itemCount) {
				// Drop the last child, then rebuild the column edges from the remaining children.
				grid.removeView(grid.getChildAt(grid.getChildCount() - 1));
				int newItemCount = grid.getChildCount();

				if (newItemCount > 0) {
					// Tops start at MAX_VALUE and bottoms at MIN_VALUE, so the first child edge
					// seen in each column replaces them in the min/max scan below.
					Arrays.fill(grid.itemTops, Integer.MAX_VALUE);
					Arrays.fill(grid.itemBottoms, Integer.MIN_VALUE);

					LayoutRecord rec;
					StaggeredGridView.LayoutParams lp;
					for (int i = 0; i < newItemCount; i++) {
						final View child = grid.getChildAt(i);
						lp = (StaggeredGridView.LayoutParams) child.getLayoutParams();
						final int top = child.getTop() - grid.itemMargin;
						final int bottom = child.getBottom();
						rec = grid.layoutRecords.get(grid.firstPosition + i);

						final int startCol = lp.column;
						// Clamped so a span past the last column is cut off; for example, column 2
						// with span 2 and 3 columns updates only column 2.
						final int colEnd = Math.min(grid.colCount, lp.column + lp.span);
						for (int col = startCol; col < colEnd; col++) {
							if (top < grid.itemTops[col] && grid.itemTops[col] >= 0) {
								grid.itemTops[col] = top;
							}
							if (bottom > grid.itemBottoms[col]) {
								grid.itemBottoms[col] = bottom;
							}
						}
					}

					// A column still at MAX_VALUE held no child, so both its edges fall back to 0.
					for (int i = 0; i < grid.colCount; i++) {
						if (grid.itemTops[i] == Integer.MAX_VALUE) {
							grid.itemTops[i] = 0;
							grid.itemBottoms[i] = 0;
						}
					}
				}
				com.bu.yuyan.StaggeredGridView.StaggeredGridView.isLoading = false;
			}
		} else {
			grid.dataChanged = true;
			grid.recycler.clearTransientViews();

			// Without kept records, each column is emptied by moving its bottom up to its top.
			if (!grid.keepLayoutRecords) {
				grid.layoutRecords.clear();
				grid.resetViews();
				final int colCount = grid.colCount;
				for (int i = 0; i < colCount; i++) {
					grid.itemBottoms[i] = grid.itemTops[i];
				}
			}

			// If the first visible position is now past the end or holds a different item id,
			// layout restarts from position 0 with zeroed edges and saved offsets.
			if (grid.firstPosition > grid.itemCount - 1
					|| grid.adapter.getItemId(grid.firstPosition) != grid.firstAdapterId) {
				grid.firstPosition = 0;

				Arrays.fill(grid.itemTops, 0);
				Arrays.fill(grid.itemBottoms, 0);
				if (grid.savedOffsets != null) {
					Arrays.fill(grid.savedOffsets, 0);
				}
			}
			com.bu.yuyan.StaggeredGridView.StaggeredGridView.isLoading = false;
		}

		grid.requestLayout();
	}

	@Override
	public void onInvalidated() {
	}
}
