/*
 * Feeds JsonMapper hand-built server replies and checks the getters the screens use. The first
 * test covers each reply kind: message, comment, wall, chat, encounter and notification. AUTHOR
 * and MESSAGE are shared key fragments spliced into those replies. The second test covers missing
 * author keys, URL building, birthday and age from the sentinel, and phone number normalizing.
 */
package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import com.bu.yuyan.DataModule.Data.Comment;
import com.bu.yuyan.DataModule.Data.PlaceData;
import com.bu.yuyan.DataModule.Data.QueryCondition;
import com.bu.yuyan.DataModule.Data.TSDBEncounterData;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.DataModule.Data.TSDBWallData;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.appinfo.AppConfig;

/** Server replies come out of JsonMapper with the fields the screens read. */
public class JsonMapperTest extends AppTest {
	/**
	 * Author keys, spliced into messages, comments, encounters and the notification's active_user.
	 */
	static final String AUTHOR = "\"nickname\":\"阿花\",\"expert_type\":0,\"gender\":\"F\",\"grade\":3,\"point\":40,"
			+ "\"birthday\":631195200,\"photo_url\":\"/media/avatar/1.png\",\"description\":\"你好\"";
	/**
	 * A message row with a relative voice path, an empty image path and a wall name.
	 */
	static final String MESSAGE = "\"message_id\":7,\"author_id\":5,\"smile_id\":0,\"category_id\":1,\"text\":\"早上好\","
			+ "\"voice_url\":\"/media/voice/7.mp3\",\"duration\":12,\"image_url\":\"\",\"longitude\":116.4,\"latitude\":39.9,"
			+ "\"time\":1700000000,\"like_count\":3,\"comment_count\":2,\"receive_count\":9,\"original_message_id\":0,"
			+ "\"new_comment\":0,\"new_like\":1,\"wall_id\":4,\"wall_name\":\"广场\"";

	@Test
	public void eachKindOfReplyMapsToWhatTheScreensRead() throws Exception {
		String web = AppConfig.getWebUrl();
		TSDBMessageData message = new TSDBMessageData();
		// The message and author keys sit flat in one object, as one message row with its author.
		JsonMapper.fillMessage(message, new JSONObject("{" + MESSAGE + "," + AUTHOR + "}"));
		assertEquals(7, message.getId());
		assertEquals("早上好", message.getContent());
		// A relative path gets the web URL in front, but the empty image path stays empty.
		assertEquals(web + "/media/voice/7.mp3", message.getVoiceUrl());
		assertEquals("", message.getImageUrl());
		// The tag comes from wall_name and the fav count from like_count.
		assertEquals("广场", message.getTag());
		assertEquals(3, message.getFavCount());
		// Seconds become milliseconds: 1700000000 maps to 1700000000000.
		assertEquals(1700000000000L, message.getDate().getTime());
		assertEquals(39.9, message.getLocation().getLatitude(), 1e-9);
		assertEquals("阿花", message.getUser().getName());
		assertEquals(5, message.getUser().getUserId());
		// Author fields fill a nested user, and the photo path is made absolute too.
		assertEquals(web + "/media/avatar/1.png", message.getUser().getPhotoUrl());

		Comment comment = new Comment();
		JsonMapper.fillComment(comment, new JSONObject("{\"comment_id\":2,\"message_id\":7,\"comment_userid\":5,"
				+ "\"voice_url\":\"\",\"duration\":0,\"image_url\":\"\",\"text\":\"赞\",\"longitude\":0,\"latitude\":0,"
				+ "\"time\":1700000000,\"type\":0,\"touser_nickname\":\"小明\"," + AUTHOR + "}"));
		assertEquals("赞", comment.getCommentText());
		assertEquals("阿花", comment.getUser().getName());

		TSDBWallData wall = new TSDBWallData();
		JsonMapper.fillWall(wall, new JSONObject("{\"wall_id\":4,\"owner_userid\":5,\"name\":\"广场\",\"info\":\"大家来\","
				+ "\"image_url\":\"/media/wall/4.jpg\",\"web_url\":\"\",\"longitude\":116.4,\"latitude\":39.9,\"time\":1700000000,"
				+ "\"radius\":500,\"type\":0,\"status\":0,\"message_count\":6,\"favourate_count\":2,\"award_type\":0,\"my_favourate\":1}"));
		assertEquals("广场", wall.getTitle());
		assertEquals("大家来", wall.getContent());
		assertEquals(web + "/media/wall/4.jpg", wall.getImageUrl());
		assertEquals(6, wall.getMessageCount());
		// my_favourate 1 reads as favourited.
		assertTrue(wall.isFavourited());

		PlaceData chat = new PlaceData();
		JsonMapper.fillChatMessage(chat, new JSONObject("{\"chat_id\":3,\"user_id\":5,\"receive_userid\":6,\"content_type\":1,"
				+ "\"longitude\":0,\"latitude\":0,\"time\":1700000000,\"duration\":4,\"voice_listened\":0,"
				+ "\"chat_content\":\"/media/chat/3.amr\"}"));
		assertEquals(3, chat.getChatId());
		// The chat content is a media path here, and it gets the web prefix like other URLs.
		assertEquals(web + "/media/chat/3.amr", chat.getContent());

		TSDBEncounterData encounter = new TSDBEncounterData();
		JsonMapper.fillEncounter(encounter, new JSONObject("{" + MESSAGE + "," + AUTHOR + ",\"encounter_time\":1700000100}"));
		// The encounter carries the message fields as its own message.
		assertEquals("早上好", encounter.getEncounterMessage().getContent());

		QueryCondition notification = new QueryCondition();
		JsonMapper.fillNotification(notification, new JSONObject("{\"notif_id\":9,\"type\":\"follow\",\"time\":1700000000,"
				+ "\"new\":1,\"active_user\":{\"user_id\":5," + AUTHOR + "}}"));
		assertEquals("follow", notification.getName());
		assertEquals("阿花", notification.getUser().getName());
		// With no message keys, the notification has no message but still has the user from
		// active_user.
		assertNull(notification.getMessage());
	}

	@Test
	public void mapperBranches() throws Exception {
		String web = AppConfig.getWebUrl();
		// A message without its author's keys keeps its own fields but gets no user.
		TSDBMessageData message = new TSDBMessageData();
		JsonMapper.fillMessage(message, new JSONObject("{" + MESSAGE + "}"));
		assertEquals("早上好", message.getContent());
		// Without author keys no user object is built, rather than an empty one.
		assertNull(message.getUser());

		assertEquals(web + "/media/a.png", JsonMapper.toFullUrl("/media/a.png"));
		// Absolute URLs are left as they are.
		assertEquals("http://elsewhere/a.png", JsonMapper.toFullUrl("http://elsewhere/a.png"));
		// Thumbnails insert _small before the extension, so "/media/a.jpg" gives
		// "/media/a_small.jpg"; an .mp3 path gets no thumbnail.
		assertEquals(web + "/media/a_small.jpg", JsonMapper.toThumbnailUrl("/media/a.jpg"));
		assertNull(JsonMapper.toThumbnailUrl("/media/a.mp3"));

		assertEquals("", JsonMapper.formatBirthday(AppConfig.getSentinelValue()));
		// The sentinel birthday formats as "", and an empty birthday gives an age of -1.
		assertEquals(-1, JsonMapper.getAge(JsonMapper.formatBirthday(AppConfig.getSentinelValue())));
		assertFalse(JsonMapper.formatBirthday(631195200).isEmpty());

		// Spaces and dashes are stripped and "+86-" is added; a leading 0086 is replaced the same
		// way.
		assertEquals("+86-13800001111", JsonMapper.normalizePhone("138 0000-1111"));
		assertEquals("+86-13800001111", JsonMapper.normalizePhone("0086 13800001111"));
		// A number already starting with "+" keeps its own code and gets no dash.
		assertEquals("+4412345", JsonMapper.normalizePhone("+44 12345"));
	}
}
