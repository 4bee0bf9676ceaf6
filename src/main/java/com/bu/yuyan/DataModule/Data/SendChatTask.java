/*
 * Sends one chat message held in a PlaceData. sendChat builds a "SendChat" request from the sender
 * and receiver ids, location, type and duration, and registers this task as its listener. On
 * success the reply's "chat" object is written back into the same PlaceData, and then
 * ChatListener.onChatSent runs. A failed build, a failed request or an unreadable reply each lead
 * to onChatFailed.
 */
package com.bu.yuyan.DataModule.Data;

import com.bu.yuyan.DataModule.Request.BURequest;
import com.bu.yuyan.DataModule.Request.RequestGroup;
import com.bu.yuyan.DataModule.Request.RequestListener;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.appinfo.AppConfig;

import java.io.File;

import org.json.JSONObject;

public class SendChatTask extends RequestGroup implements RequestListener
{
    public SendChatTask(PlaceData chat)
    {
        this.chat = chat;
    }

    public void setListener(ChatListener listener)
    {
        this.listener = listener;
    }

    // Send the chat message to the server
    public void sendChat()
    {
        // If building or sending the request throws, the exception is printed and reported
        // through onChatFailed.
        try
        {
            String url = AppConfig.getApiUrl() + "/say/user/sendchat/";
            BURequest request = new BURequest(url, "SendChat", false);
            request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
            request.addParam("" + chat.getUserId(), "user_id");
            request.addParam("" + chat.getReceiveUserId(), "receive_userid");
            // getLocation must be non-null; otherwise the catch below reports onChatFailed.
            request.addParam("" + chat.getLocation().getLongitude(), "longitude");
            request.addParam("" + chat.getLocation().getLatitude(), "latitude");
            request.addParam("" + chat.getType(), "type");
            request.addParam("" + chat.getDuration(), "duration");
            // All three kinds of payload go under the same "content" key: type 0 sends
            // getContent() as text, type 1 attaches the file named by getNickname(), and any other
            // type uploads the file named by getAvatar().
            if (chat.getType() == 0)
            {
                request.addParam(chat.getContent(), "content");
            }
            else if (chat.getType() == 1)
            {
                request.addAttachment(new File(chat.getNickname()), "content");
            }
            else
            {
                request.addFile(new File(chat.getAvatar()), "content");
            }
            request.setListener(this);
            request.setSilent(true);
            request.send();
            requests.add(request);
        }
        catch (Exception ex) { ex.printStackTrace(); if (listener != null) listener.onChatFailed(this); }
    }

    // Parse the response (JSONObject)
    private void onSendChatResponse(BURequest request)
    {
       try
        {
            // If the reply has no "chat" object, this ends in the catch and the failure
            // callback runs.
            JSONObject chatResponse = request.getResponse().getJSONObject("chat");
            // The reply fills the same PlaceData in place, so anyone holding that object sees the
            // server fields.
            JsonMapper.fillChatMessage(chat, chatResponse);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            if (listener != null) listener.onChatFailed(this);
            return;
        }
        // Placed outside the try, so an exception thrown inside onChatSent propagates and is not
        // turned into onChatFailed.
        if (listener != null) listener.onChatSent(this);
    }

    @Override
    public void onRequestStart(BURequest request)
    {

    }

    @Override
    public void onRequestSuccess(BURequest request)
    {
        if (request.getTag().equals("SendChat"))
        {
            onSendChatResponse(request);
        }
        // The listener is cleared after handling, so this request no longer calls back.
        request.setListener(null);
    }

    @Override
    public void onRequestFailure(BURequest request)
    {
        if (request.getTag().equals("SendChat"))
        {
            if (listener != null) listener.onChatFailed(this);
        }
        request.setListener(null);
    }

    /**
     * Set only in the constructor; every request and reply uses this one object.
     */
    PlaceData chat;
    ChatListener listener;
}
