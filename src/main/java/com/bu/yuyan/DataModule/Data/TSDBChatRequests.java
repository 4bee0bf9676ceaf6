package com.bu.yuyan.DataModule.Data;

import com.bu.yuyan.Core.AppConfigure;
import com.bu.yuyan.DataModule.Common.TSDataUtility;
import com.bu.yuyan.DataModule.DataMgr.TSMyDataMgr;
import com.bu.yuyan.DataModule.Request.BURequest;
import com.bu.yuyan.DataModule.Request.BURequestDelegate;
import com.bu.yuyan.DataModule.Request.TSBaseRequests;

import java.io.File;

import org.json.JSONObject;

/**
 * Sends one TSDBChatData to the server and reports the result to m_pDelegate. This object is also
 * the request's own delegate.
 */
public class TSDBChatRequests extends TSBaseRequests implements BURequestDelegate{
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

    public TSDBChatRequests(TSDBChatData argMessageData){
        m_pChatData = argMessageData;
    }

    /**
     * Any exception while building the request is printed and swallowed, so neither delegate
     * callback fires in that case.
     */
    public void RequestToPostChat(){
        try {
            String strSubmitUrl = AppConfigure.GetWebServiceDomain() + "/say/user/sendchat/";
            BURequest pRequest = new BURequest(strSubmitUrl, "SendChat", false);
            pRequest.SetParamValue(TSMyDataMgr.getInstance().GetLoginToken(), "login_token");
            pRequest.SetParamValue("" + m_pChatData.getM_iUserId(), "user_id");
            pRequest.SetParamValue("" + m_pChatData.getM_iReceiveUserId(), "receive_userid");
            pRequest.SetParamValue("" + m_pChatData.getM_location().getLongitude(), "longitude");
            pRequest.SetParamValue("" + m_pChatData.getM_location().getLatitude(), "latitude");
            pRequest.SetParamValue("" + m_pChatData.getM_iType(), "type");
            pRequest.SetParamValue("" + m_pChatData.getM_iVoiceDuration(), "duration");
            // Type 0 sends text, type 1 sends the voice file, and any other value sends the image
            // file. All three go under the "content" key.
            if (m_pChatData.getM_iType() == 0) {
                pRequest.SetParamValue(m_pChatData.getM_strContent(), "content");
            }
            else if (m_pChatData.getM_iType() == 1){
                // A null local path makes new File throw, and the catch below absorbs it.
                pRequest.AddSoundData(new File(m_pChatData.getM_strLocalVoicePath()), "content");
            }
            else {
                pRequest.AddImageData(new File(m_pChatData.getM_strLocalImagePath()), "content");
            }
            pRequest.setM_pDelegate(this);
            pRequest.setM_bSilent(true);
            pRequest.StartRequest();
            m_arrRequests.add(pRequest);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites m_pChatData from the server's "chat" object. If that key is missing or parsing
     * fails, no delegate method is called.
     */
    private void RequestToPostChatFinished(BURequest argRequest){
        try {
            JSONObject pDic = argRequest.getM_pResponseJson().getJSONObject("chat");
            TSDataUtility.PrepareChatData(m_pChatData, pDic);

            if (m_pDelegate != null){
                m_pDelegate.RequestToPostChatSucceeded(this);
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }
    public void RequestBegan(BURequest argRequest){
    }

    public void RequestSucceeded(BURequest argRequest){
        if(argRequest.getM_strRequestTag().equals("SendChat")){
            RequestToPostChatFinished(argRequest);
        }

        // Detaching after handling stops the request from calling back into this object again.
        argRequest.setM_pDelegate(null);
    }

    public void RequestFailed(BURequest argRequest){
        if(argRequest.getM_strRequestTag().equals("SendChat")){
            if (m_pDelegate != null){
                m_pDelegate.RequestToPostChatFailed(this);
            }
        }

        argRequest.setM_pDelegate(null);
    }
}
