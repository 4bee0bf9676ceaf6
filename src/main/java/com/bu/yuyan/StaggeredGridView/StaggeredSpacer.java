/*
 * Declares an empty class with no fields or methods.
 */
package com.bu.yuyan.StaggeredGridView;

class StaggeredSpacer {
}
