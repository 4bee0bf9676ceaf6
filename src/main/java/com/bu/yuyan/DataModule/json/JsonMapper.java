/*
 * Copies fields from server JSON objects into the app's data objects, and adds small helpers for
 * times, URLs, phone numbers and device contacts. Each fill method reads keys from a JSONObject
 * and calls setters on an object the caller supplies. Subtype fillers first run the base filler
 * (message, user or wall) on the same JSON and then read their own extra keys. JSON timestamps are
 * in seconds and are multiplied by 1000 to build a Date, and relative paths are joined to
 * AppConfig.getWebUrl(). Every fill method catches any exception and only prints it, so a missing
 * or mistyped key stops filling at that point and leaves later fields unset, without telling the
 * caller.
 */
package com.bu.yuyan.DataModule.json;

import android.content.ContentResolver;
import android.database.Cursor;
import android.location.Location;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.bu.yuyan.Application.MyApplication;
import com.bu.yuyan.DataModule.Data.AppNoticeData;
import com.bu.yuyan.DataModule.Data.Comment;
import com.bu.yuyan.DataModule.Data.LabelInfo;
import com.bu.yuyan.DataModule.Data.PlaceData;
import com.bu.yuyan.DataModule.Data.QueryCondition;
import com.bu.yuyan.DataModule.Data.TSDBChatUserData;
import com.bu.yuyan.DataModule.Data.TSDBContactUserData;
import com.bu.yuyan.DataModule.Data.TSDBEncounterData;
import com.bu.yuyan.DataModule.Data.TSDBEncounterUserData;
import com.bu.yuyan.DataModule.Data.TSDBFavWallData;
import com.bu.yuyan.DataModule.Data.TSDBFollowUserData;
import com.bu.yuyan.DataModule.Data.TSDBFriendUserData;
import com.bu.yuyan.DataModule.Data.TSDBLikeMessageData;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.DataModule.Data.TSDBNearbyUserData;
import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.Data.TSDBWallData;
import com.bu.yuyan.DataModule.session.RefreshDataManager;
import com.bu.yuyan.appinfo.AppConfig;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Has only static methods and no fields, so callers use it without an instance.
 */
public class JsonMapper {

  /**
   * Fills a message and builds a new TSDBUserData for its author from the same flat JSON object,
   * so author keys such as nickname, grade and photo_url sit beside the message keys rather than
   * in a nested object. Keys are read in order. The first missing one throws, the catch at the end
   * prints it, and every setter after that point is skipped, including setUser.
   */
  public static void fillMessage( TSDBMessageData dest, JSONObject json )  {
      try {

      dest.setId( json.getInt( ( "message_id" ) ) );
      dest.setEncounterUserId( json.getInt( ( "author_id" ) ) );
      dest.setSmileId( json.getInt( ( "smile_id" ) ) );
      dest.setCategoryId( json.getInt( ( "category_id" ) ) );
      dest.setContent( json.getString( ( "text" ) ) );

      dest.setVoiceUrl( json.getString( ( "voice_url" ) ) );
      // Voice and image paths get the web URL prefix only when non-empty, so a message without
      // audio or picture keeps an empty string rather than a bare base URL.
      if ( dest.getVoiceUrl().length() != 0 )
          dest.setVoiceUrl( AppConfig.getWebUrl() + dest.getVoiceUrl() );
      dest.setDuration( json.getInt( ( "duration" ) ) );
      dest.setImageUrl( json.getString( ( "image_url" ) ) );
      if ( dest.getImageUrl().length() != 0 )
          dest.setImageUrl( AppConfig.getWebUrl() + dest.getImageUrl() );

      double longitude = json.getDouble( ( "longitude" ) );
      double latitude = json.getDouble( ( "latitude" ) );
      // The Location is given an empty provider name, and only its latitude and longitude are set.
      Location location = new Location( "" );
      location.setLongitude( longitude );
      location.setLatitude( latitude );
      dest.setLocation( location );

      long time = json.getLong( ( "time" ) ); // convert from seconds to ms
      // time is a long, so time * 1000 is computed in long arithmetic; for example 1,700,000,000
      // seconds becomes 1,700,000,000,000 ms without int overflow.
      dest.setDate( new Date( time * 1000 ) );

      dest.setFavCount( json.getInt( ( "like_count" ) ) );
      dest.setCommentTotal( json.getInt( ( "comment_count" ) ) );
      dest.setReceiveCount( json.getInt( ( "receive_count" ) ) );
      dest.setOriginalMessageId( json.getInt( ( "original_message_id" ) ) );
      dest.setNewComment( json.getInt( ( "new_comment" ) ) );
      dest.setNewLike( json.getInt( ( "new_like" ) ) );
      dest.setWallId( json.getInt( ( "wall_id" ) ) );
      dest.setTag( json.getString( ( "wall_name" ) ) );

      TSDBUserData user = new TSDBUserData();
      // The author id is copied from author_id, which was stored on the message above, so this
      // line has to run after setEncounterUserId.
      user.setUserId( dest.getEncounterUserId() );
      user.setName( json.getString( ( "nickname" ) ) );


      user.setExpertType( json.getInt( ( "expert_type" ) ) );
      user.setGender( json.getString( ( "gender" ) ) );

      user.setLevel( json.getInt( ( "grade" ) ) );
      user.setScore( json.getInt( ( "point" ) ) );

      // Follow statistics are optional. Only when follow_user_count is present are the three
      // counts and both relation flags read, and then fan_count, friend_count, is_my_follow_user
      // and is_my_fan_user must all be present too. Without it, statsVisible is false and the
      // counts keep the values of the new object.
      if ( json.has( "follow_user_count" ) )
      {
          user.setStatsVisible( true );
          user.setFollowCount( json.getInt( ( "follow_user_count" ) ) );
          user.setFanCount( json.getInt( ( "fan_count" ) ) );
          user.setFriendCount( json.getInt( ( "friend_count" ) ) );
          // Only the value 1 means true; 0, 2 or any other number gives false.
          user.setFollowed( json.getInt( ( "is_my_follow_user" ) ) == 1 ? true : false );
          user.setFan( json.getInt( ( "is_my_fan_user" ) ) == 1 ? true : false );
      }
      else
          user.setStatsVisible( false );

      long birthTime = json.getLong( ( "birthday" ) );
      // birthday is in seconds; formatBirthday turns it into yyyy-MM-dd, or into an empty string
      // for the sentinel value.
      user.setBirthday( formatBirthday( birthTime ) );
      // photo_url goes through toFullUrl, which, unlike the voice and image handling above, also
      // leaves absolute http or https URLs as they are.
      user.setPhotoUrl( toFullUrl( json.getString( ( "photo_url" ) ) ) );
      user.setIntroduction( json.getString( ( "description" ) ) );

      dest.setUser( user );

  } catch (Exception e) {
      e.printStackTrace();
   }
}

  /**
   * Fills the shared message fields, then like_id. fillMessage catches its own exceptions, so
   * like_id is still read even if the message part stopped early.
   */
  public static void fillLikeMessage( TSDBLikeMessageData dest, JSONObject json ) {
          try {
              fillMessage((TSDBMessageData) dest, json);

              dest.setLikeId( json.getInt( ( "like_id" ) ) );
          } catch (Exception e) {
              e.printStackTrace();
          }
      }

  /**
   * Reads a comment and its author from one flat JSON object in the same way as fillMessage. Paths
   * are prefixed only when non-empty, the location has an empty provider, seconds become a Date,
   * and follow statistics are read only when follow_user_count exists.
   */
  public static void fillComment( Comment dest, JSONObject json ) {
      try {
          dest.setCommentId( json.getInt( ( "comment_id" ) ) );
          dest.setMessageId( json.getInt( ( "message_id" ) ) );
          dest.setAuthorId( json.getInt( ( "comment_userid" ) ) );
          dest.setVoiceUrl( json.getString( ( "voice_url" ) ) );
          if ( dest.getVoiceUrl().length() != 0 )
              dest.setVoiceUrl( AppConfig.getWebUrl() + dest.getVoiceUrl() );
          dest.setDuration( json.getInt( ( "duration" ) ) );

          dest.setTextContent( json.getString( ( "image_url" ) ) );
          if ( dest.getTextContent().length() != 0 )
              dest.setTextContent( AppConfig.getWebUrl() + dest.getTextContent() );
          dest.setCommentText( json.getString( ( "text" ) ) );


          double longitude = json.getDouble( ( "longitude" ) );
          double latitude = json.getDouble( ( "latitude" ) );
          Location location = new Location( "" );
          location.setLongitude( longitude );
          location.setLatitude( latitude );
          dest.updateLocation( location );

          long time = json.getLong( ( "time" ) ); // convert from seconds to ms
          dest.setDate( new Date( time * 1000 ) );

          dest.setType( json.getInt( ( "type" ) ) );

          // touser_nickname is optional; when it is absent the destination field keeps its
          // previous value.
          if ( json.has( ( "touser_nickname" ) ) )
              dest.setLocalVoicePath( json.getString( ( "touser_nickname" ) ) );


          TSDBUserData user = new TSDBUserData();
          // The author id is copied from comment_userid, which was stored above, so this must
          // follow setAuthorId.
          user.setUserId( dest.getAuthorId() );
          user.setName( json.getString( ( "nickname" ) ) );
          user.setExpertType( json.getInt( ( "expert_type" ) ) );
          user.setGender( json.getString( ( "gender" ) ) );

          user.setLevel( json.getInt( ( "grade" ) ) );
          user.setScore( json.getInt( ( "point" ) ) );

          if ( json.has( "follow_user_count" ) )
          {
              user.setStatsVisible( true );
              user.setFollowCount( json.getInt( ( "follow_user_count" ) ) );
              user.setFanCount( json.getInt( ( "fan_count" ) ) );
              user.setFriendCount( json.getInt( ( "friend_count" ) ) );
              user.setFollowed( json.getInt( ( "is_my_follow_user" ) ) == 1 ? true : false );
              user.setFan( json.getInt( ( "is_my_fan_user" ) ) == 1 ? true : false );
          }
          else
              user.setStatsVisible( false );

          long birthTime = json.getLong( ( "birthday" ) );
          user.setBirthday( formatBirthday( birthTime ) );
          user.setPhotoUrl( toFullUrl( json.getString( ( "photo_url" ) ) ) );
          user.setIntroduction( json.getString( ( "description" ) ) );

          dest.setUser( user );

      } catch (Exception e) {
          e.printStackTrace();
      }
  }

  /**
   * Base filler for the follow, friend, encounter, chat, contact and nearby user types, and for
   * the nested active_user in notifications. cellphone is optional and left unchanged when absent.
   * Follow statistics follow the same rule as in fillMessage: read when follow_user_count is
   * present, hidden otherwise.
   */
  public static void fillUser( TSDBUserData dest, JSONObject json ) {
      try {
          dest.setUserId( json.getInt( ( "user_id" ) ) );
          dest.setName( json.getString( ( "nickname" ) ) );
          dest.setGender( json.getString( ( "gender" ) ) );
          // birthday is in seconds and may be the sentinel value that formatBirthday maps to an
          // empty string.
          long birtTime = json.getLong( ( "birthday" ) );
          dest.setBirthday( formatBirthday( birtTime ) );
          dest.setIntroduction( json.getString( ( "description" ) ) );
          dest.setExpertType( json.getInt( ( "expert_type" ) ) );
          dest.setPhotoUrl( toFullUrl( json.getString( ( "photo_url" ) ) ) );
          if ( json.has( "cellphone" ) )
            dest.setCellphone( json.getString( ( "cellphone" ) ) );
          dest.setLevel( json.getInt( ( "grade" ) ) );
          dest.setScore( json.getInt( ( "point" ) ) );

          if ( json.has( "follow_user_count" ) )
          {
              dest.setStatsVisible( true );
              dest.setFollowCount( json.getInt( ( "follow_user_count" ) ) );
              dest.setFanCount( json.getInt( ( "fan_count" ) ) );
              dest.setFriendCount( json.getInt( ( "friend_count" ) ) );
              dest.setFollowed( json.getInt( ( "is_my_follow_user" ) ) == 1 ? true : false );
              dest.setFan( json.getInt( ( "is_my_fan_user" ) ) == 1 ? true : false );
          }
          else
              dest.setStatsVisible( false );

      } catch (Exception e) {
          e.printStackTrace();
      }
  }

  /**
   * Runs fillUser on the same object first, then adds follow_id. A failure inside fillUser does
   * not stop follow_id from being read, because fillUser catches its own errors.
   */
  public static void fillFollowUser( TSDBFollowUserData dest, JSONObject json ) {
      try {
          fillUser( dest, json );
          dest.setFollowIndex( json.getInt( ( "follow_id" ) ) );
      } catch (Exception e) {
          e.printStackTrace();
      }
  }

  /**
   * Same layering as fillFollowUser: the user fields first, then friend_id.
   */
  public static void fillFriendUser( TSDBFriendUserData dest, JSONObject json ) {
      try {
          fillUser( dest, json );
          dest.setFriendIndex( json.getInt( ( "friend_id" ) ) );
      } catch (Exception e) {
          e.printStackTrace();
      }
  }

  /**
   * Adds the encounter fields after the user fields. last_time is in seconds, so 1,000 becomes
   * 1,000,000 ms.
   */
  public static void fillEncounterUser( TSDBEncounterUserData dest, JSONObject json ) {
      try {
          fillUser(dest, json);
          dest.setEncounterLevel(json.getInt(("encounter_id")));
          dest.setEncounterCount(json.getInt(("encounter_count")));
          long time = json.getLong(("last_time"));
          dest.setEncounterTime(new Date(time * 1000));
      } catch (Exception e) {
          e.printStackTrace();
      }
    }

  /**
   * Parses a new message from the same JSON object and attaches it, then reads encounter_time in
   * seconds. The message is attached even if fillMessage stopped part way, since fillMessage
   * swallows its own errors.
   */
  public static void fillEncounter( TSDBEncounterData dest, JSONObject json ) {
      try {
          TSDBMessageData message = new TSDBMessageData();
          fillMessage(message, json);
          dest.setEncounterMessage(message);

          long time = json.getLong(("encounter_time"));
          dest.setEncounterTime(new Date(time * 1000));

      } catch (Exception e) {
          e.printStackTrace();
      }
  }

  /**
   * Fills one chat entry. content_type is read before chat_content because the type decides below
   * whether the content gets the web URL prefix.
   */
  public static void fillChatMessage( PlaceData dest, JSONObject json )  {
      try {
          dest.setChatId( json.getInt( ( "chat_id" ) ) );
          dest.setUserId( json.getInt( ( "user_id" ) ) );
          dest.setReceiveUserId( json.getInt( ( "receive_userid" ) ) );
          dest.setType( json.getInt( ( "content_type" ) ) );

          double longitude = json.getDouble( ( "longitude" ) );
          double latitude = json.getDouble( ( "latitude" ) );
          Location location = new Location( "" );
          location.setLongitude( longitude );
          location.setLatitude( latitude );
          dest.setLocation( location );

          long time = json.getLong( ( "time" ) ); // convert from seconds to ms
          dest.setTime( new Date( time * 1000 ) );
          dest.setDuration( json.getInt( ( "duration" ) ) );

          // voice_listened equal to 1 marks the voice as heard; any other value leaves it unheard.
          dest.setVoiceListened( json.getInt( ( "voice_listened" ) ) == 1 ? true : false );

         String content = json.getString( ( "chat_content" ) ) ;
         // types 1 and 2 carry a relative file path
         if ( dest.getType() == 1 || dest.getType() == 2 )
          dest.setContent( AppConfig.getWebUrl() + content );
         else
          dest.setContent( content );

      } catch (Exception e) {
          e.printStackTrace();
      }
  }

  /**
   * Chat list entry: the user fields first, then the unread count and the summary of the last
   * chat.
   */
  public static void fillChatUser(TSDBChatUserData dest, JSONObject json ) {
     try {
      fillUser( dest, json );

      dest.setUnreadCount( json.getInt( ( "new_chat_count" ) )  );
      dest.setLastReadId( json.getInt( ( "last_chat_sender" ) ) );
      dest.setLastMessage( json.getString( ( "last_chat_content" ) ) );
      dest.setChatType( json.getInt( ( "last_chat_type" ) ) );
      // last_chat_time is read as an int and widened to long here, so time * 1000 is computed in
      // long; for example 2,000,000,000 seconds gives 2,000,000,000,000 ms.
      long time = json.getInt( ( "last_chat_time" ) ) ;
      dest.setLastChatTime( new Date( time * 1000 ) );


     } catch (Exception e) {
      e.printStackTrace();
     }
    }

  /**
   * Copies category fields into an AppNoticeData. Each of the three URL fields gets the web URL
   * prefix only when non-empty, so an empty string stays empty.
   */
  public static void fillCategory( AppNoticeData dest, JSONObject json ) {
      try {
          dest.setCategoryId( json.getInt( ( "category_id" ) ) );
          dest.setTitle( json.getString( ( "category_name" ) ) );
          dest.setContent( json.getString( ( "category_desc" ) ) );

          String s = json.getString(  "image_url"  );
          if ( !s.equals( "" ) )
              s = AppConfig.getWebUrl() + s;
          dest.setImageUrl( s );

          s = json.getString(  "small_imgurl"  );
          if ( !s.equals( "" ) )
              s = AppConfig.getWebUrl() + s;
          dest.setSmallImageUrl( s );

          s = json.getString(  "web_url"  );
          if ( !s.equals( "" ) )
              s = AppConfig.getWebUrl() + s;
          dest.setUrl( s );

          dest.setType( json.getInt( ( "category_type" ) ) );
          dest.setCount( json.getInt( ( "message_count" ) ) );

      } catch (Exception e) {
          e.printStackTrace();
      }
  }

  /**
   * User fields, plus verify_message stored as the remark.
   */
  public static void fillContactUser( TSDBContactUserData dest, JSONObject json ) {
      try {
          fillUser(dest, json);

          dest.setRemark( json.getString( ( "verify_message" ) ) );

      } catch (Exception e) {
          e.printStackTrace();
      }
  }

  /**
   * Fills a notification record that has optional nested objects. Each of active_user, message and
   * wall is parsed into a new object when its key exists and set to null when absent, so a reused
   * destination does not keep an older nested object for a missing key. user_encounter_count is
   * optional and keeps its previous value when absent.
   */
  public static void fillNotification( QueryCondition dest, JSONObject json ) {
      try {
          dest.setPageIndex( json.getInt( ( "notif_id" ) ) );
          dest.setName( json.getString( ( "type" ) ) );

          // time is read as an int and widened before the multiplication, so the millisecond value
          // is computed in long.
          long t = json.getInt( ( "time" ) ) ;
           dest.setDate( new Date(t*1000)  );

          // new equal to 1 sets selected; any other value clears it.
          dest.setSelected( json.getInt( ( "new" ) ) == 1 ? true : false );

          if ( json.has( "user_encounter_count" ) )
              dest.setCount( json.getInt( ( "user_encounter_count" ) ) );

          if ( json.has( "active_user" ) ) {
              JSONObject jsonUser = json.getJSONObject( "active_user" );
              if ( jsonUser != null ) {
                  TSDBUserData user = new TSDBUserData();
                  fillUser( user, jsonUser );
                  dest.setUser( user );
              }
          }
          else dest.setUser( (TSDBUserData) null );

          if ( json.has( "message" ) ) {
              JSONObject jsonMsg = json.getJSONObject( "message" );
              if ( jsonMsg != null ) {
                  TSDBMessageData message = new TSDBMessageData();
                  fillMessage( message, jsonMsg );
                  dest.setMessage( message );
               }
           }
              else
              dest.setMessage( (TSDBMessageData) null );

              if ( json.has( "wall" ) ) {
                  JSONObject jsonWall = json.getJSONObject( "wall" );
                  if ( jsonWall != null ) {
                      TSDBWallData wall = new TSDBWallData();
                      fillWall( wall, jsonWall );
                      // The stored wall is whatever RefreshDataManager.mergeWall returns for the
                      // parsed one, which need not be the object created just above.
                      wall = RefreshDataManager.getInstance().mergeWall(wall);
                      dest.setWall( wall );
                  }
              }
              else
                  dest.setWall( (TSDBWallData) null );

  } catch (Exception e) {
      e.printStackTrace();
  }
}

  /**
   * Reads three expert fields into a LabelInfo, with no URL or time conversion.
   */
  public static void fillExpert( LabelInfo dest, JSONObject json ) {
      try {
          dest.setType( json.getInt( ( "expert_id" ) ) );
          dest.setName( json.getString( ( "expert_name" ) ) );
          dest.setLevel( json.getInt( ( "count" ) ) );

      } catch (Exception e) {
          e.printStackTrace();
      }
  }

  /**
   * Fills a wall. image_url and web_url get the web URL prefix only when non-empty, the location
   * uses an empty provider, and time is in seconds. my_favourate is optional: when absent, the
   * favourited flag keeps its previous value, which matters if the destination object is reused.
   */
  public static void fillWall( TSDBWallData dest, JSONObject json )  {
      try {
          dest.setId( json.getInt( ( "wall_id" ) ) );
          dest.setOwnerId( json.getInt( ( "owner_userid" ) ) );
          dest.setTitle( json.getString( ( "name" ) ) );
          dest.setContent( json.getString( ( "info" ) ) );

          String s = json.getString(  "image_url"  );
          if ( !s.equals( "" ) )
              s = AppConfig.getWebUrl() + s;
          dest.setImageUrl( s );

          s = json.getString(  "web_url"  );
          if ( !s.equals( "" ) )
              s = AppConfig.getWebUrl() + s;
          dest.setWebUrl( s );

          double longitude = json.getDouble( ( "longitude" ) );
          double latitude = json.getDouble( ( "latitude" ) );
          Location location = new Location( "" );
          location.setLongitude( longitude );
          location.setLatitude( latitude );
          dest.setLocation( location );

          long time = json.getLong( ( "time" ) ); // convert from seconds to ms
          dest.setWallTime( new Date( time * 1000 ) );

          dest.setScore( json.getDouble( ( "radius" ) ) );
          dest.setType( json.getInt( ( "type" ) ) );
          dest.setWallState( json.getInt( ( "status" ) ) );
          dest.setMessageCount( json.getInt( ( "message_count" ) ) );
          dest.setFavCount( json.getInt( ( "favourate_count" ) ) );
          dest.setAwardType( json.getInt( ( "award_type" ) ) );
          if ( json.has("my_favourate") )
            dest.setFavourited( json.getInt( ( "my_favourate" ) ) == 1 ? true : false );

      } catch (Exception e) {
          e.printStackTrace();
      }
  }

  /**
   * Fills the wall fields through fillWall, then newmsg_count. The extra field is still read when
   * fillWall stopped early.
   */
  public static void fillFavWall( TSDBFavWallData dest, JSONObject json ) {
      try {
          fillWall( dest, json );

          dest.setFavIndex( json.getInt( ( "newmsg_count" ) ) );

      } catch (Exception e) {
          e.printStackTrace();
      }
  }

  /**
   * User fields, plus the user's location and a time in seconds. If fillUser fails part way, the
   * location and time are still read.
   */
  public static void fillNearbyUser(TSDBNearbyUserData dest, JSONObject json )  {
      try {
          fillUser( dest, json );

          double longitude = json.getDouble( ( "longitude" ) );
          double latitude = json.getDouble( ( "latitude" ) );
          Location location = new Location( "" );
          location.setLongitude( longitude );
          location.setLatitude( latitude );
          dest.setLocation( location );

          long time = json.getLong( ( "time" ) ); // convert from seconds to ms
          dest.setDate( new Date( time * 1000 ) );

      } catch (Exception e) {
          e.printStackTrace();
      }
  }

    /**
     * Walks src from its last element down to the first and inserts each one at index 0 of dest.
     * src therefore ends up ahead of dest's existing items in its original order: src [a, b, c]
     * with dest [x] gives [a, b, c, x]. Each insert at index 0 shifts dest, so the cost grows with
     * both list sizes.
     */
    public static void prependReversed(ArrayList src, ArrayList dest) {
        try {
            for (int i = src.size() - 1; i >= 0; i--)
                dest.add(0, src.get(i));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the largest unit whose whole count is non-zero, truncating. For a delta of 90,000
     * seconds, 90,000 / 31,536,000 and 90,000 / 2,592,000 are both 0, and 90,000 / 86,400 is 1, so
     * the result is 1 with the days-ago suffix. A month is fixed at 30 days and a year at 365.
     */
    public static String timeAgo(Date input) {
        String result;
        if (input == null)
            result = "";
        else {
            long delta = new Date().getTime() - input.getTime();
            delta = delta / 1000; // in seconds
            // A date later than now is clamped to zero, so the result is 0 with the seconds suffix
            // rather than a negative count.
            if (delta < 0) delta = 0;

            if ((int) (delta / (86400 * 365)) != 0)
                result = (int) (delta / (86400 * 365)) + "年前";
            else if ((int) (delta / (86400 * 30)) != 0)
                result = (int) (delta / (86400 * 30)) + "个月前";
            else if ((int) (delta / 86400) != 0)
                result = (int) (delta / 86400) + "天前";
            else if ((int) (delta / 3600) != 0)
                result = (int) (delta / 3600) + "小时前";
            else if ((int) (delta / 60) != 0)
                result = (int) (delta / 60) + "分钟前";
            else
                result = (int) delta + "秒前";
        }
        return result;
    }

    /**
     * Two dates count as the same day when their MEDIUM date strings in the default locale match.
     * Only the current moment and the input are compared, and the time of day plays no part.
     */
    public static String formatDateOrTime(Date input) {
        // if today return HH:mm, otherwise return yy-MM-dd
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
        String s1 = df.format(new Date());
        String s2 = df.format(input);
        if (s1.equals(s2))
            return new SimpleDateFormat("HH:mm").format(input);
        else
            return new SimpleDateFormat("yy-MM-dd").format(input);
    }

    /**
     * Adds the web URL prefix unless the string already starts with it or with an http or https
     * scheme. A second call therefore gives the same result: a relative img/a.png becomes the base
     * plus img/a.png, and calling again returns it unchanged. An empty string yields the base URL
     * alone.
     */
    public static String toFullUrl(String url) {
        if (url.startsWith(AppConfig.getWebUrl()) || url.startsWith("http://") || url.startsWith("https://"))
            return url;
        else
            return AppConfig.getWebUrl() + url;
    }

    /**
     * The same-day test compares the SHORT date strings of now and of the input in the default
     * locale; only the branch for other days includes the date.
     */
    public static String formatDateTime(Date input) {
        // if today return HH:mm, otherwise return yy-MM-dd HH:mm
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
        String s1 = df.format(new Date());
        String s2 = df.format(input);
        if (s1.equals(s2))
            return new SimpleDateFormat("HH:mm").format(input);
        else return new SimpleDateFormat("yy-MM-dd HH:mm").format(input);
    }

    /**
     * Removes every space and every hyphen, so 12 34-56 becomes 123456.
     */
    public static String removeSeparators(String input) {
        String output = input.replace(" ", "");
        output = output.replace("-", "");
        return output;
    }

    /**
     * Separators are stripped first, then a leading 00 is rewritten as +. Traces: 0086 12-34
     * becomes 00861234, then +861234, then +86-1234; 1234 becomes +86-1234; +1 234 becomes +1234
     * and stays that way.
     */
    public static String normalizePhone(String input) {
        String phone = JsonMapper.removeSeparators(input);
        if (phone.startsWith("00"))
            phone = "+" + phone.substring(2);
        // numbers without a country code are treated as +86
        if (!phone.startsWith("+"))
            phone = "+86-" + phone;
        else if (phone.startsWith("+86"))
            phone = phone.replace("+86", "+86-");
        return phone;
    }

    /**
     * Appends one map per phone row of the device contacts, in SORT_KEY_PRIMARY order, with the
     * keys Name and Cellphone; the number is passed through normalizePhone. Querying this provider
     * requires the READ_CONTACTS permission.
     */
    public static void readPhoneContacts(ArrayList phoneContacts) {
        ContentResolver cr = MyApplication.getInstance().getContentResolver();
        String[] PHONES_PROJECTION = new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER, };

        Cursor phoneCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY );

        if (phoneCursor.moveToFirst()) {
            do {
                String number = phoneCursor.getString( phoneCursor.getColumnIndex( ContactsContract.CommonDataKinds.Phone.NUMBER  ) );
                // continue inside a do-while jumps to the moveToNext condition, so rows with an
                // empty number are skipped and the loop still advances.
                if ( TextUtils.isEmpty( number ) )  continue;
                // Column 0 is DISPLAY_NAME because of its position in the projection.
                String name = phoneCursor.getString( 0 );
                number = JsonMapper.normalizePhone(number);

                HashMap<String, String> contactData = new HashMap<String, String>();
                contactData.put("Name", name);
                contactData.put("Cellphone", number );
                phoneContacts.add(contactData);
            } while (phoneCursor.moveToNext());
        }
      phoneCursor.close();
    }

    /**
     * Returns -1 for null, empty or unparseable input. Otherwise the elapsed milliseconds are
     * divided by 3.1536E10, which is 365 × 86,400 × 1000, and truncated. Leap days are ignored, so
     * near a birthday the result can be off by one year.
     */
    public static int getAge(String dateString)
    {
        int age = -1;
        try {
            if ( dateString == null || dateString.equals("") )
                return age;
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date birthday = df.parse(dateString);

            Date today = new Date();
            long diff = today.getTime() - birthday.getTime();
            age = (int)( diff / 3.1536E10 );
        }
        catch (Exception e) {e.printStackTrace(); }
        return age;
    }

    /**
     * A value equal to AppConfig.getSentinelValue() means no birthday and gives an empty string.
     * Otherwise the seconds are turned into milliseconds and formatted as yyyy-MM-dd in the
     * default time zone.
     */
    public static String formatBirthday(long b) {
        String birthday;
        if ( b == AppConfig.getSentinelValue() )
            return "";
        else {
            Date birth = new Date(b * 1000);
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            birthday = formatter.format(birth);
        }
        return birthday;
    }

    /**
     * Makes the URL absolute, then inserts _small before the four-character .jpg or .png ending,
     * so pics/a.jpg gives the base URL plus pics/a_small.jpg. The check is case-sensitive, so
     * endings such as .JPG or .jpeg return null.
     */
    public static String toThumbnailUrl( String url ) {
        url = toFullUrl(url);
        if ( !url.endsWith(".jpg") && !url.endsWith(".png") )
            return null;
        int sepIndex = url.length() - 4;
        return url.substring(0, sepIndex) + "_small" + url.substring(sepIndex, url.length());
    }
}
