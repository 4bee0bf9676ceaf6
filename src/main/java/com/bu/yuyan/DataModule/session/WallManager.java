/*
 * Loads and holds the walls around the user's position in four lists: own, popular and unpopular
 * local walls, plus nearby walls. Loading happens in two steps. loadLocalWallsWhenLocated or
 * loadNearbyWallsWhenLocated registers a receiver for "Notif_Location_Updated" and starts GPS, and
 * the local receiver then calls requestLocalWalls, which sends the corrected coordinates.
 * Responses come back to onRequestSuccess, which routes them by tag. It passes every parsed wall
 * through RefreshDataManager.mergeWall, so the lists share cached objects, and broadcasts a Ready
 * notice. Each list is guarded by locking itself, and the getters return copies.
 */
package com.bu.yuyan.DataModule.session;

import android.content.Intent;
import android.content.IntentFilter;

import com.bu.yuyan.Application.MyApplication;
import com.bu.yuyan.DataModule.Data.TSDBWallData;
import com.bu.yuyan.DataModule.Request.BURequest;
import com.bu.yuyan.DataModule.Request.RequestListener;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.appinfo.AppConfig;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallManager
  implements RequestListener
{
  int nearbyCount = 0;
  /**
   * Package-private so that LocalLocationReceiver can unregister itself and null this field.
   */
  LocalLocationReceiver localLocationReceiver = null;
  NearbyWallsLocationReceiver nearbyLocationReceiver = null;
  ArrayList popularLocalWalls = new ArrayList();
  ArrayList unpopularLocalWalls = new ArrayList();
  ArrayList ownLocalWalls = new ArrayList();
  ArrayList nearbyWalls = new ArrayList();

  private static WallManager instance = new WallManager();

  public static WallManager getInstance()
  {
    return instance;
  }

  private WallManager()
  {
  }

  /**
   * Appends to the unpopular list. The next local walls response clears that list, so the added
   * wall lasts only until then unless the server returns it.
   */
  public void addWall(TSDBWallData pWall)
  {
    synchronized (this.unpopularLocalWalls) {
      this.unpopularLocalWalls.add(pWall);
    }
  }

  /**
   * Searches own, popular and unpopular walls; nearby walls are not checked.
   */
  public boolean containsWall(int pWallId)
  {
    Iterator iterator = getAllWalls().iterator();
    while (iterator.hasNext()) { TSDBWallData lWall = (TSDBWallData)iterator.next();
      if (lWall.getId() == pWallId) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns own walls followed by popular walls; unpopular walls are left out.
   */
  public ArrayList getAllLocalWalls()
  {
    ArrayList ret = new ArrayList();
    ret.addAll(getOwnLocalWalls());
    ret.addAll(getPopularWalls());
    return ret;
  }

  public ArrayList getUnpopularWallList()
  {
    return getUnpopularWalls();
  }

  public ArrayList getPopularWalls()
  {
    synchronized (this.popularLocalWalls) {
      return new ArrayList(this.popularLocalWalls);
    }
  }

  public ArrayList getUnpopularWalls()
  {
    synchronized (this.unpopularLocalWalls) {
      return new ArrayList(this.unpopularLocalWalls);
    }
  }

  public ArrayList getOwnLocalWalls()
  {
    synchronized (this.ownLocalWalls) {
      return new ArrayList(this.ownLocalWalls);
    }
  }

  /**
   * Copies own, popular, then unpopular walls, each under its own lock. The locks are taken one at
   * a time, never together.
   */
  public ArrayList getAllWalls()
  {
    ArrayList tmp;
    synchronized (this.ownLocalWalls) {
      tmp = new ArrayList(this.ownLocalWalls);
    }
    synchronized (this.popularLocalWalls) {
      tmp.addAll(this.popularLocalWalls);
    }
    synchronized (this.unpopularLocalWalls) {
      tmp.addAll(this.unpopularLocalWalls);
    }
    return tmp;
  }

  /**
   * Nearby walls that are not among the local walls.
   */
  public ArrayList getStaleNearbyWalls()
  {
	ArrayList all = getAllWalls();
    ArrayList tmp = new ArrayList();
    synchronized (this.nearbyWalls) {
      tmp.addAll(this.nearbyWalls);
    }
    // For each local wall, removes the first nearby entry with the same id. Example: nearby ids 1,
    // 2, 3 and local ids 2, 5 leave 1 and 3.
    Iterator li = all.iterator();
    while (li.hasNext()) {
      TSDBWallData j = (TSDBWallData)li.next();
      TSDBWallData deleteWall = null;
      Iterator nearbyIterator = tmp.iterator();
      while (nearbyIterator.hasNext()) { TSDBWallData i = (TSDBWallData)nearbyIterator.next();
        if (j.getId() == i.getId()) {
          deleteWall = i;
          break;
        }
      }
      if (deleteWall != null) {
        tmp.remove(deleteWall);
      }
    }
    return tmp;
  }

  public void loadLocalWallsWhenLocated()
  {
    // Only one local receiver stays registered; calling this again replaces the pending one.
    if (this.localLocationReceiver != null) {
      MyApplication.getAppContext().unregisterReceiver(this.localLocationReceiver);
    }
    this.localLocationReceiver = new LocalLocationReceiver(this);
    IntentFilter lFilter = new IntentFilter();
    lFilter.addAction("Notif_Location_Updated");
    MyApplication.getAppContext().registerReceiver(this.localLocationReceiver, lFilter);
    GpsLocationManager.getInstance().startLocating();
  }

  public void loadNearbyWallsWhenLocated(int pCount)
  {
    this.nearbyCount = pCount;
    // Follows the same replacement rule as the local receiver, and nearbyCount is saved first.
    if (this.nearbyLocationReceiver != null) {
      MyApplication.getAppContext().unregisterReceiver(this.nearbyLocationReceiver);
    }
    this.nearbyLocationReceiver = new NearbyWallsLocationReceiver(this);

    IntentFilter lFilter = new IntentFilter();
    lFilter.addAction("Notif_Location_Updated");
    MyApplication.getAppContext().registerReceiver(this.nearbyLocationReceiver, lFilter);

    GpsLocationManager.getInstance().startLocating();
  }

  public void requestLocalWalls()
  {
    String lURL = AppConfig.getApiUrl() + "/say/message/getlocalwalls/";
    BURequest lReq = new BURequest(lURL, "GetLocalWalls", false);
    lReq.addParam(UserManager.getInstance().getLoginToken(), "login_token");
    // Longitude and latitude are read from the corrected location at the moment the request is
    // built.
    lReq.addParam(new StringBuilder().append("").append(GpsLocationManager.getInstance().getCorrectedLocation().getLongitude()).toString(), "longitude");
    lReq.addParam(new StringBuilder().append("").append(GpsLocationManager.getInstance().getCorrectedLocation().getLatitude()).toString(), "latitude");
    lReq.setListener(this);
    lReq.setSilent(false);
    lReq.send();
  }

  public void requestNearbyWalls(int pCount)
  {
    String lURL = AppConfig.getApiUrl() + "/say/wall/getnearbywalls/";
    BURequest lReq = new BURequest(lURL, "GetNearbyWalls", false);
    lReq.addParam(UserManager.getInstance().getLoginToken(), "login_token");
    lReq.addParam(new StringBuilder().append("").append(GpsLocationManager.getInstance().getCorrectedLocation().getLongitude()).toString(), "longitude");
    lReq.addParam(new StringBuilder().append("").append(GpsLocationManager.getInstance().getCorrectedLocation().getLatitude()).toString(), "latitude");
    lReq.addParam(new StringBuilder().append("").append(pCount).toString(), "count");
    lReq.setListener(this);
    lReq.setSilent(false);
    lReq.send();
  }

  private void handleLocalWallsResponse(BURequest pRequest)
  {
    try {
      // The locks nest in the order own, popular, unpopular. Code that holds more than one of
      // these locks should keep that order.
      synchronized (this.ownLocalWalls) {
        synchronized (this.popularLocalWalls) {
          synchronized (this.unpopularLocalWalls) {
            // All three lists are cleared first, so a parse error leaves them partly rebuilt and
            // sends no broadcast. A failure notice comes only from onRequestFailure.
            this.ownLocalWalls.clear();
            this.popularLocalWalls.clear();
            this.unpopularLocalWalls.clear();

            JSONArray lWalls = pRequest.getResponse().getJSONArray("walls");

            int cc = lWalls.length();
            for (int i = 0; i < cc; i++)
            {
              JSONObject obj = lWalls.getJSONObject(i);
              TSDBWallData wall = new TSDBWallData();
              JsonMapper.fillWall(wall, obj);
              TSDBWallData pWall = RefreshDataManager.getInstance().mergeWall(wall);
              // A wall in state 0 with at least AppConfig.getPopularWallMessageCount() messages is
              // popular, and one with fewer is unpopular. Every other state goes to the own list.
              // Example with a threshold of 10: state 0 with 12 messages is popular, state 0 with
              // 3 is unpopular, and state 1 goes to own.
              if (pWall.getWallState() == 0)
              {
                if (pWall.getMessageCount() >= AppConfig.getPopularWallMessageCount())
                {
                  this.popularLocalWalls.add(pWall);
                }
                else this.unpopularLocalWalls.add(pWall);

              }
              else
              {
                this.ownLocalWalls.add(pWall);
              }
            }
            Intent lIntent = new Intent("Notif_Local_Walls_Ready");
            MyApplication.getInstance().sendBroadcast(lIntent);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void handleNearbyWallsResponse(BURequest pRequest) {
    try {
      synchronized (this.nearbyWalls) {
        // Each response replaces the whole list. Because both paths use mergeWall, the same wall
        // object can also sit in a local list.
        this.nearbyWalls.clear();

        JSONArray lWalls = pRequest.getResponse().getJSONArray("walls");

        int cc = lWalls.length();
        for (int i = 0; i < cc; i++)
        {
          JSONObject obj = lWalls.getJSONObject(i);
          TSDBWallData wall = new TSDBWallData();
          JsonMapper.fillWall(wall, obj);
          TSDBWallData pWall = RefreshDataManager.getInstance().mergeWall(wall);
          this.nearbyWalls.add(pWall);
        }
        Intent lIntent = new Intent("Notif_Nearby_Walls_Ready");
        MyApplication.getInstance().sendBroadcast(lIntent);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void onRequestStart(BURequest pRequest)
  {
  }

  @Override
  public void onRequestSuccess(BURequest pRequest)
  {
    // Any tag other than "GetLocalWalls" is handled as a nearby walls response.
    if (pRequest.getTag().equals("GetLocalWalls")) {
      handleLocalWallsResponse(pRequest);
    } else {
      handleNearbyWallsResponse(pRequest);
    }
    pRequest.setListener(null);
  }

  @Override
  public void onRequestFailure(BURequest pRequest)
  {
    if (pRequest.getTag().equals("GetLocalWalls")) {
      Intent lIntent = new Intent("Notif_Local_Walls_Failed");
      MyApplication.getInstance().sendBroadcast(lIntent);
    }
    else {
      Intent lIntent = new Intent("Notif_Nearby_Walls_Failed");
      MyApplication.getInstance().sendBroadcast(lIntent);
    }

    pRequest.setListener(null);
  }
}
