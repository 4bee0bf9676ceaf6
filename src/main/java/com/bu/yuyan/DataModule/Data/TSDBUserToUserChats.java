/*
 * Fetches the chat history between m_iMyUserId and m_iOtherUserId from the /say/user/getchat/
 * endpoint and keeps it in m_arrChats. RequestNewChats brings fresh results, which go in front of
 * the held list, while RequestMoreChats pages on from the last held chat and appends. Both send a
 * silent BURequest with this object as listener, and onRequestSuccess routes each response by its
 * tag to a handler. That handler merges the chats into the list while holding the list's lock,
 * then calls the delegate. Both ids are read when a request is built, so they must be set before
 * any request method is called.
 */
package com.bu.yuyan.DataModule.Data;

import com.bu.yuyan.appinfo.AppConfig;
import com.bu.yuyan.DataModule.Common.TSDataUtility;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.DataModule.Request.BURequest;
import com.bu.yuyan.DataModule.Request.RequestListener;
import com.bu.yuyan.DataModule.Request.TSBaseRequests;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TSDBUserToUserChats extends TSBaseRequests implements RequestListener {
	//=================================================================================
	// Member Variables
	//=================================================================================
    //  User ID (Mine)
	int m_iMyUserId;
	public int getM_iMyUserId() {
		return m_iMyUserId;
	}

	public void setM_iMyUserId(int m_iMyUserId) {
		this.m_iMyUserId = m_iMyUserId;
	}

	//  User ID (Other)
	int m_iOtherUserId;
	public int getM_iOtherUserId() {
		return m_iOtherUserId;
	}
	public void setM_iOtherUserId(int m_iOtherUserId) {
		this.m_iOtherUserId = m_iOtherUserId;
	}
		
	//  Chats
	ArrayList<TSDBChatData> m_arrChats;
	/**
	 * Returns a copy made under the list's lock, so callers can iterate the snapshot while
	 * response handlers keep changing m_arrChats under the same lock.
	 */
	public ArrayList<TSDBChatData> getM_arrChats() {
        synchronized (m_arrChats)
        {
                ArrayList<TSDBChatData> arrResult = new ArrayList<TSDBChatData>(m_arrChats);
                return arrResult;
        }
    }

	// Delegate
	TSDBUserToUserChatsDelegate m_pDelegate;
	public TSDBUserToUserChatsDelegate getM_pDelegate() {
		return m_pDelegate;
	}
	public void setM_pDelegate(TSDBUserToUserChatsDelegate m_pDelegate) {
		this.m_pDelegate = m_pDelegate;
	}

    //=================================================================================
    // Construction
    //=================================================================================
    public TSDBUserToUserChats() {
    	// Explicitly invoke the base class's construction function
    	super();
    	
    	m_iMyUserId = 0;
   	    m_iOtherUserId = 0;
   	    m_arrChats = new ArrayList<TSDBChatData>();
   	
   	    m_pDelegate = null;
    }

    //=================================================================================
    // Member Functions
    //=================================================================================
    //
    // Request New Chats
    
    public void RequestNewChats(int argCount)
    {
    	// Always sends start_id 0, whereas RequestMoreChats sends the id of the last held chat;
    	// this response is merged at the front by RequestNewChatsFinished.
    	String strSubmitUrl = AppConfig.getApiUrl() + "/say/user/getchat/";

	    // The tag "UpdateChats" must stay identical to the string tested in onRequestSuccess, or
	    // the response is silently ignored.
	    BURequest pRequest = new BURequest(strSubmitUrl, "UpdateChats", false);
	    pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
	    pRequest.addParam( "" + m_iMyUserId, "myid");
	    pRequest.addParam("" + m_iOtherUserId, "user_id");
	    pRequest.addParam("0", "start_id");
	    pRequest.addParam( "" + argCount, "count");
	    pRequest.setListener(this);
	    pRequest.setSilent( true );
	    pRequest.send();
	    // The sent request is also kept in the m_arrRequests list inherited from TSBaseRequests.
	    m_arrRequests.add(pRequest);
    }

    // Request More Chats
    public void RequestMoreChats(int argCount)
    {
    	// If I do not have any chats, then request new chats at first
    	int iChatCount = 0;
    	synchronized (m_arrChats) {
    		iChatCount = m_arrChats.size();
    	}
    	// With an empty list there is no last chat to page from, so the call becomes
    	// RequestNewChats with the same count.
    	if (iChatCount == 0)
    	{
    		RequestNewChats( argCount );
    		return;
    	}
    	
    	String strSubmitUrl = AppConfig.getApiUrl() + "/say/user/getchat/";

	    BURequest pRequest = new BURequest(strSubmitUrl, "RequestMoreChats", false);
	    pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
	    pRequest.addParam( "" + m_iMyUserId, "myid");
	    pRequest.addParam( "" + m_iOtherUserId, "user_id");
	    pRequest.addParam( "" + argCount, "count");
	    
	    // Taken under a second lock, separate from the size check above; start_id is the id of the
	    // list's last element, so the next page continues from there.
	    synchronized (m_arrChats) {
	    	TSDBChatData pLastData = m_arrChats.get(m_arrChats.size() - 1);
	    	pRequest.addParam("" + pLastData.getM_iChatId(), "start_id");
	    }
	    
	    pRequest.setListener(this);
	    pRequest.setSilent( true );
	    pRequest.send();
	    m_arrRequests.add(pRequest);  	
    }
    
    // Request New Chats Finished
    private void RequestNewChatsFinished(BURequest argRequest)
    {
    	try {
    		synchronized (m_arrChats) {
    			int iUpdatedCount = 0;
    			JSONArray arrChats = argRequest.getResponse().getJSONArray("chats");	// Array of Json Objects
    			ArrayList<TSDBChatData> arrNewChats = new ArrayList<TSDBChatData>();
    			int iSize = arrChats.length();
    			for (int i = 0; i < iSize; i++) {
    				JSONObject pDic = arrChats.getJSONObject(i);
    				TSDBChatData pChatData = new TSDBChatData();
    				TSDataUtility.PrepareChatData(pChatData, pDic);

    				// Parsing stops at the first incoming chat whose id equals the held first
    				// chat. For example, with held ids 50,49,48 and a response of 53,52,51,50,49,
    				// only 53,52,51 are kept.
    				if (m_arrChats.size() > 0) {
    					TSDBChatData pFirstChatData = m_arrChats.get(0);
    					if (pChatData.getM_iChatId() == pFirstChatData.getM_iChatId())	// Already in since it is the first one
    						break;
    				}
    				arrNewChats.add(pChatData);
    				iUpdatedCount++;
    			}
    			// If no overlap was found, every parsed chat counts as new and the held list is
    			// dropped: a response of 60..56 against held head 50 replaces the list. An empty
    			// response also gives 0 == 0 and clears the list.
    			if (iUpdatedCount == arrChats.length())
    				m_arrChats.clear();
    			// Insert Before
    			TSDataUtility.InsertBeforeArray(arrNewChats, m_arrChats);
    		}
	    	// Reached only without an exception. The clear and the insert come after the loop, so
	    	// a parse failure inside the loop leaves the list as it was and skips the delegate.
	    	if (m_pDelegate != null) {
	    		m_pDelegate.RequestNewChatsSucceeded(this);
	    	}
    	} catch (Exception ex) {
        	ex.printStackTrace();
        }
    }
    
    // Request More Chats Finished
    private void RequestMoreChatsFinished(BURequest argRequest)
    {
    	try {
    		synchronized (m_arrChats) {
    			JSONArray arrChats = argRequest.getResponse().getJSONArray("chats");	// Array of Json Objects
    			int iSize = arrChats.length();
    			for (int i = 0; i < iSize; i++) {
    				JSONObject pDic = arrChats.getJSONObject(i);
    				TSDBChatData pChatData = new TSDBChatData();
    				TSDataUtility.PrepareChatData(pChatData, pDic);
    				// Chats are appended one at a time, so a parse error part way through leaves
    				// the earlier ones in the list and the delegate is not called.
    				m_arrChats.add(pChatData);
    			}
    		}
	    	if (m_pDelegate != null) {
	    		m_pDelegate.RequestMoreChatsSucceeded(this);
	    	}
    	} catch (Exception ex) {
        	ex.printStackTrace();
        }
    }

    //=================================================================================
    // RequestListener Delegate Functions
    //=================================================================================
    @Override
    public void onRequestStart(BURequest argRequest) {
    }

    @Override
    public void onRequestSuccess(BURequest argRequest) {
        // Responses with any other tag are dropped, but the listener is still cleared afterwards.
        if ( argRequest.getTag().equals("UpdateChats"))
        	RequestNewChatsFinished( argRequest );
        else if ( argRequest.getTag().equals("RequestMoreChats"))
        	RequestMoreChatsFinished( argRequest );
        
        argRequest.setListener(null);
    }

    @Override
    public void onRequestFailure(BURequest argRequest) {
    	// A failure only detaches the listener; the delegate has no failure method and is not
    	// told.
    	argRequest.setListener(null);
    }
}
