/*
 * Mutable record with profile values such as name, age, sex flag and rank, a visit count, a
 * position, and fields for a chat id, sender and receiver ids, duration, listened state and
 * content. Getters and setters pass values straight through, except the position, which is kept as
 * two doubles and turned into an android Location on demand.
 */
package com.bu.yuyan.DataModule.Data;

import android.location.Location;

import java.util.Date;

public class PlaceData {
	int type = 0;
	int sexFlag = 0;
	int rank = 0;
	String name = null;
	int age = 0;
	boolean online = false;
	Date time = null;

	int visitCount = 0;
	double latitude = 0;
	double longitude = 0;
	// Local voice and image files of a chat being sent.
	String nickname = null;
	String avatar = null;
	int chatId = 0;
	int userId = 0;
	int receiveUserId = 0;
	int duration = 0;
	/**
	 * Starts false, and only setVoiceListened changes it.
	 */
	boolean voiceListened = false;
	String content = null;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSexFlag() {
		return sexFlag;
	}

	/**
	 * Stores into sexFlag even though the parameter is named type.
	 */
	public void setSexFlag(int type) {
		sexFlag = type;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public int getVisitCount() {
		return visitCount;
	}

	public void setVisitCount(int visitCount) {
		this.visitCount = visitCount;
	}

	/**
	 * Builds a fresh Location with an empty provider on every call, so changing the returned
	 * object does not move this place; before setLocation it reads 0, 0.
	 */
	public Location getLocation() {
		Location location = new Location("");
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}

	/**
	 * Keeps only latitude and longitude; the argument's accuracy, time and provider are dropped,
	 * and a null argument throws NullPointerException.
	 */
	public void setLocation(Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getChatId() {
		return chatId;
	}

	public void setChatId(int chatId) {
		this.chatId = chatId;
	}

	/**
	 * The sender's id.
	 */
	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getReceiveUserId() {
		return receiveUserId;
	}

	public void setReceiveUserId(int receiveUserId) {
		this.receiveUserId = receiveUserId;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setVoiceListened(boolean voiceListened) {
		this.voiceListened = voiceListened;
	}

	/**
	 * Text for type 0, the file URL for types 1 and 2.
	 */
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
