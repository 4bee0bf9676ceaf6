/*
 * Declares a single callback that is handed a Rect to write offsets into.
 */
package com.bu.yuyan.StaggeredGridView;

import android.graphics.Rect;

public interface ItemOffsetCalculator {

	public void computeOffset(Rect offsets);
}
