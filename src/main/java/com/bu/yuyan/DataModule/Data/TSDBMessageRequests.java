package com.bu.yuyan.DataModule.Data;

import android.location.Location;

import com.bu.yuyan.Core.AppConfigure;
import com.bu.yuyan.DataModule.Common.TSDataUtility;
import com.bu.yuyan.DataModule.DataMgr.TSMyDataMgr;
import com.bu.yuyan.DataModule.Request.BURequest;
import com.bu.yuyan.DataModule.Request.BURequestDelegate;
import com.bu.yuyan.DataModule.Request.TSBaseRequests;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance serves one message. Every request it starts names this object as its delegate and
 * carries a tag, and RequestSucceeded and RequestFailed route responses by that tag. Each tag
 * string must match its branch there exactly.
 */
public class TSDBMessageRequests extends TSBaseRequests implements BURequestDelegate {

	/**
	 * Almost every request and handler dereferences this field, so it must be non-null before any
	 * Request method is called.
	 */
	TSDBMessageData	m_pMessageData		=	null;
	TSDBMessageRequestsDelegate m_pDelegate	= null;

	public TSDBMessageRequests(TSDBMessageData	pMessageData) {
		m_pMessageData	=	pMessageData;
	}
	
	public TSDBMessageData getM_pMessageData() {
		return m_pMessageData;
	}

	public void setM_pMessageData(TSDBMessageData m_pMessageData) {
		this.m_pMessageData = m_pMessageData;
	}

	public TSDBMessageRequestsDelegate getM_pDelegate() {
		return m_pDelegate;
	}

	public void setM_pDelegate(TSDBMessageRequestsDelegate m_pDelegate) {
		this.m_pDelegate = m_pDelegate;
	}
	
	/**
	 * A start_id of "0" asks for the first page. The tag "UpdateComments" routes the reply to
	 * RequestNewCommentsFinished.
	 */
	public void RequestNewComments(int argCount) {    // message_id, start_id
		String strSubmitUrl		=	AppConfigure.GetWebServiceDomain() + "/say/message/getcomments/";
		BURequest	pRequest	=	new BURequest(strSubmitUrl, "UpdateComments", false);
		
		pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
		pRequest.SetParamValue("0", "start_id");
		pRequest.SetParamValue("" + argCount, "count");
		pRequest.SetParamValue("" + m_pMessageData.getM_iMessageId(), "message_id");
		pRequest.setM_pDelegate(this);
		pRequest.setM_bSilent(true);
		pRequest.StartRequest();
		
		m_arrRequests.add(pRequest);
	}
	
	/**
	 * With no comments held, this falls back to RequestNewComments, because there is no last
	 * comment to page from. Otherwise start_id is the ID of the last held comment.
	 */
	public void RequestMoreComments(int argCount)	{         //  message_id; count;   start_id
		// The fallback runs while this lock is still held, which works because Java monitors are
		// reentrant.
		synchronized (m_pMessageData.m_arrComments) {
			if(m_pMessageData.getM_arrComments().size() == 0) {
				RequestNewComments(argCount);
				return;
			}
		}
		
		String strSubmitUrl		=	AppConfigure.GetWebServiceDomain() + "/say/message/getcomments/";
		BURequest	pRequest	=	new BURequest(strSubmitUrl, "RequestMoreComments", false);

		pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
		pRequest.SetParamValue(""  + argCount, "count");
		pRequest.SetParamValue(""  + m_pMessageData.getM_iMessageId(), "message_id");
		
		TSDBCommentData pLastCommentData	=	null;
		// The last element is read under the same lock the response handlers use when they modify
		// the list.
		synchronized (m_pMessageData.m_arrComments) {
			pLastCommentData	=	(TSDBCommentData) m_pMessageData.getM_arrComments().get(m_pMessageData.getM_arrComments().size() - 1);
		}

		pRequest.SetParamValue(""  + pLastCommentData.getM_iCommentID(), "start_id");
		pRequest.setM_pDelegate(this);
		pRequest.setM_bSilent(true);
		pRequest.StartRequest();
		
		m_arrRequests.add(pRequest);
	}

	/**
	 * Any exception while building the request is caught and dropped. No request is sent and the
	 * delegate hears nothing, for example when getM_location() is null.
	 */
	public void RequestToPostMessage()  {  //  message info longitude,latitude,smile,voice
		try	{
			String strSubmitUrl		=	AppConfigure.GetWebServiceDomain() + "/say/message/postmessage/";
			BURequest	pRequest	=	new BURequest(strSubmitUrl, "PostMessage", false);
			
			pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
			pRequest.SetParamValue(""  + m_pMessageData.getM_location().getLongitude(), "longitude");
			pRequest.SetParamValue(""  + m_pMessageData.getM_location().getLatitude(), "latitude");
			pRequest.SetParamValue(""  + m_pMessageData.getM_iCategory(), "category_id");
			pRequest.SetParamValue(""  + m_pMessageData.getM_iSmiley(), "smile_id");
			pRequest.SetParamValue(""  + m_pMessageData.getM_iOriginalMessageId(), "orig_message_id");
			pRequest.SetParamValue(""  + m_pMessageData.getM_iVoiceDuration(), "duration");
			
			// The voice and image parts are attached only when a local path is set. Otherwise the
			// post carries just the parameters.
			if(m_pMessageData.getM_strLocalVoicePath() != null)
				pRequest.AddSoundData(new File(m_pMessageData.getM_strLocalVoicePath()), "voice");
			 
			if(m_pMessageData.getM_strLocalImagePath() != null)
				pRequest.AddImageData(new File(m_pMessageData.getM_strLocalImagePath()), "image");
			
			pRequest.setM_pDelegate(this);
			pRequest.setM_bSilent(true);
			pRequest.StartRequest();
			
			m_arrRequests.add(pRequest);
		}	catch(Exception ex)	{
			
		}
	} 

	public void RequestToDeleteMessage()    {  // message_id
		String strSubmitUrl		=	AppConfigure.GetWebServiceDomain() + "/say/message/deletemessage/";
		BURequest	pRequest	=	new BURequest(strSubmitUrl, "DeleteMessage", false);
		
		pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
		pRequest.SetParamValue(""  + m_pMessageData.getM_iMessageId(), "message_id");
		pRequest.setM_pDelegate(this);
		pRequest.setM_bSilent(true);
		pRequest.StartRequest();
		
		m_arrRequests.add(pRequest);
	}

	public void RequestToPostLike()    {  // message_id
		String strSubmitUrl		=	AppConfigure.GetWebServiceDomain() + "/say/message/postlike/";
		BURequest	pRequest	=	new BURequest(strSubmitUrl, "PostLike", false);
		
		pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
		pRequest.SetParamValue(""  + m_pMessageData.getM_iMessageId(), "message_id");
		pRequest.setM_pDelegate(this);
		pRequest.setM_bSilent(true);
		pRequest.StartRequest();
		
		m_arrRequests.add(pRequest);
	}
	
	/**
	 * When either ID is 0, this returns without sending and without calling the delegate.
	 */
	public void RequestToCheckLikeStatus() {   //  message_id; user_id
		if(TSMyDataMgr.getInstance().getM_pMyUserData().getM_iUserId() == 0 ||
			m_pMessageData.getM_iMessageId() == 0) {
			return;
		}
		
		String strSubmitUrl		=	AppConfigure.GetWebServiceDomain() + "/say/message/getmessagelikestatus/";
		BURequest	pRequest	=	new BURequest(strSubmitUrl, "GetMessageLikeStatus", false);
		
		pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
		pRequest.SetParamValue(""  + m_pMessageData.getM_iMessageId(), "message_id");
		pRequest.SetParamValue(""  + TSMyDataMgr.getInstance().getM_pMyUserData().getM_iUserId(), "user_id");
		pRequest.setM_pDelegate(this);
		pRequest.setM_bSilent(true);
		pRequest.StartRequest();
		
		m_arrRequests.add(pRequest);
	}
	
	public void RequestToRemoveNewLikeMark() {  // message_id
		String strSubmitUrl		=	AppConfigure.GetWebServiceDomain() + "/say/message/removenewlikemark/";
		BURequest	pRequest	=	new BURequest(strSubmitUrl, "RemoveNewLikeMark", false);
		
		pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
		pRequest.SetParamValue(""  + m_pMessageData.getM_iMessageId(), "message_id");
		pRequest.setM_pDelegate(this);
		pRequest.setM_bSilent(true);
		pRequest.StartRequest();
		
		m_arrRequests.add(pRequest);
	}
	
	public void RequestToRemoveNewCommentMark() {   // message_id
		String strSubmitUrl		=	AppConfigure.GetWebServiceDomain() + "/say/message/removenewcommentmark/";
		BURequest	pRequest	=	new BURequest(strSubmitUrl, "RemoveNewCommentMark", false);
		
		pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
		pRequest.SetParamValue(""  + m_pMessageData.getM_iMessageId(), "message_id");
		pRequest.setM_pDelegate(this);
		pRequest.setM_bSilent(true);
		pRequest.StartRequest();
		
		m_arrRequests.add(pRequest);
	}
	
	public void RequestToIncreaseReceiveCount() {
		String strSubmitUrl		=	AppConfigure.GetWebServiceDomain() + "/say/message/increasemessagereceivecount/";
		BURequest	pRequest	=	new BURequest(strSubmitUrl, "IncreaseReceiveCount", false);
		
		pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
		pRequest.SetParamValue(""  + m_pMessageData.getM_iMessageId(), "message_id");
		pRequest.setM_pDelegate(this);
		pRequest.setM_bSilent(true);
		pRequest.StartRequest();
		
		m_arrRequests.add(pRequest);
	}

	/**
	 * The stored voice path is appended to the domain and sent without a login token. Its finish
	 * handler does nothing and tells no delegate.
	 */
	public void RequestToDownloadVoice()    {
		String strSubmitUrl		=	AppConfigure.GetWebServiceDomain() + m_pMessageData.getM_strVoiceURL();
		BURequest	pRequest	=	new BURequest(strSubmitUrl, "DownloadVoice", false);
		
		pRequest.setM_pDelegate(this);
		pRequest.setM_bSilent(true);
		pRequest.StartRequest();
		
		m_arrRequests.add(pRequest);
	}
	
	/**
	 * The reply carries the tag "RequestMessageExtraInfo", which has no branch in
	 * RequestSucceeded.
	 */
	public void RequestExtraInfo()  {
		String strSubmitUrl		=	AppConfigure.GetWebServiceDomain() + "/say/message/getmessageextrainfo/";
		BURequest	pRequest	=	new BURequest(strSubmitUrl, "RequestMessageExtraInfo", false);
		
		pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
		pRequest.SetParamValue(""  + m_pMessageData.getM_iMessageId(), "message_id");
		pRequest.setM_pDelegate(this);
		pRequest.setM_bSilent(true);
		pRequest.StartRequest();
		
		m_arrRequests.add(pRequest);
	}
	
	public void RequestToConvertMessage()   {
		String strSubmitUrl		=	AppConfigure.GetWebServiceDomain() + "/say/message/convertmessage/";
		BURequest	pRequest	=	new BURequest(strSubmitUrl, "ConvertMessage", false);
		
		pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
		pRequest.SetParamValue(""  + m_pMessageData.getM_iMessageId(), "message_id");
		pRequest.setM_pDelegate(this);
		pRequest.setM_bSilent(true);
		pRequest.StartRequest();
		
		m_arrRequests.add(pRequest);
	}
	
	public void  RequestToReportWithReason(int argReason)   {///say/message/reportmessage/?login_token=TOKN&user_id=1&message_id=3&reason_id=1  
		String strSubmitUrl		=	AppConfigure.GetWebServiceDomain() + "/say/message/reportmessage/";
		BURequest	pRequest	=	new BURequest(strSubmitUrl, "ReportMessage", false);
		
		pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
		pRequest.SetParamValue(""  + m_pMessageData.getM_iMessageId(), "message_id");
		pRequest.SetParamValue(""  + TSMyDataMgr.getInstance().getM_pMyUserData().getM_iUserId(), "user_id");
		pRequest.SetParamValue(""  + argReason, "reason_id");
		pRequest.setM_pDelegate(this);
		pRequest.setM_bSilent(true);
		pRequest.StartRequest();
		
		m_arrRequests.add(pRequest);
	}

	/**
	 * Walks the response until it meets the comment held at index 0, and takes everything before
	 * that as new. Example: held [10,9,8], response [12,11,10,9] gives 12 and 11 as new and keeps
	 * the held list. If nothing matches, including an empty response (0 == 0), the held list is
	 * cleared first.
	 */
	private void RequestNewCommentsFinished(BURequest argRequest) {
		try	{
			synchronized (m_pMessageData.m_arrComments) {
				int iUpdatedCount	=	0;
				JSONArray	arrComments	=	argRequest.getM_pResponseJson().getJSONArray("comments");
				ArrayList<TSDBCommentData>	arrNewComments	=	new ArrayList<TSDBCommentData>();
				
				// collect comments newer than the first one already held
				for(int i = 0, iSize = arrComments.length(); i < iSize; i++) {
					JSONObject	pDic	=	(JSONObject) arrComments.getJSONObject(i);
					TSDBCommentData	pCommentData	=	new TSDBCommentData();
					TSDataUtility.PrepareCommentData(pCommentData, pDic);
					
					if(m_pMessageData.getM_arrComments().size() > 0) {
						TSDBCommentData	pFirstCommentData	=	(TSDBCommentData) m_pMessageData.getM_arrComments().get(0);
						if(pCommentData.getM_iCommentID() == pFirstCommentData.getM_iCommentID()) {
							break;
						}
					}
	
					arrNewComments.add(pCommentData);
					iUpdatedCount++;
				}
				
				// no overlap with the held comments: replace them
				if(iUpdatedCount == arrComments.length()) {
					m_pMessageData.m_arrComments.clear();
				}
				
				TSDataUtility.InsertBeforeArray(arrNewComments, m_pMessageData.m_arrComments);
			}
			
			// The delegate is called after the lock is released, so the callback can take the lock
			// itself.
			if(m_pDelegate != null) {
				m_pDelegate.RequestNewCommentsSucceeded(this);
			}
		}	catch(Exception ex)	{
			ex.printStackTrace();
		}
	} 
	
	/**
	 * Appends every returned comment in response order without a duplicate check. Handling the
	 * same page twice adds it twice.
	 */
	private void RequestMoreCommentsFinished(BURequest argRequest) {
		try	{
			synchronized (m_pMessageData.m_arrComments) {
				JSONArray	arrComments	=	argRequest.getM_pResponseJson().getJSONArray("comments");
				
				for(int i = 0, iSize = arrComments.length(); i < iSize; i++) {
					JSONObject	pDic	=	(JSONObject) arrComments.getJSONObject(i);
					TSDBCommentData	pCommentData	=	new TSDBCommentData();
					TSDataUtility.PrepareCommentData(pCommentData, pDic);
					m_pMessageData.m_arrComments.add(pCommentData);
				}
			}
			
			if(m_pDelegate != null) {
				m_pDelegate.RequestMoreCommentsSucceeded(this);
			}
		}	catch(Exception ex)	{
			ex.printStackTrace();
		}
	}
	
	private void RequestToPostMessageFinished(BURequest argRequest) {
		try	{
			// A missing or mistyped field throws partway through. Fields set before that point
			// keep their new values, and the delegate is not told.
			JSONObject pDic	= argRequest.getM_pResponseJson().getJSONObject("message");  
			m_pMessageData.setM_iMessageId(pDic.getInt("message_id"));
			m_pMessageData.setM_iAuthorId(pDic.getInt("author_id"));
			m_pMessageData.setM_iSmiley(pDic.getInt("smile_id"));
			m_pMessageData.setM_iCategory(pDic.getInt("category_id"));
			
			m_pMessageData.setM_strVoiceURL(pDic.getString("voice_url"));
			// An empty URL stays empty instead of becoming the bare domain.
			if(m_pMessageData.getM_strVoiceURL().length()!= 0) {
				String strVoiceURL	=	AppConfigure.GetWebServiceDomain() + m_pMessageData.getM_strVoiceURL();
				m_pMessageData.setM_strVoiceURL(strVoiceURL);
			}

			m_pMessageData.setM_strImageURL(pDic.getString("image_url"));
			if(m_pMessageData.getM_strImageURL().length()!= 0) {
				String strPhotoURL	=	AppConfigure.GetWebServiceDomain() + m_pMessageData.getM_strImageURL();
				m_pMessageData.setM_strImageURL(strPhotoURL);
			}

			double fLongitude	=	pDic.getDouble("longitude");
			double fLatitude	=	pDic.getDouble("latitude");
			Location pLocation		=	new Location("");
			pLocation.setLatitude(fLatitude);
			pLocation.setLongitude(fLongitude);
			m_pMessageData.setM_location(pLocation);
			
			// Time is in seconds and Date takes milliseconds. For example, 1500 becomes new
			// Date(1500000).
			if(pDic.has("Time")) {
				long	iTime	=	pDic.getLong("Time");
				m_pMessageData.setM_pTime(new Date(iTime * 1000));
			}
			
			m_pMessageData.setM_nLikeCount(pDic.getInt("like_count"));
			m_pMessageData.setM_nCommentCount(pDic.getInt("comment_count"));
			m_pMessageData.setM_nReceiveCount(pDic.getInt("receive_count"));
			m_pMessageData.setM_iOriginalMessageId(pDic.getInt("original_message_id"));
			
			if(m_pDelegate	!= null) {
				m_pDelegate.RequestToPostMessageSucceeded(this);
			}
		}	catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private void RequestToDeleteMessageFinished(BURequest argRequest) {
		if(m_pDelegate	!= null) {
			m_pDelegate.RequestToDeleteMessageSucceeded(this);
		}
	}
	
	private void RequestToPostLikeFinished(BURequest argRequest) {
		try	{
			m_pMessageData.setM_nLikeCount(argRequest.getM_pResponseJson().getInt("like_count"));
			// Liking marks the message as liked by me locally, without re-reading the status from
			// the server.
			m_pMessageData.setM_iLikedByMe(1);
			
			if(m_pDelegate	!= null) {
				m_pDelegate.RequestToPostLikeSucceeded(this);
			}
		}	catch(Exception ex)	{
			ex.printStackTrace();
		}
	}
	
	private void RequestToCheckLikeStatusFinished(BURequest argRequest) {
		try	{
			m_pMessageData.setM_iLikedByMe(argRequest.getM_pResponseJson().getInt("likestatus"));
			if(m_pDelegate	!= null) {
				m_pDelegate.RequestToCheckLikeStatusSucceeded(this);
			}
		}	catch(Exception ex)	{
			ex.printStackTrace();
		}
	}
	
	private void RequestToRemoveNewLikeMarkFinished(BURequest argRequest){
		m_pMessageData.setM_iNewLikes(0);
		if(m_pDelegate	!= null) {
			m_pDelegate.RequestToRemoveNewLikeMarkSucceeded(this);
		}
	}
	
	private void RequestToRemoveNewCommentMarkFinished(BURequest argRequest) {
		m_pMessageData.setM_iNewComments(0);
		if(m_pDelegate	!= null) {
			m_pDelegate.RequestToRemoveNewCommentMarkSucceeded(this);
		}
	}
	
	private void RequestToIncreaseReceiveCountFinished(BURequest argRequest) {
		// The count is bumped locally by one rather than taken from the response.
		m_pMessageData.setM_nReceiveCount(m_pMessageData.getM_nReceiveCount() + 1);
		if(m_pDelegate	!= null) {
			m_pDelegate.RequestToIncreaseReceiveCountSucceeded(this);
		}
	}
	
	private void RequestToDownloadVoiceFinished(BURequest argRequest) {

	}
	
	private void RequestToConvertMessageFinished(BURequest argRequest) {
		if(m_pDelegate	!= null) {
			m_pDelegate.RequestToConvertMessageSucceeded(this);
		}
	}
	
	/**
	 * A new request tag needs its own branch here. Any tag not matched falls into the last branch
	 * and reports ConvertMessage success.
	 */
	@Override
	public void RequestSucceeded(BURequest argRequest) {
		if(argRequest.getM_strRequestTag().equals("UpdateComments")) {
			RequestNewCommentsFinished(argRequest);
		}	else if(argRequest.getM_strRequestTag().equals("RequestMoreComments")) {
			RequestMoreCommentsFinished(argRequest);
		}	else if(argRequest.getM_strRequestTag().equals("PostMessage")) {
			RequestToPostMessageFinished(argRequest);
		}	else if(argRequest.getM_strRequestTag().equals("DeleteMessage")) {
			RequestToDeleteMessageFinished(argRequest);
		}	else if(argRequest.getM_strRequestTag().equals("PostLike")) {
			RequestToPostLikeFinished(argRequest);
		}	else if(argRequest.getM_strRequestTag().equals("GetMessageLikeStatus")) {
			RequestToCheckLikeStatusFinished(argRequest);
		}	else if(argRequest.getM_strRequestTag().equals("RemoveNewLikeMark")) {
			RequestToRemoveNewLikeMarkFinished(argRequest);
		}	else if(argRequest.getM_strRequestTag().equals("RemoveNewCommentMark")) {
			RequestToRemoveNewCommentMarkFinished(argRequest);
		}	else if(argRequest.getM_strRequestTag().equals("IncreaseReceiveCount")) {
			RequestToIncreaseReceiveCountFinished(argRequest);
		}	else if(argRequest.getM_strRequestTag().equals("DownloadVoice")) {
			RequestToDownloadVoiceFinished(argRequest);
		}	else	{
			RequestToConvertMessageFinished(argRequest);
		}
		
		// Detaches this object from the finished request once it has been handled.
		argRequest.setM_pDelegate(null);
	}
	
	/**
	 * Only these four tags reach the delegate on failure. Every other failed request is dropped
	 * silently.
	 */
	@Override
	public void RequestFailed(BURequest argRequest) {
		// This test is separate from the chain below, so PostMessage is checked first and then
		// falls through the chain without matching.
		if(argRequest.getM_strRequestTag().equals("PostMessage")) {
			if(m_pDelegate != null) {
				m_pDelegate.RequestToPostMessageFailed(this);
			}
		}
		
		if(argRequest.getM_strRequestTag().equals("DeleteMessage")) {
			if(m_pDelegate != null) {
				m_pDelegate.RequestToDeleteMessageFailed(this);
			}
		}	else if(argRequest.getM_strRequestTag().equals("UpdateComments")) {
			if(m_pDelegate != null) {
				m_pDelegate.RequestNewCommentsFailed(this);
			}
		}	else if(argRequest.getM_strRequestTag().equals("RequestMoreComments")) {
			if(m_pDelegate != null) {
				m_pDelegate.RequestMoreCommentsFailed(this);
			}
		}	
		
		argRequest.setM_pDelegate(null);
	}
	
	@Override
	public void RequestBegan(BURequest argRequest) {
	}

}
