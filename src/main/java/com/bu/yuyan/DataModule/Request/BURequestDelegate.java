package com.bu.yuyan.DataModule.Request;

/**
 * Receives status callbacks for a BURequest; each callback is passed the request concerned.
 */
public interface BURequestDelegate
{
	// Notifies the delegate that the request has begun
	void RequestBegan(BURequest pRequest);
	
	// Notifies the delegate that the request has failed
	void RequestFailed(BURequest pRequest);
	
	// Notifies the delegate that the request has finished and is ready for processing
	void RequestSucceeded(BURequest pRequest);
	
}
