/*
 * Client-side wall record: title, text, address and city, time, position, score and counters,
 * owner and author, and the public imageList and commentList. Position is kept as two doubles
 * reachable both directly and as a Location; copyFrom refreshes the scalar fields from another
 * wall, updateOwner swaps in the owner object cached by RefreshDataManager, and getUnreadCount is
 * the hook that TSDBFavWallData overrides.
 */
package com.bu.yuyan.DataModule.Data;

import android.location.Location;

import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.DataModule.session.RefreshDataManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class TSDBWallData implements Serializable {
	int id = 0;
	int replyCount = 0;
	String title = null;
	String address = null;
	String city = null;
	Date wallTime = null;
	String summary = null;
	String content = null;
	int viewCount = 0;

	double latitude = 0;
	double longitude = 0;

	double score = 0;
	int shareCount = 0;
	int favCount = 0;
	/**
	 * memberCount and messageCount have no initializer but still start at 0 as int fields.
	 */
	int memberCount;
	int messageCount;

	/**
	 * Unlike the message record, tag here starts null.
	 */
	String tag = null;

	TSDBUserData user = null;
	// The wall's messages and their authors, newest first.
	public ArrayList imageList = new ArrayList();
	/**
	 * Public raw list with no getter; copyFrom leaves it untouched.
	 */
	public ArrayList commentList = new ArrayList();
	boolean published;

	int ownerId = 0;
	int type = 0;
	int wallState = 0;
	int awardType = 0;
	int categoryId = 0;
	/**
	 * favourited and published default to false; copyFrom carries both across.
	 */
	boolean favourited = false;
	String imageUrl = null;
	String webUrl = null;
	String localImagePath = null;
	String creatorName = null;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getId() {
		return id;
	}

	public boolean isPublished() {
		return published;
	}

	public void setPublished(boolean b) {
		this.published = b;
	}

	/**
	 * id is what TSDBUserData's favourite-list helpers match walls on.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public Date getWallTime() {
		return wallTime;
	}

	public void setWallTime(Date wallTime) {
		this.wallTime = wallTime;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * Builds a new Location with an empty provider per call; getLatitude and getLongitude give the
	 * same values without the allocation.
	 */
	public Location getLocation() {
		Location location = new Location("");
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}

	/**
	 * Takes only the coordinates from location; a null argument throws NullPointerException.
	 */
	public void setLocation(Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public int getShareCount() {
		return shareCount;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public int getFavCount() {
		return favCount;
	}

	public void setFavCount(int favCount) {
		this.favCount = favCount;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}

	public int getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public TSDBUserData getUser() {
		return user;
	}

	public void setUser(TSDBUserData value) {
		user = value;
	}

	/**
	 * Copy taken under imageList's own lock, so writers must lock that same object; the element
	 * objects are shared with the copy.
	 */
	public ArrayList getImageList() {
		synchronized (imageList) {
			return new ArrayList(imageList);
		}
	}

	/**
	 * Copies the scalar fields of data onto this wall; content, viewCount, tag, user,
	 * localImagePath, imageList and commentList keep this wall's values, and a null data throws
	 * NullPointerException.
	 */
	public void copyFrom(TSDBWallData data) {
		id = data.getId();
		replyCount = data.getReplyCount();
		title = data.getTitle();
		address = data.getAddress();
		city = data.getCity();
		wallTime = data.getWallTime();
		summary = data.getSummary();

		// Reads the position through two throwaway Location objects; the doubles pass through
		// unchanged.
		latitude = data.getLocation().getLatitude();
		longitude = data.getLocation().getLongitude();
		score = data.getScore();
		shareCount = data.getShareCount();
		favCount = data.getFavCount();
		messageCount = data.getMessageCount();
		memberCount = data.getMemberCount();
		published = data.isPublished();
		ownerId = data.getOwnerId();
		type = data.getType();
		wallState = data.getWallState();
		// Read from the field directly since there is no getter for awardType.
		awardType = data.awardType;
		categoryId = data.getCategoryId();
		favourited = data.isFavourited();
		imageUrl = data.getImageUrl();
		webUrl = data.getWebUrl();
		creatorName = data.getCreatorName();

	}

	public int getOwnerId() { return ownerId; }

	public void setOwnerId(int value) { ownerId = value; }

	/**
	 * Looks the owner up in RefreshDataManager, where the loaded author was merged. An owner not
	 * cached there leaves user as it is.
	 */
	public void updateOwner() {
		// The lookup uses the current ownerId, so setOwnerId must run first for it to find the
		// right user.
		TSDBUserData owner = RefreshDataManager.getInstance().findUserById(ownerId);
		if (owner != null) {
			user = owner;
		}
	}

	/**
	 * A positive type marks a wall whose info is a web page.
	 */
	public int getType() { return type; }

	public void setType(int value) { type = value; }

	/**
	 * Non-zero puts the wall in the first group of the local walls.
	 */
	public int getWallState() { return wallState; }

	public void setWallState(int value) { wallState = value; }

	public void setAwardType(int value) { awardType = value; }

	public int getCategoryId() { return categoryId; }

	public void setCategoryId(int value) { categoryId = value; }

	public String getCreatorName() { return creatorName; }

	public void setCreatorName(String value) { creatorName = value; }

	public boolean isFavourited() { return favourited; }

	public void setFavourited(boolean value) { favourited = value; }

	public String getImageUrl() { return imageUrl; }

	public void setImageUrl(String value) { imageUrl = value; }

	public String getWebUrl() { return webUrl; }

	public void setWebUrl(String value) { webUrl = value; }

	/**
	 * The cover picked on this device for a create or edit request.
	 */
	public String getLocalImagePath() { return localImagePath; }

	public void setLocalImagePath(String value) { localImagePath = value; }

	/**
	 * Plain double accessors for the same two fields getLocation and setLocation use; a never-set
	 * wall reads 0.
	 */
	public double getLatitude() { return latitude; }

	public void setLatitude(double value) { latitude = value; }

	public double getLongitude() { return longitude; }

	public void setLongitude(double value) { longitude = value; }

	public String getWallTimeText() {
		return JsonMapper.timeAgo(wallTime);
	}

	/**
	 * New messages since the user last opened the wall; only a favourite or own wall counts them.
	 */
	public int getUnreadCount() {
		// The base wall reports 0 whatever its state; TSDBFavWallData returns its favIndex
		// instead.
		return 0;
	}
}
