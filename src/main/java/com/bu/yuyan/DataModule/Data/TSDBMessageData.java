/*
 * One message as held by the client: its text, media URLs and local files, counters, tags, place
 * and author, plus values derived from them. Location is stored as two doubles and rebuilt as a
 * Location on demand; getDistanceKm measures it against GpsLocationManager's corrected position,
 * getDistanceText turns that into rounded kilometres, and getState reads the three media fields to
 * tell a blank message from a real one. The public image list is read through a getter that copies
 * it under the list's lock.
 */
package com.bu.yuyan.DataModule.Data;

import android.location.Location;

import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.DataModule.session.GpsLocationManager;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TSDBMessageData implements Serializable {
	int id = 0;
	int encounterUserId = 0;
	/**
	 * Share and reply types start at 1, not 0 like the other numbers.
	 */
	int shareType = 1;
	int replyType = 1;
	String content = null;
	String imageUrl = null;
	int receiveCount = 0;
	String text = null;
	double latitude = 0;
	double longitude = 0;
	Date date = null;
	int shareCount = 0;
	int favCount = 0;
	int reportCount = 0;
	int commentTotal = 0;
	int viewCount = 0;
	int popularity = 0;
	double score = 0;
	int sortOrder = 0;
	/**
	 * Starts as an empty string rather than null, so getTag returns non-null until setTag(null) is
	 * called.
	 */
	String tag = "";
	String address = null;
	String city = null;

	TSDBUserData user = null;
	// The message's comments (Comment), newest first.
	public ArrayList imageList = new ArrayList();

	// Like status: -1 not loaded yet, 1 liked by the user.
	int index = -1;

	int smileId = 0;
	int categoryId = 0;
	int wallId = 0;
	int originalMessageId = 0;
	int duration = 0;
	int newComment = 0;
	int newLike = 0;
	String voiceUrl = null;
	String voicePath = null;
	String imagePath = null;

	public int getShareType() {
		return shareType;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public int getReplyType() {
		return replyType;
	}

	public void setReplyType(int replyType) {
		this.replyType = replyType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getEncounterUserId() {
		return encounterUserId;
	}

	public void setEncounterUserId(int encounterUserId) {
		this.encounterUserId = encounterUserId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getReceiveCount() {
		return receiveCount;
	}

	public void setReceiveCount(int receiveCount) {
		this.receiveCount = receiveCount;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * A new Location with an empty provider is built on each call; an unset message reads 0, 0,
	 * which getDistanceKm treats as unknown.
	 */
	public Location getLocation() {
		Location location = new Location("");
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}

	public void setLocation(Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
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

	public int getReportCount() {
		return reportCount;
	}

	public void setReportCount(int reportCount) {
		this.reportCount = reportCount;
	}

	public int getCommentTotal() {
		return commentTotal;
	}

	public void setCommentTotal(int commentTotal) {
		this.commentTotal = commentTotal;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public void setPopularity(int popularity) {
		this.popularity = popularity;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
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

	public TSDBUserData getUser() {
		return user;
	}

	public void setUser(TSDBUserData value) {
		user = value;
	}

	/**
	 * Copies the list while holding its monitor, so the caller iterates its own snapshot; code
	 * that adds to imageList must lock the same object for the copy to see a consistent list.
	 * Elements are shared, not cloned.
	 */
	public ArrayList getImageList() {
		synchronized (imageList) {
			return new ArrayList(imageList);
		}
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int value) {
		index = value;
	}

	// Distance in meters from the current location, or -1 if either position is unknown.
	public float getDistanceKm() {
		GpsLocationManager gpsLocationManager = GpsLocationManager.getInstance();
		Location location = gpsLocationManager.getCorrectedLocation();
		// A position counts as unknown only when both of its coordinates are exactly 0, so a
		// message at latitude 0, longitude 30 still gets a distance; a missing current location
		// also gives -1.
		if (location == null || (location.getLatitude() == 0 && location.getLongitude() == 0)
				|| (getLocation().getLatitude() == 0 && getLocation().getLongitude() == 0)) {
			return -1;
		}
		// Location.distanceTo returns metres, which getDistanceText divides by 1000.
		return location.distanceTo(getLocation());
	}

	public String getTimeText() {
		return JsonMapper.timeAgo(date);
	}

	public String getDistanceText() {
		// The -1 sentinel becomes -0.001 after dividing, which is still below 0 and so takes the
		// unknown branch.
		float dis = getDistanceKm() / 1000.f;
		if (dis < 0) {
			return "未知距离";
		}

		// Float concatenation always prints a decimal: 2000 m gives 2.0 and "2.0 km", while 1234.5
		// m gives 1.2345, rounded to 1.23 and "1.23 km".
		String str = roundDistance(dis) + " km";
		return str;
	}

	public static float roundDistance(float value) {
		// The pattern keeps at most two decimals and drops trailing zeros; Locale.US forces a dot
		// as separator, since a comma from another locale would make Float.valueOf throw
		// NumberFormatException. DecimalFormat rounds half-even by default, so 0.125 becomes 0.12.
		DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
		String str = df.format(value);
		float dis = Float.valueOf(str);
		return dis;
	}

	public int getSmileId() { return smileId; }

	public void setSmileId(int value) { smileId = value; }

	public int getCategoryId() { return categoryId; }

	public void setCategoryId(int value) { categoryId = value; }

	/**
	 * 0 means the message was posted to no wall.
	 */
	public int getWallId() { return wallId; }

	public void setWallId(int value) { wallId = value; }

	public int getOriginalMessageId() { return originalMessageId; }

	public void setOriginalMessageId(int value) { originalMessageId = value; }

	/**
	 * Voice length in seconds.
	 */
	public int getDuration() { return duration; }

	public void setDuration(int value) { duration = value; }

	public void setNewComment(int value) { newComment = value; }

	public void setNewLike(int value) { newLike = value; }

	public String getVoiceUrl() { return voiceUrl; }

	public void setVoiceUrl(String value) { voiceUrl = value; }

	/**
	 * Local files a message being posted carries; null when it has none.
	 */
	public String getVoicePath() { return voicePath; }

	public void setVoicePath(String value) { voicePath = value; }

	public String getImagePath() { return imagePath; }

	public void setImagePath(String value) { imagePath = value; }

	/**
	 * 0 for a deleted message, which the server sends without voice, text and image.
	 */
	public int getState() {
		// Whitespace-only strings count as present, since isEmpty checks only for null or zero
		// length.
		return isEmpty(voiceUrl) && isEmpty(content) && isEmpty(imageUrl) ? 0 : 1;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
