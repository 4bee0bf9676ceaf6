/*
 * Keeps the chat entries between two user ids, loaded as PlaceData from the getchat endpoint.
 * requestChats fetches the newest page with start_id 0, and requestMoreChats pages on from the
 * last stored entry. Replies come back through onRequestSuccess, which routes each one by request
 * tag to a handler. That handler updates chats under its lock and then calls the ChatListListener.
 */
package com.bu.yuyan.DataModule.Data;

import com.bu.yuyan.DataModule.Request.BURequest;
import com.bu.yuyan.DataModule.Request.RequestGroup;
import com.bu.yuyan.DataModule.Request.RequestListener;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.appinfo.AppConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatList extends RequestGroup implements RequestListener{

    /**
     * Sent as "myid", while userId is sent as "user_id"; both stay 0 unless they are set before a
     * request.
     */
    int myId = 0;
    int userId = 0;
    /**
     * Shared between the getters and the request callbacks; every access synchronizes on this list
     * itself.
     */
    ArrayList chats = new ArrayList();
    ChatListListener listener = null;


    public void setMyId(int val){
        myId = val;
    }
    public void setUserId(int val){
        userId = val;
    }

    /**
     * A copy made under the lock, so callers can iterate it while the handlers keep changing the
     * original.
     */
    public ArrayList getChats(){
        synchronized(chats) {
            return new ArrayList(chats);
        }
    }

    public void setListener(ChatListListener val){
        listener = val;
    }

    public void requestChats(int count){
        String url = AppConfig.getApiUrl()+ "/say/user/getchat/";
        // onRequestSuccess matches on this tag, so the two strings must stay identical.
        BURequest request = new BURequest(url, "UpdateChats", false);
        request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        request.addParam("" + myId, "myid");
        request.addParam("" + userId, "user_id");
        request.addParam("0", "start_id");
        request.addParam("" + count, "count");
        request.setListener(this);
        request.setSilent(true);
        request.send();
        requests.add(request);
    }

    public void requestMoreChats(int count){
        synchronized(chats) {
            // With nothing stored there is no id to page from, so a first-page load is done
            // instead.
            if(chats.size() == 0){
                requestChats(count);
                return;
            }
        }

        String url = AppConfig.getApiUrl()+ "/say/user/getchat/";
        BURequest request = new BURequest(url, "RequestMoreChats", false);
        request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        request.addParam("" + myId, "myid");
        request.addParam("" + userId, "user_id");
        request.addParam("" + count, "count");

        PlaceData oldEncounter = null;
        synchronized(chats) {
            // The last entry is the oldest loaded so far; its chat id becomes the start_id of the
            // next page.
            oldEncounter = (PlaceData)chats.get(chats.size()-1);
        }
        request.addParam("" + oldEncounter.getChatId(), "start_id");
        
        request.setListener(this);
        request.setSilent(true);
        request.send();
        requests.add(request);
    }

    @Override
    public void onRequestStart(BURequest request) {

    }

    @Override
    public void onRequestSuccess(BURequest request) {
        if (request.getTag().equals("UpdateChats")) {
            handleChatsUpdate(request);
        } else if (request.getTag().equals("RequestMoreChats")) {
            handleMoreChats(request);
        }
        request.setListener(null);
    }

    @Override
    public void onRequestFailure(BURequest request) {
        // Failures are not reported to the ChatListListener; only the request's link to this list
        // is dropped.
        request.setListener(null);
    }

    /**
     * Items are taken until one matches the current first entry by getChatId(), and only the newer
     * ones are kept. Example: the first entry has id 7 and the response holds 9, 8, 7, 6, so 9
     * and 8 are kept (added 2 of 4).
     */
    private void handleChatsUpdate(BURequest request){
        try {
            synchronized(chats){
                // A reply without a "chats" array throws here; the catch prints it and the
                // listener is not called.
                JSONArray pJsonMessages = request.getResponse().getJSONArray("chats");

                ArrayList messages = new ArrayList();
                int added = 0;
                int num = pJsonMessages.length();
                for(int i = 0; i < num; i++){
                    JSONObject pChatMessage = pJsonMessages.getJSONObject(i);

                    PlaceData message = new PlaceData();
                    JsonMapper.fillChatMessage(message, pChatMessage);

                    if(chats.size() > 0){
                        PlaceData ChatMessage = (PlaceData)chats.get(0);
                        if(message.getChatId() == ChatMessage.getChatId()){
                            break;
                        }
                    }

                    messages.add(message);
                    added++;
                }

                // No match means the stored list is stale and is replaced instead of merged: with
                // first id 7 and a reply of 12, 11, 10, added is 3 of 3 and chats is cleared. An
                // empty reply also passes this test (0 of 0) and empties the list.
                if(added == pJsonMessages.length()){
                    //if everything is new clear the current chats list
                    chats.clear();
                }

                // The collected items go to JsonMapper.prependReversed while the lock is still
                // held.
                JsonMapper.prependReversed(messages, chats);
            }

            if(listener != null) listener.onChatsUpdated(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleMoreChats(BURequest request){
        try {
            synchronized(chats){
                JSONArray pJsonMessages = request.getResponse().getJSONArray("chats");

                int num = pJsonMessages.length();
                for(int i = 0; i < num; i++){
                    JSONObject pChatMessage = pJsonMessages.getJSONObject(i);

                    PlaceData message = new PlaceData();
                    JsonMapper.fillChatMessage(message, pChatMessage);

                    // Older pages are appended in reply order, with no check against ids already
                    // stored.
                    chats.add(message);
                }
            }

            if(listener != null) listener.onMoreChatsLoaded(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
