/*
 * Callbacks for a submitted typed message and for recordings starting or being cancelled.
 */
package com.bu.yuyan.InputBar;

public interface TSInputBarDelegate {

	public void SubmitThisMessage(TSInputBarType type, String messageString);
	
	public void RecordDidBegin(TSInputBar Bar);
	
	public void RecordDidCancel(TSInputBar Bar);
	
}
