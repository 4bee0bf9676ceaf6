/*
 * Declares a single refresh callback with no arguments or result.
 */
package com.bu.yuyan.StaggeredGridView;

public interface Refreshable {
    public void refresh();
}
