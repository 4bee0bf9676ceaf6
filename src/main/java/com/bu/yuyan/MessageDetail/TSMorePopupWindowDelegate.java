/*
 * Callbacks for deleting a message, removing ShareSDK and reporting with a reason code.
 */
package com.bu.yuyan.MessageDetail;

public interface TSMorePopupWindowDelegate {
	
	public void DelegateThisMassage();
	
	public void removeShareSDK();
	
	public void ReportWithReason(int ReportReason);
	
}
