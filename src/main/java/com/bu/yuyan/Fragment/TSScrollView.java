/*
 * A ScrollView that reports every scroll change. After ScrollView's own handling, it logs the new
 * vertical offset and forwards the new and previous offsets to its delegate, if one is set.
 */
package com.bu.yuyan.Fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ScrollView;

public class TSScrollView extends ScrollView {

	TSScrollDelegate m_pDelegate = null;
	
	public TSScrollView(Context context) {
		super(context);
	}

    public TSScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TSScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    

	public TSScrollDelegate getM_pDelegate() {
		return m_pDelegate;
	}


	public void setM_pDelegate(TSScrollDelegate m_pDelegate) {
		this.m_pDelegate = m_pDelegate;
	}


	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// super runs first, so the view's own scroll handling is done before the delegate is told.
		super.onScrollChanged(l, t, oldl, oldt);
		
		Log.i("---", "ScrollDidScrolled="+t);
		
		if(m_pDelegate!=null)
		{
			m_pDelegate.ScrollDidScrolled(l, t, oldl, oldt);
		}
	}
    
	

}
