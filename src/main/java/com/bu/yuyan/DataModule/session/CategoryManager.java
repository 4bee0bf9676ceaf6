/*
 * Fetches the category list from the server and keeps it split into four lists by each category's
 * type: 0, 1, 2 and every other value. requestCategories sends a silent request with this object
 * as the listener. onRequestSuccess rebuilds all four lists under their locks and broadcasts
 * "Notif_Categories_Ready". A parse error or a failed request broadcasts "Notif_Categories_Failed"
 * instead. Readers get copies or counts taken under each list's own lock, and the filter settings
 * are read from preferences once, when the singleton is created.
 */
package com.bu.yuyan.DataModule.session;

import android.content.Intent;

import com.bu.yuyan.Application.MyApplication;
import com.bu.yuyan.DataModule.Data.AppNoticeData;
import com.bu.yuyan.DataModule.Request.BURequest;
import com.bu.yuyan.DataModule.Request.RequestListener;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.appinfo.AppConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryManager implements RequestListener
{

	private static CategoryManager instance = new CategoryManager();
	
	ArrayList categoriesType0 = new ArrayList();
	ArrayList categoriesType1 = new ArrayList();
	ArrayList categoriesType2 = new ArrayList();
	ArrayList categoriesOtherTypes = new ArrayList();
	String activeCategories = CommonUtils.getString("ActiveCategoriesString", "");
	String activeSex = CommonUtils.getString("ActiveSexString", "A");
	/**
	 * Defaults to -1 when no distance has been saved.
	 */
	float nearbyDistance = CommonUtils.getFloat("NearbyDistance", -1f);
	String nearbyMethod = CommonUtils.getString("NearbyMethod", "time");
	
	public static CategoryManager getInstance()
	{
		return instance;
	}
	private CategoryManager()
	{
		
	}
	public int getType0CategoryCount(){
		synchronized (categoriesType0) {
			return categoriesType0.size();
		}
	}
	public ArrayList getType1Categories()
	{
		synchronized (categoriesType1) {
			return new ArrayList(categoriesType1);
		}
	}
	
	public void requestCategories()
	{
		String api = AppConfig.getApiUrl()
				+"/say/message/getallcategories/";
		BURequest request = new BURequest(api, "UpdateCategories",false);
		request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
		
		request.setListener(this);
		request.setSilent(true);
		request.send();
	}
		
	
	/**
	 * Builds one list in the order type 1, type 0, type 2, then other types. It locks each source
	 * only while copying it, so the result can mix lists from before and after a refresh that runs
	 * at the same time.
	 */
	public ArrayList getAllCategories(){
		ArrayList list = new ArrayList();
		synchronized (categoriesType1) {
			list.addAll(categoriesType1);
		}
		synchronized (categoriesType0) {
			list.addAll(categoriesType0);
		}
		synchronized (categoriesType2) {
			list.addAll(categoriesType2);
		}
		synchronized(categoriesOtherTypes){
			list.addAll(categoriesOtherTypes);
		}
		return list;
	}
	
	
	public String getActiveSex()
	{
		return activeSex;
	}
	
	public float getNearbyDistance(){
		return nearbyDistance;
	}
	
	public String getNearbyMethod(){
		return nearbyMethod;
	}	
	
	@Override
	public void onRequestStart(BURequest request) {}

	@Override
	public void onRequestSuccess(BURequest request)
	{
		try
		{
			// The locks nest in the order 0, 1, 2, other. Any new code that holds more than one of
			// them should take them in this same order, so it cannot deadlock with this block.
			synchronized (categoriesType0) {
				synchronized (categoriesType1) {
					synchronized (categoriesType2) {
						synchronized (categoriesOtherTypes) {
							// The lists are cleared before parsing starts, so an exception partway
							// through leaves them partly filled while the failure broadcast goes
							// out.
							categoriesType0.clear();
							categoriesType1.clear();
							categoriesType2.clear();
							categoriesOtherTypes.clear();
							
							JSONArray carray = request.getResponse().getJSONArray(
									"categories");
							int count = carray.length();
							for (int i = 0; i < count; i++)
							{
								JSONObject c = carray.getJSONObject(i);
								AppNoticeData pCategory = new AppNoticeData();
								JsonMapper.fillCategory(pCategory, c);
								if(pCategory.getType() == 0)
									categoriesType0.add(pCategory);
								else if(pCategory.getType() == 1)
									categoriesType1.add(pCategory);
								else if(pCategory.getType() == 2)
									categoriesType2.add(pCategory);
								else 
									categoriesOtherTypes.add(pCategory);
								
							}
							
							Intent intent = new Intent("Notif_Categories_Ready");
							MyApplication.getInstance().sendBroadcast(intent);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Intent intent = new Intent("Notif_Categories_Failed");
			MyApplication.getInstance().sendBroadcast(intent);
		}
		request.setListener(null);
	}

	@Override
	public void onRequestFailure(BURequest request)
	{
		request.setListener(null);
		Intent intent = new Intent("Notif_Categories_Failed");
		MyApplication.getInstance().sendBroadcast(intent);
	}

}
