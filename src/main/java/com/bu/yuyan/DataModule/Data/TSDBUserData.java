/*
 * Central user record: identity and profile text, social counts and flags, login credentials and
 * tokens, pending-notice counters, a position and a cached avatar, plus lists of related users,
 * walls and messages. Lists are public fields, but each getter returns a copy made while holding
 * that list's lock, and reset and copyFrom replace list objects instead of clearing them, so
 * copies taken earlier keep their old contents. copyFrom pulls another record in three stages, its
 * own field copies, then setProfileInfo, then setStatusInfo, while addFavWall and addFavWallSecond
 * keep wall ids unique in the two favourite lists as long as additions go through them.
 */
package com.bu.yuyan.DataModule.Data;

import android.graphics.Bitmap;
import android.location.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Serializable; the typed lists hold subclasses of this class or of TSDBMessageData, both
 * Serializable, and avatarImage is left out as transient.
 */
public class TSDBUserData implements Serializable {
	int userId = 0;
	String name = null;
	String city = null;
	String sign = null;
	String province = null;
	String district = null;
	String school = null;
	String job = null;
	String hometown = null;
	String education = null;
	String qq = null;
	String gender = null;
	int age = 0;
	int height = 0;
	int weight = 0;

	String introduction = null;

	/**
	 * Public and mutable: code that edits these lists directly should lock the list object itself,
	 * since that is the monitor every snapshot getter copies under.
	 */
	public ArrayList<TSDBFollowUserData> followUsers = new ArrayList<TSDBFollowUserData>();
	public ArrayList<TSDBFollowUserData> fanUsers = new ArrayList<TSDBFollowUserData>();
	public ArrayList<TSDBFriendUserData> friendUsers = new ArrayList<TSDBFriendUserData>();
	public ArrayList<TSDBEncounterUserData> encounterUsers = new ArrayList<TSDBEncounterUserData>();
	public ArrayList walls = new ArrayList();
	// Messages the user liked.
	public ArrayList<TSDBLikeMessageData> likeWalls = new ArrayList<TSDBLikeMessageData>();
	public ArrayList newStatusUsers = new ArrayList();

	/**
	 * Counts are set directly and never derived from the sizes of the lists above, so the two can
	 * differ.
	 */
	int followCount = 0;
	int fanCount = 0;
	int friendCount = 0;
	int encounterTotal = 0;
	int wallCount = 0;
	int favWallCount = 0;
	int messageCount = 0;

	boolean followed = false;
	boolean friend = false;
	boolean blocked = false;
	boolean notifyEnabled = false;

	boolean verified = false;
	boolean vip = false;
	boolean online = false;
	int score = 0;
	int level = 0;
	int rank = 0;
	int coins = 0;
	int credit = 0;
	boolean newUser = false;

	// Chat partners (TSDBChatUserData).
	public ArrayList<TSDBChatUserData> syncedWalls = new ArrayList<TSDBChatUserData>();
	/**
	 * Raw list; addFavWall casts every element to TSDBFavWallData, so anything else stored here
	 * makes it throw ClassCastException.
	 */
	public ArrayList favWalls = new ArrayList();
	public ArrayList favWallsSecond = new ArrayList();

	/**
	 * The only string field that starts, and is reset to, an empty string instead of null.
	 */
	String photoUrl = "";
	String birthday = null;
	String cellphone = null;
	/**
	 * Credentials and third-party tokens live on the record beside the profile; reset nulls them,
	 * while copyFrom leaves them as they were.
	 */
	String password = null;
	String qqToken = null;
	String wxToken = null;
	String localPhotoPath = null;
	int type = 0;
	int expertType = 0;
	int likeMessageCount = 0;
	int encounterMeCount = 0;
	/**
	 * Pending-notice counters; setStatusInfo copies the five from newFollowUserCount to
	 * newNotificationCount, while likeMessageCount is copied by copyFrom itself and
	 * encounterMeCount by neither.
	 */
	int newFollowUserCount = 0;
	int newFanCount = 0;
	int newEncounterUserCount = 0;
	int newChatCount = 0;
	int newNotificationCount = 0;
	boolean fan = false;
	boolean myEncounterUser = false;
	boolean statsVisible = false;
	boolean extraInfoLoaded = false;
	boolean newStatusLoaded = false;
	public ArrayList<TSDBMessageData> messages = new ArrayList<TSDBMessageData>();
	double latitude = 0;
	double longitude = 0;
	double distance = 0;
	Date lastLoginTime = null;
	/**
	 * Transient, so Java serialization skips the bitmap and a deserialized user has a null
	 * avatarImage until it is set again.
	 */
	transient Bitmap avatarImage = null;

	/**
	 * Stores the caller's list itself, not a copy, so later changes the caller makes show up here.
	 */
	public void setFriendUsers(ArrayList friendUsers) {
		this.friendUsers = friendUsers;
	}

	public TSDBUserData() {
	}

	/**
	 * Like setFriendUsers, keeps the caller's list object instead of copying it.
	 */
	public void setFavWallsSecond(ArrayList favWallSecond) {
		this.favWallsSecond = favWallSecond;
	}

	/**
	 * Restores the defaults of every profile, count and flag field and gives each list a new empty
	 * object; latitude, longitude, distance, lastLoginTime and avatarImage keep their values.
	 */
	public void reset() {
		userId = 0;
		name = null;
		city = null;
		sign = null;
		province = null;
		district = null;
		school = null;
		job = null;
		hometown = null;
		education = null;
		qq = null;
		gender = null;
		age = 0;
		height = 0;
		weight = 0;

		introduction = null;
		// New objects rather than clear(): anyone still holding the old lists, or a snapshot from
		// a getter, keeps the old entries untouched.
		followUsers = new ArrayList();
		fanUsers = new ArrayList();
		friendUsers = new ArrayList();
		encounterUsers = new ArrayList();
		walls = new ArrayList();
		likeWalls = new ArrayList();
		newStatusUsers = new ArrayList();

		followCount = 0;
		fanCount = 0;
		friendCount = 0;
		encounterTotal = 0;
		wallCount = 0;
		favWallCount = 0;
		messageCount = 0;

		followed = false;
		friend = false;
		blocked = false;
		notifyEnabled = false;

		verified = false;
		vip = false;
		online = false;
		score = 0;
		level = 0;
		rank = 0;
		coins = 0;
		credit = 0;
		newUser = false;

		syncedWalls = new ArrayList();
		favWalls = new ArrayList();
		favWallsSecond = new ArrayList();

		photoUrl = "";
		birthday = null;
		cellphone = null;
		password = null;
		qqToken = null;
		wxToken = null;
		localPhotoPath = null;
		type = 0;
		expertType = 0;
		likeMessageCount = 0;
		encounterMeCount = 0;
		newFollowUserCount = 0;
		newFanCount = 0;
		newEncounterUserCount = 0;
		newChatCount = 0;
		newNotificationCount = 0;
		fan = false;
		myEncounterUser = false;
		statsVisible = false;
		extraInfoLoaded = false;
		newStatusLoaded = false;
		messages = new ArrayList();
	}

	/**
	 * Snapshot copy of syncedWalls under its own lock; copyFrom uses it so the two users end up
	 * with separate lists.
	 */
	public ArrayList getSyncedWallList() {
		synchronized (syncedWalls) {
			return new ArrayList(syncedWalls);
		}
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int value) {
		userId = value;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String value) {
		city = value;
	}

	public String getSign() {
		return sign;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String value) {
		province = value;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String value) {
		district = value;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String value) {
		school = value;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String value) {
		job = value;
	}

	public String getHometown() {
		return hometown;
	}

	public void setHometown(String value) {
		hometown = value;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String value) {
		qq = value;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String value) {
		gender = value;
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

	public void setAge(int value) {
		age = value;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	/**
	 * Snapshot under the list's monitor; since reset and copyFrom replace the list, a lock taken
	 * on the old object no longer guards the current one.
	 */
	public ArrayList getFollowUsers() {
		synchronized (followUsers) {
			return new ArrayList(followUsers);
		}
	}

	public ArrayList getFanUsers() {
		synchronized (fanUsers) {
			return new ArrayList(fanUsers);
		}
	}

	public ArrayList getFriendUsers() {
		synchronized (friendUsers) {
			return new ArrayList(friendUsers);
		}
	}

	public ArrayList getEncounterUsers() {
		synchronized (encounterUsers) {
			return new ArrayList(encounterUsers);
		}
	}

	public ArrayList getWalls() {
		synchronized (walls) {
			return new ArrayList(walls);
		}
	}

	public ArrayList getLikeWalls() {
		synchronized (likeWalls) {
			return new ArrayList(likeWalls);
		}
	}

	public ArrayList getNewStatusUsers() {
		synchronized (newStatusUsers) {
			return new ArrayList(newStatusUsers);
		}
	}

	public ArrayList getFavWalls() {
		synchronized (favWalls) {
			return new ArrayList(favWalls);
		}
	}

	public ArrayList getFavWallsSecond() {
		synchronized (favWallsSecond) {
			return new ArrayList(favWallsSecond);
		}
	}

	public int getFollowCount() {
		return followCount;
	}

	public void setFollowCount(int count) {
		followCount = count;
	}

	public int getFanCount() {
		return fanCount;
	}

	public void setFanCount(int count) {
		fanCount = count;
	}

	public int getFriendCount() {
		return friendCount;
	}

	public void setFriendCount(int count) {
		friendCount = count;
	}

	public int getEncounterTotal() {
		return encounterTotal;
	}

	public void setEncounterTotal(int count) {
		encounterTotal = count;
	}

	public int getWallCount() {
		return wallCount;
	}

	public void setWallCount(int count) {
		wallCount = count;
	}

	public int getFavWallCount() {
		return favWallCount;
	}

	public void setFavWallCount(int count) {
		favWallCount = count;
	}

	public int getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(int count) {
		messageCount = count;
	}

	public boolean isFollowed() {
		return followed;
	}

	public void setFollowed(boolean followed) {
		this.followed = followed;
	}

	public boolean isFriend() {
		return friend;
	}

	public void setFriend(boolean friend) {
		this.friend = friend;
	}

	public boolean isBlocked() {
		return blocked;
	}

	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}

	public boolean isNotifyEnabled() {
		return notifyEnabled;
	}

	public void setNotifyEnabled(boolean notifyEnabled) {
		this.notifyEnabled = notifyEnabled;
	}

	public boolean isVerified() {
		return verified;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

	public boolean isVip() {
		return vip;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int value) {
		score = value;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int value) {
		level = value;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getCoins() {
		return coins;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

	public int getCredit() {
		return credit;
	}

	public void setCredit(int value) {
		credit = value;
	}

	public boolean isNewUser() {
		return newUser;
	}

	public void setNewUser(boolean newUser) {
		this.newUser = newUser;
	}

	/**
	 * Copies the scalar fields and takes snapshot copies of the lists. favWalls and
	 * favWallsSecond keep their current values. A null argument throws on the first read.
	 */
	public void copyFrom(TSDBUserData user) {
		// name is not set here; it arrives below through setProfileInfo.
		userId = user.getUserId();
		city = user.getCity();
		sign = user.getSign();
		province = user.getProvince();
		district = user.getDistrict();
		school = user.getSchool();
		job = user.getJob();
		hometown = user.getHometown();
		education = user.getEducation();
		qq = user.getQq();
		gender = user.getGender();
		age = user.getAge();
		height = user.getHeight();
		weight = user.getWeight();

		introduction = user.getIntroduction();

		// Each getter returns a fresh ArrayList, so the two users never share a list, though they
		// do share the element objects.
		followUsers = user.getFollowUsers();
		fanUsers = user.getFanUsers();
		friendUsers = user.getFriendUsers();
		encounterUsers = user.getEncounterUsers();
		walls = user.getWalls();
		likeWalls = user.getLikeWalls();
		newStatusUsers = user.getNewStatusUsers();

		followCount = user.getFollowCount();
		fanCount = user.getFanCount();
		friendCount = user.getFriendCount();
		encounterTotal = user.getEncounterTotal();
		wallCount = user.getWallCount();
		favWallCount = user.getFavWallCount();
		messageCount = user.getMessageCount();

		followed = user.isFollowed();
		friend = user.isFriend();
		blocked = user.isBlocked();
		notifyEnabled = user.isNotifyEnabled();

		verified = user.isVerified();
		vip = user.isVip();
		online = user.isOnline();
		score = user.getScore();
		level = user.getLevel();
		rank = user.getRank();
		coins = user.getCoins();
		credit = user.getCredit();

		newUser = user.isNewUser();

		syncedWalls = user.getSyncedWallList();

		// Rewrites gender, introduction, level, score, the follow, fan and friend counts and
		// followed with the same values already copied above, and adds name, birthday, expertType,
		// photoUrl, cellphone, statsVisible and fan.
		setProfileInfo(user);
		// Copies the five pending counters. Not copied at all: password, both tokens,
		// localPhotoPath, type, encounterMeCount, myEncounterUser, position, distance,
		// lastLoginTime and avatarImage.
		setStatusInfo(user);
		likeMessageCount = user.getLikeMessageCount();
		extraInfoLoaded = user.isExtraInfoLoaded();
		newStatusLoaded = user.isNewStatusLoaded();
		messages = user.getMessages();
	}

	/**
	 * Skips a wall whose id is already present and otherwise puts it first; with ids [7, 3],
	 * adding 5 gives [5, 7, 3] and adding 7 changes nothing.
	 */
	public void addFavWall(TSDBFavWallData wall) {
		for (Object obj : favWalls) {
			TSDBFavWallData item = (TSDBFavWallData) obj;
			if (item.getId() == wall.getId()) {
				return;
			}
		}

		favWalls.add(0, wall);
	}

	public void removeFavWall(int wallId) {
		for (Object obj : favWalls) {
			TSDBWallData wall = (TSDBWallData) obj;
			// Matches on id, then remove(Object) deletes by equals; TSDBWallData does not override
			// equals, so that is the exact element found.
			if (wall.getId() == wallId) {
				favWalls.remove(wall);
				// Breaking straight after the removal keeps the for-each iterator from advancing
				// over a modified list, which would throw ConcurrentModificationException; only
				// the first matching id is removed.
				break;
			}
		}
	}

	public void addFavWallSecond(TSDBFavWallData wall) {
		for (Object obj : favWallsSecond) {
			TSDBFavWallData item = (TSDBFavWallData) obj;
			if (item.getId() == wall.getId()) {
				return;
			}
		}
		favWallsSecond.add(0, wall);
	}

	/**
	 * Same as removeFavWall, but casts each element to TSDBFavWallData, so a plain TSDBWallData in
	 * favWallsSecond throws ClassCastException.
	 */
	public void removeFavWallSecond(int wallId) {
		for (Object obj:favWallsSecond){
			TSDBFavWallData wall = (TSDBFavWallData) obj;
			if (wall.getId() == wallId){
				favWallsSecond.remove(wall);
				break;
			}
		}

	}

	public String getPhotoUrl() { return photoUrl; }

	public void setPhotoUrl(String value) { photoUrl = value; }

	public String getBirthday() { return birthday; }

	public void setBirthday(String value) { birthday = value; }

	public String getCellphone() { return cellphone; }

	public void setCellphone(String value) { cellphone = value; }

	public String getPassword() { return password; }

	public void setPassword(String value) { password = value; }

	public String getQqToken() { return qqToken; }

	public void setQqToken(String value) { qqToken = value; }

	public String getWxToken() { return wxToken; }

	public void setWxToken(String value) { wxToken = value; }

	public String getLocalPhotoPath() { return localPhotoPath; }

	public void setLocalPhotoPath(String value) { localPhotoPath = value; }

	/**
	 * Account type: 0 cellphone, 1 QQ, 2 WeChat.
	 */
	public int getType() { return type; }

	public void setType(int value) { type = value; }

	public int getExpertType() { return expertType; }

	public void setExpertType(int value) { expertType = value; }

	public int getLikeMessageCount() { return likeMessageCount; }

	public void setLikeMessageCount(int count) { likeMessageCount = count; }

	public void setEncounterMeCount(int count) { encounterMeCount = count; }

	public void setNewFollowUserCount(int count) { newFollowUserCount = count; }

	public void setNewFanCount(int count) { newFanCount = count; }

	public int getNewEncounterUserCount() { return newEncounterUserCount; }

	public void setNewEncounterUserCount(int count) { newEncounterUserCount = count; }

	public int getNewChatCount() { return newChatCount; }

	public void setNewChatCount(int count) { newChatCount = count; }

	public int getNewNotificationCount() { return newNotificationCount; }

	public void setNewNotificationCount(int count) { newNotificationCount = count; }

	/**
	 * True when this user follows the viewer.
	 */
	public boolean isFan() { return fan; }

	public void setFan(boolean fan) { this.fan = fan; }

	public void setMyEncounterUser(boolean value) { myEncounterUser = value; }

	public void setStatsVisible(boolean value) { statsVisible = value; }

	public boolean isExtraInfoLoaded() { return extraInfoLoaded; }

	public void setExtraInfoLoaded(boolean value) { extraInfoLoaded = value; }

	public boolean isNewStatusLoaded() { return newStatusLoaded; }

	public void setNewStatusLoaded(boolean value) { newStatusLoaded = value; }

	/**
	 * Copy of the message list, taken under its lock like the other list getters.
	 */
	public ArrayList getMessages() {
		synchronized (messages) {
			return new ArrayList(messages);
		}
	}

	/**
	 * Stores the caller's list object as is; getFollowUsers later copies it under that same
	 * object's lock.
	 */
	public void setFollowUsers(ArrayList followUsers) {
		this.followUsers = followUsers;
	}

	/**
	 * Returns a new Location on each call; a user whose position was never set reads 0, 0.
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

	/**
	 * Stored as given; unlike the nearby user's distance text, nothing here computes it from a
	 * location.
	 */
	public double getDistance() { return distance; }

	public void setDistance(double value) { distance = value; }

	public Date getLastLoginTime() { return lastLoginTime; }

	public void setLastLoginTime(Date value) { lastLoginTime = value; }

	public Bitmap getAvatarImage() { return avatarImage; }

	/**
	 * The bitmap lives only in memory; it is dropped on serialization and left alone by reset and
	 * copyFrom.
	 */
	public void setAvatarImage(Bitmap value) { avatarImage = value; }

	/**
	 * The profile is what the user JSON carries; the returned object is read by setProfileInfo.
	 */
	public TSDBUserData getProfileInfo() { return this; }

	/**
	 * Copies the profile subset from user; statsVisible is read straight from its field, as it has
	 * no getter, and expertType likewise. Passing this object copies each value onto itself, and
	 * null throws NullPointerException.
	 */
	public void setProfileInfo(TSDBUserData user) {
		name = user.getName();
		gender = user.getGender();
		birthday = user.getBirthday();
		introduction = user.getIntroduction();
		expertType = user.expertType;
		photoUrl = user.getPhotoUrl();
		cellphone = user.getCellphone();
		level = user.getLevel();
		score = user.getScore();
		statsVisible = user.statsVisible;
		followCount = user.getFollowCount();
		fanCount = user.getFanCount();
		friendCount = user.getFriendCount();
		followed = user.isFollowed();
		fan = user.isFan();
	}

	/**
	 * The new-status counters, read by setStatusInfo.
	 */
	public TSDBUserData getStatusInfo() { return this; }

	/**
	 * newFollowUserCount and newFanCount are read as fields because they have no getters here.
	 */
	public void setStatusInfo(TSDBUserData user) {
		newFollowUserCount = user.newFollowUserCount;
		newFanCount = user.newFanCount;
		newEncounterUserCount = user.getNewEncounterUserCount();
		newChatCount = user.getNewChatCount();
		newNotificationCount = user.getNewNotificationCount();
	}
}
