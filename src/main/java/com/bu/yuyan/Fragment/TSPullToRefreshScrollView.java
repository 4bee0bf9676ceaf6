/*
 * A pull-to-refresh scroll view whose inner view is a TSScrollView with this object as its
 * delegate. Each scroll change passes from TSScrollView.onScrollChanged to ScrollDidScrolled here,
 * and on to the delegate set through setM_pDelegate.
 */
package com.bu.yuyan.Fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.bu.yuyan.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class TSPullToRefreshScrollView extends PullToRefreshScrollView implements TSScrollDelegate {

	TSScrollDelegate m_pDelegate = null;
	
	public TSScrollDelegate getM_pDelegate() {
		return m_pDelegate;
	}


	public void setM_pDelegate(TSScrollDelegate m_pDelegate) {
		this.m_pDelegate = m_pDelegate;
	}


	public TSPullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	@Override
	protected ScrollView createRefreshableView(Context context,
			AttributeSet attrs) {
		ScrollView scrollView = new TSScrollView(context, attrs);

		scrollView.setId(R.id.scrollview);
		TSScrollView pScrollView = (TSScrollView)scrollView;
		// Registering this object is what routes the inner view's scroll events through
		// ScrollDidScrolled below.
		pScrollView.setM_pDelegate(this);
		return scrollView;
	}

	
	@Override
	public void ScrollDidScrolled(int l, int t, int oldl, int oldt) {
		// With no delegate set, the event is dropped.
		if(m_pDelegate!=null)
		{
			m_pDelegate.ScrollDidScrolled(l, t, oldl, oldt);
		}
	}

}
