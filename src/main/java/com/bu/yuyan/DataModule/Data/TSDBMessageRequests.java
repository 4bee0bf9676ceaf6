/*
 * Sends this message's server calls (fetching comments, posting, deleting, liking, clearing marks,
 * counting receives, downloading voice, fetching extra info, converting, reporting) and applies
 * the replies to the shared TSDBMessageData. Each Request method builds a BURequest, registers
 * this object as its listener, marks it silent, sends it and keeps it in the inherited
 * m_arrRequests. Most of these requests carry the login token and the message id. Replies come
 * back through onRequestSuccess or onRequestFailure, which pick a private Finished handler by tag;
 * those handlers update the message and then notify the optional delegate. The message's imageList
 * holds TSDBCommentData entries and also serves as the lock for comment updates.
 */
package com.bu.yuyan.DataModule.Data;

import android.location.Location;

import com.bu.yuyan.appinfo.AppConfig;
import com.bu.yuyan.DataModule.Common.TSDataUtility;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.DataModule.Request.BURequest;
import com.bu.yuyan.DataModule.Request.RequestListener;
import com.bu.yuyan.DataModule.Request.TSBaseRequests;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance serves one message. Every request it starts names this object as its delegate and
 * carries a tag, and onRequestSuccess and onRequestFailure route responses by that tag. Each tag
 * string must match its branch there exactly.
 */
public class TSDBMessageRequests extends TSBaseRequests implements RequestListener {

	/**
	 * Message whose id goes into the requests and whose fields the reply handlers overwrite; its
	 * imageList is the comment list and is synchronized on wherever this class reads or changes
	 * it.
	 */
	TSDBMessageData	m_pMessageData		=	null;
	/**
	 * Optional listener; every callback checks it for null first, so replies that arrive before it
	 * is set still update the message but notify no one.
	 */
	TSDBMessageRequestsDelegate m_pDelegate	= null;

	/**
	 * The delegate is not set here; call setM_pDelegate before sending if outcomes must be
	 * reported.
	 */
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
	 * Fetches argCount comments with start_id 0; the reply's tag "UpdateComments" routes it to
	 * RequestNewCommentsFinished, which merges it with the held comments.
	 */
	public void RequestNewComments(int argCount) {    // message_id, start_id
		String strSubmitUrl		=	AppConfig.getApiUrl() + "/say/message/getcomments/";
		BURequest	pRequest	=	new BURequest(strSubmitUrl, "UpdateComments", false);
		
		pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
		pRequest.addParam("0", "start_id");
		pRequest.addParam("" + argCount, "count");
		pRequest.addParam("" + m_pMessageData.getId(), "message_id");
		pRequest.setListener(this);
		pRequest.setSilent(true);
		pRequest.send();
		
		m_arrRequests.add(pRequest);
	}
	
	/**
	 * Sends the id of the last held comment as start_id, and RequestMoreCommentsFinished appends
	 * whatever comes back to the end of the list.
	 */
	public void RequestMoreComments(int argCount)	{         //  message_id; count;   start_id
		// With no comments held there is no last id to send, so it falls back to
		// RequestNewComments, whose reply comes back under "UpdateComments" rather than
		// "RequestMoreComments".
		synchronized (m_pMessageData.imageList) {
			if(m_pMessageData.getImageList().size() == 0) {
				RequestNewComments(argCount);
				return;
			}
		}
		
		String strSubmitUrl		=	AppConfig.getApiUrl() + "/say/message/getcomments/";
		BURequest	pRequest	=	new BURequest(strSubmitUrl, "RequestMoreComments", false);

		pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
		pRequest.addParam(""  + argCount, "count");
		pRequest.addParam(""  + m_pMessageData.getId(), "message_id");
		
		TSDBCommentData pLastCommentData	=	null;
		// Takes the last element, so with held comment ids 9, 7, 4 the request sends start_id 4.
		synchronized (m_pMessageData.imageList) {
			pLastCommentData	=	(TSDBCommentData) m_pMessageData.getImageList().get(m_pMessageData.getImageList().size() - 1);
		}

		pRequest.addParam(""  + pLastCommentData.getM_iCommentID(), "start_id");
		pRequest.setListener(this);
		pRequest.setSilent(true);
		pRequest.send();
		
		m_arrRequests.add(pRequest);
	}

	/**
	 * Any exception while building the request is reported through RequestToPostMessageFailed,
	 * for example when getLocation() is null.
	 */
	public void RequestToPostMessage()  {  //  message info longitude,latitude,smile,voice
		try	{
			String strSubmitUrl		=	AppConfig.getApiUrl() + "/say/message/postmessage/";
			BURequest	pRequest	=	new BURequest(strSubmitUrl, "PostMessage", false);
			
			pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
			pRequest.addParam(""  + m_pMessageData.getLocation().getLongitude(), "longitude");
			pRequest.addParam(""  + m_pMessageData.getLocation().getLatitude(), "latitude");
			pRequest.addParam(""  + m_pMessageData.getCategoryId(), "category_id");
			pRequest.addParam(""  + m_pMessageData.getSmileId(), "smile_id");
			pRequest.addParam(""  + m_pMessageData.getOriginalMessageId(), "orig_message_id");
			pRequest.addParam(""  + m_pMessageData.getDuration(), "duration");
			
			// Voice and image are optional and each is attached only when its path is set; the
			// voice goes through addAttachment and the image through addFile.
			if(m_pMessageData.getVoicePath() != null)
				pRequest.addAttachment(new File(m_pMessageData.getVoicePath()), "voice");
			 
			if(m_pMessageData.getImagePath() != null)
				pRequest.addFile(new File(m_pMessageData.getImagePath()), "image");
			
			pRequest.setListener(this);
			pRequest.setSilent(true);
			pRequest.send();
			
			m_arrRequests.add(pRequest);
		}	catch(Exception ex)	{
			if(m_pDelegate	!= null) {
				m_pDelegate.RequestToPostMessageFailed(this);
			}
		}
	} 

	public void RequestToDeleteMessage()    {  // message_id
		String strSubmitUrl		=	AppConfig.getApiUrl() + "/say/message/deletemessage/";
		BURequest	pRequest	=	new BURequest(strSubmitUrl, "DeleteMessage", false);
		
		pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
		pRequest.addParam(""  + m_pMessageData.getId(), "message_id");
		pRequest.setListener(this);
		pRequest.setSilent(true);
		pRequest.send();
		
		m_arrRequests.add(pRequest);
	}

	public void RequestToPostLike()    {  // message_id
		String strSubmitUrl		=	AppConfig.getApiUrl() + "/say/message/postlike/";
		BURequest	pRequest	=	new BURequest(strSubmitUrl, "PostLike", false);
		
		pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
		pRequest.addParam(""  + m_pMessageData.getId(), "message_id");
		pRequest.setListener(this);
		pRequest.setSilent(true);
		pRequest.send();
		
		m_arrRequests.add(pRequest);
	}
	
	public void RequestToCheckLikeStatus() {   //  message_id; user_id
		// When either id is 0 no request is made, so the delegate hears nothing and
		// RequestToCheckLikeStatusSucceeded does not fire.
		if(UserManager.getInstance().getUserData().getUserId() == 0 ||
			m_pMessageData.getId() == 0) {
			return;
		}
		
		String strSubmitUrl		=	AppConfig.getApiUrl() + "/say/message/getmessagelikestatus/";
		BURequest	pRequest	=	new BURequest(strSubmitUrl, "GetMessageLikeStatus", false);
		
		pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
		pRequest.addParam(""  + m_pMessageData.getId(), "message_id");
		pRequest.addParam(""  + UserManager.getInstance().getUserData().getUserId(), "user_id");
		pRequest.setListener(this);
		pRequest.setSilent(true);
		pRequest.send();
		
		m_arrRequests.add(pRequest);
	}
	
	public void RequestToRemoveNewLikeMark() {  // message_id
		String strSubmitUrl		=	AppConfig.getApiUrl() + "/say/message/removenewlikemark/";
		BURequest	pRequest	=	new BURequest(strSubmitUrl, "RemoveNewLikeMark", false);
		
		pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
		pRequest.addParam(""  + m_pMessageData.getId(), "message_id");
		pRequest.setListener(this);
		pRequest.setSilent(true);
		pRequest.send();
		
		m_arrRequests.add(pRequest);
	}
	
	public void RequestToRemoveNewCommentMark() {   // message_id
		String strSubmitUrl		=	AppConfig.getApiUrl() + "/say/message/removenewcommentmark/";
		BURequest	pRequest	=	new BURequest(strSubmitUrl, "RemoveNewCommentMark", false);
		
		pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
		pRequest.addParam(""  + m_pMessageData.getId(), "message_id");
		pRequest.setListener(this);
		pRequest.setSilent(true);
		pRequest.send();
		
		m_arrRequests.add(pRequest);
	}
	
	public void RequestToIncreaseReceiveCount() {
		String strSubmitUrl		=	AppConfig.getApiUrl() + "/say/message/increasemessagereceivecount/";
		BURequest	pRequest	=	new BURequest(strSubmitUrl, "IncreaseReceiveCount", false);
		
		pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
		pRequest.addParam(""  + m_pMessageData.getId(), "message_id");
		pRequest.setListener(this);
		pRequest.setSilent(true);
		pRequest.send();
		
		m_arrRequests.add(pRequest);
	}

	public void RequestToDownloadVoice()    {
		// The message's voice URL is appended to the API base URL, and no login token or message
		// id is added.
		String strSubmitUrl		=	AppConfig.getApiUrl() + m_pMessageData.getVoiceUrl();
		BURequest	pRequest	=	new BURequest(strSubmitUrl, "DownloadVoice", false);
		
		pRequest.setListener(this);
		pRequest.setSilent(true);
		pRequest.send();
		
		m_arrRequests.add(pRequest);
	}
	
	/**
	 * The reply carries the tag "RequestMessageExtraInfo", which has no branch in
	 * onRequestSuccess.
	 */
	public void RequestExtraInfo()  {
		String strSubmitUrl		=	AppConfig.getApiUrl() + "/say/message/getmessageextrainfo/";
		BURequest	pRequest	=	new BURequest(strSubmitUrl, "RequestMessageExtraInfo", false);
		
		pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
		pRequest.addParam(""  + m_pMessageData.getId(), "message_id");
		pRequest.setListener(this);
		pRequest.setSilent(true);
		pRequest.send();
		
		m_arrRequests.add(pRequest);
	}
	
	public void RequestToConvertMessage()   {
		String strSubmitUrl		=	AppConfig.getApiUrl() + "/say/message/convertmessage/";
		BURequest	pRequest	=	new BURequest(strSubmitUrl, "ConvertMessage", false);
		
		pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
		pRequest.addParam(""  + m_pMessageData.getId(), "message_id");
		pRequest.setListener(this);
		pRequest.setSilent(true);
		pRequest.send();
		
		m_arrRequests.add(pRequest);
	}
	
	public void  RequestToReportWithReason(int argReason)   {///say/message/reportmessage/?login_token=TOKN&user_id=1&message_id=3&reason_id=1  
		String strSubmitUrl		=	AppConfig.getApiUrl() + "/say/message/reportmessage/";
		// The tag "ReportMessage" has no branch in either callback, so a reply only clears the
		// listener.
		BURequest	pRequest	=	new BURequest(strSubmitUrl, "ReportMessage", false);
		
		pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
		pRequest.addParam(""  + m_pMessageData.getId(), "message_id");
		pRequest.addParam(""  + UserManager.getInstance().getUserData().getUserId(), "user_id");
		pRequest.addParam(""  + argReason, "reason_id");
		pRequest.setListener(this);
		pRequest.setSilent(true);
		pRequest.send();
		
		m_arrRequests.add(pRequest);
	}

	/**
	 * Parses each comment in the reply until one has the id of the first held comment, counting
	 * the ones before it as new. Example: the held list starts with id 50 and the reply holds 53,
	 * 52, 51, 50, 49; the loop stops at 50 with iUpdatedCount 3 of 5, so nothing is cleared and
	 * 53, 52, 51 go to InsertBeforeArray. JSON errors are printed and the delegate is not called.
	 */
	private void RequestNewCommentsFinished(BURequest argRequest) {
		try	{
			synchronized (m_pMessageData.imageList) {
				int iUpdatedCount	=	0;
				JSONArray	arrComments	=	argRequest.getResponse().getJSONArray("comments");
				ArrayList<TSDBCommentData>	arrNewComments	=	new ArrayList<TSDBCommentData>();
				
				// collect comments newer than the first one already held
				for(int i = 0, iSize = arrComments.length(); i < iSize; i++) {
					JSONObject	pDic	=	arrComments.getJSONObject(i);
					TSDBCommentData	pCommentData	=	new TSDBCommentData();
					TSDataUtility.PrepareCommentData(pCommentData, pDic);
					
					if(m_pMessageData.getImageList().size() > 0) {
						TSDBCommentData	pFirstCommentData	=	(TSDBCommentData) m_pMessageData.getImageList().get(0);
						if(pCommentData.getM_iCommentID() == pFirstCommentData.getM_iCommentID()) {
							break;
						}
					}
	
					arrNewComments.add(pCommentData);
					iUpdatedCount++;
				}
				
				// no overlap with the held comments: replace them
				if(iUpdatedCount == arrComments.length()) {
					m_pMessageData.imageList.clear();
				}
				
				TSDataUtility.InsertBeforeArray(arrNewComments, m_pMessageData.imageList);
			}
			
			// The delegate is called outside the lock, after the list has been updated.
			if(m_pDelegate != null) {
				m_pDelegate.RequestNewCommentsSucceeded(this);
			}
		}	catch(Exception ex)	{
			ex.printStackTrace();
		}
	} 
	
	/**
	 * Appends every comment in the reply to the end of the held list in reply order, with no check
	 * against ids already held; the delegate is told only if every one parses.
	 */
	private void RequestMoreCommentsFinished(BURequest argRequest) {
		try	{
			synchronized (m_pMessageData.imageList) {
				JSONArray	arrComments	=	argRequest.getResponse().getJSONArray("comments");
				
				for(int i = 0, iSize = arrComments.length(); i < iSize; i++) {
					JSONObject	pDic	=	arrComments.getJSONObject(i);
					TSDBCommentData	pCommentData	=	new TSDBCommentData();
					TSDataUtility.PrepareCommentData(pCommentData, pDic);
					m_pMessageData.imageList.add(pCommentData);
				}
			}
			
			if(m_pDelegate != null) {
				m_pDelegate.RequestMoreCommentsSucceeded(this);
			}
		}	catch(Exception ex)	{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Copies the server's version of the posted message onto m_pMessageData, including its new id.
	 * Every key but "Time" must be present; a missing one throws, the catch prints it, the
	 * delegate hears neither success nor failure, and fields set before that key keep their new
	 * values.
	 */
	private void RequestToPostMessageFinished(BURequest argRequest) {
		try	{
			JSONObject pDic	= argRequest.getResponse().getJSONObject("message");  
			m_pMessageData.setId(pDic.getInt("message_id"));
			m_pMessageData.setEncounterUserId(pDic.getInt("author_id"));
			m_pMessageData.setSmileId(pDic.getInt("smile_id"));
			m_pMessageData.setCategoryId(pDic.getInt("category_id"));
			
			m_pMessageData.setVoiceUrl(pDic.getString("voice_url"));
			// A nonempty relative path gets the API base URL prefixed; an empty value stays empty
			// rather than becoming the bare base URL.
			if(m_pMessageData.getVoiceUrl().length()!= 0) {
				String strVoiceURL	=	AppConfig.getApiUrl() + m_pMessageData.getVoiceUrl();
				m_pMessageData.setVoiceUrl(strVoiceURL);
			}

			m_pMessageData.setImageUrl(pDic.getString("image_url"));
			if(m_pMessageData.getImageUrl().length()!= 0) {
				String strPhotoURL	=	AppConfig.getApiUrl() + m_pMessageData.getImageUrl();
				m_pMessageData.setImageUrl(strPhotoURL);
			}

			double fLongitude	=	pDic.getDouble("longitude");
			double fLatitude	=	pDic.getDouble("latitude");
			// The Location is built with an empty provider name and only carries the coordinates.
			Location pLocation		=	new Location("");
			pLocation.setLatitude(fLatitude);
			pLocation.setLongitude(fLongitude);
			m_pMessageData.setLocation(pLocation);
			
			// "Time" is optional and counted in seconds, so 90 becomes new Date(90000) in
			// milliseconds.
			if(pDic.has("Time")) {
				long	iTime	=	pDic.getLong("Time");
				m_pMessageData.setDate(new Date(iTime * 1000));
			}
			
			m_pMessageData.setFavCount(pDic.getInt("like_count"));
			m_pMessageData.setCommentTotal(pDic.getInt("comment_count"));
			m_pMessageData.setReceiveCount(pDic.getInt("receive_count"));
			m_pMessageData.setOriginalMessageId(pDic.getInt("original_message_id"));
			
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
	
	/**
	 * The reply carries the new like total; the index is set to 1, the same field
	 * RequestToCheckLikeStatusFinished fills from "likestatus".
	 */
	private void RequestToPostLikeFinished(BURequest argRequest) {
		try	{
			m_pMessageData.setFavCount(argRequest.getResponse().getInt("like_count"));
			m_pMessageData.setIndex(1);
			
			if(m_pDelegate	!= null) {
				m_pDelegate.RequestToPostLikeSucceeded(this);
			}
		}	catch(Exception ex)	{
			ex.printStackTrace();
		}
	}
	
	private void RequestToCheckLikeStatusFinished(BURequest argRequest) {
		try	{
			m_pMessageData.setIndex(argRequest.getResponse().getInt("likestatus"));
			if(m_pDelegate	!= null) {
				m_pDelegate.RequestToCheckLikeStatusSucceeded(this);
			}
		}	catch(Exception ex)	{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Clears the flag locally without reading the reply.
	 */
	private void RequestToRemoveNewLikeMarkFinished(BURequest argRequest){
		m_pMessageData.setNewLike(0);
		if(m_pDelegate	!= null) {
			m_pDelegate.RequestToRemoveNewLikeMarkSucceeded(this);
		}
	}
	
	private void RequestToRemoveNewCommentMarkFinished(BURequest argRequest) {
		m_pMessageData.setNewComment(0);
		if(m_pDelegate	!= null) {
			m_pDelegate.RequestToRemoveNewCommentMarkSucceeded(this);
		}
	}
	
	/**
	 * Counts locally by adding one to the held receive count instead of reading it from the reply,
	 * so 4 becomes 5.
	 */
	private void RequestToIncreaseReceiveCountFinished(BURequest argRequest) {
		m_pMessageData.setReceiveCount(m_pMessageData.getReceiveCount() + 1);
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
	 * A new request tag needs its own branch here. A tag not matched is ignored.
	 */
	@Override
	public void onRequestSuccess(BURequest argRequest) {
		if(argRequest.getTag().equals("UpdateComments")) {
			RequestNewCommentsFinished(argRequest);
		}	else if(argRequest.getTag().equals("RequestMoreComments")) {
			RequestMoreCommentsFinished(argRequest);
		}	else if(argRequest.getTag().equals("PostMessage")) {
			RequestToPostMessageFinished(argRequest);
		}	else if(argRequest.getTag().equals("DeleteMessage")) {
			RequestToDeleteMessageFinished(argRequest);
		}	else if(argRequest.getTag().equals("PostLike")) {
			RequestToPostLikeFinished(argRequest);
		}	else if(argRequest.getTag().equals("GetMessageLikeStatus")) {
			RequestToCheckLikeStatusFinished(argRequest);
		}	else if(argRequest.getTag().equals("RemoveNewLikeMark")) {
			RequestToRemoveNewLikeMarkFinished(argRequest);
		}	else if(argRequest.getTag().equals("RemoveNewCommentMark")) {
			RequestToRemoveNewCommentMarkFinished(argRequest);
		}	else if(argRequest.getTag().equals("IncreaseReceiveCount")) {
			RequestToIncreaseReceiveCountFinished(argRequest);
		}	else if(argRequest.getTag().equals("DownloadVoice")) {
			RequestToDownloadVoiceFinished(argRequest);
		}	else if(argRequest.getTag().equals("ConvertMessage")) {
			RequestToConvertMessageFinished(argRequest);
		}
		
		// Clearing the listener after dispatch drops the finished request's reference to this
		// object.
		argRequest.setListener(null);
	}
	
	/**
	 * Only four tags reach the delegate on failure: PostMessage, DeleteMessage, UpdateComments and
	 * RequestMoreComments; the rest fail with no callback. PostMessage sits in its own if, apart
	 * from the else-if chain, and since no tag matches two branches, each failure gives at most
	 * one callback.
	 */
	@Override
	public void onRequestFailure(BURequest argRequest) {
		if(argRequest.getTag().equals("PostMessage")) {
			if(m_pDelegate != null) {
				m_pDelegate.RequestToPostMessageFailed(this);
			}
		}
		
		if(argRequest.getTag().equals("DeleteMessage")) {
			if(m_pDelegate != null) {
				m_pDelegate.RequestToDeleteMessageFailed(this);
			}
		}	else if(argRequest.getTag().equals("UpdateComments")) {
			if(m_pDelegate != null) {
				m_pDelegate.RequestNewCommentsFailed(this);
			}
		}	else if(argRequest.getTag().equals("RequestMoreComments")) {
			if(m_pDelegate != null) {
				m_pDelegate.RequestMoreCommentsFailed(this);
			}
		}	
		
		argRequest.setListener(null);
	}
	
	/**
	 * Empty, so nothing is reported when a request starts.
	 */
	@Override
	public void onRequestStart(BURequest argRequest) {
	}

}
