/*
 * Fetches and caches social data for one user. Each request method builds a BURequest against an
 * AppConfig API path, attaches the login token from UserManager and the target user's id, sends it
 * with this object as listener, and records it in the inherited requests collection. Replies come
 * back through onRequestSuccess or onRequestFailure, which dispatch on the request's tag string to
 * private handlers. Those handlers parse JSON arrays through JsonMapper and merge them into the
 * matching list on the shared TSDBUserData while holding that list's monitor, then notify the
 * optional UserDataListener. The paging calls read the last cached element to choose their
 * start_id, so they depend on the list order the handlers leave behind.
 */
package com.bu.yuyan.DataModule.Data;

import com.bu.yuyan.DataModule.Request.BURequest;
import com.bu.yuyan.DataModule.Request.RequestGroup;
import com.bu.yuyan.DataModule.Request.RequestListener;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.DataModule.session.RefreshDataManager;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.appinfo.AppConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Binds one TSDBUserData to the request flow. It is both the group that owns outgoing requests and
 * the RequestListener that receives their results, so every request built here routes its reply
 * back into this same instance.
 */
public class UserDataRequester extends RequestGroup implements RequestListener {
	/**
	 * The target user whose id goes into every request and whose lists and counters the handlers
	 * rewrite. onUserInfoReceived may swap this reference for the instance RefreshDataManager
	 * returns.
	 */
	TSDBUserData userData = null;
    /**
     * Optional receiver of success and failure callbacks. Every notification checks for null, so
     * leaving it unset only drops the callbacks; the cache updates still happen.
     */
    UserDataListener listener = null;

    /**
     * Takes the user by reference. The handlers mutate its lists in place, so the caller sees
     * updates through its own reference until onUserInfoReceived replaces the field.
     */
    public UserDataRequester(TSDBUserData userData){
        this.userData = userData;
    }
    
    public TSDBUserData getUserData(){
    	return this.userData;
    }
    
    /**
     * Replies apply to whichever user is set when they arrive, because the handlers read this
     * field at that time, not when the request was sent.
     */
    public void setUserData(TSDBUserData user){
    	this.userData = user;
    }
    
    public void setListener(UserDataListener listener){
    	this.listener = listener;
    }
    
    /**
     * Fetches the first page of messages. start_id is fixed at "0" and count caps the batch, e.g.
     * numMsg 20 sends count "20". The tag "UpdateMessages" routes the reply to onMessagesUpdated.
     */
    public void requestMessages(int numMsg){
		String urlString = AppConfig.getApiUrl() + "/say/user/getmessage/";
        // The tag string is the only link to the reply handler. onRequestSuccess and
        // onRequestFailure compare it exactly, so changing it here without changing them leaves
        // the reply unhandled.
        BURequest request = new BURequest(urlString, "UpdateMessages", false);
        request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        request.addParam("" + userData.getUserId(), "userid");
        request.addParam("0", "start_id");
        request.addParam( "" + numMsg, "count");
        // Set before send, so the reply finds this object as its listener and reaches
        // onRequestSuccess or onRequestFailure.
        request.setListener(this);
        request.setSilent(true);
        request.send();
        requests.add(request);
    }
    
    /**
     * Pages past the cached messages. With an empty cache there is no last element to page from,
     * so it falls back to requestMessages and returns. Otherwise the id of the last cached message
     * becomes start_id, e.g. a list ending in id 57 sends start_id "57".
     */
    public void requestMoreMessages(int numMsg){
    	// Locks the list itself, the same monitor the reply handlers hold while rewriting it, so
    	// the size check does not run while a handler is mid-merge.
    	synchronized (userData.messages) {
    		if(userData.messages.size() == 0) {
                this.requestMessages(numMsg);
                return;
            }
        }
    	String urlString = AppConfig.getApiUrl() + "/say/user/getmessage/";
        // The paging tag differs from the first-page tag so the reply is appended rather than
        // going through the overlap-or-clear merge.
        BURequest request = new BURequest(urlString, "RequestMoreMessages", false);
        request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        request.addParam("" + userData.getUserId(), "userid");
        request.addParam("" + numMsg, "count");
        TSDBMessageData lastMessage;
        // The lock was released after the size check, so it is taken again to read the last
        // element under the same monitor the handlers use.
        synchronized (userData.messages) {
            lastMessage = userData.messages.get(userData.messages.size() - 1);
        }
        // Message paging uses the message id as its cursor, while the user lists use their stored
        // index values.
        request.addParam("" + lastMessage.getId(), "start_id");
        request.setListener(this);
        request.setSilent(true);
        request.send();
        requests.add(request);
    }
    
    /**
     * Fetches the first page of users this user follows, tagged "UpdateFollowUsers" so
     * onFollowUsersUpdated merges it. The id goes under the key "user_id" here, unlike the
     * "userid" key the message endpoint takes.
     */
    public void requestFollowUsers(int numUser) {
    	String urlString = AppConfig.getApiUrl() + "/say/user/getfollowusers/";
        BURequest request = new BURequest(urlString, "UpdateFollowUsers", false);
        request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        request.addParam("0", "start_id");
        request.addParam( "" + numUser, "count");
        request.addParam("" + userData.getUserId(), "user_id");
        request.setListener(this);
        request.setSilent(true);
        request.send();
        requests.add(request);
    }
    
    /**
     * Same pattern as requestMoreMessages, but the cursor is the last cached follow user's follow
     * index rather than its user id. An empty followUsers list restarts with requestFollowUsers.
     */
    public void requestMoreFollowUsers(int numUser) {
    	synchronized (userData.followUsers) {
    		if(userData.followUsers.size() == 0) {
                this.requestFollowUsers(numUser);
                return;
            }
        }
    	String urlString = AppConfig.getApiUrl() + "/say/user/getfollowusers/";
        BURequest request = new BURequest(urlString, "RequestMoreFollowUsers", false);
        request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        request.addParam( "" + numUser, "count");
        request.addParam("" + userData.getUserId(), "user_id");
        TSDBFollowUserData lastFollowUser;
        synchronized (userData.followUsers) {
        	lastFollowUser = userData.followUsers.get(userData.followUsers.size() - 1);
        }
        request.addParam("" + lastFollowUser.getFollowIndex(), "start_id");
        request.setListener(this);
        request.setSilent(true);
        request.send();
        requests.add(request);
    }
    
    /**
     * Fetches the first page of the user's fans, tagged "UpdateFans". Fans are cached as
     * TSDBFollowUserData in fanUsers.
     */
    public void requestFans(int numUser) {
    	String urlString = AppConfig.getApiUrl() + "/say/user/getfans/";
        BURequest request = new BURequest(urlString, "UpdateFans", false);
        request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        request.addParam("0", "start_id");
        request.addParam( "" + numUser, "count");
        request.addParam("" + userData.getUserId(), "user_id");
        request.setListener(this);
        request.setSilent(true);
        request.send();
        requests.add(request);
    }
    
    /**
     * An empty fanUsers list falls back to requestFans. Otherwise the last fan's follow index
     * becomes start_id.
     */
    public void requestMoreFans(int numUser) {
    	synchronized (userData.fanUsers) {
    		if(userData.fanUsers.size() == 0) {
                this.requestFans(numUser);
                return;
            }
        }
    	String urlString = AppConfig.getApiUrl() + "/say/user/getfans/";
        BURequest request = new BURequest(urlString, "RequestMoreFans", false);
        request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        request.addParam( "" + numUser, "count");
        request.addParam("" + userData.getUserId(), "user_id");
        TSDBFollowUserData lastFans;
        synchronized (userData.fanUsers) {
        	lastFans = userData.fanUsers.get(userData.fanUsers.size() - 1);
        }
        request.addParam("" + lastFans.getFollowIndex(), "start_id");
        request.setListener(this);
        request.setSilent(true);
        request.send();
        requests.add(request);
    }
    
    /**
     * Fetches the first page of friends, tagged "UpdateFriends" for onFriendsUpdated.
     */
    public void requestFriends(int numUser) {
    	String urlString = AppConfig.getApiUrl() + "/say/user/getfriends/";
        BURequest request = new BURequest(urlString, "UpdateFriends", false);
        request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        request.addParam("0", "start_id");
        request.addParam( "" + numUser, "count");
        request.addParam("" + userData.getUserId(), "user_id");
        request.setListener(this);
        request.setSilent(true);
        request.send();
        requests.add(request);
    }
    
    /**
     * Pages friends using the last cached friend's friend index as start_id, or restarts with
     * requestFriends when friendUsers is empty.
     */
    public void requestMoreFriends(int numUser) {
    	synchronized (userData.friendUsers) {
    		if(userData.friendUsers.size() == 0) {
                this.requestFriends(numUser);
                return;
            }
        }
    	String urlString = AppConfig.getApiUrl() + "/say/user/getfriends/";
        BURequest request = new BURequest(urlString, "RequestMoreFriends", false);
        request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        request.addParam( "" + numUser, "count");
        request.addParam("" + userData.getUserId(), "user_id");
        TSDBFriendUserData lastFriends;
        synchronized (userData.friendUsers) {
        	lastFriends = userData.friendUsers.get(userData.friendUsers.size() - 1);
        }
        request.addParam("" + lastFriends.getFriendIndex(), "start_id");
        request.setListener(this);
        request.setSilent(true);
        request.send();
        requests.add(request);
    }
    
    /**
     * Fetches the first page of encounter users with sort_method "count". The tag routes to
     * onEncounterUsersByCountUpdated, which replaces the whole encounterUsers list.
     */
    public void requestEncounterUsersByCount(int numUser) {
    	String urlString = AppConfig.getApiUrl() + "/say/user/getencounterusers/";
        BURequest request = new BURequest(urlString, "UpdateEncounterUsersByCount", false);
        request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        request.addParam("0", "start_id");
        request.addParam( "" + numUser, "count");
        request.addParam("" + userData.getUserId(), "user_id");
        request.addParam("count", "sort_method");
        request.setListener(this);
        request.setSilent(true);
        request.send();
        requests.add(request);
    }
        
    /**
     * Fetches counters and relationship flags for this user as seen from the logged-in user, whose
     * id is sent as myid.
     */
    public void requestUserExtraInfo() {
        // A user id of 0 sends nothing, and no listener callback fires for that call.
        if(userData.getUserId() == 0) return;
        String urlString = AppConfig.getApiUrl() + "/say/user/getuserextrainfo/";
        BURequest request = new BURequest(urlString, "RequestUserExtraInfo", false);
        request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        request.addParam("" + userData.getUserId(), "userid");
        request.addParam("" + UserManager.getInstance().getUserData().getUserId(), "myid");
        request.setListener(this);
        request.setSilent(true);
        request.send();
        requests.add(request);
    }

    /**
     * Fetches the chat user list. onChatUsersReceived replaces syncedWalls with it.
     */
    public void requestAllChatUsers() {
        String urlString = AppConfig.getApiUrl() + "/say/user/getchatusers/";
        BURequest request = new BURequest(urlString, "RequestAllChatUsers", false);
        request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        request.addParam("" + userData.getUserId(), "user_id");
        request.setListener(this);
        request.setSilent(true);
        request.send();
        requests.add(request);
    }

    /**
     * Sends tempId as user_id and this user's id as receive_userid. The "RemoveNewChatStatus" tag
     * matches no branch in onRequestSuccess or onRequestFailure, so a reply only reaches the
     * listener reset at the end of those methods and leaves userData untouched.
     */
    public void removeNewChatStatus(int tempId) {
        String urlString = AppConfig.getApiUrl() + "/say/user/removenewchatstatus/";
        BURequest request = new BURequest(urlString, "RemoveNewChatStatus", false);
        request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        request.addParam("" + tempId, "user_id");
        request.addParam("" + userData.getUserId(), "receive_userid");
        request.setListener(this);
        request.setSilent(true);
        request.send();
        requests.add(request);
    }
    
    /**
     * Fetches the first page of the user's walls from the message API path, tagged "UpdateWalls".
     */
    public void requestWalls(int numWalls) {
    	String urlString = AppConfig.getApiUrl() + "/say/message/getuserwalls/";
        BURequest request = new BURequest(urlString, "UpdateWalls", false);
        request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        request.addParam("0", "start_id");
        request.addParam( "" + numWalls, "count");
        request.addParam("" + userData.getUserId(), "user_id");
        request.setListener(this);
        request.setSilent(true);
        request.send();
        requests.add(request);
    }

    /**
     * Fetches the first page of favourited walls, tagged "UpdateFavourateWalls". The handler marks
     * each wall favourited before merging it.
     */
    public void requestFavourateWalls(int numWalls) {
        String urlString = AppConfig.getApiUrl() + "/say/wall/getfavouratewalls/";
        BURequest request = new BURequest(urlString, "UpdateFavourateWalls", false);
        request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        request.addParam("0", "start_id");
        request.addParam("" + numWalls, "count");
        request.addParam("" + userData.getUserId(), "user_id");
        request.setListener(this);
        request.setSilent(true);
        request.send();
        requests.add(request);
    }
    
    /**
     * Fetches the user's profile by id. onUserInfoReceived fills userData from the "user" object
     * and may then replace the userData reference.
     */
    public void requestUserInfo() {
    	String urlString = AppConfig.getApiUrl() + "/say/user/getuserinfobyid/";
        BURequest request = new BURequest(urlString, "GetUserInfo", false);
        String str=UserManager.getInstance().getLoginToken();

        request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        request.addParam("" + userData.getUserId(), "user_id");
        request.setListener(this);

        request.setSilent(true);
        request.send();
        requests.add(request);
    }
    
    /**
     * Merges a first-page reply into userData.messages. Each incoming message that matches a
     * cached id removes the cached copy, so that id is not duplicated, and allNew turns true as
     * soon as any id overlaps. With no overlap at all the cached list is cleared; with overlap the
     * older cached entries are kept. Example: cache [5,4,3] and reply [6,5] drops the cached 5,
     * leaves [4,3], then hands [6,5] with the list to JsonMapper.prependReversed.
     */
    private void onMessagesUpdated(BURequest request) {
        try {
            synchronized (userData.messages) {
                // The whole parse runs inside the lock, so paging calls never read the list
                // mid-merge. A missing "messages" key throws and lands in the catch.
                JSONArray messages = request.getResponse().getJSONArray("messages");
                ArrayList<TSDBMessageData> newMessages = new ArrayList<TSDBMessageData>();

                boolean allNew = false;
                int numCount = messages.length();

                for( int i = 0; i < numCount; ++i) {
                    JSONObject msg = messages.getJSONObject(i);
                    TSDBMessageData message = new TSDBMessageData();
                    JsonMapper.fillMessage(message, msg);

                    // break must follow the remove at once. Iterating further after removing from
                    // the list would throw ConcurrentModificationException.
                    for (TSDBMessageData oldMessage : userData.messages) {
                        if (message.getId() == oldMessage.getId()) {
                            userData.messages.remove(oldMessage);
                            allNew = true;
                            break;
                        }
                    }
                    newMessages.add(message);
                }

                if (!allNew ) {
                    // clear exisiting data
                    userData.messages.clear();
                }

                // Replies are collected in their JSON order into newMessages and then passed with
                // the cached list to JsonMapper.prependReversed, which decides where they land in
                // userData.messages.
                JsonMapper.prependReversed(newMessages, userData.messages);
            }

            // The listener is notified only after the lock is released. It is skipped when parsing
            // throws, since the exception jumps to the catch, and the listener then gets neither
            // success nor failure.
            if(listener != null) listener.onUpdateMessagesSuccess(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    /**
     * Appends a paging reply to the end of userData.messages. A message whose id is already cached
     * has its old copy removed and the new one appended, so each id appears once. Nothing is
     * cleared here, unlike in the first-page handler.
     */
    private void onMoreMessagesLoaded(BURequest request) {
        try {
            synchronized (userData.messages) {
                JSONArray messages = request.getResponse().getJSONArray("messages");
                int numCount = messages.length();
                for( int i = 0; i < numCount; ++i) {
                    JSONObject msg = messages.getJSONObject(i);
                    TSDBMessageData message = new TSDBMessageData();
                    JsonMapper.fillMessage(message, msg);

                    for (TSDBMessageData oldMessage : userData.messages) {
                        if (message.getId() == oldMessage.getId()) {
                            userData.messages.remove(oldMessage);
                            break;
                        }
                    }

                    // Messages are appended in reply order, so the last message of this batch
                    // becomes the next paging cursor.
                    userData.messages.add( message );
                }
            }
            if(listener != null) listener.onRequestMoreMessagesSuccess(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    /**
     * Same merge as onMessagesUpdated, but for likeWalls, reading TSDBLikeMessageData from the
     * "messages" key. With no id overlap the cache is cleared before the new batch goes in.
     */
    private void onLikeMessagesUpdated(BURequest request) {
        try {
            synchronized (userData.likeWalls) {
                JSONArray likemessages = request.getResponse().getJSONArray("messages");
                int numCount = likemessages.length();

                ArrayList<TSDBLikeMessageData> newLikeMessages = new ArrayList<TSDBLikeMessageData>();

                boolean allNew = false;
                for( int i = 0; i < numCount; ++i ) {
                    JSONObject msglike = likemessages.getJSONObject(i);
                    TSDBLikeMessageData likemessage = new TSDBLikeMessageData();
                    JsonMapper.fillLikeMessage(likemessage, msglike);

                    for (TSDBLikeMessageData oldLike : userData.likeWalls) {
                        if (likemessage.getId() == oldLike.getId()) {
                            // Don't add old messages
                            userData.likeWalls.remove(oldLike);
                            allNew = true;
                            break;
                        }
                    }

                    newLikeMessages.add(likemessage);
                }
                // One overlapping id anywhere in the reply is enough to keep the rest of the
                // cached likeWalls.
                if (!allNew) userData.likeWalls.clear();

                JsonMapper.prependReversed(newLikeMessages, userData.likeWalls);
            }
            if(listener != null) listener.onUpdateLikeMessagesSuccess(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    /**
     * Appends like messages to likeWalls, replacing by id the way onMoreMessagesLoaded does.
     */
    private void onMoreLikeMessagesLoaded(BURequest request) {
        try {
            synchronized (userData.likeWalls) {
                JSONArray likemessages = request.getResponse().getJSONArray("messages");

                int numCount = likemessages.length();
                for( int i = 0; i < numCount; ++i) {
                    JSONObject msglike = likemessages.getJSONObject(i);
                    TSDBLikeMessageData likemessage = new TSDBLikeMessageData();
                    JsonMapper.fillLikeMessage(likemessage, msglike);

                    for (TSDBLikeMessageData oldLike : userData.likeWalls) {
                        if (likemessage.getId() == oldLike.getId()) {
                            // Don't add old messages
                            userData.likeWalls.remove(oldLike);
                            break;
                        }
                    }
                    userData.likeWalls.add(likemessage);
                }
            }
            if(listener != null) listener.onRequestMoreLikeMessagesSuccess(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    /**
     * Merges a first page of follow users. Unlike messages, a match keeps the cached object:
     * copyUserData writes the new fields onto it and that cached instance goes into the new batch,
     * so references already held to it see the refreshed data. Matching is by user id, and the
     * overlap flag and clearing rule follow onMessagesUpdated.
     */
    private void onFollowUsersUpdated(BURequest request) {
        try {
            synchronized(userData.followUsers) {
                JSONArray users = request.getResponse().getJSONArray("follows");
                int numCount = users.length();

                ArrayList<TSDBFollowUserData> newFollowUsers = new ArrayList<TSDBFollowUserData>();

                boolean allNew = false;
                for( int i = 0; i < numCount; ++i) {
                    JSONObject usr = users.getJSONObject(i);
                    TSDBFollowUserData followuser = new TSDBFollowUserData();
                    JsonMapper.fillFollowUser(followuser, usr);
                    // A newtouser value of 1 sets the new-user flag and any other value clears it.
                    // A missing key throws into the catch.
                    followuser.setNewUser(usr.getInt("newtouser") == 1 ? true : false);

                    for (TSDBFollowUserData oldUser : userData.followUsers) {
                        if (followuser.getUserId() == oldUser.getUserId()) {
                            // The copy happens before the swap, so oldUser receives the fresh
                            // values and then stands in for the parsed object.
                            copyUserData(followuser, oldUser);
                            followuser = oldUser;
                        	userData.followUsers.remove(oldUser);
                        	allNew = true;
                            break;
                        }
                    }

                    // The batch holds the cached instance for a matched user and the freshly
                    // parsed one otherwise.
                    newFollowUsers.add(followuser);
                }
                if(!allNew) userData.followUsers.clear();

                JsonMapper.prependReversed(newFollowUsers, userData.followUsers);
            }
            if(listener != null) listener.onUpdateFollowUsersSuccess(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    /**
     * Appends follow users from a paging reply. A cached user with the same id is refreshed in
     * place through copyUserData, removed, and appended again at the end.
     */
    private void onMoreFollowUsersLoaded(BURequest request) {
    	try {
            synchronized (userData.followUsers) {
                JSONArray users = request.getResponse().getJSONArray("follows");
                int numCount = users.length();
                for( int i = 0; i < numCount; ++i) {
                    JSONObject usr = users.getJSONObject(i);
                    TSDBFollowUserData followuser = new TSDBFollowUserData();
                    JsonMapper.fillFollowUser(followuser, usr);
                    followuser.setNewUser(usr.getInt("newtouser") == 1 ? true : false);

                    for (TSDBFollowUserData oldUser : userData.followUsers) {
                        if (followuser.getUserId() == oldUser.getUserId()) {
                            copyUserData(followuser, oldUser);
                            followuser = oldUser;
                        	userData.followUsers.remove(oldUser);
                            break;
                        }
                    }

                    userData.followUsers.add( followuser );
                }
            }
            if(listener != null) listener.onRequestMoreFollowUsersSuccess(this);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	}
    
    /**
     * Fans use the same merge as follow users, but read the "fans" key and take the new flag from
     * newtofollowuser.
     */
    private void onFansUpdated(BURequest request) {
        try {
            synchronized(userData.fanUsers) {
                JSONArray users = request.getResponse().getJSONArray("fans");
                int numCount = users.length();

                ArrayList<TSDBFollowUserData> newFans = new ArrayList<TSDBFollowUserData>();

                boolean allNew = false;
                for( int i = 0; i < numCount; ++i) {
                    JSONObject usr = users.getJSONObject(i);
                    TSDBFollowUserData followuser = new TSDBFollowUserData();
                    JsonMapper.fillFollowUser(followuser, usr);
                    followuser.setNewUser(usr.getInt("newtofollowuser") == 1 ? true : false);

                    for (TSDBFollowUserData oldUser : userData.fanUsers) {
                        if (followuser.getUserId() == oldUser.getUserId()) {
                            copyUserData(followuser, oldUser);
                            followuser = oldUser;
                        	userData.fanUsers.remove(oldUser);
                            allNew = true;
                            break;
                        }
                    }

                    newFans.add(followuser);
                }
                if(!allNew) userData.fanUsers.clear();

                JsonMapper.prependReversed(newFans, userData.fanUsers);
            }
            if(listener != null) listener.onUpdateFansSuccess(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    /**
     * Paging counterpart for fans. A repeated id moves the refreshed cached object to the end of
     * fanUsers.
     */
    private void onMoreFansLoaded(BURequest request) {
    	try {
            synchronized (userData.fanUsers) {
                JSONArray users = request.getResponse().getJSONArray("fans");
                int numCount = users.length();
                for( int i = 0; i < numCount; ++i) {
                    JSONObject usr = users.getJSONObject(i);
                    TSDBFollowUserData followuser = new TSDBFollowUserData();
                    JsonMapper.fillFollowUser(followuser, usr);
                    followuser.setNewUser(usr.getInt("newtofollowuser") == 1 ? true : false);

                    for (TSDBFollowUserData oldUser : userData.fanUsers) {
                        if (followuser.getUserId() == oldUser.getUserId()) {
                            copyUserData(followuser, oldUser);
                            followuser = oldUser;
                            userData.fanUsers.remove(oldUser);
                            break;
                        }
                    }

                    userData.fanUsers.add( followuser );
                }
            }
            if(listener != null) listener.onRequestMoreFansSuccess(this);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	}
    
    /**
     * Friends merge like follow users, reading the "users" key as TSDBFriendUserData. copyUserData
     * also carries over the friend index that paging relies on.
     */
    private void onFriendsUpdated(BURequest request) {
    	try {
            synchronized(userData.friendUsers) {
                JSONArray users = request.getResponse().getJSONArray("users");
                int numCount = users.length();

                ArrayList<TSDBFriendUserData> newFriends = new ArrayList<TSDBFriendUserData>();

                boolean allNew = false;
                for( int i = 0; i < numCount; ++i) {
                    JSONObject usr = users.getJSONObject(i);
                    TSDBFriendUserData frienduser = new TSDBFriendUserData();
                    JsonMapper.fillFriendUser(frienduser, usr);

                    for (TSDBFriendUserData oldUser : userData.friendUsers) {
                        if (frienduser.getUserId() == oldUser.getUserId()) {
                            copyUserData(frienduser, oldUser);
                            frienduser = oldUser;
                        	userData.friendUsers.remove(oldUser);
                            allNew = true;
                            break;
                        }
                    }

                    newFriends.add(frienduser);
                }
                if(!allNew) userData.friendUsers.clear();

                JsonMapper.prependReversed(newFriends, userData.friendUsers);
            }
            if(listener != null) listener.onUpdateFriendsSuccess(this);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }

    }
    
    /**
     * Appends friends. The last element after this call supplies the next start_id for
     * requestMoreFriends.
     */
    private void onMoreFriendsLoaded(BURequest request) {
    	try {
	        synchronized (userData.friendUsers) {
	        	JSONArray users = request.getResponse().getJSONArray("users");
	            int numCount = users.length();
	            for( int i = 0; i < numCount; ++i) {
	                JSONObject usr = users.getJSONObject(i);
	                TSDBFriendUserData frienduser = new TSDBFriendUserData();
	                JsonMapper.fillFriendUser(frienduser, usr);

	                for (TSDBFriendUserData oldUser : userData.friendUsers) {
	                    if (frienduser.getUserId() == oldUser.getUserId()) {
	                    	copyUserData(frienduser, oldUser);
	                    	frienduser = oldUser;
	                		userData.friendUsers.remove(oldUser);
	                        break;
	                    }
	                }

	                userData.friendUsers.add( frienduser );
	            }
	        }
	        if(listener != null) listener.onRequestMoreFriendsSuccess(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
    
    /**
     * Encounter replies always replace the whole list. Matches still reuse cached objects through
     * copyUserData, but encounterUsers is cleared unconditionally before the batch is added, so
     * cached users absent from the reply are dropped.
     */
    private void onEncounterUsersUpdated(BURequest request) {
    	try {
            synchronized(userData.encounterUsers) {
                JSONArray users = request.getResponse().getJSONArray("encounteruses");
                int numCount = users.length();

                ArrayList<TSDBEncounterUserData> newEncounterUsers = new ArrayList<TSDBEncounterUserData>();
                for( int i = 0; i < numCount; ++i) {
                    JSONObject usr = users.getJSONObject(i);
                    TSDBEncounterUserData encounteruser = new TSDBEncounterUserData();
                    JsonMapper.fillEncounterUser(encounteruser, usr);
                    encounteruser.setNewUser(usr.getInt("newtouser") == 1 ? true : false);

                    for (TSDBEncounterUserData oldUser : userData.encounterUsers) {
                        if (encounteruser.getUserId() == oldUser.getUserId()) {
                            copyUserData(encounteruser, oldUser);
                            encounteruser = oldUser;
                            userData.encounterUsers.remove(oldUser);
                            break;
                        }
                    }

                    newEncounterUsers.add(encounteruser);
                }

                // Clearing after the loop matters: the loop reuses cached objects, so they are
                // captured in newEncounterUsers before the list is emptied.
                userData.encounterUsers.clear();
                JsonMapper.prependReversed(newEncounterUsers, userData.encounterUsers);
            }
            if(listener != null) listener.onUpdateEncounterUsersSuccess(this);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }

    }
    
    /**
     * Appends every entry read from the "encounters" key with no id check, so an encounter user
     * already cached can appear twice.
     */
    private void onMoreEncounterUsersLoaded(BURequest request) {
    	try {
            synchronized (userData.encounterUsers) {
            	JSONArray users = request.getResponse().getJSONArray("encounters");
                int numCount = users.length();
                for( int i = 0; i < numCount; ++i) {
                    JSONObject usr = users.getJSONObject(i);
                    TSDBEncounterUserData encounteruser = new TSDBEncounterUserData();
                    JsonMapper.fillEncounterUser(encounteruser, usr);
                    encounteruser.setNewUser(usr.getInt("newtouser") == 1 ? true : false);

                    // No repetition checking here.

                    userData.encounterUsers.add( encounteruser );
                }
            }
            if(listener != null) listener.onRequestMoreEncounterUsersSuccess(this);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	}
    
    /**
     * Same replace-all merge as onEncounterUsersUpdated, except that the new flag comes from the
     * "new" key. This is the handler for requestEncounterUsersByCount.
     */
    private void onEncounterUsersByCountUpdated(BURequest request) {
    	try {
            synchronized(userData.encounterUsers) {
                JSONArray users = request.getResponse().getJSONArray("encounteruses");
                int numCount = users.length();

                ArrayList<TSDBEncounterUserData> newEncounterUsers = new ArrayList<TSDBEncounterUserData>();
                for( int i = 0; i < numCount; ++i) {
                    JSONObject usr = users.getJSONObject(i);
                    TSDBEncounterUserData encounteruser = new TSDBEncounterUserData();
                    JsonMapper.fillEncounterUser(encounteruser, usr);
                    encounteruser.setNewUser(usr.getInt("new") == 1 ? true : false);

                    for (TSDBEncounterUserData oldUser : userData.encounterUsers) {
                        if (encounteruser.getUserId() == oldUser.getUserId()) {
                            copyUserData(encounteruser, oldUser);
                            encounteruser = oldUser;
                            userData.encounterUsers.remove(oldUser);
                            break;
                        }
                    }

                    newEncounterUsers.add(encounteruser);
                }

                userData.encounterUsers.clear();
                JsonMapper.prependReversed(newEncounterUsers, userData.encounterUsers);
            }
            if(listener != null) listener.onUpdateEncounterUsersByCountSuccess(this);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }

    }
    
    /**
     * Appends by-count encounter users from the "encounters" key without any id check, taking the
     * new flag from newtouser.
     */
    private void onMoreEncounterUsersByCountLoaded(BURequest request) {
    	try {
            synchronized (userData.encounterUsers) {
            	JSONArray users = request.getResponse().getJSONArray("encounters");
                int numCount = users.length();
                for( int i = 0; i < numCount; ++i) {
                    JSONObject usr = users.getJSONObject(i);
                    TSDBEncounterUserData encounteruser = new TSDBEncounterUserData();
                    JsonMapper.fillEncounterUser(encounteruser, usr);
                    encounteruser.setNewUser(usr.getInt("newtouser") == 1 ? true : false);

                    // No repetition checking here.

                    userData.encounterUsers.add( encounteruser );
                }
            }
            if(listener != null) listener.onRequestMoreEncounterUsersByCountSuccess(this);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	}
    
    /**
     * Merges the first page of walls. Each parsed wall first goes through
     * RefreshDataManager.mergeWall, and the returned object, cast back to TSDBFavWallData, is what
     * gets cached. Matching by id against userData.walls then removes the old entry, with the same
     * overlap flag and clearing rule as the other first-page handlers.
     */
    private void onWallsUpdated(BURequest request) {
    	try {
            synchronized(userData.walls) {
                JSONArray walls = request.getResponse().getJSONArray("walls");
                int numCount = walls.length();

                ArrayList<TSDBFavWallData> newWalls = new ArrayList<TSDBFavWallData>();

                boolean allNew = false;
                for( int i = 0; i < numCount; ++i) {
                    JSONObject usr = walls.getJSONObject(i);
                    TSDBFavWallData wall = new TSDBFavWallData();
                    JsonMapper.fillFavWall(wall, usr);

                    // From here on, the object returned by mergeWall, not the parsed one, is
                    // compared and cached.
                    wall = (TSDBFavWallData)RefreshDataManager.getInstance().mergeWall(wall);

                    // userData.walls is cast to ArrayList<TSDBFavWallData> for the loop, so
                    // reading an element of another type into oldWall throws ClassCastException.
                    for (TSDBFavWallData oldWall : (ArrayList<TSDBFavWallData>) userData.walls) {
                        if (wall.getId() == oldWall.getId()) {
                        	userData.walls.remove(oldWall);
                            allNew = true;
                            break;
                        }
                    }

                    newWalls.add(wall);
                }
                if(!allNew) userData.walls.clear();

                JsonMapper.prependReversed(newWalls, userData.walls);
            }
            if(listener != null) listener.onUpdateWallsSuccess(this);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }

    }
    
    /**
     * Appends walls from a paging reply after mergeWall. An id that is already cached is moved to
     * the end.
     */
    private void onMoreWallsLoaded(BURequest request) {
    	try {
            synchronized (userData.walls) {
            	JSONArray walls = request.getResponse().getJSONArray("walls");
                int numCount = walls.length();
                for( int i = 0; i < numCount; ++i) {
                    JSONObject usr = walls.getJSONObject(i);
                    TSDBFavWallData wall = new TSDBFavWallData();
                    JsonMapper.fillFavWall(wall, usr);

                    wall = (TSDBFavWallData)RefreshDataManager.getInstance().mergeWall(wall);

                    for (TSDBFavWallData oldWall : (ArrayList<TSDBFavWallData>) userData.walls) {
                        if (wall.getId() == oldWall.getId()) {
                            userData.walls.remove(oldWall);
                            break;
                        }
                    }

                    userData.walls.add( wall );
                }
            }
            if(listener != null) listener.onRequestMoreWallsSuccess(this);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }

	}

    /**
     * Favourite walls merge like walls, but setFavourited(true) runs before mergeWall, so the flag
     * is part of what mergeWall receives.
     */
    private void onFavourateWallsUpdated(BURequest request) {
        try {
            synchronized(userData.favWalls) {
                JSONArray walls = request.getResponse().getJSONArray("walls");
                int numCount = walls.length();

                ArrayList<TSDBFavWallData> newFavourateWalls = new ArrayList<TSDBFavWallData>();

                boolean allNew = false;
                for( int i = 0; i < numCount; ++i) {
                    JSONObject usr = walls.getJSONObject(i);
                    TSDBFavWallData wall = new TSDBFavWallData();
                    JsonMapper.fillFavWall(wall, usr);
                    wall.setFavourited(true);

                    wall = (TSDBFavWallData)RefreshDataManager.getInstance().mergeWall(wall);

                    for (TSDBFavWallData oldWall : (ArrayList<TSDBFavWallData>) userData.favWalls) {
                        if (wall.getId() == oldWall.getId()) {
                        	userData.favWalls.remove(oldWall);
                            allNew = true;
                            break;
                        }
                    }

                    newFavourateWalls.add(wall);
                }
                if(!allNew) userData.favWalls.clear();

                JsonMapper.prependReversed(newFavourateWalls, userData.favWalls);
            }
            if(listener != null) listener.onUpdateFavourateWallsSuccess(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Paging counterpart for favourite walls. Each wall is marked favourited and merged before
     * being appended.
     */
    private void onMoreFavourateWallsLoaded(BURequest request) {
        try {
            synchronized (userData.favWalls) {
                JSONArray walls = request.getResponse().getJSONArray("walls");
                int numCount = walls.length();
                for( int i = 0; i < numCount; ++i) {
                    JSONObject usr = walls.getJSONObject(i);
                    TSDBFavWallData wall = new TSDBFavWallData();
                    JsonMapper.fillFavWall(wall, usr);
                    wall.setFavourited(true);

                    wall = (TSDBFavWallData)RefreshDataManager.getInstance().mergeWall(wall);

                    for (TSDBFavWallData oldWall : (ArrayList<TSDBFavWallData>) userData.favWalls) {
                        if (wall.getId() == oldWall.getId()) {
                            userData.favWalls.remove(oldWall);
                            break;
                        }
                    }

                    userData.favWalls.add( wall );
                }
            }
            if(listener != null) listener.onRequestMoreFavourateWallsSuccess(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Copies counters and relationship flags straight from top-level reply keys onto userData, and
     * each flag is true only for the value 1. The setters run in order, so a missing key stops the
     * copy midway: the earlier fields are already updated, extraInfoLoaded stays unset and no
     * listener is told.
     */
    private void onUserExtraInfoReceived(BURequest request) {
    	try {
            userData.setMessageCount( request.getResponse().getInt("message_count") );
            userData.setLikeMessageCount( request.getResponse().getInt("like_messsage_count") );
            userData.setFollowCount( request.getResponse().getInt("follow_user_count") );
            userData.setFanCount( request.getResponse().getInt("fan_count") );
            userData.setFriendCount( request.getResponse().getInt("friend_count") );
            userData.setEncounterTotal( request.getResponse().getInt("encounter_user_count") );
            userData.setEncounterMeCount( request.getResponse().getInt("encountermecount") );
            userData.setMyEncounterUser(request.getResponse().getInt("is_my_encounter_user") == 1);
            userData.setFollowed(request.getResponse().getInt("is_my_follow_user") == 1);
            userData.setFan(request.getResponse().getInt("is_my_fan_user") == 1);
            userData.setExtraInfoLoaded(true);
            if(listener != null) listener.onRequestUserExtraInfoSuccess(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Reads the five new-item counters. newStatusLoaded is set only after all of them parse; a
     * missing key leaves the earlier counts written but skips the flag and the callback.
     */
    private void onUserNewStatusReceived(BURequest request) {
    	try {
            userData.setNewFollowUserCount( request.getResponse().getInt("newfollowusers") );
            userData.setNewFanCount( request.getResponse().getInt("newfans") );
            userData.setNewEncounterUserCount( request.getResponse().getInt("newencounterusers") );
            userData.setNewChatCount( request.getResponse().getInt("newchats") );
            userData.setNewNotificationCount( request.getResponse().getInt("newnotif"));
            userData.setNewStatusLoaded(true);
            if(listener != null) listener.onRequestUserNewStatusSuccess(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Resets the follow counter locally without reading anything from the reply.
     */
    private void onFollowUsersNewStatusRemoved(BURequest request) {
    	userData.setNewFollowUserCount(0);
        if(listener != null) listener.onRemoveFollowUsersNewStatusSuccess(this);
    }
    
    private void onFansNewStatusRemoved(BURequest request) {
    	userData.setNewFanCount(0);
        if(listener != null) listener.onRemoveFansNewStatusSuccess(this);
    }
    
    private void onEncounterUsersNewStatusRemoved(BURequest request) {
    	userData.setNewEncounterUserCount(0);
        if(listener != null) listener.onRemoveEncounterUsersNewStatusSuccess(this);
    }
    
    /**
     * Replaces syncedWalls with the chat users in the reply. The list is cleared before parsing,
     * so a reply without a "users" array leaves it empty rather than unchanged.
     */
    private void onChatUsersReceived(BURequest request) {
        try {
            synchronized(userData.syncedWalls) {
                userData.syncedWalls.clear();
                JSONArray users = request.getResponse().getJSONArray("users");

                int nCount = users.length();
                for( int i = 0; i < nCount; ++i)
                {
                    JSONObject usr = users.getJSONObject(i);
                    TSDBChatUserData user = new TSDBChatUserData();
                    JsonMapper.fillChatUser(user, usr);
                    userData.syncedWalls.add(user);
                }
            }
            if(listener != null) listener.onRequestAllChatUsersSuccess(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    /**
     * Fills the current userData from the "user" object, then stores whatever
     * RefreshDataManager.mergeUser returns. getUserData may afterwards return a different instance
     * from the one passed to the constructor or to setUserData.
     */
    private void onUserInfoReceived(BURequest request) {
    	try {
            JSONObject user = request.getResponse().getJSONObject("user");
            JsonMapper.fillUser(userData, user);
            userData = RefreshDataManager.getInstance().mergeUser(userData);
            if(listener != null) listener.onGetUserInfoSuccess(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Copies refreshable fields from a freshly parsed user onto a cached one while keeping the
     * cached object's identity. The subtype blocks check only src and cast dst to the same
     * subtype, so both arguments must share that type, as they do at every call here, where both
     * come from one list. The user id is not copied; callers pair only objects whose ids already
     * match.
     */
    private void copyUserData(TSDBUserData src, TSDBUserData dst) {
    	dst.setProfileInfo(src.getProfileInfo());
    	dst.setNewStatusLoaded(src.isNewStatusLoaded());
    	dst.setMessageCount(src.getMessageCount());
    	dst.setLikeMessageCount(src.getLikeMessageCount());
    	dst.setStatusInfo(src.getStatusInfo());
    	dst.setExtraInfoLoaded(src.isExtraInfoLoaded());
    	
    	// A TSDBFollowUserData carries its follow index across, the cursor that
    	// requestMoreFollowUsers and requestMoreFans read from the last element.
    	if(src instanceof TSDBFollowUserData) {
    		TSDBFollowUserData follow = (TSDBFollowUserData)src;
    		TSDBFollowUserData followDst = (TSDBFollowUserData)dst;
    		followDst.setFollowIndex(follow.getFollowIndex());
    	}
    	
    	if(src instanceof TSDBFriendUserData) {
    		TSDBFriendUserData follow = (TSDBFriendUserData)src;
    		TSDBFriendUserData followDst = (TSDBFriendUserData)dst;
    		followDst.setFriendIndex(follow.getFriendIndex());
    	}
    	
    	// Encounter users also carry their level, count and time across.
    	if(src instanceof TSDBEncounterUserData) {
    		TSDBEncounterUserData encounter = (TSDBEncounterUserData)src;
    		TSDBEncounterUserData encounterDst = (TSDBEncounterUserData)dst;
    		encounterDst.setEncounterLevel(encounter.getEncounterLevel());
    		encounterDst.setEncounterCount(encounter.getEncounterCount());
    		encounterDst.setEncounterTime(encounter.getEncounterTime());
    	}
    }

	/**
	 * Starting a request needs no bookkeeping here; all handling waits for success or failure.
	 */
	@Override
	public void onRequestStart(BURequest request) {
		
	}

	/**
	 * Routes a reply by exact tag match to its handler; an unknown tag matches nothing and the
	 * reply is dropped. After any branch the request's listener is cleared, so this object
	 * receives no further callbacks from it.
	 */
	@Override
	public void onRequestSuccess(BURequest request) {
		if(request.getTag().equals("UpdateMessages")) {
			this.onMessagesUpdated(request);
		} else if(request.getTag().equals("RequestMoreMessages")) {
			this.onMoreMessagesLoaded(request);
		} else if(request.getTag().equals("UpdateLikeMessages")) {
			this.onLikeMessagesUpdated(request);
		} else if(request.getTag().equals("RequestMoreLikeMessages")) {
			this.onMoreLikeMessagesLoaded(request);
		} else if(request.getTag().equals("UpdateFollowUsers")) {
			this.onFollowUsersUpdated(request);
		} else if(request.getTag().equals("RequestMoreFollowUsers")) {
			this.onMoreFollowUsersLoaded(request);
		} else if(request.getTag().equals("UpdateFans")) {
			this.onFansUpdated(request);
		} else if(request.getTag().equals("RequestMoreFans")) {
			this.onMoreFansLoaded(request);
		} else if(request.getTag().equals("UpdateFriends")) {
			this.onFriendsUpdated(request);
		} else if(request.getTag().equals("RequestMoreFriends")) {
			this.onMoreFriendsLoaded(request);
		} else if(request.getTag().equals("UpdateEncounterUsers")) {
			this.onEncounterUsersUpdated(request);
		} else if(request.getTag().equals("RequestMoreEncounterUsers")) {
			this.onMoreEncounterUsersLoaded(request);
		} else if(request.getTag().equals("UpdateEncounterUsersByCount")) {
			this.onEncounterUsersByCountUpdated(request);
		} else if(request.getTag().equals("RequestMoreEncounterUsersByCount")) {
			this.onMoreEncounterUsersByCountLoaded(request);
		} else if(request.getTag().equals("UpdateWalls")) {
			this.onWallsUpdated(request);
		} else if(request.getTag().equals("RequestMoreWalls")) {
			this.onMoreWallsLoaded(request);
		} else if(request.getTag().equals("UpdateFavourateWalls")) {
            this.onFavourateWallsUpdated(request);
        }else if(request.getTag().equals("RequestMoreFavourateWalls")) {
            this.onMoreFavourateWallsLoaded(request);
        } else if(request.getTag().equals("RequestUserExtraInfo")) {
			this.onUserExtraInfoReceived(request);
		} else if(request.getTag().equals("RequestUserNewStatus")) {
			this.onUserNewStatusReceived(request);
		} else if(request.getTag().equals("RequestToRemoveFollowUsersNewStatus")) {
			this.onFollowUsersNewStatusRemoved(request);
		} else if(request.getTag().equals("RequestToRemoveFansNewStatus")) {
			this.onFansNewStatusRemoved(request);
		} else if(request.getTag().equals("RequestToRemoveEncounterUsersNewStatus")) {
			this.onEncounterUsersNewStatusRemoved(request);
		} else if(request.getTag().equals("RequestAllChatUsers")) {
			this.onChatUsersReceived(request);
		} else if(request.getTag().equals("GetUserInfo")) {
			this.onUserInfoReceived(request);
		}
		request.setListener(null);
	}

	/**
	 * Forwards a failure to the listener's matching failure callback and leaves userData as it
	 * was. Failures tagged RequestUserExtraInfo, RequestUserNewStatus or any of the status-removal
	 * tags have no branch, so nothing is notified for them.
	 */
	@Override
	public void onRequestFailure(BURequest request) {
		if(request.getTag().equals("UpdateMessages")) {
			if(listener != null) listener.onUpdateMessagesFailure(this);
		} else if(request.getTag().equals("RequestMoreMessages")) {
			if(listener != null) listener.onRequestMoreMessagesFailure(this);
		} else if(request.getTag().equals("UpdateLikeMessages")) {
			if(listener != null) listener.onUpdateLikeMessagesFailure(this);
		} else if(request.getTag().equals("RequestMoreLikeMessages")) {
			if(listener != null) listener.onRequestMoreLikeMessagesFailure(this);
		} else if(request.getTag().equals("UpdateFollowUsers")) {
			if(listener != null) listener.onUpdateFollowUsersFailure(this);
		} else if(request.getTag().equals("RequestMoreFollowUsers")) {
			if(listener != null) listener.onRequestMoreFollowUsersFailure(this);
		} else if(request.getTag().equals("UpdateFans")) {
			if(listener != null) listener.onUpdateFansFailure(this);
		} else if(request.getTag().equals("RequestMoreFans")) {
			if(listener != null) listener.onRequestMoreFansFailure(this);
		} else if(request.getTag().equals("UpdateFriends")) {
			if(listener != null) listener.onUpdateFriendsFailure(this);
		} else if(request.getTag().equals("RequestMoreFriends")) {
			if(listener != null) listener.onRequestMoreFriendsFailure(this);
		} else if(request.getTag().equals("UpdateEncounterUsers")) {
			if(listener != null) listener.onUpdateEncounterUsersFailure(this);
		} else if(request.getTag().equals("RequestMoreEncounterUsers")) {
			if(listener != null) listener.onRequestMoreEncounterUsersFailure(this);
		} else if(request.getTag().equals("UpdateEncounterUsersByCount")) {
			if(listener != null) listener.onUpdateEncounterUsersByCountFailure(this);
		} else if(request.getTag().equals("RequestMoreEncounterUsersByCount")) {
			if(listener != null) listener.onRequestMoreEncounterUsersByCountFailure(this);
		} else if(request.getTag().equals("UpdateWalls")) {
			if(listener != null) listener.onUpdateWallsFailure(this);
		} else if(request.getTag().equals("RequestMoreWalls")) {
			if(listener != null) listener.onRequestMoreWallsFailure(this);
		} else if(request.getTag().equals("UpdateFavourateWalls")) {
            if(listener != null) listener.onUpdateFavourateWallsFailure(this);
        } else if(request.getTag().equals("RequestMoreFavourateWalls")) {
            if(listener != null) listener.onRequestMoreFavourateWallsFailure(this);
        } else if(request.getTag().equals("RequestAllChatUsers")) {
			if(listener != null) listener.onRequestAllChatUsersFailure(this);
		} else if(request.getTag().equals("GetUserInfo")) {
			if(listener != null) listener.onGetUserInfoFailure(this);
		}
		request.setListener(this);
	}
}
