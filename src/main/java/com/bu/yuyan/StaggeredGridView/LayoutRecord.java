package com.bu.yuyan.StaggeredGridView;

/**
 * Per-item layout state for the grid: column, span, height and per-column margins.
 */
final class LayoutRecord {
	
	/**
	 * Allocated lazily with two ints per spanned column: the margin above at even indices and
	 * below at odd ones, e.g. span 2 gives length 4.
	 */
	private final void ensureMargins() {
		if (margins == null) {
			// span must be set before the first nonzero margin is stored, because the array size
			// is fixed afterwards.
			margins = new int[span * 2];
		}
	}
	/**
	 * Gets the size of the margin <i>below</i> the view at <code>index</code>.
	 *
	 * @param index index of the view to check, must be &lt;= the span of this LayoutRecord.
	 *              Note that this is not the column number, but the index within this item.
	 * @return size of margin below the indicated view
	 */
	public final int getMargin(int index) {
		// Returns 0 when no nonzero margin was ever stored.
		return margins == null ? 0 : margins[index * 2 + 1];
	}

	/**
	 * Sets the size of the margin <i>above</i> the view at <code>index</code>.
	 *
	 * @param index index of the view to set, must be &lt;= the span of this LayoutRecord.
	 *              Note that this is not the column number, but the index within this item.
	 * @param margin size of margin above the indicated view
	 */
	public final void setMarginAbove(int index, int margin) {
		// A zero margin on a record with no array skips allocation, since reads already return 0.
		if (margins != null || margin != 0) {
			ensureMargins();
			margins[index * 2] = margin;
		}
	}

	/**
	 * Sets the size of the margin <i>below</i> the view at <code>index</code>.
	 *
	 * @param index index of the view to set, must be &lt;= the span of this LayoutRecord.
	 *              Note that this is not the column number, but the index within this item.
	 * @param margin size of margin below the indicated view
	 */
	public final void setMarginBelow(int index, int margin) {
		if (margins != null || margin != 0) {
			ensureMargins();
			margins[index * 2 + 1] = margin;
		}
	}

	/**
	 * Column this view lives in.
	 */
	public int column;

	public int position;

	/**
	 * The adapter ID of the item associated with this layout record.
	 */
	public long itemId = -1L;

	public int offset;

	/**
	 * Height of the layout record.
	 */
	public int height;

	public int flags;

	private int[] margins;

	/**
	 * Number of columns this item spans.
	 */
	public int span;

	public int viewType;

	boolean needsLayout;

	@Override
	public String toString() {
		String r = "LayoutRecord{" + "c=" + column + ", id=" + itemId + " h=" + height
				+ " s=" + span;
		if (margins != null) {
			r += " margins[above, below](";
			for (int i = 0; i < margins.length; i += 2) {
				r += ("[" + margins[i] + ", " + margins[i + 1] + "]");
			}
			r += ")";
		}
		r += "}";
		return r;
	}
}
