/*
 * A ListView that paints the app background color and measures at its full content height, so
 * every item shows inside a scrolling parent without the list scrolling by itself.
 */
package com.bu.yuyan.Common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.bu.yuyan.R;

public class BUListView extends ListView {

    public BUListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // All three constructors set the same background, so the color applies whether the view is
        // inflated from XML or built in code.
        setBackgroundColor(getResources().getColor(R.color.bg_color));
    }
    
    public BUListView(Context context) {
        super(context);
        
        setBackgroundColor(getResources().getColor(R.color.bg_color));
    }

    public BUListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        setBackgroundColor(getResources().getColor(R.color.bg_color));
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the largest possible height so every item is laid out
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
