/*
 * Holds the title text of a group header row built by ExpandableWallAdapter.
 */
package com.bu.yuyan.Adapter;

import com.bu.yuyan.STCUtilities.TextViewPlus;

class HeaderHolder {

    final ExpandableWallAdapter owner;
    TextViewPlus header;

    HeaderHolder(ExpandableWallAdapter owner) {
        this.owner = owner;
    }
}//end HeaderHolder
