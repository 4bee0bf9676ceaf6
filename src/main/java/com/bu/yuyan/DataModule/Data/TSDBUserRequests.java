/*
 * Fetches one user's paged lists (messages, liked messages, followed users, fans, friends,
 * encounter users), the user's counters and new-item badges, and the user's chat partners. Each
 * public Request method builds a BURequest from the current login token, the user's id and paging
 * values, registers this object as listener, sends it and keeps it in m_arrRequests. A first-page
 * request always sends start_id 0, and its handler merges the page at the front of the cached
 * list. A later-page request reads its cursor from the last cached entry, and its handler appends
 * to the end. So the More methods fall back to the first-page call when the list is empty. Counter
 * and badge replies only overwrite scalar fields of m_pUserData, and the three remove-status
 * replies zero a badge without reading the reply.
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

/**
 * Sends the paged list, counter and status requests for one user. Each request carries a tag, and
 * onRequestSuccess dispatches on that tag to a handler that merges the JSON reply into the lists
 * of m_pUserData and then notifies m_pDelegate. The lists themselves serve as locks, so every read
 * or write of one of them here happens inside synchronized on that list.
 */
public class TSDBUserRequests extends TSBaseRequests implements RequestListener {
    /**
     * The user whose id goes into every request and whose lists and counters every handler writes.
     * Each Request method dereferences it, so it must be non-null first. Handlers read the field
     * when the reply arrives, so after setM_pUserData, replies to earlier requests land in the
     * newly set object.
     */
    TSDBUserData m_pUserData = null;
    /**
     * Optional receiver of the success and failure callbacks. Every call site checks it for null,
     * so leaving it unset only drops notifications; the cached lists and counters are still
     * updated.
     */
    TSDBUserRequestsDelegate m_pDelegate = null;
    
    /**
     * Only stores the user; nothing is sent until one of the Request methods is called.
     */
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
    /**
     * Setting null silences all callbacks from then on, including those for requests already sent,
     * because each handler reads the field at reply time.
     */
    public void setM_pDelegate(TSDBUserRequestsDelegate argDelegate) {
        m_pDelegate = argDelegate;
    }

    /**
     * Requests the first page of this user's messages. start_id is fixed at 0 here, while the More
     * variant sends the last cached id. The tag "UpdateMessages" must match the branches in
     * onRequestSuccess and onRequestFailure; otherwise the reply reaches no handler.
     */
    public void RequestNewMessages(int argCount){
        // The URL is built from AppConfig.getApiUrl() on every call, so a changed base URL takes
        // effect on the next request. The third BURequest constructor argument is false for every
        // request in this class.
        String strSubmitUrl = AppConfig.getApiUrl() + "/say/user/getmessage/";
        BURequest pRequest = new BURequest(strSubmitUrl, "UpdateMessages", false);
        // The login token is read from UserManager at the moment of the call, so each request
        // carries whichever token is current then.
        pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        pRequest.addParam(m_pUserData.getUserId() + "", "userid");
        pRequest.addParam("0", "start_id");
        pRequest.addParam(argCount+"", "count");
        pRequest.setListener(this);
        pRequest.setSilent(true);
        pRequest.send();
        // The request is added to m_arrRequests, a list kept by TSBaseRequests, only after send()
        // has been called.
        m_arrRequests.add(pRequest);
    }
    /**
     * Falls back to the first-page request when nothing is cached, because the cursor below is
     * taken from the last cached message and an empty list has none. Its tag differs from the
     * first-page tag, so the reply reaches the append handler, not the front-merge handler.
     */
    public void RequestMoreMessages(int argCount){
        synchronized (m_pUserData.messages) {
            // The emptiness check runs under the list's lock, as every other access to messages in
            // this class does.
            if(m_pUserData.messages.size()==0){
                RequestNewMessages(argCount);
                return;
            }
        }
        String strSubmitUrl = AppConfig.getApiUrl() + "/say/user/getmessage/";
        BURequest pRequest = new BURequest(strSubmitUrl,"RequestMoreMessages", false);
        pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        pRequest.addParam(m_pUserData.getUserId() + "", "userid");
        pRequest.addParam(argCount+"", "count");
        
        // The last element is read in a second synchronized block after the request is partly
        // built; get(size-1) needs at least one message to be present at that moment.
        TSDBMessageData pLastMsgData = null;
        synchronized (m_pUserData.messages) {
            pLastMsgData = m_pUserData.messages.get(m_pUserData.messages.size()-1);
        }
        // With cached message ids 30, 25, 20 this sends start_id=20 together with count=argCount.
        pRequest.addParam(pLastMsgData.getId()+"", "start_id");
        
        pRequest.setListener(this);
        pRequest.setSilent(true);
        pRequest.send();
        m_arrRequests.add(pRequest);
    }
    
    /**
     * Same shape as RequestNewMessages, but against the like-message endpoint and with the id
     * parameter named user_id rather than userid. The tag UpdateLikeMessages routes the reply to
     * the handler that fills likeWalls.
     */
    public void RequestNewLikeMessages(int argCount){
        String strSubmitUrl = AppConfig.getApiUrl() + "/say/message/getlikemessagesbyuserid/";
        BURequest pRequest = new BURequest(strSubmitUrl, "UpdateLikeMessages", false);
        pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        pRequest.addParam(m_pUserData.getUserId() + "", "user_id");
        pRequest.addParam("0", "start_id");
        pRequest.addParam(argCount+"", "count");
        pRequest.setListener(this);
        pRequest.setSilent(true);
        pRequest.send();
        m_arrRequests.add(pRequest);
    }
    /**
     * Pages through likeWalls the same way RequestMoreMessages pages through messages, falling
     * back to the first page when likeWalls is empty.
     */
    public void RequestMoreLikeMessages(int argCount){
        synchronized (m_pUserData.likeWalls) {
            if(m_pUserData.likeWalls.size()==0){
                RequestNewLikeMessages(argCount);
                return;
            }
        }
        String strSubmitUrl = AppConfig.getApiUrl() + "/say/message/getlikemessagesbyuserid/";
        BURequest pRequest = new BURequest(strSubmitUrl,"RequestMoreLikeMessages", false);
        pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        pRequest.addParam(m_pUserData.getUserId() + "", "user_id");
        pRequest.addParam(argCount+"", "count");
        
        TSDBLikeMessageData pLastMsgData = null;
        synchronized (m_pUserData.likeWalls) {
            pLastMsgData = m_pUserData.likeWalls.get(m_pUserData.likeWalls.size()-1);
        }
        // The cursor is getLikeId() of the last liked entry, while the reply handlers detect
        // duplicates with getId(), so the two ids play different roles.
        pRequest.addParam(pLastMsgData.getLikeId()+"", "start_id");
        
        pRequest.setListener(this);
        pRequest.setSilent(true);
        pRequest.send();
        m_arrRequests.add(pRequest);
    }
    
    /**
     * The reply's follows array is merged into followUsers by RequestNewFollowUsersFinished.
     * Parameter order differs from the message requests, but each is added by name.
     */
    public void RequestNewFollowUsers(int argCount){
        String strSubmitUrl = AppConfig.getApiUrl() + "/say/user/getfollowusers/";
        BURequest pRequest = new BURequest(strSubmitUrl, "UpdateFollowUsers", false);
        pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        pRequest.addParam("0", "start_id");
        pRequest.addParam(argCount+"", "count");
        pRequest.addParam(m_pUserData.getUserId() + "", "user_id");
        pRequest.setListener(this);
        pRequest.setSilent(true);
        pRequest.send();
        m_arrRequests.add(pRequest);
    }
    /**
     * Falls back to the first page when followUsers is empty, since the cursor comes from its last
     * element.
     */
    public void RequestMoreFollowUsers(int argCount){
        synchronized (m_pUserData.followUsers) {
            if(m_pUserData.followUsers.size()==0){
                RequestNewFollowUsers(argCount);
                return;
            }
        }
        String strSubmitUrl = AppConfig.getApiUrl() + "/say/user/getfollowusers/";
        BURequest pRequest = new BURequest(strSubmitUrl, "RequestMoreFollowUsers", false);
        pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        pRequest.addParam(argCount+"", "count");
        pRequest.addParam(m_pUserData.getUserId() + "", "user_id");
        
        TSDBFollowUserData pLastUserData = null;
        synchronized (m_pUserData.followUsers) {
            pLastUserData = m_pUserData.followUsers.get(m_pUserData.followUsers.size()-1);
        }
        // The cursor is the last cached user's follow index. CopyBasicInfo refreshes that value
        // whenever a reply contains a user already in the list.
        pRequest.addParam(pLastUserData.getFollowIndex()+"", "start_id");
        
        pRequest.setListener(this);
        pRequest.setSilent(true);
        pRequest.send();
        m_arrRequests.add(pRequest);
    }
    
    /**
     * Fans are stored as TSDBFollowUserData like followed users, but in fanUsers, and their
     * handler reads the new flag from a different key.
     */
    public void RequestNewFans(int argCount){
        String strSubmitUrl = AppConfig.getApiUrl() + "/say/user/getfans/";
        BURequest pRequest = new BURequest(strSubmitUrl, "UpdateFans", false);
        pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        pRequest.addParam("0", "start_id");
        pRequest.addParam(argCount+"", "count");
        pRequest.addParam(m_pUserData.getUserId() + "", "user_id");
        pRequest.setListener(this);
        pRequest.setSilent(true);
        pRequest.send();
        m_arrRequests.add(pRequest);
    }
    /**
     * Falls back to the first page when fanUsers is empty; otherwise the cursor is the follow
     * index of the last fan.
     */
    public void RequestMoreFans(int argCount){
        synchronized (m_pUserData.fanUsers) {
            if(m_pUserData.fanUsers.size()==0){
                RequestNewFans(argCount);
                return;
            }
        }
        String strSubmitUrl = AppConfig.getApiUrl() + "/say/user/getfans/";
        BURequest pRequest = new BURequest(strSubmitUrl, "RequestMoreFans", false);
        pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        pRequest.addParam(argCount+"", "count");
        pRequest.addParam(m_pUserData.getUserId() + "", "user_id");
        
        TSDBFollowUserData pLastUserData = null;
        synchronized (m_pUserData.fanUsers) {
            pLastUserData = m_pUserData.fanUsers.get(m_pUserData.fanUsers.size()-1);
        }
        pRequest.addParam(pLastUserData.getFollowIndex()+"", "start_id");
        pRequest.setListener(this);
        pRequest.setSilent(true);
        pRequest.send();
        m_arrRequests.add(pRequest);
    }
    /**
     * The reply's users array is merged into friendUsers; friend entries carry no new flag.
     */
    public void RequestNewFriends(int argCount){
        String strSubmitUrl = AppConfig.getApiUrl() + "/say/user/getfriends/";
        BURequest pRequest = new BURequest(strSubmitUrl, "UpdateFriends", false);
        pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        pRequest.addParam("0", "start_id");
        pRequest.addParam(argCount+"", "count");
        pRequest.addParam(m_pUserData.getUserId() + "", "user_id");
        pRequest.setListener(this);
        pRequest.setSilent(true);
        pRequest.send();
        m_arrRequests.add(pRequest);
    }
    /**
     * Falls back to the first page when friendUsers is empty; otherwise the cursor is
     * getFriendIndex() of the last friend.
     */
    public void RequestMoreFriends(int argCount){
        synchronized (m_pUserData.friendUsers) {
            if(m_pUserData.friendUsers.size()==0){
                RequestNewFriends(argCount);
                return;
            }
        }
        String strSubmitUrl = AppConfig.getApiUrl() + "/say/user/getfriends/";
        BURequest pRequest = new BURequest(strSubmitUrl, "RequestMoreFriends", false);
        pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        pRequest.addParam(argCount+"", "count");
        pRequest.addParam(m_pUserData.getUserId() + "", "user_id");
        
        TSDBFriendUserData pLastUserData = null;
        synchronized (m_pUserData.friendUsers) {
            pLastUserData = m_pUserData.friendUsers.get(m_pUserData.friendUsers.size()-1);
        }
        pRequest.addParam(pLastUserData.getFriendIndex()+"", "start_id");
        pRequest.setListener(this);
        pRequest.setSilent(true);
        pRequest.send();
        m_arrRequests.add(pRequest);
    }
    /**
     * Requests the first page of encounter users into encounterUsers; start_id is fixed at 0.
     */
    public void RequestNewEncounterUsers(int argCount){
        // The reply is read from the key encounteruses, and each entry's newtouser value marks it
        // as new.
        String strSubmitUrl = AppConfig.getApiUrl() + "/say/user/getencounterusers/";
        BURequest pRequest = new BURequest(strSubmitUrl, "UpdateEncounterUsers", false);
        pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        pRequest.addParam("0", "start_id");
        pRequest.addParam(argCount+"", "count");
        pRequest.addParam(m_pUserData.getUserId() + "", "user_id");
        pRequest.setListener(this);
        pRequest.setSilent(true);
        pRequest.send();
        m_arrRequests.add(pRequest);
    }
    /**
     * The cursor is the encounter id of the last entry in encounterUsers.
     */
    public void RequestMoreEncounterUsers(int argCount){
        // Falls back to RequestNewEncounterUsers when encounterUsers is empty, so the first reply
        // goes through the merge handler rather than the append handler.
        synchronized (m_pUserData.encounterUsers) {
            if(m_pUserData.encounterUsers.size()==0){
                RequestNewEncounterUsers(argCount);
                return;
            }
        }
        String strSubmitUrl = AppConfig.getApiUrl() + "/say/user/getencounterusers/";
        BURequest pRequest = new BURequest(strSubmitUrl, "RequestMoreEncounterUsers", false);
        pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        pRequest.addParam(argCount+"", "count");
        pRequest.addParam(m_pUserData.getUserId() + "", "user_id");
        
        TSDBEncounterUserData pLastUserData = null;
        synchronized (m_pUserData.encounterUsers) {
            pLastUserData = m_pUserData.encounterUsers.get(m_pUserData.encounterUsers.size()-1);
        }
        // The value sent as start_id is read with getEncounterLevel() from the last cached entry.
        pRequest.addParam(pLastUserData.getEncounterLevel()+"", "start_id");
        pRequest.setListener(this);
        pRequest.setSilent(true);
        pRequest.send();
        m_arrRequests.add(pRequest);
    }
    
    /**
     * Sends sort_method "count". The results go to encounterUsers, the list the time-ordered
     * requests above fill too (as in UserDataRequester), so both orderings share one cache.
     */
    public void RequestNewEncounterUsersByCount(int argCount){
        // Differs from RequestNewEncounterUsers only by sort_method=count and its own tag. That
        // tag's handler reads the new flag from the key new instead of newtouser.
        String strSubmitUrl = AppConfig.getApiUrl() + "/say/user/getencounterusers/";
        BURequest pRequest = new BURequest(strSubmitUrl, "UpdateEncounterUsersByCount", false);
        pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        pRequest.addParam("0", "start_id");
        pRequest.addParam(argCount+"", "count");
        pRequest.addParam(m_pUserData.getUserId() + "", "user_id");
        pRequest.addParam("count", "sort_method");
        pRequest.setListener(this);
        pRequest.setSilent(true);
        pRequest.send();
        m_arrRequests.add(pRequest);
    }
    /**
     * The cursor is the encounter id of the last entry in encounterUsers.
     */
    public void RequestMoreEncounterUsersByCount(int argCount){
        // encounterUsers is shared with the time-ordered requests, so the cursor here comes from
        // whichever request last filled the list. Called after a time-ordered page, it sends that
        // page's last value.
        synchronized (m_pUserData.encounterUsers) {
            if(m_pUserData.encounterUsers.size()==0){
                RequestNewEncounterUsersByCount(argCount);
                return;
            }
        }
        String strSubmitUrl = AppConfig.getApiUrl() + "/say/user/getencounterusers/";
        BURequest pRequest = new BURequest(strSubmitUrl, "RequestMoreEncounterUsersByCount", false);
        pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        pRequest.addParam(argCount+"", "count");
        pRequest.addParam(m_pUserData.getUserId() + "", "user_id");
        // sort_method is resent on every page; each request is built from scratch and carries only
        // the parameters added here.
        pRequest.addParam("count", "sort_method");
        
        TSDBEncounterUserData pLastUserData = null;
        synchronized (m_pUserData.encounterUsers) {
            pLastUserData = m_pUserData.encounterUsers.get(m_pUserData.encounterUsers.size()-1);
        }
        pRequest.addParam(pLastUserData.getEncounterLevel()+"", "start_id");
        pRequest.setListener(this);
        pRequest.setSilent(true);
        pRequest.send();
        m_arrRequests.add(pRequest);
    }
    
    /**
     * Sends the viewed user's id as userid and the logged-in user's id as myid. The reply handler
     * reads seven counts and three is_my_* relationship flags from it.
     */
    public void RequestExtraInfo(){
        // A user id of 0 sends nothing, so the caller then receives neither a success nor a
        // failure callback.
        if(m_pUserData.getUserId() == 0){
            return;
        }
        String strSubmitUrl = AppConfig.getApiUrl() + "/say/user/getuserextrainfo/";
        BURequest pRequest = new BURequest(strSubmitUrl, "RequestUserExtraInfo", false);
        pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        pRequest.addParam(m_pUserData.getUserId() + "", "userid");
        pRequest.addParam(UserManager.getInstance().getUserData().getUserId()+"", "myid");
        pRequest.setListener(this);
        pRequest.setSilent(true);
        pRequest.send();
        m_arrRequests.add(pRequest);
    }
    /**
     * Asks for the five badge counts (new follows, fans, encounters, chats, notifications) of the
     * cached user. It returns without sending when the id is 0, as RequestExtraInfo does.
     */
    public void RequestNewStatus(){
        if(m_pUserData.getUserId() == 0){
            return;
        }
        String strSubmitUrl = AppConfig.getApiUrl() + "/say/user/getusernewstatus/";
        BURequest pRequest = new BURequest(strSubmitUrl, "RequestUserNewStatus", false);
        pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        pRequest.addParam(m_pUserData.getUserId() + "", "user_id");
        pRequest.setListener(this);
        pRequest.setSilent(true);
        pRequest.send();
        m_arrRequests.add(pRequest);
    }
    /**
     * This has no user-id-0 guard, unlike the two requests above. On success the local new-follow
     * count is set to 0 without reading the reply. On failure the count stays unchanged and no
     * delegate callback runs, because onRequestFailure has no branch for this tag.
     */
    public void RequestToRemoveFollowUsersNewStatus(){
        String strSubmitUrl = AppConfig.getApiUrl() + "/say/user/removefollowusersnewstatus/";
        BURequest pRequest = new BURequest(strSubmitUrl, "RequestToRemoveFollowUsersNewStatus", false);
        pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        pRequest.addParam(m_pUserData.getUserId() + "", "user_id");
        pRequest.setListener(this);
        pRequest.setSilent(true);
        pRequest.send();
        m_arrRequests.add(pRequest);
    }
    /**
     * The reply zeroes the local new-fan count and nothing else. Failure is silent for the same
     * reason as in RequestToRemoveFollowUsersNewStatus.
     */
    public void RequestToRemoveFansNewStatus(){
        String strSubmitUrl = AppConfig.getApiUrl() + "/say/user/removefansnewstatus/";
        BURequest pRequest = new BURequest(strSubmitUrl, "RequestToRemoveFansNewStatus", false);
        pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        pRequest.addParam(m_pUserData.getUserId() + "", "user_id");
        pRequest.setListener(this);
        pRequest.setSilent(true);
        pRequest.send();
        m_arrRequests.add(pRequest);
    }
    /**
     * The reply zeroes the local new-encounter count. Failures reach no delegate callback.
     */
    public void RequestToRemoveEncounterUsersNewStatus(){
        String strSubmitUrl = AppConfig.getApiUrl() + "/say/user/removeencounterusersnewstatus/";
        BURequest pRequest = new BURequest(strSubmitUrl, "RequestToRemoveEncounterUsersNewStatus", false);
        pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        pRequest.addParam(m_pUserData.getUserId() + "", "user_id");
        pRequest.setListener(this);
        pRequest.setSilent(true);
        pRequest.send();
        m_arrRequests.add(pRequest);
    }
    
    /**
     * Not paged: no start_id or count is sent, and the reply replaces syncedWalls entirely.
     */
    public void RequestAllChatUsers(){
        // The reply's users array is parsed with TSDataUtility.PrepareChatUserData into
        // TSDBChatUserData entries in syncedWalls.
        String strSubmitUrl = AppConfig.getApiUrl() + "/say/user/getchatusers/";
        BURequest pRequest = new BURequest(strSubmitUrl, "RequestAllChatUsers", false);
        pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        pRequest.addParam(m_pUserData.getUserId() + "", "user_id");
        pRequest.setListener(this);
        pRequest.setSilent(true);
        pRequest.send();
        m_arrRequests.add(pRequest);
    }
    /**
     * The sender's id goes in user_id and the cached user's id in receive_userid. The tag
     * RemoveNewChatStatus has no branch in onRequestSuccess or onRequestFailure, so neither
     * outcome changes a counter or calls the delegate. Success only clears the listener.
     */
    public void RequestToRemoveNewChatStatus(int argSenderUserId){
        String strSubmitUrl = AppConfig.getApiUrl() + "/say/user/removenewchatstatus/";
        BURequest pRequest = new BURequest(strSubmitUrl, "RemoveNewChatStatus", false);
        pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        pRequest.addParam(argSenderUserId + "", "user_id");
        pRequest.addParam(m_pUserData.getUserId() + "", "receive_userid");
        pRequest.setListener(this);
        pRequest.setSilent(true);
        pRequest.send();
        m_arrRequests.add(pRequest);
    }
    
    /**
     * Merges a first page into messages by id. Cached copies of received ids are removed, and each
     * received item is kept as a fresh object in arrNewMessages in reply order.
     */
    private void RequestNewMessagesFinished(BURequest argRequest){
        try {
            synchronized (m_pUserData.messages) {
                // This becomes true as soon as any received message was already cached, and it
                // decides below whether the rest of the cache is kept.
                boolean bHasOldData = false;
                JSONArray arrMessages = argRequest.getResponse().getJSONArray("messages");
                ArrayList<TSDBMessageData> arrNewMessages = new ArrayList<TSDBMessageData>();
                int iSize = arrMessages.length();
                for(int iIndex = 0; iIndex<iSize; iIndex++){
                    JSONObject pDic = arrMessages.getJSONObject(iIndex);
                    TSDBMessageData pMsgData = new TSDBMessageData();
                    TSDataUtility.PrepareMessageData(pMsgData, pDic);
                    // A linear scan per received item, so k received against n cached costs up to
                    // k·n id comparisons.
                    for(TSDBMessageData pOldMsgData : m_pUserData.messages){
                        if(pMsgData.getId() == pOldMsgData.getId()){
                            // The break right after remove stops the iteration over the list that
                            // was just changed. At most one cached copy per received id is
                            // removed.
                            m_pUserData.messages.remove(pOldMsgData);
                            bHasOldData = true;
                            break;
                        }
                    }
                    arrNewMessages.add(pMsgData);
                }
                // When nothing matched, the page is treated as unrelated to the cache, which is
                // dropped. For example, cache 9,8,7 with page 12,11 leaves only 12,11 for the
                // insert. With page 10,9, the cached 9 is removed and the flag set, so 8,7 survive
                // and 10,9 are inserted with them.
                if(!bHasOldData){
                    m_pUserData.messages.clear();
                }
                // After the removals above, the cache holds no id that also appears in
                // arrNewMessages. Both lists are handed to TSDataUtility.InsertBeforeArray.
                TSDataUtility.InsertBeforeArray(arrNewMessages, m_pUserData.messages);
            }
            // The delegate is notified after the lock on messages is released, so the callback
            // does not run while holding it.
            if(m_pDelegate!=null){
                m_pDelegate.RequestNewMessagesSucceeded(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Appends a later page to messages. A received id already cached is removed first and the
     * fresh copy is added at the end. For example, cache 30,25,20 with page 20,15 becomes
     * 30,25,20,15 with a new object for 20.
     */
    private void RequestMoreMessagesFinished(BURequest argRequest){
        try {
            synchronized (m_pUserData.messages) {
                JSONArray arrMessages = argRequest.getResponse().getJSONArray("messages");
                int iSize = arrMessages.length();
                for(int iIndex = 0; iIndex<iSize; iIndex++){
                    JSONObject pDic = arrMessages.getJSONObject(iIndex);
                    TSDBMessageData pMsgData = new TSDBMessageData();
                    TSDataUtility.PrepareMessageData(pMsgData, pDic);
                    for(TSDBMessageData pOldMsgData : m_pUserData.messages){
                        if(pMsgData.getId() == pOldMsgData.getId()){
                            m_pUserData.messages.remove(pOldMsgData);
                            break;
                        }
                    }
                    m_pUserData.messages.add(pMsgData);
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
     * The same merge as RequestNewMessagesFinished, applied to likeWalls. The reply array is also
     * read from the key messages.
     */
    private void RequestNewLikeMessagesFinished(BURequest argRequest){
        try {
            synchronized (m_pUserData.likeWalls) {
                boolean bHasOldData = false;
                JSONArray arrLikeMessages = argRequest.getResponse().getJSONArray("messages");
                ArrayList<TSDBLikeMessageData> arrNewLikeMessages = new ArrayList<TSDBLikeMessageData>();
                int iSize = arrLikeMessages.length();
                for(int iIndex = 0; iIndex<iSize; iIndex++){
                    JSONObject pDic = arrLikeMessages.getJSONObject(iIndex);
                    TSDBLikeMessageData pMsgData = new TSDBLikeMessageData();
                    TSDataUtility.PrepareLikeMessageData(pMsgData, pDic);
                    for(TSDBLikeMessageData pOldMsgData : m_pUserData.likeWalls){
                        // Duplicates are matched by getId(), not by the getLikeId() value that
                        // RequestMoreLikeMessages sends as its cursor.
                        if(pMsgData.getId() == pOldMsgData.getId()){
                            m_pUserData.likeWalls.remove(pOldMsgData);
                            bHasOldData = true;
                            break;
                        }
                    }
                    arrNewLikeMessages.add(pMsgData);
                }
                if(!bHasOldData){
                    m_pUserData.likeWalls.clear();
                }
                TSDataUtility.InsertBeforeArray(arrNewLikeMessages, m_pUserData.likeWalls);
            }
            if(m_pDelegate!=null){
                m_pDelegate.RequestNewLikeMessagesSucceeded(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Appends a later page of liked messages to likeWalls, moving any already cached id to the end
     * as a fresh object.
     */
    private void RequestMoreLikeMessagesFinished(BURequest argRequest){
        try {
            synchronized (m_pUserData.likeWalls) {
                JSONArray arrLikeMessages = argRequest.getResponse().getJSONArray("messages");
                int iSize = arrLikeMessages.length();
                for(int iIndex = 0; iIndex<iSize; iIndex++){
                    JSONObject pDic = arrLikeMessages.getJSONObject(iIndex);
                    TSDBLikeMessageData pMsgData = new TSDBLikeMessageData();
                    TSDataUtility.PrepareLikeMessageData(pMsgData, pDic);
                    for(TSDBLikeMessageData pOldMsgData : m_pUserData.likeWalls){
                        if(pMsgData.getId() == pOldMsgData.getId()){
                            m_pUserData.likeWalls.remove(pOldMsgData);
                            break;
                        }
                    }
                    m_pUserData.likeWalls.add(pMsgData);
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
     * Unlike the message handlers, a user already cached keeps the same object. The fresh fields
     * are copied onto it with CopyBasicInfo, that object goes into the page, and references held
     * elsewhere therefore see the update.
     */
    private void RequestNewFollowUsersFinished(BURequest argRequest){
        try {
            synchronized (m_pUserData.followUsers) {
                boolean bHasOldData = false;
                JSONArray arrFollowUsers = argRequest.getResponse().getJSONArray("follows");
                ArrayList<TSDBFollowUserData> arrNewUsers = new ArrayList<TSDBFollowUserData>();
                int iSize = arrFollowUsers.length();
                for(int iIndex = 0; iIndex<iSize; iIndex++){
                    JSONObject pDic = arrFollowUsers.getJSONObject(iIndex);
                    TSDBFollowUserData pUserData = new TSDBFollowUserData();
                    TSDataUtility.PrepareFollowUserData(pUserData, pDic);
                    // The new flag is read from newtouser before the duplicate check. For a
                    // matched user this flag is set on the fresh object, which is then replaced by
                    // the cached one. CopyBasicInfo does not copy it, so the cached object keeps
                    // its previous flag.
                    pUserData.setNewUser(pDic.getInt("newtouser")==1);
                    for(TSDBFollowUserData pOldUserData : m_pUserData.followUsers){
                        // Users are matched by getUserId(); follow index and other fields play no
                        // part in the match.
                        if(pUserData.getUserId() == pOldUserData.getUserId()){
                            CopyBasicInfo(pUserData, pOldUserData);
                            pUserData = pOldUserData;
                            m_pUserData.followUsers.remove(pOldUserData);
                            bHasOldData = true;
                            break;
                        }
                    }
                    arrNewUsers.add(pUserData);
                }
                // As with messages, the cache is kept only if at least one received user was
                // already in it; otherwise it is cleared before the insert.
                if(!bHasOldData){
                    m_pUserData.followUsers.clear();
                }
                TSDataUtility.InsertBeforeArray(arrNewUsers, m_pUserData.followUsers);
            }
            if(m_pDelegate!=null){
                m_pDelegate.RequestNewFollowUsersSucceeded(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Appends a later page of followed users. A user already cached is refreshed in place,
     * removed, and re-added at the end, so the list order follows the latest reply.
     */
    private void RequestMoreFollowUsersFinished(BURequest argRequest){
        try {
            synchronized (m_pUserData.followUsers) {
                JSONArray arrFollowUsers = argRequest.getResponse().getJSONArray("follows");
                int iSize = arrFollowUsers.length();
                for(int iIndex = 0; iIndex<iSize; iIndex++){
                    JSONObject pDic = arrFollowUsers.getJSONObject(iIndex);
                    TSDBFollowUserData pUserData = new TSDBFollowUserData();
                    TSDataUtility.PrepareFollowUserData(pUserData, pDic);
                    pUserData.setNewUser(pDic.getInt("newtouser")==1);
                    for(TSDBFollowUserData pOldUserData : m_pUserData.followUsers){
                        if(pUserData.getUserId() == pOldUserData.getUserId()){
                            CopyBasicInfo(pUserData, pOldUserData);
                            pUserData = pOldUserData;
                            m_pUserData.followUsers.remove(pOldUserData);
                            break;
                        }
                    }
                    // The object added here is either the new one or the refreshed cached one, so
                    // the list never holds two objects for a user matched in this loop.
                    m_pUserData.followUsers.add(pUserData);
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
     * The same merge as for followed users, applied to fanUsers. The new flag comes from
     * newtofollowuser instead of newtouser.
     */
    private void RequestNewFansFinished(BURequest argRequest){
        try {
            synchronized (m_pUserData.fanUsers) {
                boolean bHasOldData = false;
                JSONArray arrFans = argRequest.getResponse().getJSONArray("fans");
                ArrayList<TSDBFollowUserData> arrNewUsers = new ArrayList<TSDBFollowUserData>();
                int iSize = arrFans.length();
                for(int iIndex = 0; iIndex<iSize; iIndex++){
                    JSONObject pDic = arrFans.getJSONObject(iIndex);
                    TSDBFollowUserData pUserData = new TSDBFollowUserData();
                    TSDataUtility.PrepareFollowUserData(pUserData, pDic);
                    pUserData.setNewUser(pDic.getInt("newtofollowuser")==1);
                    for(TSDBFollowUserData pOldUserData : m_pUserData.fanUsers){
                        if(pUserData.getUserId() == pOldUserData.getUserId()){
                            CopyBasicInfo(pUserData, pOldUserData);
                            pUserData = pOldUserData;
                            m_pUserData.fanUsers.remove(pOldUserData);
                            bHasOldData = true;
                            break;
                        }
                    }
                    arrNewUsers.add(pUserData);
                }
                if(!bHasOldData){
                    m_pUserData.fanUsers.clear();
                }
                TSDataUtility.InsertBeforeArray(arrNewUsers, m_pUserData.fanUsers);
            }
            if(m_pDelegate!=null){
                m_pDelegate.RequestNewFansSucceeded(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Appends a later page of fans, refreshing and moving any cached fan to the end.
     */
    private void RequestMoreFansFinished(BURequest argRequest){
        try {
            synchronized (m_pUserData.fanUsers) {
                JSONArray arrFans = argRequest.getResponse().getJSONArray("fans");
                int iSize = arrFans.length();
                for(int iIndex = 0; iIndex<iSize; iIndex++){
                    JSONObject pDic = arrFans.getJSONObject(iIndex);
                    TSDBFollowUserData pUserData = new TSDBFollowUserData();
                    TSDataUtility.PrepareFollowUserData(pUserData, pDic);
                    pUserData.setNewUser(pDic.getInt("newtofollowuser")==1);
                    for(TSDBFollowUserData pOldUserData : m_pUserData.fanUsers){
                        if(pUserData.getUserId() == pOldUserData.getUserId()){
                            CopyBasicInfo(pUserData, pOldUserData);
                            pUserData = pOldUserData;
                            m_pUserData.fanUsers.remove(pOldUserData);
                            break;
                        }
                    }
                    m_pUserData.fanUsers.add(pUserData);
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
     * The reply array is under users. Friend entries set no new flag, and the merge otherwise
     * follows the followed-user handler.
     */
    private void RequestNewFriendsFinished(BURequest argRequest){
        try {
            synchronized (m_pUserData.friendUsers) {
                boolean bHasOldData = false;
                JSONArray arrFriends = argRequest.getResponse().getJSONArray("users");
                ArrayList<TSDBFriendUserData> arrNewUsers = new ArrayList<TSDBFriendUserData>();
                int iSize = arrFriends.length();
                for(int iIndex = 0; iIndex<iSize; iIndex++){
                    JSONObject pDic = arrFriends.getJSONObject(iIndex);
                    TSDBFriendUserData pUserData = new TSDBFriendUserData();
                    TSDataUtility.PrepareFriendUserData(pUserData, pDic);
                    for(TSDBFriendUserData pOldUserData : m_pUserData.friendUsers){
                        if(pUserData.getUserId() == pOldUserData.getUserId()){
                            // CopyBasicInfo also copies the friend index here, because both
                            // objects are TSDBFriendUserData; that index is the next cursor if
                            // this friend ends up last.
                            CopyBasicInfo(pUserData, pOldUserData);
                            pUserData = pOldUserData;
                            m_pUserData.friendUsers.remove(pOldUserData);
                            bHasOldData = true;
                            break;
                        }
                    }
                    arrNewUsers.add(pUserData);
                }
                if(!bHasOldData){
                    m_pUserData.friendUsers.clear();
                }
                TSDataUtility.InsertBeforeArray(arrNewUsers, m_pUserData.friendUsers);
            }
            if(m_pDelegate!=null){
                m_pDelegate.RequestNewFriendsSucceeded(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Appends a later page of friends, refreshing cached friends in place and moving them to the
     * end.
     */
    private void RequestMoreFriendsFinished(BURequest argRequest){
        try {
            synchronized (m_pUserData.friendUsers) {
                JSONArray arrFriends = argRequest.getResponse().getJSONArray("users");
                int iSize = arrFriends.length();
                for(int iIndex = 0; iIndex<iSize; iIndex++){
                    JSONObject pDic = arrFriends.getJSONObject(iIndex);
                    TSDBFriendUserData pUserData = new TSDBFriendUserData();
                    TSDataUtility.PrepareFriendUserData(pUserData, pDic);
                    for(TSDBFriendUserData pOldUserData : m_pUserData.friendUsers){
                        if(pUserData.getUserId() == pOldUserData.getUserId()){
                            CopyBasicInfo(pUserData, pOldUserData);
                            pUserData = pOldUserData;
                            m_pUserData.friendUsers.remove(pOldUserData);
                            break;
                        }
                    }
                    m_pUserData.friendUsers.add(pUserData);
                }
            }
            if(m_pDelegate!=null){
                m_pDelegate.RequestMoreFriendsSucceeded(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The array is read from encounteruses. The merge keeps cached objects for known user ids and
     * clears the list when none matched.
     */
    private void RequestNewEncounterUsersFinished(BURequest argRequest){
        try {
            synchronized (m_pUserData.encounterUsers) {
                boolean bHasOldData = false;
                JSONArray arrEncounterUsers = argRequest.getResponse().getJSONArray("encounteruses");
                ArrayList<TSDBEncounterUserData> arrNewUsers = new ArrayList<TSDBEncounterUserData>();
                int iSize = arrEncounterUsers.length();
                for(int iIndex = 0; iIndex<iSize; iIndex++){
                    JSONObject pDic = arrEncounterUsers.getJSONObject(iIndex);
                    TSDBEncounterUserData pUserData = new TSDBEncounterUserData();
                    TSDataUtility.PrepareEncounterUserData(pUserData, pDic);
                    pUserData.setNewUser(pDic.getInt("newtouser")==1);
                    for(TSDBEncounterUserData pOldUserData : m_pUserData.encounterUsers){
                        if(pUserData.getUserId() == pOldUserData.getUserId()){
                            // For encounter users CopyBasicInfo also copies level, count and time,
                            // so the level used as the paging cursor stays current.
                            CopyBasicInfo(pUserData, pOldUserData);
                            pUserData = pOldUserData;
                            m_pUserData.encounterUsers.remove(pOldUserData);
                            bHasOldData = true;
                            break;
                        }
                    }
                    arrNewUsers.add(pUserData);
                }
                if(!bHasOldData){
                    m_pUserData.encounterUsers.clear();
                }
                TSDataUtility.InsertBeforeArray(arrNewUsers, m_pUserData.encounterUsers);
            }
            if(m_pDelegate!=null){
                m_pDelegate.RequestNewEncounterUsersSucceeded(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads the array under the key encounters, not the encounteruses key of the first-page
     * handler. Every entry is appended without looking for an existing user id, so a user already
     * cached can appear twice.
     */
    private void RequestMoreEncounterUsersFinished(BURequest argRequest){
        try {
            synchronized (m_pUserData.encounterUsers) {
                JSONArray arrEncounterUsers = argRequest.getResponse().getJSONArray("encounters");
                int iSize = arrEncounterUsers.length();
                for(int iIndex = 0; iIndex<iSize; iIndex++){
                    JSONObject pDic = arrEncounterUsers.getJSONObject(iIndex);
                    TSDBEncounterUserData pUserData = new TSDBEncounterUserData();
                    TSDataUtility.PrepareEncounterUserData(pUserData, pDic);
                    pUserData.setNewUser(pDic.getInt("newtouser")==1);
                    m_pUserData.encounterUsers.add(pUserData);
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
     * The same merge as RequestNewEncounterUsersFinished, writing to the same encounterUsers list.
     * The new flag is read from the key new.
     */
    private void RequestNewEncounterUsersByCountFinished(BURequest argRequest){
        try {
            synchronized (m_pUserData.encounterUsers) {
                boolean bHasOldData = false;
                JSONArray arrEncounterUsers = argRequest.getResponse().getJSONArray("encounteruses");
                ArrayList<TSDBEncounterUserData> arrNewUsers = new ArrayList<TSDBEncounterUserData>();
                int iSize = arrEncounterUsers.length();
                for(int iIndex = 0; iIndex<iSize; iIndex++){
                    JSONObject pDic = arrEncounterUsers.getJSONObject(iIndex);
                    TSDBEncounterUserData pUserData = new TSDBEncounterUserData();
                    TSDataUtility.PrepareEncounterUserData(pUserData, pDic);
                    pUserData.setNewUser(pDic.getInt("new")==1);
                    for(TSDBEncounterUserData pOldUserData : m_pUserData.encounterUsers){
                        if(pUserData.getUserId() == pOldUserData.getUserId()){
                            CopyBasicInfo(pUserData, pOldUserData);
                            pUserData = pOldUserData;
                            m_pUserData.encounterUsers.remove(pOldUserData);
                            bHasOldData = true;
                            break;
                        }
                    }
                    arrNewUsers.add(pUserData);
                }
                if(!bHasOldData){
                    m_pUserData.encounterUsers.clear();
                }
                TSDataUtility.InsertBeforeArray(arrNewUsers, m_pUserData.encounterUsers);
            }
            if(m_pDelegate!=null){
                m_pDelegate.RequestNewEncounterUsersByCountSucceeded(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The same append as RequestMoreEncounterUsersFinished, with no duplicate check, followed by
     * the by-count delegate callback.
     */
    private void RequestMoreEncounterUsersByCountFinished(BURequest argRequest){
        try {
            synchronized (m_pUserData.encounterUsers) {
                JSONArray arrEncounterUsers = argRequest.getResponse().getJSONArray("encounters");
                int iSize = arrEncounterUsers.length();
                for(int iIndex = 0; iIndex<iSize; iIndex++){
                    JSONObject pDic = arrEncounterUsers.getJSONObject(iIndex);
                    TSDBEncounterUserData pUserData = new TSDBEncounterUserData();
                    TSDataUtility.PrepareEncounterUserData(pUserData, pDic);
                    pUserData.setNewUser(pDic.getInt("newtouser")==1);
                    m_pUserData.encounterUsers.add(pUserData);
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
     * Each getInt throws if its key is missing or not a number. Setters before the failing one
     * keep their new values, while setExtraInfoLoaded(true) and the delegate call are skipped. So
     * the loaded flag is set only when all ten values were read.
     */
    private void RequestExtraInfoFinished(BURequest argRequest){
        try {
            m_pUserData.setMessageCount(argRequest.getResponse().getInt("message_count"));
            m_pUserData.setLikeMessageCount(argRequest.getResponse().getInt("like_messsage_count"));
            m_pUserData.setFollowCount(argRequest.getResponse().getInt("follow_user_count"));
            m_pUserData.setFanCount(argRequest.getResponse().getInt("fan_count"));
            m_pUserData.setFriendCount(argRequest.getResponse().getInt("friend_count"));
            m_pUserData.setEncounterTotal(argRequest.getResponse().getInt("encounter_user_count"));
            m_pUserData.setEncounterMeCount(argRequest.getResponse().getInt("encountermecount"));
            
            // The three relationship flags are true only for the integer 1; any other number reads
            // as false.
            m_pUserData.setMyEncounterUser(argRequest.getResponse().getInt("is_my_encounter_user")==1);
            m_pUserData.setFollowed(argRequest.getResponse().getInt("is_my_follow_user")==1);
            m_pUserData.setFan(argRequest.getResponse().getInt("is_my_fan_user")==1);
            m_pUserData.setExtraInfoLoaded(true);
            
            if(m_pDelegate!=null){
                m_pDelegate.RequestExtraInfoSucceeded(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void RequestNewStatusFinished(BURequest argRequest){
        try {
            // The five badge counts are written one by one, outside any lock, directly onto
            // m_pUserData.
            m_pUserData.setNewFollowUserCount(argRequest.getResponse().getInt("newfollowusers"));
            m_pUserData.setNewFanCount(argRequest.getResponse().getInt("newfans"));
            m_pUserData.setNewEncounterUserCount(argRequest.getResponse().getInt("newencounterusers"));
            m_pUserData.setNewChatCount(argRequest.getResponse().getInt("newchats"));
            m_pUserData.setNewNotificationCount(argRequest.getResponse().getInt("newnotif"));
            
            // Marked loaded only after all five counts were read; a missing key leaves the flag
            // unchanged and the delegate uncalled.
            m_pUserData.setNewStatusLoaded(true);
            if(m_pDelegate!=null){
                m_pDelegate.RequestNewStatusSucceeded(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The reply is not read and there is no try block, so the count is zeroed for any successful
     * response.
     */
    private void RequestToRemoveFollowUsersNewStatusFinished(BURequest argRequest){
        m_pUserData.setNewFollowUserCount(0);
        if(m_pDelegate!=null){
            m_pDelegate.RequestToRemoveFollowUsersNewStatusSucceeded(this);
        }
    }
    /**
     * Zeroes the new-fan badge as soon as the server call succeeds, whatever the reply contains.
     */
    private void RequestToRemoveFansNewStatusFinished(BURequest argRequest){
        m_pUserData.setNewFanCount(0);
        if(m_pDelegate!=null){
            m_pDelegate.RequestToRemoveFansNewStatusSucceeded(this);
        }
    }
    /**
     * Zeroes the new-encounter badge; the reply body is ignored.
     */
    private void RequestToRemoveEncounterUsersNewStatusFinished(BURequest argRequest){
        m_pUserData.setNewEncounterUserCount(0);
        if(m_pDelegate!=null){
            m_pDelegate.RequestToRemoveEncounterUsersNewStatusSucceeded(this);
        }
    }
    /**
     * Replaces syncedWalls entirely with the reply's users array, in reply order.
     */
    private void RequestAllChatUsersFinished(BURequest argRequest){
        try {
            synchronized (m_pUserData.syncedWalls) {
                // The list is cleared before the array is read, so a reply without users leaves
                // syncedWalls empty and, because the exception is caught, no delegate callback.
                m_pUserData.syncedWalls.clear();
                JSONArray arrChatUsers = argRequest.getResponse().getJSONArray("users");
                int iSize = arrChatUsers.length();
                for(int iIndex = 0; iIndex<iSize; iIndex++){
                    JSONObject pDic = arrChatUsers.getJSONObject(iIndex);
                    TSDBChatUserData pChatUserData = new TSDBChatUserData();
                    TSDataUtility.PrepareChatUserData(pChatUserData, pDic);
                    m_pUserData.syncedWalls.add(pChatUserData);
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
        // The six profile fields are copied unconditionally, and subtype fields follow only when
        // the source's runtime class is exactly one of the three checked classes. The target is
        // then cast to that same class. At every call here both arguments share one declared list
        // type.
        argToUserData.setName(argFromUserData.getName());
        argToUserData.setGender(argFromUserData.getGender());
        argToUserData.setBirthday(argFromUserData.getBirthday());
        argToUserData.setIntroduction(argFromUserData.getIntroduction());
        argToUserData.setPhotoUrl(argFromUserData.getPhotoUrl());
        argToUserData.setCellphone(argFromUserData.getCellphone());
        // The check uses exact class equality, so an object of a subclass of TSDBFollowUserData
        // would skip the follow-index copy.
        if(argFromUserData.getClass()==TSDBFollowUserData.class){
            TSDBFollowUserData pFromUserData = (TSDBFollowUserData)argFromUserData;
            TSDBFollowUserData pToUserData = (TSDBFollowUserData)argToUserData;
            pToUserData.setFollowIndex(pFromUserData.getFollowIndex());
        }
        if(argFromUserData.getClass()==TSDBFriendUserData.class){
            TSDBFriendUserData pFromUserData = (TSDBFriendUserData)argFromUserData;
            TSDBFriendUserData pToUserData = (TSDBFriendUserData)argToUserData;
            pToUserData.setFriendIndex(pFromUserData.getFriendIndex());
        }
        // The encounter level copied here is also the value the More encounter requests send as
        // start_id, so a refreshed last entry changes the next cursor.
        if(argFromUserData.getClass()==TSDBEncounterUserData.class){
            TSDBEncounterUserData pFromUserData = (TSDBEncounterUserData)argFromUserData;
            TSDBEncounterUserData pToUserData = (TSDBEncounterUserData)argToUserData;
            pToUserData.setEncounterLevel(pFromUserData.getEncounterLevel());
            pToUserData.setEncounterCount(pFromUserData.getEncounterCount());
            pToUserData.setEncounterTime(pFromUserData.getEncounterTime());
        }
    }

    /**
     * Tags are compared with equals in order, so each string must match the one given to its
     * BURequest exactly. A tag with no branch, such as RemoveNewChatStatus, runs no handler.
     */
    @Override
    public void onRequestSuccess(BURequest argRequest) {
        if(argRequest.getTag().equals("UpdateMessages")){
            RequestNewMessagesFinished(argRequest);
        }else if(argRequest.getTag().equals("RequestMoreMessages")){
            RequestMoreMessagesFinished(argRequest);
        }else if(argRequest.getTag().equals("UpdateLikeMessages")){
            RequestNewLikeMessagesFinished(argRequest);
        }else if(argRequest.getTag().equals("RequestMoreLikeMessages")){
            RequestMoreLikeMessagesFinished(argRequest);
        }else if(argRequest.getTag().equals("UpdateFollowUsers")){
            RequestNewFollowUsersFinished(argRequest);
        }else if(argRequest.getTag().equals("RequestMoreFollowUsers")){
            RequestMoreFollowUsersFinished(argRequest);
        }else if(argRequest.getTag().equals("UpdateFans")){
            RequestNewFansFinished(argRequest);
        }else if(argRequest.getTag().equals("RequestMoreFans")){
            RequestMoreFansFinished(argRequest);
        }else if(argRequest.getTag().equals("UpdateFriends")){
            RequestNewFriendsFinished(argRequest);
        }else if(argRequest.getTag().equals("RequestMoreFriends")){
            RequestMoreFriendsFinished(argRequest);
        }else if(argRequest.getTag().equals("UpdateEncounterUsers")){
            RequestNewEncounterUsersFinished(argRequest);
        }else if(argRequest.getTag().equals("RequestMoreEncounterUsers")){
            RequestMoreEncounterUsersFinished(argRequest);
        }else if(argRequest.getTag().equals("UpdateEncounterUsersByCount")){
            RequestNewEncounterUsersByCountFinished(argRequest);
        }else if(argRequest.getTag().equals("RequestMoreEncounterUsersByCount")){
            RequestMoreEncounterUsersByCountFinished(argRequest);
        }else if(argRequest.getTag().equals("RequestUserExtraInfo")){
            RequestExtraInfoFinished(argRequest);
        }else if(argRequest.getTag().equals("RequestUserNewStatus")){
            RequestNewStatusFinished(argRequest);
        }else if(argRequest.getTag().equals("RequestToRemoveFollowUsersNewStatus")){
            RequestToRemoveFollowUsersNewStatusFinished(argRequest);
        }else if(argRequest.getTag().equals("RequestToRemoveFansNewStatus")){
            RequestToRemoveFansNewStatusFinished(argRequest);
        }else if(argRequest.getTag().equals("RequestToRemoveEncounterUsersNewStatus")){
            RequestToRemoveEncounterUsersNewStatusFinished(argRequest);
        }else if(argRequest.getTag().equals("RequestAllChatUsers")){
            RequestAllChatUsersFinished(argRequest);
        }
        // The listener is cleared only after the handler has run, detaching this object from the
        // finished request.
        argRequest.setListener(null);
    }

    /**
     * Only the fourteen paged list tags and RequestAllChatUsers have a branch. Failures of the
     * extra-info, new-status, remove-status and remove-chat-status requests call nothing, and no
     * cached list or counter changes on any failure.
     */
    @Override
    public void onRequestFailure(BURequest argRequest) {
        if(argRequest.getTag().equals("UpdateMessages")){
            if(m_pDelegate!=null){
                m_pDelegate.RequestNewMessagesFailed(this);
            }
        }else if(argRequest.getTag().equals("RequestMoreMessages")){
            if(m_pDelegate!=null){
                m_pDelegate.RequestMoreMessagesFailed(this);
            }
        }else if(argRequest.getTag().equals("UpdateLikeMessages")){
            if(m_pDelegate!=null){
                m_pDelegate.RequestNewLikeMessagesFailed(this);
            }
        }else if(argRequest.getTag().equals("RequestMoreLikeMessages")){
            if(m_pDelegate!=null){
                m_pDelegate.RequestMoreLikeMessagesFailed(this);
            }
        }else if(argRequest.getTag().equals("UpdateFollowUsers")){
            if(m_pDelegate!=null){
                m_pDelegate.RequestNewFollowUsersFailed(this);
            }
        }else if(argRequest.getTag().equals("RequestMoreFollowUsers")){
            if(m_pDelegate!=null){
                m_pDelegate.RequestMoreFollowUsersFailed(this);
            }
        }else if(argRequest.getTag().equals("UpdateFans")){
            if(m_pDelegate!=null){
                m_pDelegate.RequestNewFansFailed(this);
            }
        }else if(argRequest.getTag().equals("RequestMoreFans")){
            if(m_pDelegate!=null){
                m_pDelegate.RequestMoreFansFailed(this);
            }
        }else if(argRequest.getTag().equals("UpdateFriends")){
            if(m_pDelegate!=null){
                m_pDelegate.RequestNewFriendsFailed(this);
            }
        }else if(argRequest.getTag().equals("RequestMoreFriends")){
            if(m_pDelegate!=null){
                m_pDelegate.RequestMoreFriendsFailed(this);
            }
        }else if(argRequest.getTag().equals("UpdateEncounterUsers")){
            if(m_pDelegate!=null){
                m_pDelegate.RequestNewEncounterUsersFailed(this);
            }
        }else if(argRequest.getTag().equals("RequestMoreEncounterUsers")){
            if(m_pDelegate!=null){
                m_pDelegate.RequestMoreEncounterUsersFailed(this);
            }
        }else if(argRequest.getTag().equals("UpdateEncounterUsersByCount")){
            if(m_pDelegate!=null){
                m_pDelegate.RequestNewEncounterUsersByCountFailed(this);
            }
        }else if(argRequest.getTag().equals("RequestMoreEncounterUsersByCount")){
            if(m_pDelegate!=null){
                m_pDelegate.RequestMoreEncounterUsersByCountFailed(this);
            }
        }else if(argRequest.getTag().equals("RequestAllChatUsers")){
            if(m_pDelegate!=null){
                m_pDelegate.RequestAllChatUsersFailed(this);
            }
        }
        // This object is set as listener again here, while the success path sets the listener to
        // null.
        argRequest.setListener(this);
    }

    /**
     * Nothing to do when a request starts. Results are handled only in onRequestSuccess and
     * onRequestFailure.
     */
    @Override
    public void onRequestStart(BURequest argRequest) {
    }
}
