/*
 * Holds the spinner, picture and two texts of the empty-wall layout, which ExpandableWallAdapter
 * fills according to its load state.
 */
package com.bu.yuyan.Adapter;

import android.widget.ImageView;

import com.bu.yuyan.STCUtilities.TextViewPlus;

class EmptyStateHolder {

    final ExpandableWallAdapter owner;
    ImageView spinner;
    ImageView icon;
    TextViewPlus hint;
    TextViewPlus message;

    EmptyStateHolder(ExpandableWallAdapter owner) {
        this.owner = owner;
    }
}//end EmptyStateHolder
