/*
 * Keeps one list of messages from followed users, filled by two kinds of request that are told
 * apart by their tag. requestFollowMessages asks from start_id 0, and its response is merged at
 * the front of the list. loadMoreFollowMessages asks from the id of the last stored message, and
 * its response is appended at the end. Both requests are silent and use this object as the
 * listener, and each outcome is announced by a Ready or Failed broadcast. Every access to the list
 * locks the list itself, and readers get a copy.
 */
package com.bu.yuyan.DataModule.session;

import android.content.Intent;

import com.bu.yuyan.Application.MyApplication;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.DataModule.Request.BURequest;
import com.bu.yuyan.DataModule.Request.RequestListener;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.appinfo.AppConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FollowMessageManager
  implements RequestListener
{
  ArrayList followMessages = new ArrayList();
  private static FollowMessageManager instance = new FollowMessageManager();

  public static FollowMessageManager getInstance()
  {
    return instance;
  }

  private FollowMessageManager()
  {
  }

  public ArrayList getFollowMessages()
  {
    synchronized (this.followMessages) {
      return new ArrayList(this.followMessages);
    }
  }

  public void requestFollowMessages(int pCount)
  {
    String lURL = AppConfig.getApiUrl() + "/say/message/getmessagesfromfollowusers/";
    BURequest lReq = new BURequest(lURL, "UpdateFollowUserMessages", false);
    lReq.addParam("0", "start_id");
    lReq.addParam(new StringBuilder().append(pCount).toString(), "count");
    lReq.addParam(UserManager.getInstance().getLoginToken(), "login_token");
    lReq.setListener(this);
    lReq.setSilent(true);
    lReq.send();
  }

  public void loadMoreFollowMessages(int pCount)
  {
    TSDBMessageData lMessage;
    synchronized (this.followMessages) {
      // With an empty list there is no last id to continue from, so this falls back to a full
      // refresh.
      if (this.followMessages.size() == 0) {
        requestFollowMessages(pCount);
        return;
      }
    }

    String lURL = AppConfig.getApiUrl() + "/say/message/getmessagesfromfollowusers/";
    BURequest lReq = new BURequest(lURL, "RequestMoreFollowUserMessages", false);
    synchronized (this.followMessages) {
      // The id of the last stored message becomes start_id for the next page.
      lMessage = (TSDBMessageData)this.followMessages.get(this.followMessages.size() - 1);
    }
    lReq.addParam(new StringBuilder().append(lMessage.getId()).toString(), "start_id");
    lReq.addParam(new StringBuilder().append(pCount).toString(), "count");
    lReq.addParam(UserManager.getInstance().getLoginToken(), "login_token");
    lReq.setListener(this);
    lReq.setSilent(true);
    lReq.send();
  }

  @Override
  public void onRequestStart(BURequest mReq)
  {
  }

  @Override
  public void onRequestSuccess(BURequest mReq)
  {
    try {
      synchronized (this.followMessages) {
        // Any tag other than "RequestMoreFollowUserMessages" is handled as a refresh.
        if (mReq.getTag().equals("RequestMoreFollowUserMessages"))
        {
          JSONArray lMessages = mReq.getResponse().getJSONArray("messages");
          int cc = lMessages.length();
          for (int i = 0; i < cc; i++)
          {
            JSONObject lObj = lMessages.getJSONObject(i);
            TSDBMessageData lMessage = new TSDBMessageData();
            JsonMapper.fillMessage(lMessage, lObj);
            this.followMessages.add(lMessage);
          }
          Intent lIntent = new Intent("Notif_MoreFollowUserMessages_Ready");
          MyApplication.getInstance().sendBroadcast(lIntent);
        }
        else {
          JSONArray lMessages = mReq.getResponse().getJSONArray("messages");
          ArrayList lLoadedMessages = new ArrayList();
          int cc = lMessages.length();
          int count = 0;

          for (int i = 0; i < cc; i++)
          {
            JSONObject lObj = lMessages.getJSONObject(i);
            TSDBMessageData lMessage = new TSDBMessageData();
            JsonMapper.fillMessage(lMessage, lObj);

            // Scanning stops at the first response message whose id equals the stored head, so
            // only messages in front of it are kept. Example: with a head id of 50 and response
            // ids 53, 52, 51, 50, 49, three messages are loaded.
            if (this.followMessages.size() > 0) {
              TSDBMessageData pFirstMessage = (TSDBMessageData)this.followMessages.get(0);

              if (lMessage.getId() == pFirstMessage.getId()) {
                break;
              }
            }
            lLoadedMessages.add(lMessage);
            count++;
          }

          // The whole response was taken without meeting the stored head, so the old entries are
          // dropped. Example: with a head of 50 and response ids 60 to 56, count is 5, which
          // equals the length, and the list is cleared. An empty response also gives 0 == 0 and
          // clears the list.
          if (count == lMessages.length())
          {
            this.followMessages.clear();
          }

          JsonMapper.prependReversed(lLoadedMessages, this.followMessages);

          Intent lIntent = new Intent("Notif_NewFollowUserMessages_Ready");
          MyApplication.getInstance().sendBroadcast(lIntent);
        }
      }
      mReq.setListener(null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onRequestFailure(BURequest mReq)
  {
    if (mReq.getTag().equals("RequestMoreFollowUserMessages")) {
      Intent lIntent = new Intent("Notif_MoreFollowUserMessages_Failed");
      MyApplication.getInstance().sendBroadcast(lIntent);
    }
    else {
      Intent lIntent = new Intent("Notif_NewFollowUserMessages_Failed");
      MyApplication.getInstance().sendBroadcast(lIntent);
    }
    mReq.setListener(null);
  }
}
