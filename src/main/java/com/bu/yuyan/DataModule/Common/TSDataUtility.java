/*
 * Converts JSON objects from the server into the app's TSDB data objects, and formats times, URLs,
 * phone numbers and birthdays for display. Each JSON-reading Prepare method fills a
 * caller-supplied object in place, and several first delegate to PrepareUserData or
 * PrepareMessageData and then read their own extra keys. Server times arrive as epoch seconds and
 * are multiplied by 1000 into Date milliseconds, while relative media paths are prefixed with
 * AppConfig.getApiUrl(). Birthdays go from epoch seconds to a "yyyy-MM-dd" string in
 * GetBirthdayDate, and GetAgeFromBirthday parses that same format back. PrepareAddressBook reads
 * phone rows from the device contacts provider and normalizes each number.
 */
package com.bu.yuyan.DataModule.Common;

import android.content.ContentResolver;
import android.database.Cursor;
import android.location.Location;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.bu.yuyan.Application.MyApplication;
import com.bu.yuyan.appinfo.AppConfig;
import com.bu.yuyan.DataModule.Data.TSDBCategoryData;
import com.bu.yuyan.DataModule.Data.TSDBChatData;
import com.bu.yuyan.DataModule.Data.TSDBChatUserData;
import com.bu.yuyan.DataModule.Data.TSDBCommentData;
import com.bu.yuyan.DataModule.Data.TSDBContactUserData;
import com.bu.yuyan.DataModule.Data.TSDBEncounterData;
import com.bu.yuyan.DataModule.Data.TSDBEncounterUserData;
import com.bu.yuyan.DataModule.Data.TSDBExpertTypeData;
import com.bu.yuyan.DataModule.Data.TSDBFollowUserData;
import com.bu.yuyan.DataModule.Data.TSDBFriendUserData;
import com.bu.yuyan.DataModule.Data.TSDBLikeMessageData;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.DataModule.Data.TSDBNotificationData;
import com.bu.yuyan.DataModule.Data.TSDBUserData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Stateless helpers: every member is static and no fields are kept, so calls can happen in any
 * order.
 */
public class TSDataUtility {

	/**
	 * Copies message fields plus an embedded author profile from one flat JSON object. Any missing
	 * key or wrong type throws into the catch below, and fields set before that point stay set, so
	 * the caller gets a partly filled object with no error signal.
	 */
	public static void PrepareMessageData(TSDBMessageData argData, JSONObject argDic) {
		try {
			argData.setId(argDic.getInt("message_id"));
			argData.setEncounterUserId(argDic.getInt("author_id"));	
			
			argData.setSmileId(argDic.getInt("smile_id"));
			
			argData.setCategoryId(argDic.getInt("category_id"));
			
			argData.setVoiceUrl(argDic.getString("voice_url"));
			// The prefix is added only to a non-empty path, so a message without voice keeps an
			// empty string instead of the bare base URL.
			if (argData.getVoiceUrl().length() != 0) {
				String strVoiceURL = AppConfig.getApiUrl() + argData.getVoiceUrl();
				argData.setVoiceUrl(strVoiceURL);
			}
			argData.setDuration(argDic.getInt("duration"));
			
			argData.setImageUrl(argDic.getString("image_url"));
			if (argData.getImageUrl().length() != 0) {
				String strPhotoURL = AppConfig.getApiUrl() + argData.getImageUrl();
				argData.setImageUrl(strPhotoURL);
			}
			
			double fLongitude = argDic.getDouble("longitude");
			double fLatitude = argDic.getDouble("latitude");
			// The Location gets an empty provider name and is only a holder for the two
			// coordinates.
			Location pLocation = new Location("");
			pLocation.setLongitude(fLongitude);
			pLocation.setLatitude(fLatitude);
			argData.setLocation(pLocation);
			
			long iTime = argDic.getLong("time");
			// Server time is in seconds; the long multiply gives milliseconds, e.g. 1000 becomes
			// 1,000,000 ms.
			argData.setDate(new Date(iTime * 1000));
			
			argData.setFavCount(argDic.getInt("like_count"));
			
			argData.setCommentTotal(argDic.getInt("comment_count"));
			
			argData.setReceiveCount(argDic.getInt("receive_count"));
			
			argData.setOriginalMessageId(argDic.getInt("original_message_id"));
			
			argData.setNewComment(argDic.getInt("new_comment"));
			
			argData.setNewLike(argDic.getInt("new_like"));
			
			//author information
			TSDBUserData pUserData = new TSDBUserData();
			// The author's user id comes from the author_id read above, so it must stay after
			// setEncounterUserId.
			pUserData.setUserId(argData.getEncounterUserId());
			
			pUserData.setName(argDic.getString("nickname"));
			pUserData.setExpertType(argDic.getInt("expert_type"));
			pUserData.setGender(argDic.getString("gender"));
			pUserData.setBirthday(GetBirthdayDate(argDic.getLong("birthday")));
			// Unlike the voice and image paths above, the photo goes through GetFullUrl, which
			// leaves an already absolute http or https URL unchanged.
			pUserData.setPhotoUrl(GetFullUrl(argDic.getString("photo_url")));
			pUserData.setIntroduction(argDic.getString("description"));
			
			argData.setUser(pUserData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * PrepareMessageData catches its own failures, so like_id is still read even when the message
	 * part failed partway.
	 */
	public static void PrepareLikeMessageData(TSDBLikeMessageData argData, JSONObject argDic) {
		try {
			PrepareMessageData(argData, argDic);
			
			argData.setLikeId(argDic.getInt("like_id"));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Fills a comment and its author profile from one JSON object, with the same empty-path and
	 * seconds-to-milliseconds rules as PrepareMessageData, but all through the M_-prefixed
	 * accessors.
	 */
	public static void PrepareCommentData(TSDBCommentData argData, JSONObject argDic){
		try {
			argData.setM_iCommentID(argDic.getInt("comment_id"));
			argData.setM_iMessageID(argDic.getInt("message_id"));
			argData.setM_iUserId(argDic.getInt("comment_userid"));
			
			argData.setM_strVoiceURL(argDic.getString("voice_url"));
			if (argData.getM_strVoiceURL().length() != 0) {
				String strVoiceURL = AppConfig.getApiUrl() + argData.getM_strVoiceURL();
				argData.setM_strVoiceURL(strVoiceURL);
			}
			argData.setM_iVoiceDuration(argDic.getInt("duration"));
			
			argData.setM_strImageURL(argDic.getString("image_url"));
			if (argData.getM_strImageURL().length() != 0) {
				String strPhotoURL = AppConfig.getApiUrl() + argData.getM_strImageURL();
				argData.setM_strImageURL(strPhotoURL);
			}
			
			argData.setM_strText(argDic.getString("text"));
			
			double fLongitude = argDic.getDouble("longitude");
			double fLatitude = argDic.getDouble("latitude");
			Location pLocation = new Location("");
			pLocation.setLongitude(fLongitude);
			pLocation.setLatitude(fLatitude);
			argData.setM_location(pLocation);
			
			long iTime = argDic.getLong("time");
			argData.setM_pTime(new Date(iTime * 1000));
			argData.setM_iType(argDic.getInt("type"));
			
			// touser_nickname is optional; when absent the setter is skipped and the field keeps
			// whatever value it already had.
			if (argDic.has("touser_nickname")) {
				argData.setM_strToUserNickname(argDic.getString("touser_nickname"));
			}
			
			//user information
			TSDBUserData pUserData = new TSDBUserData();
			pUserData.setUserId(argData.getM_iUserId());
			
			pUserData.setName(argDic.getString("nickname"));
			pUserData.setExpertType(argDic.getInt("expert_type"));
			pUserData.setGender(argDic.getString("gender"));
			pUserData.setBirthday(GetBirthdayDate(argDic.getLong("birthday")));
			pUserData.setPhotoUrl(GetFullUrl(argDic.getString("photo_url")));
			pUserData.setIntroduction(argDic.getString("description"));
			
			argData.setM_pAuthorData(pUserData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Base user parser shared by the follow, friend, encounter, chat and contact variants, and by
	 * PrepareNotificationData for the active user.
	 */
	public static void PrepareUserData(TSDBUserData argData, JSONObject argDic) {
		try {
			argData.setUserId(argDic.getInt("user_id"));
			argData.setName(argDic.getString("nickname"));
			argData.setGender(argDic.getString("gender"));
			argData.setBirthday(GetBirthdayDate(argDic.getLong("birthday")));
			argData.setIntroduction(argDic.getString("description"));
			argData.setExpertType(argDic.getInt("expert_type"));
			argData.setPhotoUrl(GetFullUrl(argDic.getString("photo_url")));
			argData.setCellphone(argDic.getString("cellphone"));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * The subclass-specific key is read after PrepareUserData, so a failure in the shared fields
	 * does not stop follow_id from being set.
	 */
	public static void PrepareFollowUserData(TSDBFollowUserData argData, JSONObject argDic) {
		try {
			PrepareUserData(argData, argDic);
			
			argData.setFollowIndex(argDic.getInt("follow_id"));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public static void PrepareFriendUserData(TSDBFriendUserData argData, JSONObject argDic) {
		try {
			PrepareUserData(argData, argDic);
			argData.setFriendIndex(argDic.getInt("friend_id"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * encounter_id is stored through setEncounterLevel, and last_time is in seconds like the other
	 * server times.
	 */
	public static void PrepareEncounterUserData(TSDBEncounterUserData argData, JSONObject argDic) {
		try {
			PrepareUserData(argData, argDic);
			
			argData.setEncounterLevel(argDic.getInt("encounter_id"));
			argData.setEncounterCount(argDic.getInt("encounter_count"));
			long iLastTime = argDic.getLong("last_time");
			argData.setEncounterTime(new Date(iLastTime * 1000));
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Builds a fresh message object from the same JSON object, so message keys and encounter_time
	 * sit at one level rather than nested.
	 */
	public static void PrepareEncounterData(TSDBEncounterData argData, JSONObject argDic) {
		try {
			TSDBMessageData pMessage = new TSDBMessageData();
			PrepareMessageData(pMessage, argDic);
			argData.setEncounterMessage(pMessage);
			long iEncounterTime = argDic.getLong("encounter_time");
			argData.setEncounterTime(new Date(iEncounterTime * 1000));
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Fills a chat record; unlike the message parser it has no embedded user, only sender and
	 * receiver ids.
	 */
	public static void PrepareChatData(TSDBChatData argData, JSONObject argDic) {
		try {
			argData.setM_iChatId(argDic.getInt("chat_id"));
			argData.setM_iUserId(argDic.getInt("user_id"));
			argData.setM_iReceiveUserId(argDic.getInt("receive_userid"));
			argData.setM_iType(argDic.getInt("content_type"));
			
			double fLongitude = argDic.getDouble("longitude");
			double fLatitude = argDic.getDouble("latitude");
			Location pLocation = new Location("");
			pLocation.setLongitude(fLongitude);
			pLocation.setLatitude(fLatitude);
			argData.setM_location(pLocation);
			
			long iTime = argDic.getLong("time");
			argData.setM_pTime(new Date(iTime * 1000));
			
			argData.setM_iVoiceDuration(argDic.getInt("duration"));
			// Only the value 1 counts as listened; 0 or any other number gives false.
			argData.setM_bVoiceListened(argDic.getInt("voice_listened") == 1);
			
			
			String strContent = argDic.getString("chat_content");
			// Content types 1 and 2 hold a server-relative path that is prefixed with the API base
			// URL; every other type keeps chat_content as raw text.
			if (argData.getM_iType() == 1 || argData.getM_iType() == 2) {
				String strURL = AppConfig.getApiUrl() + strContent;
				argData.setM_strContent(strURL);
			} else {
				argData.setM_strContent(strContent);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	/**
	 * Reads the user profile, then the summary of the last chat with that user.
	 */
	public static void PrepareChatUserData(TSDBChatUserData argData, JSONObject argDic) {
		try {
			PrepareUserData(argData, argDic);
			
			argData.setUnreadCount(argDic.getInt("new_chat_count"));
			argData.setLastReadId(argDic.getInt("last_chat_sender"));
			argData.setLastMessage(argDic.getString("last_chat_content"));
			argData.setChatType(argDic.getInt("last_chat_type"));
			// Read with getInt and widened to long, so the multiply by 1000 is done in long
			// arithmetic.
			long iLastChatTime = argDic.getInt("last_chat_time");
			argData.setLastChatTime(new Date(iLastChatTime * 1000));
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Category image, small image and web URLs are each prefixed only when non-empty, so an empty
	 * value stays empty.
	 */
	public static void PrepareCategoryData(TSDBCategoryData argData, JSONObject argDic) {
		try {
			argData.setM_iId(argDic.getInt("category_id"));
			argData.setM_strName(argDic.getString("category_name"));
			argData.setM_strDescription(argDic.getString("category_desc"));
			String strImageURL = argDic.getString("image_url");
			if (!strImageURL.equals("")) {
				strImageURL = AppConfig.getApiUrl() + strImageURL;
			}
			argData.setM_strImageUrl(strImageURL);
			//small image urls
			String strSmallImageURL = argDic.getString("small_imgurl");
			if (!strSmallImageURL.equals("")) {
				strSmallImageURL = AppConfig.getApiUrl() + strSmallImageURL;
			}
			argData.setM_strSmallImageUrl(strSmallImageURL);
			//web url
			String strWebUrl = argDic.getString("web_url");
			if (!strWebUrl.equals("")) {		
				strWebUrl = AppConfig.getApiUrl() + strWebUrl;
			}
			argData.setM_strWebUrl(strWebUrl);
			
			argData.setM_iType(argDic.getInt("category_type"));
			argData.setM_iMessageCount(argDic.getInt("message_count"));

		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * The verification message of the contact request is stored as the remark.
	 */
	public static void PrepareContactUserData(TSDBContactUserData argData, JSONObject argDic) {
		try {
			PrepareUserData(argData, argDic);
			argData.setRemark(argDic.getString("verify_message"));
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Parses a notification with two nested JSON objects, active_user and message, each passed to
	 * its own Prepare method.
	 */
	public static void PrepareNotificationData(TSDBNotificationData argData, JSONObject argDic) {
		try {
			argData.setM_iNotifId(argDic.getInt("notif_id"));
			argData.setM_strType(argDic.getString("type"));
			// The seconds value is read as an int, then widened to long before being converted to
			// milliseconds.
			long iTime = argDic.getInt("time");
			argData.setM_pTime(new Date(iTime * 1000));
			argData.setM_bNew(argDic.getInt("new") == 1 ? true : false);
			
			argData.setM_iEncounterCount(argDic.getInt("user_encounter_count"));
			
			// getJSONObject throws when the key is missing, which ends parsing in the catch and
			// leaves the message unset.
			JSONObject pDicUser = argDic.getJSONObject("active_user");
			TSDBUserData pActiveUser = new TSDBUserData();
			TSDataUtility.PrepareUserData(pActiveUser, pDicUser);
			argData.setM_pUser(pActiveUser);
			
			JSONObject pDicMessage = argDic.getJSONObject("message");
			if (pDicMessage != null) {
				TSDBMessageData pMessage = new TSDBMessageData();
				TSDataUtility.PrepareMessageData(pMessage, pDicMessage);	
				argData.setM_pMessage(pMessage);
			} else {
				argData.setM_pMessage(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Maps an expert category id, its display name and its count.
	 */
	public static void PrepareExpertTypeData(TSDBExpertTypeData argData, JSONObject argDic) {
		try {
			argData.setM_iId(argDic.getInt("expert_id"));
			argData.setM_strExpertType(argDic.getString("expert_name"));
			argData.setM_iCount(argDic.getInt("count"));
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Prepends every element of argExtraArray to argOriginalArray in its existing order, changing
	 * argOriginalArray in place.
	 */
	public static <T> void InsertBeforeArray(ArrayList<T> argExtraArray, ArrayList<T> argOriginalArray) {
		try {
			int iExtraArray = argExtraArray.size();
			// Walking backwards and inserting each element at index 0 keeps the order: extra [a,
			// b] with original [c] gives [b, c], then [a, b, c].
			for (int i = iExtraArray - 1; i >= 0; i--) {
				argOriginalArray.add(0, argExtraArray.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns a relative "ago" label using only the largest unit that is non-zero; null gives an
	 * empty string.
	 */
	public static String GetTimeString(Date argTime) {
		String strTime;
		
		if (argTime == null) {
			strTime = "";
		} else {
			// Elapsed whole seconds; a future time is clamped to 0, so it shows as 0 with the
			// seconds suffix.
			long interval = (System.currentTimeMillis() - argTime.getTime()) / 1000;  
			if(interval < 0)  
				interval = 0;  
			int iMinute = 60;
			int iHour = iMinute * 60;
			int iDay = iHour * 24;
			// A month is taken as 30 days and a year as 365 days. For example, 40 days elapsed
			// gives 1 in months, and 7200 seconds gives 2 in hours, since days and months are both
			// 0.
			int iMonth = iDay * 30;
			int iYear = iDay * 365;
			if( (int)(interval/iYear) != 0)  
			{  
				strTime = (int)(interval/iYear) + "年前";  
			}  
			else if((int)(interval/iMonth) != 0)  
			{  
				strTime = (int)(interval/iMonth) + "个月前";  
			}  
			else if((int)(interval/iDay) != 0)  
			{  
				strTime = (int)(interval/iDay) + "天前";  
			}  
			else if((int)(interval/iHour) != 0)  
			{  
				strTime = (int)(interval/iHour) + "小时前";  
			}  
			else if((int)(interval/iMinute) != 0)  
			{  
				strTime = (int)(interval/iMinute) + "分钟前";  
			}  
			else  
			{  
				strTime = interval + "秒前";  
			}  
		}
		
		return strTime;
	}
	
	/**
	 * Formats only the date part in the default locale's medium style; the time of day is dropped.
	 */
	public static String GetTimeLabelString(Date argTime) {
		DateFormat pDF = DateFormat.getDateInstance();
		String strTimeLabel = pDF.format(argTime);
		
		return strTimeLabel;
	}

	public static String GetFullUrl(String argHalfUrl) {
		String strFullURL = argHalfUrl;
		if (!argHalfUrl.startsWith(AppConfig.getApiUrl()) && 
				!argHalfUrl.startsWith("http://") &&
				!argHalfUrl.startsWith("https://")) {
			strFullURL = AppConfig.getApiUrl() + argHalfUrl;
		}
		return strFullURL;
	}

	/**
	 * Shows only "HH:mm" for a time on today's date, and "yy-MM-dd HH:mm" otherwise.
	 */
	public static String GetTableViewDateString(Date argTime) {
		String strDate;
		
		DateFormat pDF = DateFormat.getDateInstance(DateFormat.SHORT);
		Date pToday = new Date();
		
		// Comparing the short date strings of now and the argument decides same calendar day in
		// the default time zone, without comparing clock time.
		if (pDF.format(pToday).equals(pDF.format(argTime))) {
			SimpleDateFormat pDFTime = new SimpleDateFormat("HH:mm");
			strDate = pDFTime.format(argTime);
		} else {
			SimpleDateFormat pDFFull = new SimpleDateFormat("yy-MM-dd HH:mm");
			strDate = pDFFull.format(argTime);
		}
		
		return strDate;
	}
	
	/**
	 * Removes every space and dash, not just leading or trailing ones.
	 */
	public static String StringWithoutSpaceAndDash(String argString) {
		String strNoSpaceDash = argString.replace(" ", "").replace("-", "");
		return strNoSpaceDash;
	}

	/**
	 * Normalizes a phone number to an international form with the +86 code separated by a dash.
	 */
	public static String GetStandardCellphoneString(String argCellphone) {
		String strStandard;
		//without space, dash
		String strNoSpaceDash = StringWithoutSpaceAndDash(argCellphone);
		//turn a leading 00 into +, then make sure the number starts with +86- or another + country code
		if (strNoSpaceDash.startsWith("00")) {
			strNoSpaceDash = strNoSpaceDash.substring(2);
			strNoSpaceDash = "+" + strNoSpaceDash;	
		}
		
		// Traced examples: "0086 123-4567" becomes "+861234567" and then "+86-1234567", "1234567"
		// becomes "+86-1234567", and "+1 555" stays "+1555".
		if (strNoSpaceDash.startsWith("+")) {
			if (strNoSpaceDash.startsWith("+86")) {
				strStandard = strNoSpaceDash.replace("+86", "+86-");
			} else {
				strStandard = strNoSpaceDash;
			}
		} else {
			strStandard = "+86-" + strNoSpaceDash;
		}
		
		return strStandard;
	}
	
	/**
	 * Appends one name and normalized cellphone map per phone row of the device contacts to
	 * argContactList without clearing it first. A contact with several numbers yields several
	 * entries, ordered by the provider's sort_key.
	 */
	public static void PrepareAddressBook(ArrayList<HashMap<String, String>> argContactList) {
		ContentResolver resolver = MyApplication.getContext().getContentResolver(); 
		String[] PHONES_PROJECTION = new String[] {  
			ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "sort_key", 
			ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER };
		// Query all phone numbers, sorted by contact sort key  
		Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,PHONES_PROJECTION, null, null, "sort_key");  
		// moveToFirst returns false on an empty result, so nothing is added and the cursor is
		// still closed below.
		if (phoneCursor.moveToFirst()) {  
			do {  
				// Rows with an empty number are skipped.
				String strPhone = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				if (!TextUtils.isEmpty(strPhone)) {
					// Column 0 is the display name
					String strName = phoneCursor.getString(0);
					HashMap<String, String> pContact = new HashMap<String, String>();
					pContact.put("Name", strName);
					pContact.put("Cellphone", GetStandardCellphoneString(strPhone));
					argContactList.add(pContact);
				}
			} while (phoneCursor.moveToNext());
		}
		phoneCursor.close();
	}
	
	/**
	 * Parses a "yyyy-MM-dd" birthday, such as GetBirthdayDate produces, and returns whole years
	 * elapsed; null, empty or unparseable input returns -1.
	 */
	public static int GetAgeFromBirthday(String argBirthday) {
		int iAge = -1;
		if (argBirthday != null) {
			if (!argBirthday.equals("")) {
				try {
					SimpleDateFormat pDFFull = new SimpleDateFormat("yyyy-MM-dd");
					Date pBirthday = pDFFull.parse(argBirthday);
					Date pToday = new Date();
					
					long iInterval = pToday.getTime() - pBirthday.getTime(); 
					// The divisor is computed in double, so the int day constant cannot overflow,
					// and the cast truncates; someone 10.9 years old gets 10.
					iAge = (int) (iInterval / (1000 * 60 * 60 * 24 * 365.0));
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return iAge;
	}
	
	/**
	 * Turns a birthday in epoch seconds into a "yyyy-MM-dd" string in the default time zone.
	 */
	public static String GetBirthdayDate(long argInterval) {
		String strBirthday;
		
		// The AppConfig sentinel marks a birthday that is not set, and it gives an empty string,
		// which GetAgeFromBirthday turns into -1.
		if (argInterval == AppConfig.getSentinelValue()) {
			strBirthday = "";
		} else {
			Date pBirthday = new Date(argInterval * 1000);
			SimpleDateFormat pDFFull = new SimpleDateFormat("yyyy-MM-dd");
			strBirthday = pDFFull.format(pBirthday);
		}
		return strBirthday;
	}
}
