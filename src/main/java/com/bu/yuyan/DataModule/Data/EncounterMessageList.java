/*
 * Holds the messages exchanged with one encounter user, loaded as TSDBEncounterData from the
 * getencountermessages endpoint. requestMessages loads the newest page with start_id 0, and
 * requestMoreMessages loads the page after the last stored entry. onRequestSuccess routes each
 * reply by tag to a handler. The messages list is guarded by synchronizing on itself, and listener
 * callbacks run after that lock is released. count keeps the last value read from a count reply.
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

public class EncounterMessageList extends RequestGroup  implements RequestListener {

    /**
     * myId is sent as "user_id" here, unlike ChatList where it goes as "myid"; both ids stay 0
     * unless they are set.
     */
    int myId = 0;
    int encounterUserId = 0;
    ArrayList messages = new ArrayList();
    /**
     * Written only by handleCount.
     */
    int count = 0;

    EncounterMessageListListener listener = null;


    public void setMyId(int val){
        myId = val;
    }

    public void setEncounterUserId(int val){
        encounterUserId = val;
    }

    /**
     * Returned as a copy made under the lock, so iterating it does not race the handlers.
     */
    public ArrayList getMessages(){
        synchronized(messages) {
            return new ArrayList(messages);
        }
    }

    public void setListener(EncounterMessageListListener val){
        listener = val;
    }

    public void requestMessages(int count){
        String url = AppConfig.getApiUrl()+ "/say/message/getencountermessages/";
        BURequest request = new BURequest(url, "UpdateEncounterMessages", false);
        request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        request.addParam("" + myId, "user_id");
        request.addParam("" + encounterUserId, "encounter_userid");
        request.addParam("0", "start_id");
        request.addParam("" + count, "count");
        request.setListener(this);
        request.setSilent(true);
        request.send();
        requests.add(request);
    }

    public void requestMoreMessages(int count){
        synchronized(messages) {
            // Without a stored message there is no start_id to page from, so the first page is
            // loaded instead.
            if(messages.size() == 0){
                requestMessages(count);
                return;
            }
        }

        String url = AppConfig.getApiUrl()+ "/say/message/getencountermessages/";
        BURequest request = new BURequest(url, "RequestMoreEncounterMessages", false);
        request.addParam(UserManager.getInstance().getLoginToken(), "login_token");

        request.addParam("" + myId, "user_id");
        request.addParam("" + encounterUserId, "encounter_userid");
        request.addParam("" + count, "count");

        TSDBEncounterData oldEncounter = null;
        synchronized(messages) {
            // Paging uses the encounter message id of the last entry, whereas handleUpdateMessages
            // matches entries by getEncounterId.
            oldEncounter = (TSDBEncounterData)messages.get(messages.size()-1);
        }
        request.addParam(""+oldEncounter.getEncounterMessage().getId(), "start_id");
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
        if (request.getTag().equals("UpdateEncounterMessages")) {
            handleUpdateMessages(request);
        } else if (request.getTag().equals("RequestMoreEncounterMessages")) {
            handleMoreMessages(request);
        }
        else{
            // Every tag other than the two message tags is read as a count reply, so a new tag
            // needs its own branch above this one.
            handleCount(request);
        }
        request.setListener(null);
    }

    @Override
    public void onRequestFailure(BURequest request) {
        // Only a failed older-page load reaches the listener; other failures just drop the
        // request's link to this list.
        if (request.getTag().equals("RequestMoreEncounterMessages")) {
            if(listener != null) listener.onMoreMessagesFailed(this);
        }
        request.setListener(null);
    }

    private void handleCount(BURequest request){
        try {
            // Without an integer "count" this throws, which leaves count unchanged and the
            // listener uncalled.
            count = request.getResponse().getInt("count");

            if(listener != null) listener.onCountUpdated(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUpdateMessages(BURequest request){
        try {
            synchronized(messages){
                JSONArray pJsonMessages = request.getResponse().getJSONArray("messages");

                ArrayList newmessages = new ArrayList();

                int added = 0;
                int num = pJsonMessages.length();
                for(int i = 0; i < num; i++){
                    JSONObject pEncounter = pJsonMessages.getJSONObject(i);

                    TSDBEncounterData encounter = new TSDBEncounterData();
                    JsonMapper.fillEncounter(encounter, pEncounter);

                    // Scanning stops at the first item whose encounter id equals that of the
                    // current first entry; with first id 20 and a reply of 22, 21, 20, 19, two
                    // items are kept.
                    if(messages.size() > 0){
                        TSDBEncounterData oldEncounter = (TSDBEncounterData)messages.get(0);
                        if(encounter.getEncounterId() == oldEncounter.getEncounterId()){
                            break;
                        }
                    }
                    newmessages.add(encounter);
                    added++;
                }

                // If nothing matched, the list is replaced rather than merged; an empty reply (0
                // of 0) also clears it.
                if(added == pJsonMessages.length()){
                    //if everything is new clear the current encounter list
                    messages.clear();
                }

                JsonMapper.prependReversed(newmessages, messages);
            }

            if(listener != null) listener.onMessagesUpdated(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleMoreMessages(BURequest request){
        try {
            synchronized(messages){
                JSONArray pJsonMessages = request.getResponse().getJSONArray("messages");

                int num = pJsonMessages.length();
                for(int i = 0; i < num; i++){
                    JSONObject pEncounter = pJsonMessages.getJSONObject(i);
                    TSDBEncounterData encounter = new TSDBEncounterData();
                    JsonMapper.fillEncounter(encounter, pEncounter);
                    // Each older entry is appended in reply order, without an id check.
                    messages.add(encounter);
                }
            }

            if(listener != null) listener.onMoreMessagesLoaded(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
