/*
 * Callbacks that TSDBMessageRequests calls on its delegate once a reply has been applied; each
 * passes the requests object, whose getM_pMessageData returns the updated message. Failure
 * callbacks exist only for new comments, more comments, posting and deleting.
 */
package com.bu.yuyan.DataModule.Data;

public interface TSDBMessageRequestsDelegate {
	public void	RequestNewCommentsSucceeded(TSDBMessageRequests argMessageRequests);
	public void	RequestNewCommentsFailed(TSDBMessageRequests argMessageRequests);
	
	public void RequestMoreCommentsSucceeded(TSDBMessageRequests argMessageRequests);
	public void RequestMoreCommentsFailed(TSDBMessageRequests argMessageRequests);
	
	public void RequestToPostMessageSucceeded(TSDBMessageRequests argMessageRequests);
	public void RequestToPostMessageFailed(TSDBMessageRequests argMessageRequests);
	
	public void	 RequestToDeleteMessageSucceeded(TSDBMessageRequests mMessageRequests);
	public void  RequestToDeleteMessageFailed(TSDBMessageRequests mMessageRequests);
	
	/**
	 * Liking, like status, mark removal, conversion and receive count report success only; their
	 * failures produce no call.
	 */
	public void RequestToPostLikeSucceeded(TSDBMessageRequests argMessageRequests);
	public void RequestToCheckLikeStatusSucceeded(TSDBMessageRequests argMessageRequests);
	public void RequestToRemoveNewLikeMarkSucceeded(TSDBMessageRequests argMessageRequests);
	public void RequestToRemoveNewCommentMarkSucceeded(TSDBMessageRequests argMessageRequests);
	
	public void RequestToConvertMessageSucceeded(TSDBMessageRequests argMessageRequests);
	public void RequestToIncreaseReceiveCountSucceeded(TSDBMessageRequests argMessageRequests);
}
