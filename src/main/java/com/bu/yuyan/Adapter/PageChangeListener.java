/*
 * Provides empty page-change callbacks; each method ignores its arguments and does nothing.
 */
package com.bu.yuyan.Adapter;

public class PageChangeListener {

    public void onPageSelected(int position) {
    }

    public void onPageScrolled(int pos, float ppoffset, int offset) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}//end PageChangeListener
