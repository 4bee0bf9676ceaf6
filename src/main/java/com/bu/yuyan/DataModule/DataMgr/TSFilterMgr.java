/*
 * Holds the user's feed filter settings and the server's category list as one shared instance.
 * RequestAllCategories sends a request carrying the login token. onRequestSuccess then locks all
 * four lists, clears them, sorts each returned category by its type into resident, current, past
 * or event, and broadcasts "Notif_Categories_Ready". Readers take one list's lock at a time and
 * get counts or copies. The active categories string, sex, distance and nearby method are loaded
 * from preferences at construction, and each setter writes all four back through
 * ResaveUserDefaults.
 */
package com.bu.yuyan.DataModule.DataMgr;

import android.content.Intent;

import com.bu.yuyan.Application.MyApplication;
import com.bu.yuyan.appinfo.AppConfig;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.DataModule.Common.TSDataUtility;
import com.bu.yuyan.DataModule.Data.TSDBCategoryData;
import com.bu.yuyan.DataModule.Request.BURequest;
import com.bu.yuyan.DataModule.Request.RequestListener;
import com.bu.yuyan.STCUtilities.U;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class TSFilterMgr implements RequestListener {
    private static TSFilterMgr ourInstance = new TSFilterMgr();

    public static TSFilterMgr getInstance() {
        if (ourInstance == null) {
            ourInstance = new TSFilterMgr();
        }
        return ourInstance;
    }

    public static void clearInstance() {
        ourInstance = null;
    }

    /**
     * Category type 0 from the server; the next lists hold types 1 and 2, and the event list takes
     * every other type value.
     */
    ArrayList<TSDBCategoryData> m_arrResidentCategories;
    ArrayList<TSDBCategoryData> m_arrCurrentCategories;
    ArrayList<TSDBCategoryData> m_arrPastCategories;
    ArrayList<TSDBCategoryData> m_arrEventCategories;
    /**
     * Reads -1.0f when no distance has been saved yet.
     */
    float m_dDistance;
    /**
     * Defaults to "A" when nothing is saved.
     */
    String m_strActiveSex;
    /**
     * Defaults to an empty string when nothing is saved; it is stored and returned exactly as
     * given.
     */
    String m_strActiveCategories;
    /**
     * Defaults to "distance" when nothing is saved.
     */
    String m_strNearbyMethods;

    private TSFilterMgr() {
        m_arrResidentCategories = new ArrayList<>();
        m_arrCurrentCategories = new ArrayList<>();
        m_arrPastCategories = new ArrayList<>();
        m_arrEventCategories = new ArrayList<>();

        m_strActiveCategories = U.getPreferences("ActiveCategoriesString", "");

        m_strActiveSex = U.getPreferences("ActiveSexString", "A");

        m_dDistance = U.getPreferences("NearbyDistance", -1.0f);
        m_strNearbyMethods = U.getPreferences("NearbyMethod", "distance");
    }

    public int GetResidentCategoryCount() {
        int iReturn = 0;
        // Each list is locked on itself, the same monitor onRequestSuccess holds while rebuilding,
        // so a count never sees a half-filled list.
        synchronized (m_arrResidentCategories) {
            iReturn = m_arrResidentCategories.size();
        }
        return iReturn;
    }

    public int GetCurrentCategoryCount() {
        int iReturn = 0;
        synchronized (m_arrCurrentCategories) {
            iReturn = m_arrCurrentCategories.size();
        }
        return iReturn;
    }

    public int GetPastCategoryCount() {
        int iReturn = 0;
        synchronized (m_arrPastCategories) {
            iReturn = m_arrPastCategories.size();
        }
        return iReturn;
    }

    public int GetEventCategoryCount() {
        int iReturn = 0;
        synchronized (m_arrEventCategories) {
            iReturn = m_arrEventCategories.size();
        }
        return iReturn;
    }

    public ArrayList<TSDBCategoryData> GetResidentCategories() {
        ArrayList<TSDBCategoryData> arrResult;

        synchronized (m_arrResidentCategories) {
            // The copy is taken under the lock so callers can iterate it while a rebuild clears
            // and refills the live list.
            arrResult = new ArrayList<>(m_arrResidentCategories);
        }

        return arrResult;
    }

    public ArrayList<TSDBCategoryData> GetCurrentCategories() {
        ArrayList<TSDBCategoryData> arrResult;

        synchronized (m_arrCurrentCategories) {
            arrResult = new ArrayList<>(m_arrCurrentCategories);
        }

        return arrResult;
    }

    public ArrayList<TSDBCategoryData> GetPastCategories() {
        ArrayList<TSDBCategoryData> arrResult;

        synchronized (m_arrPastCategories) {
            arrResult = new ArrayList<>(m_arrPastCategories);
        }

        return arrResult;
    }

    public ArrayList<TSDBCategoryData> GetEventCategories() {
        ArrayList<TSDBCategoryData> arrResult;

        synchronized (m_arrEventCategories) {
            arrResult = new ArrayList<>(m_arrEventCategories);
        }

        return arrResult;
    }

    public void RequestAllCategories() {
        String strSubmitUrl = AppConfig.getApiUrl() + "/say/message/getallcategories/";
        // The tag "UpdateCategories" is the only tag this class sends, so onRequestSuccess does
        // not check it.
        BURequest pRequest = new BURequest(strSubmitUrl, "UpdateCategories", false);

        pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");

        pRequest.setListener(this);
        pRequest.setSilent(true);
        pRequest.send();
    }

    public void SetActiveCategories(String argCategories) {
        m_strActiveCategories = argCategories;
        ResaveUserDefaults();
    }

    public String GetActiveCategories() {
        return m_strActiveCategories;
    }

    /**
     * Concatenates in the order current, resident, past, event, which differs from the search
     * order of GetCategoriesDataByID; each lock is taken and released in turn.
     */
    public ArrayList<TSDBCategoryData> GetAllCategories() {
        ArrayList<TSDBCategoryData> arrResult = new ArrayList<>();

        synchronized (m_arrCurrentCategories) {
            arrResult.addAll( m_arrCurrentCategories );
        }

        synchronized (m_arrResidentCategories) {
            arrResult.addAll( m_arrResidentCategories );
        }

        synchronized (m_arrPastCategories) {
            arrResult.addAll(m_arrPastCategories);
        }

        synchronized (m_arrEventCategories) {
            arrResult.addAll(m_arrEventCategories);
        }

        return arrResult;
    }

    /**
     * Searches resident, then current, past and event, and returns the first category whose id
     * matches, or null when none does. The object returned is the one held in the list, not a
     * copy.
     */
    public TSDBCategoryData GetCategoriesDataByID(int argCategoryID) {
        synchronized (m_arrResidentCategories) {
            Iterator<TSDBCategoryData> pIterator = m_arrResidentCategories.iterator();

            while( pIterator.hasNext() ) {
                TSDBCategoryData data = pIterator.next();

                if( data.getM_iId() == argCategoryID ) {
                    return data;
                }
            }
        }

        synchronized (m_arrCurrentCategories) {
            Iterator<TSDBCategoryData> pIterator = m_arrCurrentCategories.iterator();

            while( pIterator.hasNext() ) {
                TSDBCategoryData data = pIterator.next();

                if( data.getM_iId() == argCategoryID ) {
                    return data;
                }
            }
        }

        synchronized (m_arrPastCategories) {
            Iterator<TSDBCategoryData> pIterator = m_arrPastCategories.iterator();

            while( pIterator.hasNext() ) {
                TSDBCategoryData data = pIterator.next();

                if( data.getM_iId() == argCategoryID ) {
                    return data;
                }
            }
        }

        synchronized (m_arrEventCategories) {
            Iterator<TSDBCategoryData> pIterator = m_arrEventCategories.iterator();

            while( pIterator.hasNext() ) {
                TSDBCategoryData data = pIterator.next();

                if( data.getM_iId() == argCategoryID ) {
                    return data;
                }
            }
        }

        return null;
    }

    public void SetActiveSex(String argSex) {
        m_strActiveSex = argSex;
        ResaveUserDefaults();
    }

    public String GetActiveSex() {
        return m_strActiveSex;
    }

    public void SetDistance(float argDistance) {
        m_dDistance = argDistance;
        ResaveUserDefaults();
    }

    public float GetDistance() {
        return m_dDistance;
    }

    public void SetNearbyMethod(String argMethod) {
        m_strNearbyMethods = argMethod;
        ResaveUserDefaults();
    }

    public String GetNearbyMethod() {
        return m_strNearbyMethods;
    }

    /**
     * All four settings are written on every call, even when only one changed; the distance is
     * stored as a float.
     */
    public void ResaveUserDefaults() {
        // Active Strings
        U.savePreferences("ActiveCategoriesString", m_strActiveCategories);

        U.savePreferences("ActiveSexString", m_strActiveSex);


        U.savePreferences("NearbyMethod", m_strNearbyMethods);

        U.savePreferences("NearbyDistance", m_dDistance);
    }

    @Override
    public void onRequestSuccess(BURequest argRequest) {
        try {
            // Locks are taken in the order resident, current, past, event. No other method here
            // holds two of them at once.
            synchronized (m_arrResidentCategories) {
                synchronized (m_arrCurrentCategories) {
                    synchronized (m_arrPastCategories) {
                        synchronized (m_arrEventCategories) {
                            // The lists are cleared before parsing. If parsing throws partway,
                            // they keep only the categories added so far and no broadcast is sent.
                            m_arrResidentCategories.clear();
                            m_arrCurrentCategories.clear();
                            m_arrPastCategories.clear();
                            m_arrEventCategories.clear();

                            JSONArray arrCategories = argRequest.getResponse().getJSONArray("categories");
                            int iSize = arrCategories.length();

                            for(int i = 0; i < iSize; i ++) {
                                JSONObject pDic = arrCategories.getJSONObject(i);
                                TSDBCategoryData pData = new TSDBCategoryData();
                                TSDataUtility.PrepareCategoryData( pData, pDic );

                                // For example, types 0, 1 and 2 go to their own lists, while 3, 7
                                // or -1 all land in the event list.
                                if( pData.getM_iType() == 0 ) {
                                    m_arrResidentCategories.add(pData);
                                }
                                else if( pData.getM_iType() == 1 ) {
                                    m_arrCurrentCategories.add( pData );
                                }
                                else if( pData.getM_iType() == 2 ) {
                                    m_arrPastCategories.add( pData );
                                }
                                else {
                                    m_arrEventCategories.add( pData );
                                }
                            }

                            // The broadcast is sent while all four locks are still held.
                            Intent intent = new Intent("Notif_Categories_Ready");
                            MyApplication.getContext().sendBroadcast(intent);
                        }
                    }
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
        // clear delegate
        argRequest.setListener(null);
    }

    @Override
    public void onRequestStart(BURequest argRequest) {

    }
}
