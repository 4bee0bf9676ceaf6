/*
 * Supplies recommendation data. Expert users and expert types are fetched with two BURequests that
 * share this object as listener and are told apart by tag. Encounter users are fetched through a
 * TSDBUserRequests that calls back this object as its delegate, and are then read from the
 * logged-in user's data. Each list is guarded by synchronizing on itself, and readiness is
 * announced by broadcast intents. Of the delegate callbacks, only the two encounter-by-count ones
 * do anything; the rest are empty.
 */
package com.bu.yuyan.DataModule.DataMgr;

import android.content.Intent;

import com.bu.yuyan.Application.MyApplication;
import com.bu.yuyan.appinfo.AppConfig;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.DataModule.Common.TSDataUtility;
import com.bu.yuyan.DataModule.Data.TSDBEncounterUserData;
import com.bu.yuyan.DataModule.Data.TSDBExpertTypeData;
import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.Data.TSDBUserRequests;
import com.bu.yuyan.DataModule.Data.TSDBUserRequestsDelegate;
import com.bu.yuyan.DataModule.Request.BURequest;
import com.bu.yuyan.DataModule.Request.RequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TSRecommendDataMgr implements TSDBUserRequestsDelegate, RequestListener {

    /**
     * Created eagerly, and again by getInstance after clearInstance.
     */
    private static TSRecommendDataMgr ourInstance = new TSRecommendDataMgr();

    public static TSRecommendDataMgr getInstance() {
        if (ourInstance == null) {
            ourInstance = new TSRecommendDataMgr();
        }
        return ourInstance;
    }

    /**
     * Drops the shared instance; the next getInstance builds a fresh one with empty lists.
     */
    public static void clearInstance() {
        ourInstance = null;
    }

    /**
     * Replaced wholesale by RequestExpertUsersFinished; readers get copies through GetExpertUsers.
     */
    ArrayList<TSDBUserData> m_arrExpertUsers = new ArrayList<TSDBUserData>();
    /**
     * Filled by RequestExpertTypesFinished; GetExpertTypeById triggers a fetch while it is empty.
     */
    ArrayList<TSDBExpertTypeData> m_arrExpertTypes = new ArrayList<TSDBExpertTypeData>();

    private TSRecommendDataMgr() {
    }

    /**
     * A user id of 0 returns at once with no request and no broadcast; otherwise up to 100
     * encounter users are requested, and the result is reported through the ByCount delegate
     * callbacks.
     */
    public void RequestMyEncounterUsers()
    {
        if(UserManager.getInstance().getUserData().getUserId() == 0)
        {
            return;
        }
        // A new request object is built on every call, with this manager as its delegate.
        TSDBUserRequests pUserRequests = new TSDBUserRequests(UserManager.getInstance().getUserData());
        pUserRequests.setM_pDelegate(this);
        pUserRequests.RequestNewEncounterUsersByCount(100);
    }

    public void RequestExpertUsers()
    {
        String strSubmitUrl = AppConfig.getApiUrl() + "/say/user/getexpertusers/";
        // The tag must match the string that onRequestSuccess and onRequestFailure compare against.
        BURequest pRequest = new BURequest(strSubmitUrl, "GetExpertUsers", false);

        // Add in params
        pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");

        pRequest.setListener(this);
        // Sent non-silent, unlike the expert-types request.
        pRequest.setSilent(false);
        pRequest.send();
    }

    public void RequestExpertTypes()
    {
        String strSubmitUrl = AppConfig.getApiUrl() + "/say/user/getexperts/";
        // Any tag other than "GetExpertUsers" is handled as expert types in onRequestSuccess.
        BURequest pRequest = new BURequest(strSubmitUrl, "GetExpertTypes", false);

        // Add in params
        pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");

        pRequest.setListener(this);
        pRequest.setSilent(true);
        pRequest.send();
    }


    public ArrayList<TSDBEncounterUserData> GetEncounterUsers()
    {
        return UserManager.getInstance().getUserData().getEncounterUsers();
    }

    /**
     * Returns a copy of the list, so a caller can iterate while a response refills it; the user
     * objects themselves are shared.
     */
    public ArrayList<TSDBUserData> GetExpertUsers()
    {
        synchronized (m_arrExpertUsers) {
            ArrayList<TSDBUserData> arrResult = new ArrayList<TSDBUserData>(m_arrExpertUsers);
            return arrResult;
        }
    }

    /**
     * While the list is empty this sends a request and returns null, and every such call sends
     * another request; once loaded, an id with no match also returns null, so ids 1 and 2 loaded
     * and argId 3 gives null.
     */
    public String GetExpertTypeById(int argId)
    {
        synchronized (m_arrExpertTypes) {
            String strResult = null;
            if(m_arrExpertTypes.size() == 0) {
                RequestExpertTypes();
                return strResult;
            }

            for (TSDBExpertTypeData pData : m_arrExpertTypes) {
                if (pData.getM_iId() == argId) {
                    strResult = pData.getM_strExpertType();
                    break;
                }
            }
            return strResult;
        }
    }

    /**
     * Clears before parsing; a missing "users" key or bad entry leaves a partial or empty list and
     * skips the Ready broadcast, and the exception is printed and not rethrown.
     */
    private void RequestExpertUsersFinished(BURequest argRequest)
    {
        try{

            synchronized (m_arrExpertUsers)
            {
                m_arrExpertUsers.clear();

                JSONArray users = argRequest.getResponse().getJSONArray("users");

                int iSize = users.length();
                for(int i=0; i<iSize; ++i)
                {
                    JSONObject pDic = users.getJSONObject(i);
                    TSDBUserData pUserData = new TSDBUserData();
                    TSDataUtility.PrepareUserData(pUserData, pDic);
                    m_arrExpertUsers.add(pUserData);
                }

                // expert users ready
                Intent intent = new Intent("Notif_Recommend_ExpertUsers_Ready");
                // The broadcast is sent while the list lock is still held.
                MyApplication.getContext().sendBroadcast(intent);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No broadcast follows; callers only see the types on their next GetExpertTypeById call.
     */
    private void RequestExpertTypesFinished(BURequest argRequest)
    {
        try{

            synchronized (m_arrExpertTypes)
            {
                m_arrExpertTypes.clear();

                JSONArray types = argRequest.getResponse().getJSONArray("expert_types");

                int iSize = types.length();
                for(int i=0; i<iSize; ++i)
                {
                    JSONObject pDic = types.getJSONObject(i);
                    TSDBExpertTypeData pExpertTypeData = new TSDBExpertTypeData();
                    TSDataUtility.PrepareExpertTypeData(pExpertTypeData, pDic);
                    m_arrExpertTypes.add(pExpertTypeData);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // TSDBUserRequestsDelegate
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void RequestNewMessagesSucceeded(TSDBUserRequests argUser) {

    }

    @Override
    public void RequestNewMessagesFailed(TSDBUserRequests argUser) {

    }

    @Override
    public void RequestMoreMessagesSucceeded(TSDBUserRequests argUser) {

    }

    @Override
    public void RequestMoreMessagesFailed(TSDBUserRequests argUser) {

    }

    @Override
    public void RequestNewLikeMessagesSucceeded(TSDBUserRequests argUser) {

    }

    @Override
    public void RequestNewLikeMessagesFailed(TSDBUserRequests argUser) {

    }

    @Override
    public void RequestMoreLikeMessagesSucceeded(TSDBUserRequests argUser) {

    }

    @Override
    public void RequestMoreLikeMessagesFailed(TSDBUserRequests argUser) {

    }

    @Override
    public void RequestNewFollowUsersSucceeded(TSDBUserRequests argUser) {

    }

    @Override
    public void RequestNewFollowUsersFailed(TSDBUserRequests argUser) {

    }

    @Override
    public void RequestMoreFollowUsersSucceeded(TSDBUserRequests argUser) {

    }

    @Override
    public void RequestMoreFollowUsersFailed(TSDBUserRequests argUser) {

    }

    @Override
    public void RequestNewFansSucceeded(TSDBUserRequests argUser) {

    }

    @Override
    public void RequestNewFansFailed(TSDBUserRequests argUser) {

    }

    @Override
    public void RequestMoreFansSucceeded(TSDBUserRequests argUser) {

    }

    @Override
    public void RequestMoreFansFailed(TSDBUserRequests argUser) {

    }

    @Override
    public void RequestNewFriendsSucceeded(TSDBUserRequests argUser) {

    }

    @Override
    public void RequestNewFriendsFailed(TSDBUserRequests argUser) {

    }

    @Override
    public void RequestMoreFriendsSucceeded(TSDBUserRequests argUser) {

    }

    @Override
    public void RequestMoreFriendsFailed(TSDBUserRequests argUser) {

    }

    @Override
    public void RequestNewEncounterUsersSucceeded(TSDBUserRequests argUser) {

    }

    @Override
    public void RequestNewEncounterUsersFailed(TSDBUserRequests argUser) {

    }

    @Override
    public void RequestMoreEncounterUsersSucceeded(TSDBUserRequests argUser) {

    }

    @Override
    public void RequestMoreEncounterUsersFailed(TSDBUserRequests argUser) {

    }

    /**
     * Decides on the logged-in user's encounter list rather than anything read from argUser; an
     * empty list gives the same Fail broadcast as a failed request.
     */
    @Override
    public void RequestNewEncounterUsersByCountSucceeded(TSDBUserRequests argUser) {
        if(UserManager.getInstance().getUserData().getEncounterUsers().size() > 0) {
            // encounter users ready
            Intent intent = new Intent("Notif_Recommend_EncounterUsers_Ready");
            MyApplication.getContext().sendBroadcast(intent);
        }
        else {
            // no encounter users
            Intent intent = new Intent("Notif_Recommend_EncounterUsers_Fail");
            MyApplication.getContext().sendBroadcast(intent);
        }
    }

    /**
     * Receivers cannot tell this failure from an empty result, since both send the same intent.
     */
    @Override
    public void RequestNewEncounterUsersByCountFailed(TSDBUserRequests argUser) {
        Intent intent = new Intent("Notif_Recommend_EncounterUsers_Fail");
        MyApplication.getContext().sendBroadcast(intent);
    }

    @Override
    public void RequestMoreEncounterUsersByCountSucceeded(TSDBUserRequests argUser) {

    }

    @Override
    public void RequestMoreEncounterUsersByCountFailed(TSDBUserRequests argUser) {

    }

    @Override
    public void RequestExtraInfoSucceeded(TSDBUserRequests argUser) {

    }

    @Override
    public void RequestNewStatusSucceeded(TSDBUserRequests argUser) {

    }

    @Override
    public void RequestToRemoveFollowUsersNewStatusSucceeded(TSDBUserRequests argUser) {

    }

    @Override
    public void RequestToRemoveFansNewStatusSucceeded(TSDBUserRequests argUser) {

    }

    @Override
    public void RequestToRemoveEncounterUsersNewStatusSucceeded(TSDBUserRequests argUser) {

    }

    @Override
    public void RequestAllChatUsersSucceeded(TSDBUserRequests argUser) {

    }

    @Override
    public void RequestAllChatUsersFailed(TSDBUserRequests argUser) {

    }
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // RequestListener
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void onRequestSuccess(BURequest argRequest) {

        // Any tag other than "GetExpertUsers" is handled as expert types.
        if(argRequest.getTag().equals("GetExpertUsers")) {
            RequestExpertUsersFinished(argRequest);
        }
        else {
            RequestExpertTypesFinished(argRequest);
        }

        // Both Finished methods catch their own exceptions, so this reset is reached after either
        // one.
        argRequest.setListener(null);
    }

    /**
     * Only an expert-users failure is broadcast; an expert-types failure is silent, and the next
     * GetExpertTypeById call retries while the list is empty.
     */
    public void onRequestFailure(BURequest argRequest) {
        if(argRequest.getTag().equals("GetExpertUsers")) {
            Intent intent = new Intent("Notif_Recommend_ExpertUsers_Fail");
            MyApplication.getContext().sendBroadcast(intent);
        }
        argRequest.setListener(null);
    }

    public void onRequestStart(BURequest argRequest) {
    }
}
