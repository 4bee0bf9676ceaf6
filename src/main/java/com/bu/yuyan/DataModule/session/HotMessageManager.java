/*
 * Caches hot messages per category in a map keyed by the category id written as a string.
 * requestHotMessages uses that same string as the request tag. This lets onRequestSuccess store
 * the parsed list under the tag and broadcast "Notif_NewHotMessages_Ready" with the id in the
 * "CategoryId" extra. Each success replaces the whole list for its category.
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
import java.util.Collection;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotMessageManager
  implements RequestListener
{
  HashMap hotMessagesByCategory = new HashMap();

  private static HotMessageManager instance = new HotMessageManager();

  public static HotMessageManager getInstance()
  {
    return instance;
  }

  private HotMessageManager()
  {
  }

  /**
   * Expects the category to be loaded already. The key is built the same way as the request tag,
   * and the copy is made from whatever list is stored under that key.
   */
  public ArrayList getHotMessages(int pCategoryId)
  {
    synchronized (this.hotMessagesByCategory) {
      return new ArrayList((Collection)this.hotMessagesByCategory.get(new StringBuilder().append("").append(pCategoryId).toString()));
    }
  }
  public void requestHotMessages(int pCount, int currentCategory)
  {
    String lURL = AppConfig.getApiUrl() + "/say/message/gethotmessages/";
    BURequest lReq = new BURequest(lURL, new StringBuilder().append("").append(currentCategory).toString(), false);
    lReq.addParam(UserManager.getInstance().getLoginToken(), "login_token");
    lReq.addParam(new StringBuilder().append("").append(currentCategory).toString(), "category_id");
    // Gender is always sent as "A".
    lReq.addParam("A", "gender");
    lReq.addParam(new StringBuilder().append("").append(pCount).toString(), "count");
    lReq.setListener(this);
    lReq.setSilent(true);
    lReq.send();
  }

  @Override
  public void onRequestStart(BURequest pRequest)
  {
  }

  @Override
  public void onRequestSuccess(BURequest pRequest)
  {
    try {
      synchronized (this.hotMessagesByCategory) {
        ArrayList lHotMessages = new ArrayList();
        JSONArray lMessages = pRequest.getResponse().getJSONArray("messages");
        // An empty messages array stores an empty list for that category.
        int cc = lMessages.length();
        for (int i = 0; i < cc; i++)
        {
          JSONObject lObj = lMessages.getJSONObject(i);
          TSDBMessageData lMessage = new TSDBMessageData();
          JsonMapper.fillMessage(lMessage, lObj);
          lHotMessages.add(lMessage);
        }
        this.hotMessagesByCategory.put(pRequest.getTag(), lHotMessages);
        Intent lIntent = new Intent("Notif_NewHotMessages_Ready");
        lIntent.putExtra("CategoryId", pRequest.getTag());
        MyApplication.getInstance().sendBroadcast(lIntent);
      }
      pRequest.setListener(null);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void onRequestFailure(BURequest pRequest)
  {
    // Unlike the success broadcast, this one carries no CategoryId extra.
    Intent lIntent = new Intent("Notif_NewHotMessages_Failed");
    MyApplication.getInstance().sendBroadcast(lIntent);
    pRequest.setListener(null);
  }
}
