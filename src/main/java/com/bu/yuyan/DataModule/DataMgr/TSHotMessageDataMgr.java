/*
 * Caches hot messages per category in one shared map, keyed by the category id as a string and
 * guarded by the map's own lock. RequestMessages sends a request tagged with the category id.
 * onRequestSuccess parses the returned messages, replaces that category's list, and broadcasts
 * "Notif_NewHotMessages_Ready" with the id as the "CategoryId" extra. RemoveMessage drops every
 * category list that holds a message with the given id. Readers get copies of one category's list.
 */
package com.bu.yuyan.DataModule.DataMgr;

import android.content.Intent;

import com.bu.yuyan.Application.MyApplication;
import com.bu.yuyan.appinfo.AppConfig;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.DataModule.Common.TSDataUtility;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.DataModule.Request.BURequest;
import com.bu.yuyan.DataModule.Request.RequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class TSHotMessageDataMgr implements RequestListener {
    private static TSHotMessageDataMgr ourInstance = new TSHotMessageDataMgr();
    public static TSHotMessageDataMgr getInstance() {
        if (ourInstance == null) {
            ourInstance = new TSHotMessageDataMgr();
        }
        return ourInstance;
    }
    public static void clearInstance() {
        ourInstance = null;
    }


    /**
     * Keys are decimal strings such as "7"; each successful response replaces a key's whole list.
     */
    HashMap<String, ArrayList<TSDBMessageData>> m_pCategoryMessages;

    private TSHotMessageDataMgr() {
        m_pCategoryMessages = new HashMap<String, ArrayList<TSDBMessageData>>();
    }

    public ArrayList<TSDBMessageData> GetMessagesByCategoryId(int argCategoryId) {
        synchronized (m_pCategoryMessages) {
            // If the category was never loaded or has been removed, an empty list is returned.
            ArrayList<TSDBMessageData> pMessages = m_pCategoryMessages.get("" + argCategoryId);
            if (pMessages == null) {
                return new ArrayList<TSDBMessageData>();
            }
            return new ArrayList<TSDBMessageData>( pMessages );
        }
    }

    /**
     * Removes the whole category entry, not just the message. For example, if the id appears under
     * "3" and "5", both lists are dropped and two broadcasts are sent.
     */
    public void RemoveMessage(TSDBMessageData argMessage) {
        synchronized (m_pCategoryMessages) {
            Set<String> pKeys = m_pCategoryMessages.keySet();

            // iterate over a copy so entries can be removed from the map
            for(String key : new ArrayList<String>(pKeys)) {
                ArrayList<TSDBMessageData> pMessages = m_pCategoryMessages.get(key);
                int iCount = pMessages.size();

                for( int i = 0; i < iCount; i ++ ) {
                    TSDBMessageData pMessage = pMessages.get(i);

                    if( pMessage.getId() == argMessage.getId() ) {
                        // Now remove it
                        m_pCategoryMessages.remove(key);

                        Intent intent = new Intent("Notif_HotMessages_Updated");
                        MyApplication.getContext().sendBroadcast(intent);

                        // The break leaves only the inner loop, so the remaining categories are
                        // still checked.
                        break;
                    }
                }
            }
        }
    }

    public void RequestMessages(int argCount, int argCategoryId) {
        String strSubmitUrl = AppConfig.getApiUrl() + "/say/message/gethotmessages/";
        // The category id serves as the tag, so onRequestSuccess knows which key to store under
        // even with several categories in flight.
        BURequest pRequest = new BURequest(strSubmitUrl, "" + argCategoryId, false);

        pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        pRequest.addParam("" + argCategoryId, "category_id");
        // The gender parameter is always "A" here; TSFilterMgr's active sex is not consulted.
        pRequest.addParam("A", "gender" );
        pRequest.addParam( "" + argCount, "count" );

        pRequest.setListener(this);
        pRequest.setSilent(true);
        pRequest.send();
    }

    @Override
    public void onRequestSuccess(BURequest argRequest) {
        try {
            synchronized (m_pCategoryMessages) {
                ArrayList<TSDBMessageData> arrMessages = new ArrayList<TSDBMessageData>();

                JSONArray pMessages = argRequest.getResponse().getJSONArray("messages");
                int iSize = pMessages.length();

                for(int i = 0; i < iSize; i ++) {
                    JSONObject pDic = pMessages.getJSONObject(i);
                    TSDBMessageData pMsgData = new TSDBMessageData();

                    TSDataUtility.PrepareMessageData(pMsgData, pDic);
                    arrMessages.add(pMsgData);
                }

                // put replaces any earlier list for the tag, so an empty response stores an empty
                // list for that category.
                m_pCategoryMessages.put( argRequest.getTag(), arrMessages );

                // send notification
                Intent intent = new Intent("Notif_NewHotMessages_Ready");
                intent.putExtra("CategoryId", argRequest.getTag());
                MyApplication.getContext().sendBroadcast(intent);
            }

            // clear delegate
            argRequest.setListener(null);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestFailure(BURequest argRequest) {
        // send notification
        Intent intent = new Intent("Notif_NewHotMessages_Failed");
        MyApplication.getContext().sendBroadcast(intent);

        // clear delegate
        argRequest.setListener(null);
    }

    @Override
    public void onRequestStart(BURequest argRequest) {

    }
}
