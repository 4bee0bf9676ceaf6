package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.bu.yuyan.Activity.BaseRelationActivity;
import com.bu.yuyan.Activity.BaseUserInfoActivity;
import com.bu.yuyan.DataModule.Data.TSDBUserData;

import stubserver.Store;

/**
 * J17: from the own profile through the follows list to a user's profile, which shows that user's
 * messages; its follow button unfollows and follows again on the server.
 */
public class ProfileTest extends AppTest {

	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static View row(View v) {
		while (!(v.getParent() instanceof ListView)) v = (View) v.getParent();
		return v;
	}

	@Test
	public void followedUsersProfileShowsTheirMessagesAndFollowButtonWorks() throws Exception {
		TSDBUserData me = registerAndLogin("13860000001", "阿杰");
		Store.User other = new Store.User();
		other.id = 601; other.nickname = "小红"; other.cellphone = "+86-13860000002";
		Store.Message m = new Store.Message();
		m.id = 701; m.author = 601; m.text = "今天天气真好"; m.time = System.currentTimeMillis() / 1000;
		Store.Follow f = new Store.Follow();
		f.id = 801; f.user = me.getUserId(); f.followee = 601;
		synchronized (server.store()) { server.store().users.add(other); server.store().messages.add(m); server.store().follows.add(f); }

		Intent intent = new Intent(app(), BaseUserInfoActivity.class).putExtra("userData", me);
		BaseUserInfoActivity mine = Robolectric.buildActivity(BaseUserInfoActivity.class, intent).setup().get();
		mine.findViewById(R.id.contentUserFollowsText).performClick();
		BaseRelationActivity follows = next(mine, BaseRelationActivity.class);
		View root = follows.getWindow().getDecorView();
		assertTrue(waitFor(() -> shown(root, "小红") != null));
		row(shown(root, "小红")).performClick();

		BaseUserInfoActivity profile = next(follows, BaseUserInfoActivity.class);
		View page = profile.getWindow().getDecorView();
		assertTrue(waitFor(() -> shown(page, "今天天气真好") != null));

		View follow = profile.findViewById(R.id.headerAddToFriend);
		assertTrue(waitFor(() -> shown(follow, "已关注") != null));
		follow.performClick();
		assertTrue(waitFor(() -> !server.store().follows(me.getUserId(), 601)));
		assertTrue(shown(follow, "关注") != null);
		follow.performClick();
		assertTrue(waitFor(() -> server.store().follows(me.getUserId(), 601)));
	}
}
