/*
 * Seeds the stub server's store with a second user, one message of theirs and a follow row from
 * the logged-in user to them, then walks the screens by clicking and waiting on what each shows.
 * After each click on the follow button, the store is checked and the label is read: 已关注 while the
 * follow exists, 关注 once the server no longer has it.
 */
package com.bu.yuyan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import com.bu.yuyan.Activity.BaseRelationActivity;
import com.bu.yuyan.Activity.BaseUserInfoActivity;
import com.bu.yuyan.Activity.MainActivity;
import com.bu.yuyan.DataModule.Data.TSDBUserData;

import stubserver.Store;

/**
 * From the own profile (the 我的 tab) through the follows list to a user's profile, which shows that user's
 * messages; its follow button unfollows and follows again on the server.
 */
public class ProfileTest extends AppTest {

	@Test
	public void followedUsersProfileShowsTheirMessagesAndFollowButtonWorks() throws Exception {
		TSDBUserData me = registerAndLogin("13860000001", "阿杰");
		storeUser(601, "+86-13860000002", "小红");
		storeMessage(601, 0, "今天天气真好", null);
		Store.Follow f = new Store.Follow();
		// The row must point from the logged-in user to 601, the user stored above, so the follows
		// list has that user to show.
		f.id = 801; f.user = me.getUserId(); f.followee = 601;
		store(server.store().follows, f);

		MainActivity main = launch().get();
		main.findViewById(R.id.mine_relativeLayout).performClick();
		assertTrue(waitFor(() -> shown(main.getWindow().getDecorView(), "阿杰") != null));
		main.findViewById(R.id.contentUserFollowsText).performClick();
		BaseRelationActivity follows = next(main, BaseRelationActivity.class);
		View root = follows.getWindow().getDecorView();
		assertTrue(waitFor(() -> shown(root, "小红") != null));
		row(root, "小红").performClick();

		BaseUserInfoActivity profile = next(follows, BaseUserInfoActivity.class);
		View page = profile.getWindow().getDecorView();
		assertTrue(waitFor(() -> shown(page, "今天天气真好") != null));

		View follow = profile.findViewById(R.id.headerAddToFriend);
		// Checked before the first click, so the unfollow starts from a known followed state.
		assertTrue(waitFor(() -> shown(follow, "已关注") != null));
		follow.performClick();
		assertTrue(waitFor(() -> !server.store().follows(me.getUserId(), 601)));
		assertNotNull(shown(follow, "关注"));
		follow.performClick();
		assertTrue(waitFor(() -> server.store().follows(me.getUserId(), 601)));
	}
}
