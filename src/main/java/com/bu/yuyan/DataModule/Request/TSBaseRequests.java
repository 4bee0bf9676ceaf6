/*
 * Keeps a protected list of BURequest objects, which subclasses can fill, so CancelAllRequests
 * calls cancel on each one.
 */
package com.bu.yuyan.DataModule.Request;

import java.util.ArrayList;

public class TSBaseRequests
{
    protected ArrayList<BURequest> m_arrRequests;
	
	public TSBaseRequests()
	{
		m_arrRequests = new ArrayList<BURequest>();
	}

	public void CancelAllRequests()
	{
		for(BURequest pRequest : m_arrRequests)
		{
			pRequest.cancel();
		}
	}

}
