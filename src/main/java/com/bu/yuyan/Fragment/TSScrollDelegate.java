/*
 * A callback that receives a scroll view's new and previous scroll offsets.
 */
package com.bu.yuyan.Fragment;

public interface  TSScrollDelegate {
	void ScrollDidScrolled(int l, int t, int oldl, int oldt);	
}
