/*
 * Declares a marker interface with no methods.
 */
package com.bu.yuyan.StaggeredGridView;

public interface ItemDecorationListener {
}
