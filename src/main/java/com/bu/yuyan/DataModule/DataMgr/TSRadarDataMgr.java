/*
 * Holds the nearby-message feed. RequestNearbyMessagesAsynchronous sends the current AMap location
 * and the filter settings to the server. onRequestSuccess replaces the unlistened list with the
 * parsed messages and broadcasts Ready or Empty. Callers then take messages with
 * GetNearbyMessages, which moves them into the standby list. On the next request, the standby
 * list's ids are sent as except_id, so messages already handed out are excluded until
 * UpdateAndGetNearbyMessages clears both lists. The unlistened list doubles as the lock object;
 * the standby list is protected only where it is changed inside that lock.
 */
package com.bu.yuyan.DataModule.DataMgr;

import android.content.Intent;
import android.location.Location;

import com.bu.yuyan.Application.MyApplication;
import com.bu.yuyan.appinfo.AppConfig;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.DataModule.Common.TSDataUtility;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.DataModule.Request.BURequest;
import com.bu.yuyan.DataModule.Request.RequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TSRadarDataMgr implements RequestListener {

    /**
     * Number of messages asked for per request, sent as "count".
     */
    public static final int MESSAGE_STACK_SIZE = 10;
    /**
     * Messages already handed out by GetNearbyMessages; their ids make up except_id.
     */
    ArrayList<TSDBMessageData> m_arrStandbyMessages = new ArrayList<TSDBMessageData>();
    ArrayList<TSDBMessageData> m_arrNearbyUnlistenedMessages = new ArrayList<TSDBMessageData>();
    /**
     * Set when a response holds fewer than five messages; nothing in this class sets it back to
     * false.
     */
    boolean m_bMessageShort = false;

    /**
     * Created eagerly, and again by getInstance after clearInstance.
     */
    private static TSRadarDataMgr ourInstance = new TSRadarDataMgr();

    public static TSRadarDataMgr getInstance() {
        if (ourInstance == null) {
            ourInstance = new TSRadarDataMgr();
        }
        return ourInstance;
    }

    /**
     * Drops the shared instance; the next getInstance builds a fresh one with empty lists.
     */
    public static void clearInstance() {
        ourInstance = null;
    }

    private TSRadarDataMgr() {
    }

    public int GetAvailableMessageCount() {
        synchronized (m_arrNearbyUnlistenedMessages) {
            int iCount = m_arrNearbyUnlistenedMessages.size();
            return iCount;
        }
    }

    /**
     * Takes messages from the front, up to argCount; with 3 queued and argCount 5 it returns those
     * 3 and leaves the queue empty, and argCount 0 or less returns an empty list.
     */
    public ArrayList<TSDBMessageData> GetNearbyMessages(int argCount) {
        ArrayList<TSDBMessageData> arrResult = new ArrayList<TSDBMessageData>();
        synchronized (m_arrNearbyUnlistenedMessages) {
            int iCount = 0;
            while(iCount < argCount && m_arrNearbyUnlistenedMessages.size() != 0)
            {
                TSDBMessageData pMsgData = m_arrNearbyUnlistenedMessages.get(0);
                arrResult.add(pMsgData);
                m_arrNearbyUnlistenedMessages.remove(0);
                m_arrStandbyMessages.add(pMsgData); // add into used stack
                ++iCount;
            }
            return arrResult;
        }// synchronized
    }

    /**
     * Clears both lists first so the request carries no except_id; results arrive later through
     * onRequestSuccess, not as a return value.
     */
    public void UpdateAndGetNearbyMessages(int argCount) {
        m_arrStandbyMessages.clear();
        m_arrNearbyUnlistenedMessages.clear();
        RequestNearbyMessages();
    }

    public void RequestNearbyMessages() {
        RequestNearbyMessagesAsynchronous();
    }

    public int GetStackSize()
    {return MESSAGE_STACK_SIZE;}

    /**
     * Matches by id and removes only the first hit from the unlistened list; the standby list is
     * left untouched.
     */
    public void RemoveMessage(TSDBMessageData argMessage)
    {
        synchronized (m_arrNearbyUnlistenedMessages) {
            int iCount = m_arrNearbyUnlistenedMessages.size();
            for(int i=0; i<iCount; ++i) {
                TSDBMessageData pMessage = m_arrNearbyUnlistenedMessages.get(i);
                if(pMessage.getId() == argMessage.getId()) {
                    m_arrNearbyUnlistenedMessages.remove(pMessage);
                    break;
                }
            }
        }
    }



    /**
     * The list is cleared before parsing, so an error part-way leaves only the messages parsed so
     * far; the exception is printed and not rethrown.
     */
    public void UpdateNearbyMessages(JSONArray argMessages) {
        try{
            synchronized (m_arrNearbyUnlistenedMessages) {
                m_arrNearbyUnlistenedMessages.clear();
                JSONArray users = argMessages;

                int iSize = users.length();
                for (int i = 0; i < iSize; ++i) {
                    JSONObject pDic = users.getJSONObject(i);
                    TSDBMessageData pMsgData = new TSDBMessageData();
                    TSDataUtility.PrepareMessageData(pMsgData, pDic);
                    m_arrNearbyUnlistenedMessages.add(pMsgData);
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    public void RequestNearbyMessagesAsynchronous() {
        // Null only if something stored null in TSLocationMgr, since that field starts as an empty
        // location.
        Location pLocation = TSLocationMgr.getInstance().getM_pLocation();
        if (pLocation != null) {
            {
                String strSubmitUrl = AppConfig.getApiUrl() + "/say/message/getnearbymessages/";
            BURequest pRequest = new BURequest(strSubmitUrl, "NearbyMessages", false);

            // Add in params
            pRequest.addParam("", "category_id");
            // addParam takes the value first and the parameter name second.
            pRequest.addParam(TSFilterMgr.getInstance().GetActiveSex(), "gender");
            pRequest.addParam("" + TSFilterMgr.getInstance().GetDistance(), "distance");
            pRequest.addParam("" + pLocation.getLongitude(), "longitude");
            pRequest.addParam("" + pLocation.getLatitude(), "latitude");
            pRequest.addParam("" + MESSAGE_STACK_SIZE, "count");
            pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
            pRequest.addParam(TSFilterMgr.getInstance().GetNearbyMethod(), "sort_method");
                // Ids 4, 9 and 12 in the standby list give "4,9,12"; with an empty standby list
                // the parameter is left out.
                String strExceptMessageIds = "";
                for(TSDBMessageData pMsgData : m_arrStandbyMessages)
                {
                    if(strExceptMessageIds.equals("")) {
                        strExceptMessageIds += pMsgData.getId();
                    }
                    else {
                        strExceptMessageIds += "," + pMsgData.getId();
                    }
                }
                if(!strExceptMessageIds.equals("")) {
                    pRequest.addParam(strExceptMessageIds, "except_id");
                }

            pRequest.setListener(this);
            pRequest.setSilent(true);
            pRequest.send();
        }
    }
        else
       {
            // start location updates again
            TSLocationMgr.getInstance().StartUpdatingLocation();
        }

    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // RequestListener
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void onRequestSuccess(BURequest argRequest) {
        try {
            // If "messages" is missing, the exception skips both the broadcast and the listener
            // reset below.
            JSONArray arrMessages = argRequest.getResponse().getJSONArray("messages");
            UpdateNearbyMessages(arrMessages);

            // The int length is compared as a double, so lengths 0 to 4 set the flag.
            if(arrMessages.length()<5.0) {
                m_bMessageShort = true;
            }

            if(arrMessages.length() > 0) {
                // message list ready
                Intent intent = new Intent("Notif_NearbyMessages_Ready");
                MyApplication.getContext().sendBroadcast(intent);
            }
            else {
                // no nearby messages
                Intent intent = new Intent("Notif_NearbyMessages_Empty");
                MyApplication.getContext().sendBroadcast(intent);
            }

            // Runs only when nothing above threw.
            argRequest.setListener(null);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists keep their previous contents on failure; only the Failed broadcast is sent.
     */
    public void onRequestFailure(BURequest argRequest) {
        Intent intent = new Intent("Notif_NearbyMessages_Failed");
        MyApplication.getContext().sendBroadcast(intent);

        argRequest.setListener(null);
    }

    public void onRequestStart(BURequest argRequest) {
    }
}
