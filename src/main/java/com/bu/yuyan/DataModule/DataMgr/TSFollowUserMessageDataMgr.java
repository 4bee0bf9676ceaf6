/*
 * Keeps the messages from followed users in one shared list, guarded by its own lock.
 * RequestNewMessages asks for the latest messages with start_id 0. RequestMoreMessages pages
 * further by sending the id of the last held message, and falls back to a fresh request when the
 * list is empty. onRequestSuccess tells the two apart by the request tag: a paging result is
 * appended, while a fresh result is collected up to the first already-held message and merged in
 * through TSDataUtility.InsertBeforeArray. Success and failure each broadcast a notification
 * matching the request kind.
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

import org.json.JSONArray;
import org.json.JSONObject;

public class TSFollowUserMessageDataMgr implements RequestListener{
    private static TSFollowUserMessageDataMgr ourInstance = new TSFollowUserMessageDataMgr();
    public static TSFollowUserMessageDataMgr getInstance() {
        if (ourInstance == null) {
            ourInstance = new TSFollowUserMessageDataMgr();
        }
        return ourInstance;
    }
    public static void clearInstance() {
        ourInstance = null;
    }



    /**
     * Fresh results are merged in at the front side of the list and paging results are appended at
     * the end.
     */
    ArrayList<TSDBMessageData> m_arrMessages;

    private TSFollowUserMessageDataMgr() {
        m_arrMessages = new ArrayList<TSDBMessageData>();
    }

    public int GetMessageCount() {
        int iReturn = 0;
        synchronized (m_arrMessages) {
            iReturn = m_arrMessages.size();
        }
        return iReturn;
    }

    public ArrayList<TSDBMessageData> GetMessages() {
        synchronized (m_arrMessages) {
            return new ArrayList<TSDBMessageData>( m_arrMessages );
        }
    }

    public void RequestNewMessages(int argCount) {
        String strSubmitUrl = AppConfig.getApiUrl() + "/say/message/getmessagesfromfollowusers/";
        BURequest pRequest = new BURequest(strSubmitUrl, "UpdateFollowUserMessages", false);

        // 0 means new
        pRequest.addParam("0", "start_id");
        pRequest.addParam("" + argCount, "count");
        pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");


        pRequest.setListener(this);
        pRequest.setSilent(true);
        pRequest.send();
    }

    public void RequestMoreMessages(int argCount) {
        {
            // The empty check is done under the lock; with nothing held there is no last id to
            // page from.
            synchronized (m_arrMessages) {
                if( m_arrMessages.size() == 0 ) {
                    RequestNewMessages(argCount);
                    return;
                }
            }
        }

        String strSubmitUrl = AppConfig.getApiUrl() + "/say/message/getmessagesfromfollowusers/";
        BURequest pRequest = new BURequest(strSubmitUrl, "RequestMoreFollowUserMessages", false);

        TSDBMessageData pLastMsgData;

        synchronized (m_arrMessages) {
            // The last held message supplies start_id; for example, a list ending with message 41
            // sends start_id "41".
            pLastMsgData = m_arrMessages.get(m_arrMessages.size() - 1);
        }

        pRequest.addParam("" + pLastMsgData.getId(), "start_id");
        pRequest.addParam("" + argCount, "count");
        pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");

        pRequest.setListener(this);
        pRequest.setSilent(true);
        pRequest.send();
    }

    public void CleanAllMessages() {
        m_arrMessages.clear();
    }

    @Override
    public void onRequestSuccess(BURequest argRequest) {
        try {
            synchronized (m_arrMessages) {
                // Any other tag, including "UpdateFollowUserMessages", takes the fresh-messages
                // branch.
                if (argRequest.getTag().equals("RequestMoreFollowUserMessages")) {
                    JSONArray arrUsers = argRequest.getResponse().getJSONArray("messages");
                    int iSize = arrUsers.length();

                    for (int i = 0; i < iSize; i++) {
                        JSONObject pDic = arrUsers.getJSONObject(i);
                        TSDBMessageData pMsgData = new TSDBMessageData();

                        TSDataUtility.PrepareMessageData(pMsgData, pDic);

                        m_arrMessages.add(pMsgData);
                    }

                    // send notification
                    Intent intent = new Intent("Notif_MoreFollowUserMessages_Ready");
                    MyApplication.getContext().sendBroadcast(intent);

                }
                else {
                    int iUpdatedCount = 0;

                    JSONArray arrMessages = argRequest.getResponse().getJSONArray("messages");
                    ArrayList<TSDBMessageData> arrNewMessages = new ArrayList<TSDBMessageData>();

                    int iSize = arrMessages.length();

                    for(int i = 0; i < iSize; i ++) {
                        JSONObject pDic = arrMessages.getJSONObject(i);
                        TSDBMessageData pMsgData = new TSDBMessageData();

                        TSDataUtility.PrepareMessageData(pMsgData, pDic);

                        // Collection stops at the first returned message whose id equals the
                        // current head. For example, holding 10, 9, 8 with a response of 12, 11,
                        // 10, 9 collects 12 and 11 and breaks at 10, leaving iUpdatedCount at 2.
                        if( m_arrMessages.size() > 0 ) {
                            TSDBMessageData pFirstMsgData = m_arrMessages.get(0);

                            if( pMsgData.getId() == pFirstMsgData.getId() )
                                break;
                        }

                        arrNewMessages.add(pMsgData);
                        iUpdatedCount++;
                    }

                    // When no returned message matched the head, the held list is cleared so the
                    // new batch replaces it. An empty response also gives 0 == 0 and clears the
                    // list.
                    if( iUpdatedCount == arrMessages.length() ) {
                        m_arrMessages.clear();
                    }

                    TSDataUtility.InsertBeforeArray(arrNewMessages, m_arrMessages);


                    // send notification
                    Intent intent = new Intent("Notif_NewFollowUserMessages_Ready");
                    MyApplication.getContext().sendBroadcast(intent);

                }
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
        // The failure notification is chosen by the same tag test used on success.
        if( argRequest.getTag().equals("RequestMoreFollowUserMessages") ) {
            // send notification
            Intent intent = new Intent("Notif_MoreFollowUserMessages_Failed");
            MyApplication.getContext().sendBroadcast(intent);
        }
        else {
            // send notification
            Intent intent = new Intent("Notif_NewFollowUserMessages_Failed");
            MyApplication.getContext().sendBroadcast(intent);
        }

        // clear delegate
        argRequest.setListener(null);
    }

    @Override
    public void onRequestStart(BURequest argRequest) {

    }
}
