/*
 * Sends one chat message to the server and reports the outcome to a delegate. RequestToPostChat
 * builds a request tagged "SendChat" from the held TSDBChatData, registers itself as listener and
 * sends it. The success and failure callbacks check that tag, then either update the chat data
 * from the reply or report failure, and finally detach the listener. The delegate is optional, and
 * every callback checks it for null.
 */
package com.bu.yuyan.DataModule.Data;

import com.bu.yuyan.appinfo.AppConfig;
import com.bu.yuyan.DataModule.Common.TSDataUtility;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.DataModule.Request.BURequest;
import com.bu.yuyan.DataModule.Request.RequestListener;
import com.bu.yuyan.DataModule.Request.TSBaseRequests;

import java.io.File;

import org.json.JSONObject;

public class TSDBChatRequests extends TSBaseRequests implements RequestListener{
    TSDBChatRequestsDelegate    m_pDelegate;

    TSDBChatData                m_pChatData;

    public TSDBChatRequestsDelegate getM_pDelegate() {
        return m_pDelegate;
    }

    public TSDBChatData getM_pChatData() {
        return m_pChatData;
    }

    public void setM_pChatData(TSDBChatData m_pChatData) {
        this.m_pChatData = m_pChatData;
    }

    public void setM_pDelegate(TSDBChatRequestsDelegate m_pDelegate) {
        this.m_pDelegate = m_pDelegate;
    }

    /**
     * Keeps the caller's object rather than a copy. On success that same object is passed to
     * TSDataUtility.PrepareChatData, so the caller sees the server's values there.
     */
    public TSDBChatRequests(TSDBChatData argMessageData){
        m_pChatData = argMessageData;
    }

    /**
     * Any exception while building the request is printed and reported through
     * RequestToPostChatFailed.
     */
    public void RequestToPostChat(){
        try {
            String strSubmitUrl = AppConfig.getApiUrl() + "/say/user/sendchat/";
            // The tag "SendChat" is what onRequestSuccess and onRequestFailure compare against, so
            // the three must change together.
            BURequest pRequest = new BURequest(strSubmitUrl, "SendChat", false);
            pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
            pRequest.addParam("" + m_pChatData.getM_iUserId(), "user_id");
            pRequest.addParam("" + m_pChatData.getM_iReceiveUserId(), "receive_userid");
            pRequest.addParam("" + m_pChatData.getM_location().getLongitude(), "longitude");
            pRequest.addParam("" + m_pChatData.getM_location().getLatitude(), "latitude");
            pRequest.addParam("" + m_pChatData.getM_iType(), "type");
            pRequest.addParam("" + m_pChatData.getM_iVoiceDuration(), "duration");
            // The type selects the payload, which is always sent under the name content: 0 sends
            // the text, 1 attaches the local voice file, and any other value sends the local image
            // file.
            if (m_pChatData.getM_iType() == 0) {
                pRequest.addParam(m_pChatData.getM_strContent(), "content");
            }
            else if (m_pChatData.getM_iType() == 1){
                // A null local path makes new File throw, and the catch below reports it.
                pRequest.addAttachment(new File(m_pChatData.getM_strLocalVoicePath()), "content");
            }
            else {
                pRequest.addFile(new File(m_pChatData.getM_strLocalImagePath()), "content");
            }
            // The listener is set before send so that the reply is routed to this object's
            // callbacks.
            pRequest.setListener(this);
            pRequest.setSilent(true);
            pRequest.send();
            // The request is recorded in the inherited m_arrRequests list only after send returns
            // without throwing.
            m_arrRequests.add(pRequest);
        }catch(Exception e) {
            e.printStackTrace();
            if (m_pDelegate != null){
                m_pDelegate.RequestToPostChatFailed(this);
            }
        }
    }

    /**
     * Overwrites m_pChatData from the server's "chat" object. If that key is missing or parsing
     * fails, RequestToPostChatFailed is called.
     */
    private void RequestToPostChatFinished(BURequest argRequest){
        try {
            JSONObject pDic = argRequest.getResponse().getJSONObject("chat");
            TSDataUtility.PrepareChatData(m_pChatData, pDic);

            if (m_pDelegate != null){
                m_pDelegate.RequestToPostChatSucceeded(this);
            }

        }catch(Exception e){
            e.printStackTrace();
            if (m_pDelegate != null){
                m_pDelegate.RequestToPostChatFailed(this);
            }
        }
    }
    public void onRequestStart(BURequest argRequest){
    }

    public void onRequestSuccess(BURequest argRequest){
        if(argRequest.getTag().equals("SendChat")){
            RequestToPostChatFinished(argRequest);
        }

        // Clearing the listener after handling stops this request from calling back into this
        // object again.
        argRequest.setListener(null);
    }

    /**
     * For requests with any other tag, a failure does nothing except detach the listener.
     */
    public void onRequestFailure(BURequest argRequest){
        if(argRequest.getTag().equals("SendChat")){
            if (m_pDelegate != null){
                m_pDelegate.RequestToPostChatFailed(this);
            }
        }

        argRequest.setListener(null);
    }
}
