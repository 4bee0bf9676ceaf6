/*
 * A shared cache that keeps one object per user id and per wall id, so data parsed from different
 * responses ends up in the same instances. mergeUser and mergeWall copy incoming fields onto a
 * cached object with the same id and return it, or store and return the incoming object when there
 * is no match. findUserById and findWallById look objects up by id. Walls are kept in two lists,
 * favourites and ordinary walls, and one wall id can be in both.
 */
package com.bu.yuyan.DataModule.session;

import android.util.Log;

import com.bu.yuyan.DataModule.Data.TSDBFavWallData;
import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.Data.TSDBWallData;

import java.util.ArrayList;

public final class RefreshDataManager
{
	private static RefreshDataManager instance = null;
	private ArrayList users = new ArrayList();//TSDBUserData[]
	private ArrayList favWalls = new ArrayList();//TSDBFavWallData fav[]
	private ArrayList walls = new ArrayList();//TSDBWallData normal[]

    private RefreshDataManager()
    {
    	super();
		Log.e("------", "new TSDataRefreshMgr");
    }

    public static RefreshDataManager getInstance()
    {
		// 单例的双重判断
		if (instance == null) {
			synchronized (RefreshDataManager.class) {
				if (instance == null) {
					instance = new RefreshDataManager();
				}
			}
		}
		return instance;
    }
    

    /**
     * 合并user数组
     * @param pUserData
     * @return TSDBUserData
     */
    public TSDBUserData mergeUser(TSDBUserData pUserData)
    {
    	// Every cached entry with the same id is updated in place, and the last one becomes the
    	// return value. Without a match, the incoming object is returned and appended.
    	TSDBUserData pRetUserData = pUserData;
		for (int i = 0; i < users.size(); i++)
		{
			TSDBUserData pData = (TSDBUserData) users.get(i);
			if (pData.getUserId() == pUserData.getUserId())
			{
				try
				{
					pData.setUserId(pUserData.getUserId());
					pData.setName(pUserData.getName());
					pData.setPhotoUrl(pUserData.getPhotoUrl());
					pData.setGender(pUserData.getGender());
					pData.setAge(pUserData.getAge());
					pData.setIntroduction(pUserData.getIntroduction());
					pData.setLocation(pUserData.getLocation());
					// A null avatar image in the update keeps the cached image.
					if(pUserData.getAvatarImage() != null){
						pData.setAvatarImage(pUserData.getAvatarImage());
					}
					pData.setDistance(pUserData.getDistance());
					pData.setFavWallCount(pUserData.getFavWallCount());
					pData.setLastLoginTime(pUserData.getLastLoginTime());
					pData.setFollowed(pUserData.isFollowed());
					pData.setJob(pUserData.getJob());
					pData.setSchool(pUserData.getSchool());
					pData.setHometown(pUserData.getHometown());
					pData.setFollowCount(pUserData.getFollowCount());
					pData.setFanCount(pUserData.getFanCount());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				pRetUserData = pData;
			}
		}
		
		if (!users.contains(pRetUserData))
			users.add(pRetUserData);
		
		for (int i = 0; i < users.size(); i++)
		{
			TSDBUserData pData = (TSDBUserData) users.get(i);
			Log.i("tag", "" + pData.getName());
		}
		return pRetUserData;
    }

    /**
     * 根据用户id在本地查找用户
     * @param pUserID: 用户ID
     * @return TSDBUserData
     */
    public TSDBUserData findUserById(int pUserID)
    {
		for (int i = 0; i < users.size(); i++)
		{
			TSDBUserData pData = (TSDBUserData) users.get(i);
			if (pData.getUserId() == pUserID)
			{
				return pData;
			}
		}
		return null;
    }

    /**
     * 合并wall数组
     * @param pWallData
     * @return TSDBWallData
     */
    public TSDBWallData mergeWall(TSDBWallData pWallData)
    {
	    // The result starts as the incoming wall. It is replaced by a cached object in two cases:
	    // a non-favourite match in walls, or a favourite match in favWalls when the incoming wall
	    // is itself a favourite.
	    TSDBWallData pRetWallData = pWallData;
	    boolean foundInWalls = false;
	    try
	    {
			for (int i = 0; i < walls.size(); i++)
			{
				TSDBWallData pData = (TSDBWallData) walls.get(i);
				if (pData.getId() == pWallData.getId())
				{
					// A TSDBFavWallData found in walls is still updated but is not returned. A
					// caller that passes an ordinary wall therefore gets no favourite object from
					// this list.
					if (!(pData instanceof TSDBFavWallData))
					{
					    pRetWallData = pData;
					}
					
					pData.setId(pWallData.getId());
					pData.setCategoryId(pWallData.getCategoryId());
					pData.setTitle(pWallData.getTitle());
					pData.setContent(pWallData.getContent());
					pData.setLongitude(pWallData.getLongitude());
					pData.setLatitude(pWallData.getLatitude());
					pData.setLocation(pWallData.getLocation());
					pData.setWallTime(pWallData.getWallTime());
					pData.setScore(pWallData.getScore());
					pData.setWallState(pWallData.getWallState());
					pData.setCreatorName(pWallData.getCreatorName());
					pData.setMessageCount(pWallData.getMessageCount());
					pData.setFavCount(pWallData.getFavCount());
					pData.copyFrom(pWallData);
					pData.setImageUrl(pWallData.getImageUrl());
					foundInWalls = true;
				}
			}
			
			boolean result = false;
			for (int i = 0; i < favWalls.size(); i++)
			{
				TSDBWallData pData = (TSDBWallData) favWalls.get(i);
				if (pData.getId() == pWallData.getId())
				{
					{
						pData.setId(pWallData.getId());
						pData.setCategoryId(pWallData.getCategoryId());
						pData.setTitle(pWallData.getTitle());
						pData.setContent(pWallData.getContent());
						pData.setLongitude(pWallData.getLongitude());
						pData.setLatitude(pWallData.getLatitude());
						pData.setLocation(pWallData.getLocation());
						pData.setWallTime(pWallData.getWallTime());
						pData.setScore(pWallData.getScore());
						pData.setWallState(pWallData.getWallState());
						pData.setCreatorName(pWallData.getCreatorName());
						pData.setMessageCount(pWallData.getMessageCount());
						pData.setFavCount(pWallData.getFavCount());
						pData.copyFrom(pWallData);
						pData.setImageUrl(pWallData.getImageUrl());
						// Favourite index and favourite time are copied only when the incoming
						// wall is a TSDBFavWallData, because only that type has them.
						if (pWallData instanceof TSDBFavWallData)
						{
						    ((TSDBFavWallData)pData).setFavIndex(
						    		((TSDBFavWallData)pWallData).getFavIndex());
						    ((TSDBFavWallData)pData).setFavTime(
						    		((TSDBFavWallData)pWallData).getFavTime());
						    pRetWallData = pData;
						}

					}
				    result = true;
				}
			}
			/* 如果收藏没有而且传进来的是收藏 */
			if(result == false && pWallData instanceof TSDBFavWallData){
				pRetWallData = pWallData;
				favWalls.add(pWallData);
			}else{
				/* 动态表把新的也加进去 */
				if(!foundInWalls)
					walls.add(pRetWallData);
			}
			for (int i = 0; i < walls.size(); i++)
			{
				TSDBWallData pData = (TSDBWallData) walls.get(i);
				Log.i("tag", pData.getTitle());
			}
	    }
	    catch (Exception e)
	    {
	    	// On an exception, the method returns whatever the result held at that point: the
	    	// incoming wall or a cached one, depending on how far the loops got.
	    	Log.i("tag", "" + e.toString());
	    }
			
		return pRetWallData;
    }

    /**
     * 根据动态Id查找动态
     * @param pWallID
     * @return TSDBWallData
     */
    public TSDBWallData findWallById(int pWallID)
    {
    	TSDBWallData pWallData = null;
		Log.e("------", "Array size:" + 
				favWalls.size() + "+++" + walls.size());
    	
		// Favourites are searched first, so when an id is in both lists the favourite object is
		// returned.
		for (int i = 0; i < favWalls.size(); i++)
		{
			pWallData = (TSDBWallData) favWalls.get(i);
			Log.e("------", "pWallData0 id search:"
					+ pWallData.getId());
			if (pWallData.getId() == pWallID)
			{
				return pWallData;
			}
		}
		
		for (int i = 0; i < walls.size(); i++)
		{
			pWallData = (TSDBWallData) walls.get(i);
			Log.e("------", "pWallData1 id search:"
					+ pWallData.getId());
			if (pWallData.getId() == pWallID)
			{
				return pWallData;
			}
		}

		return null;
    }
}
