/*
 * Contract for an indexed list of labels with a size and offset.
 */
package com.bu.yuyan.Adapter;

public interface ItemSource
{
	int getSize();
	String getLabel (int index);
	int getOffset();
}
