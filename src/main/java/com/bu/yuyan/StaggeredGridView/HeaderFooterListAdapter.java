/*
 * Wraps a ListAdapter so that an optional header view sits at position 0 and an optional footer
 * view follows the wrapped items. Each position call first checks the header slot. It then maps
 * the position into the wrapped adapter by subtracting headerCount, and treats anything past the
 * wrapped items as the footer. Observer registration is forwarded to the wrapped adapter, and view
 * types are shifted so the header and footer get their own types.
 */
package com.bu.yuyan.StaggeredGridView;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

public class HeaderFooterListAdapter implements WrapperListAdapter
{
    /**
     * Set to 0 or 1 by the constructor depending on whether a header view was given; footerCount
     * works the same way for the footer.
     */
    private int headerCount =-1;
    private int footerCount = -1;
    private ListAdapter wrappedAdapter;
    boolean allItemsEnabled;

    View headerView;
    View footerView;
    /**
     * The header uses type 0 and the footer type 1, and wrapped types are offset by 2, so a
     * wrapped type 0 is reported as 2.
     */
    public static int extraViewTypeCount = 2;
    public static int headerViewType = 0;
    public static int footerViewType = headerViewType + 1;
    public static int wrappedViewTypeOffset = footerViewType +1;

    public HeaderFooterListAdapter(View headerView, View footerView, ListAdapter wrappedAdapter)
    {
        this.wrappedAdapter = wrappedAdapter;

        if (headerView == null)
            headerCount = 0;
        else {
            headerCount = 1;
            this.headerView = headerView;
        }

        if(footerView ==null)
            footerCount = 0;
        else {
            footerCount = 1;
            this.footerView = footerView;
        }

        allItemsEnabled = true;

    }
    @Override
    public ListAdapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // With no wrapped adapter everything counts as enabled; otherwise both this flag and the
        // wrapped adapter must agree.
        return wrappedAdapter == null || allItemsEnabled&&wrappedAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        // The header is always enabled, while the footer position fails the wrapped range check
        // and reports false.
        if(position<headerCount)
            return true;
        else{
            final int wrappedPosition = position-headerCount;
            return wrappedAdapter != null && wrappedPosition <wrappedAdapter.getCount()&&wrappedAdapter.isEnabled(wrappedPosition);
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (wrappedAdapter != null)
        {
            wrappedAdapter.registerDataSetObserver(observer);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (wrappedAdapter != null) {
            wrappedAdapter.unregisterDataSetObserver(observer);
        }
    }

    @Override
    public int getCount() {
        // Example: a header, a footer and 5 wrapped items give a count of 7.
        if (wrappedAdapter != null) {
            return headerCount + footerCount + wrappedAdapter.getCount();
        } else {
            return headerCount + footerCount;
        }
    }

    @Override
    public Object getItem(int position) {
        if (position < headerCount) {
            return headerView;
        }
        final int wrappedPosition = position - headerCount;
        if (wrappedAdapter != null && wrappedPosition < wrappedAdapter.getCount()) {
            return wrappedAdapter.getItem(wrappedPosition);
        }

        return footerView;
    }

    @Override
    public long getItemId(int position) {
        // Header and footer positions, and every position when nothing is wrapped, get the id -1.
        if(wrappedAdapter !=null&&position >=headerCount)
        {
            final int wrappedPosition = position - headerCount;
            if(wrappedPosition <wrappedAdapter.getCount())
                return wrappedAdapter.getItemId(wrappedPosition);
        }
        return -1;
    }

    @Override
    public boolean hasStableIds() {
        return wrappedAdapter!=null &&wrappedAdapter.hasStableIds();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Header and footer views are returned as they are and never reuse convertView; only
        // wrapped positions pass convertView on.
        if (position<headerCount) {
            return headerView;
        } else {
            final int wrappedPosition = position- headerCount;
            if (wrappedAdapter !=null && wrappedPosition<wrappedAdapter.getCount()) {
                return wrappedAdapter.getView(wrappedPosition, convertView, parent);
            }
            return footerView;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position<headerCount) {
            return headerViewType;
        } else if (wrappedAdapter != null&&position >=headerCount) {
            final int wrappedPosition = position - headerCount;
            if (wrappedPosition<wrappedAdapter.getCount()) {
                return wrappedViewTypeOffset + wrappedAdapter.getItemViewType(wrappedPosition);
            }
        }
        return footerViewType;
    }

    @Override
    public int getViewTypeCount() {
        // Counts the wrapped types plus the header and footer types. Without a wrapped adapter,
        // only the header and footer types are reported.
        return wrappedAdapter!=null ? wrappedAdapter.getViewTypeCount() + extraViewTypeCount : extraViewTypeCount;
    }

    @Override
    public boolean isEmpty() {
        // Only the wrapped adapter decides emptiness, so a header or footer alone still counts as
        // empty.
        return (wrappedAdapter ==null || wrappedAdapter.isEmpty());
    }
}
