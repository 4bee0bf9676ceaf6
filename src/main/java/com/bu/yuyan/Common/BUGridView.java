/*
 * A GridView that measures itself at its full content height rather than a bounded one, so it can
 * sit inside a scrolling parent and show all rows without scrolling on its own.
 */
package com.bu.yuyan.Common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class BUGridView extends GridView {

    public BUGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BUGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the largest possible height so every row is laid out
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // Only the height spec is replaced; the parent's width spec passes through unchanged, so
        // columns still follow the given width.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
