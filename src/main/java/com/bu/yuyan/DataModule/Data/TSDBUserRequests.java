package com.bu.yuyan.DataModule.Data;

import com.bu.yuyan.Core.AppConfigure;
import com.bu.yuyan.DataModule.Common.TSDataUtility;
import com.bu.yuyan.DataModule.DataMgr.TSMyDataMgr;
import com.bu.yuyan.DataModule.Request.BURequest;
import com.bu.yuyan.DataModule.Request.BURequestDelegate;
import com.bu.yuyan.DataModule.Request.TSBaseRequests;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends the paged list, counter and status requests for one user. Each request carries a tag, and
 * RequestSucceeded dispatches on that tag to a handler that merges the JSON reply into the lists
 * of m_pUserData and then notifies m_pDelegate. The lists themselves serve as locks, so every read
 * or write of one of them here happens inside synchronized on that list.
 */
public class TSDBUserRequests extends TSBaseRequests implements BURequestDelegate {
    /**
     * Must be non-null before any request is sent or answered. Handlers read this field when the
     * reply arrives, so replacing it with setM_pUserData while requests are in flight merges those
     * replies into the new object.
     */
    TSDBUserData m_pUserData = null;
    /**
     * May be null. Every callback checks it first, so replies are still merged into m_pUserData
     * without a delegate.
     */
    TSDBUserRequestsDelegate m_pDelegate = null;
    
    public TSDBUserRequests(TSDBUserData argUserData){
        m_pUserData = argUserData;
    }
    public TSDBUserData getM_pUserData() {
        return m_pUserData;
    }
    public void setM_pUserData(TSDBUserData argUserData) {
        m_pUserData = argUserData;
    }
    public TSDBUserRequestsDelegate getM_pDelegate() {
        return m_pDelegate;
    }
    public void setM_pDelegate(TSDBUserRequestsDelegate argDelegate) {
        m_pDelegate = argDelegate;
    }

    /**
     * Requests the first page of this user's messages. start_id is fixed at 0 here, while the More
     * variant sends the last cached id. The tag "UpdateMessages" must match the branches in
     * RequestSucceeded and RequestFailed; otherwise the reply reaches no handler.
     */
    public void RequestNewMessages(int argCount){
        String strSubmitUrl = AppConfigure.GetWebServiceDomain() + "/say/user/getmessage/";
        BURequest pRequest = new BURequest(strSubmitUrl, "UpdateMessages", false);
        pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
        // This endpoint takes the id as "userid", while the list endpoints below use "user_id".
        pRequest.SetParamValue(m_pUserData.getM_iUserId() + "", "userid");
        pRequest.SetParamValue("0", "start_id");
        pRequest.SetParamValue(argCount+"", "count");
        pRequest.setM_pDelegate(this);
        pRequest.setM_bSilent(true);
        pRequest.StartRequest();
        m_arrRequests.add(pRequest);
    }
    /**
     * Pages onward from the last cached message. With an empty cache there is no id to continue
     * from, so the first page is requested instead and nothing more happens here.
     */
    public void RequestMoreMessages(int argCount){
        synchronized (m_pUserData.m_arrMessages) {
            if(m_pUserData.m_arrMessages.size()==0){
                RequestNewMessages(argCount);
                return;
            }
        }
        String strSubmitUrl = AppConfigure.GetWebServiceDomain() + "/say/user/getmessage/";
        BURequest pRequest = new BURequest(strSubmitUrl,"RequestMoreMessages", false);
        pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
        pRequest.SetParamValue(m_pUserData.getM_iUserId() + "", "userid");
        pRequest.SetParamValue(argCount+"", "count");
        
        TSDBMessageData pLastMsgData = null;
        synchronized (m_pUserData.m_arrMessages) {
            // The id of the last cached message becomes start_id. The cursor therefore follows
            // whatever the list ends with at the moment the request is built.
            pLastMsgData = m_pUserData.m_arrMessages.get(m_pUserData.m_arrMessages.size()-1);
        }
        pRequest.SetParamValue(pLastMsgData.getM_iMessageId()+"", "start_id");
        
        pRequest.setM_pDelegate(this);
        pRequest.setM_bSilent(true);
        pRequest.StartRequest();
        m_arrRequests.add(pRequest);
    }
    
    /**
     * Like messages are paged by like id (see RequestMoreLikeMessages) but merged by message id in
     * the handlers.
     */
    public void RequestNewLikeMessages(int argCount){
        String strSubmitUrl = AppConfigure.GetWebServiceDomain() + "/say/message/getlikemessagesbyuserid/";
        BURequest pRequest = new BURequest(strSubmitUrl, "UpdateLikeMessages", false);
        pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
        pRequest.SetParamValue(m_pUserData.getM_iUserId() + "", "user_id");
        pRequest.SetParamValue("0", "start_id");
        pRequest.SetParamValue(argCount+"", "count");
        pRequest.setM_pDelegate(this);
        pRequest.setM_bSilent(true);
        pRequest.StartRequest();
        m_arrRequests.add(pRequest);
    }
    /**
     * The cursor is the like id of the last cached entry, not its message id. An empty cache falls
     * back to the first page.
     */
    public void RequestMoreLikeMessages(int argCount){
        synchronized (m_pUserData.m_arrLikeMessages) {
            if(m_pUserData.m_arrLikeMessages.size()==0){
                RequestNewLikeMessages(argCount);
                return;
            }
        }
        String strSubmitUrl = AppConfigure.GetWebServiceDomain() + "/say/message/getlikemessagesbyuserid/";
        BURequest pRequest = new BURequest(strSubmitUrl,"RequestMoreLikeMessages", false);
        pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
        pRequest.SetParamValue(m_pUserData.getM_iUserId() + "", "user_id");
        pRequest.SetParamValue(argCount+"", "count");
        
        TSDBLikeMessageData pLastMsgData = null;
        synchronized (m_pUserData.m_arrLikeMessages) {
            pLastMsgData = m_pUserData.m_arrLikeMessages.get(m_pUserData.m_arrLikeMessages.size()-1);
        }
        pRequest.SetParamValue(pLastMsgData.getM_iLikeId()+"", "start_id");
        
        pRequest.setM_pDelegate(this);
        pRequest.setM_bSilent(true);
        pRequest.StartRequest();
        m_arrRequests.add(pRequest);
    }
    
    /**
     * Requests the first page of followed users; start_id is fixed at 0.
     */
    public void RequestNewFollowUsers(int argCount){
        String strSubmitUrl = AppConfigure.GetWebServiceDomain() + "/say/user/getfollowusers/";
        BURequest pRequest = new BURequest(strSubmitUrl, "UpdateFollowUsers", false);
        pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
        pRequest.SetParamValue("0", "start_id");
        pRequest.SetParamValue(argCount+"", "count");
        pRequest.SetParamValue(m_pUserData.getM_iUserId() + "", "user_id");
        pRequest.setM_pDelegate(this);
        pRequest.setM_bSilent(true);
        pRequest.StartRequest();
        m_arrRequests.add(pRequest);
    }
    /**
     * The cursor is the follow id of the last cached entry, not its user id. An empty cache falls
     * back to the first page.
     */
    public void RequestMoreFollowUsers(int argCount){
        synchronized (m_pUserData.m_arrFollowUsers) {
            if(m_pUserData.m_arrFollowUsers.size()==0){
                RequestNewFollowUsers(argCount);
                return;
            }
        }
        String strSubmitUrl = AppConfigure.GetWebServiceDomain() + "/say/user/getfollowusers/";
        BURequest pRequest = new BURequest(strSubmitUrl, "RequestMoreFollowUsers", false);
        pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
        pRequest.SetParamValue(argCount+"", "count");
        pRequest.SetParamValue(m_pUserData.getM_iUserId() + "", "user_id");
        
        TSDBFollowUserData pLastUserData = null;
        synchronized (m_pUserData.m_arrFollowUsers) {
            pLastUserData = m_pUserData.m_arrFollowUsers.get(m_pUserData.m_arrFollowUsers.size()-1);
        }
        pRequest.SetParamValue(pLastUserData.getM_iFollowId()+"", "start_id");
        
        pRequest.setM_pDelegate(this);
        pRequest.setM_bSilent(true);
        pRequest.StartRequest();
        m_arrRequests.add(pRequest);
    }
    
    /**
     * Requests the first page of fans; start_id is fixed at 0.
     */
    public void RequestNewFans(int argCount){
        String strSubmitUrl = AppConfigure.GetWebServiceDomain() + "/say/user/getfans/";
        BURequest pRequest = new BURequest(strSubmitUrl, "UpdateFans", false);
        pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
        pRequest.SetParamValue("0", "start_id");
        pRequest.SetParamValue(argCount+"", "count");
        pRequest.SetParamValue(m_pUserData.getM_iUserId() + "", "user_id");
        pRequest.setM_pDelegate(this);
        pRequest.setM_bSilent(true);
        pRequest.StartRequest();
        m_arrRequests.add(pRequest);
    }
    /**
     * Fans are stored as TSDBFollowUserData, so the cursor is again the follow id of the last
     * cached entry. An empty cache falls back to the first page.
     */
    public void RequestMoreFans(int argCount){
        synchronized (m_pUserData.m_arrFans) {
            if(m_pUserData.m_arrFans.size()==0){
                RequestNewFans(argCount);
                return;
            }
        }
        String strSubmitUrl = AppConfigure.GetWebServiceDomain() + "/say/user/getfans/";
        BURequest pRequest = new BURequest(strSubmitUrl, "RequestMoreFans", false);
        pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
        pRequest.SetParamValue(argCount+"", "count");
        pRequest.SetParamValue(m_pUserData.getM_iUserId() + "", "user_id");
        
        TSDBFollowUserData pLastUserData = null;
        synchronized (m_pUserData.m_arrFans) {
            pLastUserData = m_pUserData.m_arrFans.get(m_pUserData.m_arrFans.size()-1);
        }
        pRequest.SetParamValue(pLastUserData.getM_iFollowId()+"", "start_id");
        pRequest.setM_pDelegate(this);
        pRequest.setM_bSilent(true);
        pRequest.StartRequest();
        m_arrRequests.add(pRequest);
    }
    /**
     * Requests the first page of friends; start_id is fixed at 0.
     */
    public void RequestNewFriends(int argCount){
        String strSubmitUrl = AppConfigure.GetWebServiceDomain() + "/say/user/getfriends/";
        BURequest pRequest = new BURequest(strSubmitUrl, "UpdateFriends", false);
        pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
        pRequest.SetParamValue("0", "start_id");
        pRequest.SetParamValue(argCount+"", "count");
        pRequest.SetParamValue(m_pUserData.getM_iUserId() + "", "user_id");
        pRequest.setM_pDelegate(this);
        pRequest.setM_bSilent(true);
        pRequest.StartRequest();
        m_arrRequests.add(pRequest);
    }
    /**
     * The cursor is the friend id of the last cached entry. An empty cache falls back to the first
     * page.
     */
    public void RequestMoreFriends(int argCount){
        synchronized (m_pUserData.m_arrFriends) {
            if(m_pUserData.m_arrFriends.size()==0){
                RequestNewFriends(argCount);
                return;
            }
        }
        String strSubmitUrl = AppConfigure.GetWebServiceDomain() + "/say/user/getfriends/";
        BURequest pRequest = new BURequest(strSubmitUrl, "RequestMoreFriends", false);
        pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
        pRequest.SetParamValue(argCount+"", "count");
        pRequest.SetParamValue(m_pUserData.getM_iUserId() + "", "user_id");
        
        TSDBFriendUserData pLastUserData = null;
        synchronized (m_pUserData.m_arrFriends) {
            pLastUserData = m_pUserData.m_arrFriends.get(m_pUserData.m_arrFriends.size()-1);
        }
        pRequest.SetParamValue(pLastUserData.getM_iFriendId()+"", "start_id");
        pRequest.setM_pDelegate(this);
        pRequest.setM_bSilent(true);
        pRequest.StartRequest();
        m_arrRequests.add(pRequest);
    }
    /**
     * Requests the first page of encounter users into m_arrEncounterUsers; start_id is fixed at 0.
     */
    public void RequestNewEncounterUsers(int argCount){
        String strSubmitUrl = AppConfigure.GetWebServiceDomain() + "/say/user/getencounterusers/";
        BURequest pRequest = new BURequest(strSubmitUrl, "UpdateEncounterUsers", false);
        pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
        pRequest.SetParamValue("0", "start_id");
        pRequest.SetParamValue(argCount+"", "count");
        pRequest.SetParamValue(m_pUserData.getM_iUserId() + "", "user_id");
        pRequest.setM_pDelegate(this);
        pRequest.setM_bSilent(true);
        pRequest.StartRequest();
        m_arrRequests.add(pRequest);
    }
    /**
     * The cursor is the encounter id of the last entry in m_arrEncounterUsers.
     */
    public void RequestMoreEncounterUsers(int argCount){
        String strSubmitUrl = AppConfigure.GetWebServiceDomain() + "/say/user/getencounterusers/";
        BURequest pRequest = new BURequest(strSubmitUrl, "RequestMoreEncounterUsers", false);
        pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
        pRequest.SetParamValue(argCount+"", "count");
        pRequest.SetParamValue(m_pUserData.getM_iUserId() + "", "user_id");
        
        TSDBEncounterUserData pLastUserData = null;
        synchronized (m_pUserData.m_arrEncounterUsers) {
            pLastUserData = m_pUserData.m_arrEncounterUsers.get(m_pUserData.m_arrEncounterUsers.size()-1);
        }
        pRequest.SetParamValue(pLastUserData.getM_iEncounterId()+"", "start_id");
        pRequest.setM_pDelegate(this);
        pRequest.setM_bSilent(true);
        pRequest.StartRequest();
        m_arrRequests.add(pRequest);
    }
    
    /**
     * Sends sort_method "count". The results live in m_arrEncounterUsersByCount, apart from
     * m_arrEncounterUsers, so the two orderings never share a cursor or a cache.
     */
    public void RequestNewEncounterUsersByCount(int argCount){
        String strSubmitUrl = AppConfigure.GetWebServiceDomain() + "/say/user/getencounterusers/";
        BURequest pRequest = new BURequest(strSubmitUrl, "UpdateEncounterUsersByCount", false);
        pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
        pRequest.SetParamValue("0", "start_id");
        pRequest.SetParamValue(argCount+"", "count");
        pRequest.SetParamValue(m_pUserData.getM_iUserId() + "", "user_id");
        pRequest.SetParamValue("count", "sort_method");
        pRequest.setM_pDelegate(this);
        pRequest.setM_bSilent(true);
        pRequest.StartRequest();
        m_arrRequests.add(pRequest);
    }
    /**
     * The cursor is the encounter id of the last entry in m_arrEncounterUsersByCount, the list
     * built under the "count" ordering.
     */
    public void RequestMoreEncounterUsersByCount(int argCount){
        String strSubmitUrl = AppConfigure.GetWebServiceDomain() + "/say/user/getencounterusers/";
        BURequest pRequest = new BURequest(strSubmitUrl, "RequestMoreEncounterUsersByCount", false);
        pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
        pRequest.SetParamValue(argCount+"", "count");
        pRequest.SetParamValue(m_pUserData.getM_iUserId() + "", "user_id");
        pRequest.SetParamValue("count", "sort_method");
        
        TSDBEncounterUserData pLastUserData = null;
        synchronized (m_pUserData.m_arrEncounterUsersByCount) {
            pLastUserData = m_pUserData.m_arrEncounterUsersByCount.get(m_pUserData.m_arrEncounterUsersByCount.size()-1);
        }
        pRequest.SetParamValue(pLastUserData.getM_iEncounterId()+"", "start_id");
        pRequest.setM_pDelegate(this);
        pRequest.setM_bSilent(true);
        pRequest.StartRequest();
        m_arrRequests.add(pRequest);
    }
    
    /**
     * A user id of 0 sends nothing, and no delegate callback follows. "myid" is the logged-in
     * user's id, which the reply's is_my_* flags are relative to.
     */
    public void RequestExtraInfo(){
        if(m_pUserData.getM_iUserId() == 0){
            return;
        }
        String strSubmitUrl = AppConfigure.GetWebServiceDomain() + "/say/user/getuserextrainfo/";
        BURequest pRequest = new BURequest(strSubmitUrl, "RequestUserExtraInfo", false);
        pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
        pRequest.SetParamValue(m_pUserData.getM_iUserId() + "", "userid");
        pRequest.SetParamValue(TSMyDataMgr.getInstance().getM_pMyUserData().getM_iUserId()+"", "myid");
        pRequest.setM_pDelegate(this);
        pRequest.setM_bSilent(true);
        pRequest.StartRequest();
        m_arrRequests.add(pRequest);
    }
    /**
     * A user id of 0 sends nothing, and no delegate callback follows.
     */
    public void RequestNewStatus(){
        if(m_pUserData.getM_iUserId() == 0){
            return;
        }
        String strSubmitUrl = AppConfigure.GetWebServiceDomain() + "/say/user/getusernewstatus/";
        BURequest pRequest = new BURequest(strSubmitUrl, "RequestUserNewStatus", false);
        pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
        pRequest.SetParamValue(m_pUserData.getM_iUserId() + "", "user_id");
        pRequest.setM_pDelegate(this);
        pRequest.setM_bSilent(true);
        pRequest.StartRequest();
        m_arrRequests.add(pRequest);
    }
    public void RequestToRemoveFollowUsersNewStatus(){
        String strSubmitUrl = AppConfigure.GetWebServiceDomain() + "/say/user/removefollowusersnewstatus/";
        BURequest pRequest = new BURequest(strSubmitUrl, "RequestToRemoveFollowUsersNewStatus", false);
        pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
        pRequest.SetParamValue(m_pUserData.getM_iUserId() + "", "user_id");
        pRequest.setM_pDelegate(this);
        pRequest.setM_bSilent(true);
        pRequest.StartRequest();
        m_arrRequests.add(pRequest);
    }
    public void RequestToRemoveFansNewStatus(){
        String strSubmitUrl = AppConfigure.GetWebServiceDomain() + "/say/user/removefansnewstatus/";
        BURequest pRequest = new BURequest(strSubmitUrl, "RequestToRemoveFansNewStatus", false);
        pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
        pRequest.SetParamValue(m_pUserData.getM_iUserId() + "", "user_id");
        pRequest.setM_pDelegate(this);
        pRequest.setM_bSilent(true);
        pRequest.StartRequest();
        m_arrRequests.add(pRequest);
    }
    public void RequestToRemoveEncounterUsersNewStatus(){
        String strSubmitUrl = AppConfigure.GetWebServiceDomain() + "/say/user/removeencounterusersnewstatus/";
        BURequest pRequest = new BURequest(strSubmitUrl, "RequestToRemoveEncounterUsersNewStatus", false);
        pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
        pRequest.SetParamValue(m_pUserData.getM_iUserId() + "", "user_id");
        pRequest.setM_pDelegate(this);
        pRequest.setM_bSilent(true);
        pRequest.StartRequest();
        m_arrRequests.add(pRequest);
    }
    
    /**
     * Not paged: no start_id or count is sent, and the reply replaces m_arrChatUsers entirely.
     */
    public void RequestAllChatUsers(){
        String strSubmitUrl = AppConfigure.GetWebServiceDomain() + "/say/user/getchatusers/";
        BURequest pRequest = new BURequest(strSubmitUrl, "RequestAllChatUsers", false);
        pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
        pRequest.SetParamValue(m_pUserData.getM_iUserId() + "", "user_id");
        pRequest.setM_pDelegate(this);
        pRequest.setM_bSilent(true);
        pRequest.StartRequest();
        m_arrRequests.add(pRequest);
    }
    /**
     * Here user_id carries the sender's id and receive_userid carries this user's id. This is the
     * reverse of the other requests, where user_id is this user.
     */
    public void RequestToRemoveNewChatStatus(int argSenderUserId){
        String strSubmitUrl = AppConfigure.GetWebServiceDomain() + "/say/user/removenewchatstatus/";
        BURequest pRequest = new BURequest(strSubmitUrl, "RemoveNewChatStatus", false);
        pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
        pRequest.SetParamValue(argSenderUserId + "", "user_id");
        pRequest.SetParamValue(m_pUserData.getM_iUserId() + "", "receive_userid");
        pRequest.setM_pDelegate(this);
        pRequest.setM_bSilent(true);
        pRequest.StartRequest();
        m_arrRequests.add(pRequest);
    }
    
    /**
     * Merges the first page of messages into the cache. Each incoming message that matches a
     * cached one by message id replaces it, and the page is combined with what remains through
     * InsertBeforeArray. If no incoming id matched anything cached, the cache is cleared and ends
     * up holding only this page. Example: with cached ids 10, 9, 8 and a page of 12, 11, 10, id 10
     * matches and is removed, 9 and 8 are kept, and 12, 11, 10 are inserted. A page of 15, 14, 13
     * would leave only those three.
     */
    private void RequestNewMessagesFinished(BURequest argRequest){
        try {
            synchronized (m_pUserData.m_arrMessages) {
                boolean bHasOldData = false;
                JSONArray arrMessages = argRequest.getM_pResponseJson().getJSONArray("messages");
                ArrayList<TSDBMessageData> arrNewMessages = new ArrayList<TSDBMessageData>();
                int iSize = arrMessages.length();
                for(int iIndex = 0; iIndex<iSize; iIndex++){
                    JSONObject pDic = arrMessages.getJSONObject(iIndex);
                    TSDBMessageData pMsgData = new TSDBMessageData();
                    TSDataUtility.PrepareMessageData(pMsgData, pDic);
                    for(TSDBMessageData pOldMsgData : m_pUserData.m_arrMessages){
                        if(pMsgData.getM_iMessageId() == pOldMsgData.getM_iMessageId()){
                            // Removing from the list being iterated works only because break
                            // follows at once. Advancing the for-each iterator after a removal can
                            // throw ConcurrentModificationException.
                            m_pUserData.m_arrMessages.remove(pOldMsgData);
                            bHasOldData = true;
                            break;
                        }
                    }
                    arrNewMessages.add(pMsgData);
                }
                // bHasOldData is true once at least one incoming message was already cached. Only
                // then is the rest of the cache kept. An empty page never sets it, so an empty
                // reply empties the cache.
                if(!bHasOldData){
                    m_pUserData.m_arrMessages.clear();
                }
                TSDataUtility.InsertBeforeArray(arrNewMessages, m_pUserData.m_arrMessages);
            }
            // The delegate is called after the synchronized block, so its callback never runs
            // while this list's lock is held.
            if(m_pDelegate!=null){
                m_pDelegate.RequestNewMessagesSucceeded(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Appends the next page after the cached messages. A message already cached is removed from
     * its old position and the new copy is added at the end, so each message id appears once. An
     * empty page leaves the list unchanged and still reports success.
     */
    private void RequestMoreMessagesFinished(BURequest argRequest){
        try {
            synchronized (m_pUserData.m_arrMessages) {
                JSONArray arrMessages = argRequest.getM_pResponseJson().getJSONArray("messages");
                int iSize = arrMessages.length();
                for(int iIndex = 0; iIndex<iSize; iIndex++){
                    JSONObject pDic = arrMessages.getJSONObject(iIndex);
                    TSDBMessageData pMsgData = new TSDBMessageData();
                    TSDataUtility.PrepareMessageData(pMsgData, pDic);
                    for(TSDBMessageData pOldMsgData : m_pUserData.m_arrMessages){
                        if(pMsgData.getM_iMessageId() == pOldMsgData.getM_iMessageId()){
                            m_pUserData.m_arrMessages.remove(pOldMsgData);
                            break;
                        }
                    }
                    m_pUserData.m_arrMessages.add(pMsgData);
                }
            }
            if(m_pDelegate!=null){
                m_pDelegate.RequestMoreMessagesSucceeded(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same merge as for messages, keyed on message id. Without any overlap the cached likes are
     * cleared, and only this page remains.
     */
    private void RequestNewLikeMessagesFinished(BURequest argRequest){
        try {
            synchronized (m_pUserData.m_arrLikeMessages) {
                boolean bHasOldData = false;
                JSONArray arrLikeMessages = argRequest.getM_pResponseJson().getJSONArray("messages");
                ArrayList<TSDBLikeMessageData> arrNewLikeMessages = new ArrayList<TSDBLikeMessageData>();
                int iSize = arrLikeMessages.length();
                for(int iIndex = 0; iIndex<iSize; iIndex++){
                    JSONObject pDic = arrLikeMessages.getJSONObject(iIndex);
                    TSDBLikeMessageData pMsgData = new TSDBLikeMessageData();
                    TSDataUtility.PrepareLikeMessageData(pMsgData, pDic);
                    for(TSDBLikeMessageData pOldMsgData : m_pUserData.m_arrLikeMessages){
                        if(pMsgData.getM_iMessageId() == pOldMsgData.getM_iMessageId()){
                            m_pUserData.m_arrLikeMessages.remove(pOldMsgData);
                            bHasOldData = true;
                            break;
                        }
                    }
                    arrNewLikeMessages.add(pMsgData);
                }
                if(!bHasOldData){
                    m_pUserData.m_arrLikeMessages.clear();
                }
                TSDataUtility.InsertBeforeArray(arrNewLikeMessages, m_pUserData.m_arrLikeMessages);
            }
            if(m_pDelegate!=null){
                m_pDelegate.RequestNewLikeMessagesSucceeded(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Appends the next page of likes. An entry whose message id is already cached is moved to the
     * end as the new copy.
     */
    private void RequestMoreLikeMessagesFinished(BURequest argRequest){
        try {
            synchronized (m_pUserData.m_arrLikeMessages) {
                JSONArray arrLikeMessages = argRequest.getM_pResponseJson().getJSONArray("messages");
                int iSize = arrLikeMessages.length();
                for(int iIndex = 0; iIndex<iSize; iIndex++){
                    JSONObject pDic = arrLikeMessages.getJSONObject(iIndex);
                    TSDBLikeMessageData pMsgData = new TSDBLikeMessageData();
                    TSDataUtility.PrepareLikeMessageData(pMsgData, pDic);
                    for(TSDBLikeMessageData pOldMsgData : m_pUserData.m_arrLikeMessages){
                        if(pMsgData.getM_iMessageId() == pOldMsgData.getM_iMessageId()){
                            m_pUserData.m_arrLikeMessages.remove(pOldMsgData);
                            break;
                        }
                    }
                    m_pUserData.m_arrLikeMessages.add(pMsgData);
                }
            }
            if(m_pDelegate!=null){
                m_pDelegate.RequestMoreLikeMessagesSucceeded(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Follow users are matched by user id, not by follow id. A matched user keeps its cached
     * object. CopyBasicInfo writes the fresh profile fields onto it, and that same object is
     * placed in the new page, so references other code holds to it stay current. Fields
     * CopyBasicInfo does not copy keep their cached values.
     */
    private void RequestNewFollowUsersFinished(BURequest argRequest){
        try {
            synchronized (m_pUserData.m_arrFollowUsers) {
                boolean bHasOldData = false;
                JSONArray arrFollowUsers = argRequest.getM_pResponseJson().getJSONArray("follows");
                ArrayList<TSDBFollowUserData> arrNewUsers = new ArrayList<TSDBFollowUserData>();
                int iSize = arrFollowUsers.length();
                for(int iIndex = 0; iIndex<iSize; iIndex++){
                    JSONObject pDic = arrFollowUsers.getJSONObject(iIndex);
                    TSDBFollowUserData pUserData = new TSDBFollowUserData();
                    TSDataUtility.PrepareFollowUserData(pUserData, pDic);
                    // Only a value of exactly 1 marks the entry as new. Any other number gives
                    // false, and a missing key throws.
                    pUserData.setM_bNewFollowUser(pDic.getInt("newtouser")==1);
                    for(TSDBFollowUserData pOldUserData : m_pUserData.m_arrFollowUsers){
                        if(pUserData.getM_iUserId() == pOldUserData.getM_iUserId()){
                            CopyBasicInfo(pUserData, pOldUserData);
                            pUserData = pOldUserData;
                            m_pUserData.m_arrFollowUsers.remove(pOldUserData);
                            bHasOldData = true;
                            break;
                        }
                    }
                    arrNewUsers.add(pUserData);
                }
                if(!bHasOldData){
                    m_pUserData.m_arrFollowUsers.clear();
                }
                TSDataUtility.InsertBeforeArray(arrNewUsers, m_pUserData.m_arrFollowUsers);
            }
            if(m_pDelegate!=null){
                m_pDelegate.RequestNewFollowUsersSucceeded(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Appends the next page. A user already cached is moved to the end, and the cached object is
     * reused after CopyBasicInfo updates it.
     */
    private void RequestMoreFollowUsersFinished(BURequest argRequest){
        try {
            synchronized (m_pUserData.m_arrFollowUsers) {
                JSONArray arrFollowUsers = argRequest.getM_pResponseJson().getJSONArray("follows");
                int iSize = arrFollowUsers.length();
                for(int iIndex = 0; iIndex<iSize; iIndex++){
                    JSONObject pDic = arrFollowUsers.getJSONObject(iIndex);
                    TSDBFollowUserData pUserData = new TSDBFollowUserData();
                    TSDataUtility.PrepareFollowUserData(pUserData, pDic);
                    pUserData.setM_bNewFollowUser(pDic.getInt("newtouser")==1);
                    for(TSDBFollowUserData pOldUserData : m_pUserData.m_arrFollowUsers){
                        if(pUserData.getM_iUserId() == pOldUserData.getM_iUserId()){
                            CopyBasicInfo(pUserData, pOldUserData);
                            pUserData = pOldUserData;
                            m_pUserData.m_arrFollowUsers.remove(pOldUserData);
                            break;
                        }
                    }
                    m_pUserData.m_arrFollowUsers.add(pUserData);
                }
            }
            if(m_pDelegate!=null){
                m_pDelegate.RequestMoreFollowUsersSucceeded(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same merge as for follow users, keyed on user id. Here the new flag comes from
     * "newtofollowuser", and only the value 1 sets it.
     */
    private void RequestNewFansFinished(BURequest argRequest){
        try {
            synchronized (m_pUserData.m_arrFans) {
                boolean bHasOldData = false;
                JSONArray arrFans = argRequest.getM_pResponseJson().getJSONArray("fans");
                ArrayList<TSDBFollowUserData> arrNewUsers = new ArrayList<TSDBFollowUserData>();
                int iSize = arrFans.length();
                for(int iIndex = 0; iIndex<iSize; iIndex++){
                    JSONObject pDic = arrFans.getJSONObject(iIndex);
                    TSDBFollowUserData pUserData = new TSDBFollowUserData();
                    TSDataUtility.PrepareFollowUserData(pUserData, pDic);
                    pUserData.setM_bNewFan(pDic.getInt("newtofollowuser")==1);
                    for(TSDBFollowUserData pOldUserData : m_pUserData.m_arrFans){
                        if(pUserData.getM_iUserId() == pOldUserData.getM_iUserId()){
                            CopyBasicInfo(pUserData, pOldUserData);
                            pUserData = pOldUserData;
                            m_pUserData.m_arrFans.remove(pOldUserData);
                            bHasOldData = true;
                            break;
                        }
                    }
                    arrNewUsers.add(pUserData);
                }
                if(!bHasOldData){
                    m_pUserData.m_arrFans.clear();
                }
                TSDataUtility.InsertBeforeArray(arrNewUsers, m_pUserData.m_arrFans);
            }
            if(m_pDelegate!=null){
                m_pDelegate.RequestNewFansSucceeded(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void RequestMoreFansFinished(BURequest argRequest){
        try {
            synchronized (m_pUserData.m_arrFans) {
                JSONArray arrFans = argRequest.getM_pResponseJson().getJSONArray("follows");
                int iSize = arrFans.length();
                for(int iIndex = 0; iIndex<iSize; iIndex++){
                    JSONObject pDic = arrFans.getJSONObject(iIndex);
                    TSDBFollowUserData pUserData = new TSDBFollowUserData();
                    TSDataUtility.PrepareFollowUserData(pUserData, pDic);
                    pUserData.setM_bNewFan(pDic.getInt("newtofollowuser")==1);
                    for(TSDBFollowUserData pOldUserData : m_pUserData.m_arrFans){
                        if(pUserData.getM_iUserId() == pOldUserData.getM_iUserId()){
                            CopyBasicInfo(pUserData, pOldUserData);
                            pUserData = pOldUserData;
                            m_pUserData.m_arrFans.remove(pOldUserData);
                            break;
                        }
                    }
                    m_pUserData.m_arrFans.add(pUserData);
                }
            }
            if(m_pDelegate!=null){
                m_pDelegate.RequestMoreFansSucceeded(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same merge as for follow users, keyed on user id. Friends carry no new flag.
     */
    private void RequestNewFriendsFinished(BURequest argRequest){
        try {
            synchronized (m_pUserData.m_arrFriends) {
                boolean bHasOldData = false;
                JSONArray arrFriends = argRequest.getM_pResponseJson().getJSONArray("users");
                ArrayList<TSDBFriendUserData> arrNewUsers = new ArrayList<TSDBFriendUserData>();
                int iSize = arrFriends.length();
                for(int iIndex = 0; iIndex<iSize; iIndex++){
                    JSONObject pDic = arrFriends.getJSONObject(iIndex);
                    TSDBFriendUserData pUserData = new TSDBFriendUserData();
                    TSDataUtility.PrepareFriendUserData(pUserData, pDic);
                    for(TSDBFriendUserData pOldUserData : m_pUserData.m_arrFriends){
                        if(pUserData.getM_iUserId() == pOldUserData.getM_iUserId()){
                            CopyBasicInfo(pUserData, pOldUserData);
                            pUserData = pOldUserData;
                            m_pUserData.m_arrFriends.remove(pOldUserData);
                            bHasOldData = true;
                            break;
                        }
                    }
                    arrNewUsers.add(pUserData);
                }
                if(!bHasOldData){
                    m_pUserData.m_arrFriends.clear();
                }
                TSDataUtility.InsertBeforeArray(arrNewUsers, m_pUserData.m_arrFriends);
            }
            if(m_pDelegate!=null){
                m_pDelegate.RequestNewFriendsSucceeded(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Appends the next page of friends. A user already cached is moved to the end, and the cached
     * object is reused.
     */
    private void RequestMoreFriendsFinished(BURequest argRequest){
        try {
            synchronized (m_pUserData.m_arrFriends) {
                JSONArray arrFriends = argRequest.getM_pResponseJson().getJSONArray("users");
                int iSize = arrFriends.length();
                for(int iIndex = 0; iIndex<iSize; iIndex++){
                    JSONObject pDic = arrFriends.getJSONObject(iIndex);
                    TSDBFriendUserData pUserData = new TSDBFriendUserData();
                    TSDataUtility.PrepareFriendUserData(pUserData, pDic);
                    for(TSDBFriendUserData pOldUserData : m_pUserData.m_arrFriends){
                        if(pUserData.getM_iUserId() == pOldUserData.getM_iUserId()){
                            CopyBasicInfo(pUserData, pOldUserData);
                            pUserData = pOldUserData;
                            m_pUserData.m_arrFriends.remove(pOldUserData);
                            break;
                        }
                    }
                    m_pUserData.m_arrFriends.add(pUserData);
                }
            }
            if(m_pDelegate!=null){
                m_pDelegate.RequestMoreFriendsSucceeded(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void RequestNewEncounterUsersFinished(BURequest argRequest){
        try {
            synchronized (m_pUserData.m_arrEncounterUsers) {
                boolean bHasOldData = false;
                JSONArray arrEncounterUsers = argRequest.getM_pResponseJson().getJSONArray("encounteruses");
                ArrayList<TSDBEncounterUserData> arrNewUsers = new ArrayList<TSDBEncounterUserData>();
                int iSize = arrEncounterUsers.length();
                for(int iIndex = 0; iIndex<iSize; iIndex++){
                    JSONObject pDic = arrEncounterUsers.getJSONObject(iIndex);
                    TSDBEncounterUserData pUserData = new TSDBEncounterUserData();
                    TSDataUtility.PrepareEncounterUserData(pUserData, pDic);
                    pUserData.setM_bNewEncounterUser(pDic.getInt("newtouser")==1);
                    for(TSDBEncounterUserData pOldUserData : m_pUserData.m_arrEncounterUsers){
                        if(pUserData.getM_iUserId() == pOldUserData.getM_iUserId()){
                            CopyBasicInfo(pUserData, pOldUserData);
                            pUserData = pOldUserData;
                            m_pUserData.m_arrEncounterUsers.remove(pOldUserData);
                            break;
                        }
                    }
                    arrNewUsers.add(pUserData);
                }
                if(!bHasOldData){
                    m_pUserData.m_arrEncounterUsers.clear();
                }
                TSDataUtility.InsertBeforeArray(arrNewUsers, m_pUserData.m_arrEncounterUsers);
            }
            if(m_pDelegate!=null){
                m_pDelegate.RequestNewEncounterUsersSucceeded(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Appends each entry without checking for a cached user with the same id.
     */
    private void RequestMoreEncounterUsersFinished(BURequest argRequest){
        try {
            synchronized (m_pUserData.m_arrEncounterUsers) {
                JSONArray arrEncounterUsers = argRequest.getM_pResponseJson().getJSONArray("encounters");
                int iSize = arrEncounterUsers.length();
                for(int iIndex = 0; iIndex<iSize; iIndex++){
                    JSONObject pDic = arrEncounterUsers.getJSONObject(iIndex);
                    TSDBEncounterUserData pUserData = new TSDBEncounterUserData();
                    TSDataUtility.PrepareEncounterUserData(pUserData, pDic);
                    pUserData.setM_bNewEncounterUser(pDic.getInt("newtouser")==1);
                    m_pUserData.m_arrEncounterUsers.add(pUserData);
                }
            }
            if(m_pDelegate!=null){
                m_pDelegate.RequestMoreEncounterUsersSucceeded(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * First page for the "count" ordering. The new flag is read from "new" here, while the other
     * encounter handlers read "newtouser".
     */
    private void RequestNewEncounterUsersByCountFinished(BURequest argRequest){
        try {
            synchronized (m_pUserData.m_arrEncounterUsersByCount) {
                boolean bHasOldData = false;
                JSONArray arrEncounterUsers = argRequest.getM_pResponseJson().getJSONArray("encounteruses");
                ArrayList<TSDBEncounterUserData> arrNewUsers = new ArrayList<TSDBEncounterUserData>();
                int iSize = arrEncounterUsers.length();
                for(int iIndex = 0; iIndex<iSize; iIndex++){
                    JSONObject pDic = arrEncounterUsers.getJSONObject(iIndex);
                    TSDBEncounterUserData pUserData = new TSDBEncounterUserData();
                    TSDataUtility.PrepareEncounterUserData(pUserData, pDic);
                    pUserData.setM_bNewEncounterUser(pDic.getInt("new")==1);
                    for(TSDBEncounterUserData pOldUserData : m_pUserData.m_arrEncounterUsersByCount){
                        if(pUserData.getM_iUserId() == pOldUserData.getM_iUserId()){
                            CopyBasicInfo(pUserData, pOldUserData);
                            pUserData = pOldUserData;
                            m_pUserData.m_arrEncounterUsersByCount.remove(pOldUserData);
                            break;
                        }
                    }
                    arrNewUsers.add(pUserData);
                }
                if(!bHasOldData){
                    m_pUserData.m_arrEncounterUsersByCount.clear();
                }
                TSDataUtility.InsertBeforeArray(arrNewUsers, m_pUserData.m_arrEncounterUsersByCount);
            }
            if(m_pDelegate!=null){
                m_pDelegate.RequestNewEncounterUsersByCountSucceeded(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Appends each entry to the "count" list without checking for a cached user with the same id.
     */
    private void RequestMoreEncounterUsersByCountFinished(BURequest argRequest){
        try {
            synchronized (m_pUserData.m_arrEncounterUsersByCount) {
                JSONArray arrEncounterUsers = argRequest.getM_pResponseJson().getJSONArray("encounters");
                int iSize = arrEncounterUsers.length();
                for(int iIndex = 0; iIndex<iSize; iIndex++){
                    JSONObject pDic = arrEncounterUsers.getJSONObject(iIndex);
                    TSDBEncounterUserData pUserData = new TSDBEncounterUserData();
                    TSDataUtility.PrepareEncounterUserData(pUserData, pDic);
                    pUserData.setM_bNewEncounterUser(pDic.getInt("newtouser")==1);
                    m_pUserData.m_arrEncounterUsersByCount.add(pUserData);
                }
            }
            if(m_pDelegate!=null){
                m_pDelegate.RequestMoreEncounterUsersByCountSucceeded(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Copies the profile counters and relationship flags for this user. The setters run in order.
     * If a key is missing, the fields before it are already updated, the ready flag keeps its
     * previous value, and the delegate is not called.
     */
    private void RequestExtraInfoFinished(BURequest argRequest){
        try {
            m_pUserData.setM_iMessageCount(argRequest.getM_pResponseJson().getInt("message_count"));
            m_pUserData.setM_iLikeMessageCount(argRequest.getM_pResponseJson().getInt("like_messsage_count"));
            m_pUserData.setM_iFollowUserCount(argRequest.getM_pResponseJson().getInt("follow_user_count"));
            m_pUserData.setM_iFanCount(argRequest.getM_pResponseJson().getInt("fan_count"));
            m_pUserData.setM_iFriendCount(argRequest.getM_pResponseJson().getInt("friend_count"));
            m_pUserData.setM_iEncounterUserCount(argRequest.getM_pResponseJson().getInt("encounter_user_count"));
            m_pUserData.setM_iEncounterMeCount(argRequest.getM_pResponseJson().getInt("encountermecount"));
            
            // Each is_my_* flag is true only for the value 1. The flags describe this user
            // relative to the id sent as "myid".
            m_pUserData.setM_bMyEncounterUser(argRequest.getM_pResponseJson().getInt("is_my_encounter_user")==1);
            m_pUserData.setM_bMyFollowUser(argRequest.getM_pResponseJson().getInt("is_my_follow_user")==1);
            m_pUserData.setM_bMyFan(argRequest.getM_pResponseJson().getInt("is_my_fan_user")==1);
            // Set only after every field above has parsed, so a true flag means all counters came
            // from one complete reply.
            m_pUserData.setM_bExtraInfoReady(true);
            
            if(m_pDelegate!=null){
                m_pDelegate.RequestExtraInfoSucceeded(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Stores the unseen counts. As with the extra info, a missing key leaves the earlier counts
     * updated, the ready flag unchanged and the delegate uncalled.
     */
    private void RequestNewStatusFinished(BURequest argRequest){
        try {
            m_pUserData.setM_iNewFollowUserCount(argRequest.getM_pResponseJson().getInt("newfollowusers"));
            m_pUserData.setM_iNewFanCount(argRequest.getM_pResponseJson().getInt("newfans"));
            m_pUserData.setM_iNewEncounterUserCount(argRequest.getM_pResponseJson().getInt("newencounterusers"));
            m_pUserData.setM_iNewAllChatCount(argRequest.getM_pResponseJson().getInt("newchats"));
            m_pUserData.setM_iNewNotifications(argRequest.getM_pResponseJson().getInt("newnotif"));
            
            m_pUserData.setM_bNewStatusReady(true);
            if(m_pDelegate!=null){
                m_pDelegate.RequestNewStatusSucceeded(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The local count is zeroed only after the server call succeeds. The response body is not
     * read.
     */
    private void RequestToRemoveFollowUsersNewStatusFinished(BURequest argRequest){
        m_pUserData.setM_iNewFollowUserCount(0);
        if(m_pDelegate!=null){
            m_pDelegate.RequestToRemoveFollowUsersNewStatusSucceeded(this);
        }
    }
    /**
     * The local fan count is zeroed only after the server call succeeds. The response body is not
     * read.
     */
    private void RequestToRemoveFansNewStatusFinished(BURequest argRequest){
        m_pUserData.setM_iNewFanCount(0);
        if(m_pDelegate!=null){
            m_pDelegate.RequestToRemoveFansNewStatusSucceeded(this);
        }
    }
    /**
     * The local encounter count is zeroed only after the server call succeeds. The response body
     * is not read.
     */
    private void RequestToRemoveEncounterUsersNewStatusFinished(BURequest argRequest){
        m_pUserData.setM_iNewEncounterUserCount(0);
        if(m_pDelegate!=null){
            m_pDelegate.RequestToRemoveEncounterUsersNewStatusSucceeded(this);
        }
    }
    /**
     * Replaces the whole chat-user list on every reply, with no paging and no merging by id. The
     * list is cleared before parsing, so a throw partway leaves it holding only the entries parsed
     * so far.
     */
    private void RequestAllChatUsersFinished(BURequest argRequest){
        try {
            synchronized (m_pUserData.m_arrChatUsers) {
                m_pUserData.m_arrChatUsers.clear();
                JSONArray arrChatUsers = argRequest.getM_pResponseJson().getJSONArray("users");
                int iSize = arrChatUsers.length();
                for(int iIndex = 0; iIndex<iSize; iIndex++){
                    JSONObject pDic = arrChatUsers.getJSONObject(iIndex);
                    TSDBChatUserData pChatUserData = new TSDBChatUserData();
                    TSDataUtility.PrepareChatUserData(pChatUserData, pDic);
                    m_pUserData.m_arrChatUsers.add(pChatUserData);
                }
            }
            if(m_pDelegate!=null){
                m_pDelegate.RequestAllChatUsersSucceeded(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Copies the freshly received profile fields onto an already cached user object.
    private void CopyBasicInfo(TSDBUserData argFromUserData, TSDBUserData argToUserData){
        argToUserData.setM_strNickname(argFromUserData.getM_strNickname());
        argToUserData.setM_strSex(argFromUserData.getM_strSex());
        argToUserData.setM_strBirthday(argFromUserData.getM_strBirthday());
        argToUserData.setM_strDescription(argFromUserData.getM_strDescription());
        argToUserData.setM_strPhotoUrl(argFromUserData.getM_strPhotoUrl());
        argToUserData.setM_strCellPhone(argFromUserData.getM_strCellPhone());
        // getClass()== is an exact-class test, so an instance of a further subclass gets none of
        // these type-specific fields copied. The target is cast to the same type as the source, so
        // both arguments must share a concrete class or a ClassCastException follows. The callers
        // here always pass a fresh and a cached entry taken from the same list.
        if(argFromUserData.getClass()==TSDBFollowUserData.class){
            TSDBFollowUserData pFromUserData = (TSDBFollowUserData)argFromUserData;
            TSDBFollowUserData pToUserData = (TSDBFollowUserData)argToUserData;
            pToUserData.setM_iFollowId(pFromUserData.getM_iFollowId());
        }
        if(argFromUserData.getClass()==TSDBFriendUserData.class){
            TSDBFriendUserData pFromUserData = (TSDBFriendUserData)argFromUserData;
            TSDBFriendUserData pToUserData = (TSDBFriendUserData)argToUserData;
            pToUserData.setM_iFriendId(pFromUserData.getM_iFriendId());
        }
        if(argFromUserData.getClass()==TSDBEncounterUserData.class){
            TSDBEncounterUserData pFromUserData = (TSDBEncounterUserData)argFromUserData;
            TSDBEncounterUserData pToUserData = (TSDBEncounterUserData)argToUserData;
            pToUserData.setM_iEncounterId(pFromUserData.getM_iEncounterId());
            pToUserData.setM_iEncounterCount(pFromUserData.getM_iEncounterCount());
            pToUserData.setM_pLastTime(pFromUserData.getM_pLastTime());
        }
    }

    /**
     * Dispatches on the tag given when the request was built. A tag with no branch here is ignored
     * and only clears the delegate below.
     */
    @Override
    public void RequestSucceeded(BURequest argRequest) {
        if(argRequest.getM_strRequestTag().equals("UpdateMessages")){
            RequestNewMessagesFinished(argRequest);
        }else if(argRequest.getM_strRequestTag().equals("RequestMoreMessages")){
            RequestMoreMessagesFinished(argRequest);
        }else if(argRequest.getM_strRequestTag().equals("UpdateLikeMessages")){
            RequestNewLikeMessagesFinished(argRequest);
        }else if(argRequest.getM_strRequestTag().equals("RequestMoreLikeMessages")){
            RequestMoreLikeMessagesFinished(argRequest);
        }else if(argRequest.getM_strRequestTag().equals("UpdateFollowUsers")){
            RequestNewFollowUsersFinished(argRequest);
        }else if(argRequest.getM_strRequestTag().equals("RequestMoreFollowUsers")){
            RequestMoreFollowUsersFinished(argRequest);
        }else if(argRequest.getM_strRequestTag().equals("UpdateFans")){
            RequestNewFansFinished(argRequest);
        }else if(argRequest.getM_strRequestTag().equals("RequestMoreFans")){
            RequestMoreFansFinished(argRequest);
        }else if(argRequest.getM_strRequestTag().equals("UpdateFriends")){
            RequestNewFriendsFinished(argRequest);
        }else if(argRequest.getM_strRequestTag().equals("RequestMoreFriends")){
            RequestMoreFriendsFinished(argRequest);
        }else if(argRequest.getM_strRequestTag().equals("UpdateEncounterUsers")){
            RequestNewEncounterUsersFinished(argRequest);
        }else if(argRequest.getM_strRequestTag().equals("RequestMoreEncounterUsers")){
            RequestMoreEncounterUsersFinished(argRequest);
        }else if(argRequest.getM_strRequestTag().equals("UpdateEncounterUsersByCount")){
            RequestNewEncounterUsersByCountFinished(argRequest);
        }else if(argRequest.getM_strRequestTag().equals("RequestMoreEncounterUsersByCount")){
            RequestMoreEncounterUsersByCountFinished(argRequest);
        }else if(argRequest.getM_strRequestTag().equals("RequestUserExtraInfo")){
            RequestExtraInfoFinished(argRequest);
        }else if(argRequest.getM_strRequestTag().equals("RequestUserNewStatus")){
            RequestNewStatusFinished(argRequest);
        }else if(argRequest.getM_strRequestTag().equals("RequestToRemoveFollowUsersNewStatus")){
            RequestToRemoveFollowUsersNewStatusFinished(argRequest);
        }else if(argRequest.getM_strRequestTag().equals("RequestToRemoveFansNewStatus")){
            RequestToRemoveFansNewStatusFinished(argRequest);
        }else if(argRequest.getM_strRequestTag().equals("RequestToRemoveEncounterUsersNewStatus")){
            RequestToRemoveEncounterUsersNewStatusFinished(argRequest);
        }else if(argRequest.getM_strRequestTag().equals("RequestAllChatUsers")){
            RequestAllChatUsersFinished(argRequest);
        }
        // Detaches this object from the finished request, so the request no longer calls back into
        // it.
        argRequest.setM_pDelegate(null);
    }

    @Override
    public void RequestFailed(BURequest argRequest) {
        // Only the list and chat-user tags are forwarded to the delegate. Failures of the
        // extra-info, status and remove-status requests produce no delegate callback, and the
        // local counts keep their values.
        if(argRequest.getM_strRequestTag().equals("UpdateMessages")){
            if(m_pDelegate!=null){
                m_pDelegate.RequestNewMessagesFailed(this);
            }
        }else if(argRequest.getM_strRequestTag().equals("RequestMoreMessages")){
            if(m_pDelegate!=null){
                m_pDelegate.RequestMoreMessagesFailed(this);
            }
        }else if(argRequest.getM_strRequestTag().equals("UpdateLikeMessages")){
            if(m_pDelegate!=null){
                m_pDelegate.RequestNewLikeMessagesFailed(this);
            }
        }else if(argRequest.getM_strRequestTag().equals("RequestMoreLikeMessages")){
            if(m_pDelegate!=null){
                m_pDelegate.RequestMoreLikeMessagesFailed(this);
            }
        }else if(argRequest.getM_strRequestTag().equals("UpdateFollowUsers")){
            if(m_pDelegate!=null){
                m_pDelegate.RequestNewFollowUsersFailed(this);
            }
        }else if(argRequest.getM_strRequestTag().equals("RequestMoreFollowUsers")){
            if(m_pDelegate!=null){
                m_pDelegate.RequestMoreFollowUsersFailed(this);
            }
        }else if(argRequest.getM_strRequestTag().equals("UpdateFans")){
            if(m_pDelegate!=null){
                m_pDelegate.RequestNewFansFailed(this);
            }
        }else if(argRequest.getM_strRequestTag().equals("RequestMoreFans")){
            if(m_pDelegate!=null){
                m_pDelegate.RequestMoreFansFailed(this);
            }
        }else if(argRequest.getM_strRequestTag().equals("UpdateFriends")){
            if(m_pDelegate!=null){
                m_pDelegate.RequestNewFriendsFailed(this);
            }
        }else if(argRequest.getM_strRequestTag().equals("RequestMoreFriends")){
            if(m_pDelegate!=null){
                m_pDelegate.RequestMoreFriendsFailed(this);
            }
        }else if(argRequest.getM_strRequestTag().equals("UpdateEncounterUsers")){
            if(m_pDelegate!=null){
                m_pDelegate.RequestNewEncounterUsersFailed(this);
            }
        }else if(argRequest.getM_strRequestTag().equals("RequestMoreEncounterUsers")){
            if(m_pDelegate!=null){
                m_pDelegate.RequestMoreEncounterUsersFailed(this);
            }
        }else if(argRequest.getM_strRequestTag().equals("UpdateEncounterUsersByCount")){
            if(m_pDelegate!=null){
                m_pDelegate.RequestNewEncounterUsersByCountFailed(this);
            }
        }else if(argRequest.getM_strRequestTag().equals("RequestMoreEncounterUsersByCount")){
            if(m_pDelegate!=null){
                m_pDelegate.RequestMoreEncounterUsersByCountFailed(this);
            }
        }else if(argRequest.getM_strRequestTag().equals("RequestAllChatUsers")){
            if(m_pDelegate!=null){
                m_pDelegate.RequestAllChatUsersFailed(this);
            }
        }
        argRequest.setM_pDelegate(this);
    }

    /**
     * Nothing to do when a request starts. Results are handled only in RequestSucceeded and
     * RequestFailed.
     */
    @Override
    public void RequestBegan(BURequest argRequest) {
    }
}
