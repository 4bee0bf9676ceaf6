/*
 * Drives the composer through one text-only post and checks the stored message. A tap on the map
 * button with empty content must raise a toast and start no activity, and only after text is typed
 * does the same tap lead on to posting. The stored message then carries the text, with empty image
 * and voice.
 */
package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Posting, text only: post button → next → pick a wall → empty text refused → text → map → post → share; shown on the wall. */
public class PostTextTest extends PostTest {

	@Test
	public void textPostReachesItsWall() throws Exception {
		Store.Wall wall = wallHere("后海");
		Activity composer = openComposer("13840000001");
		composer.findViewById(R.id.nextButton).performClick();
		idle();
		pick(composer, R.id.category, "#后海");
		assertEquals("#后海", ((TextView) composer.findViewById(R.id.category)).getText().toString());

		composer.findViewById(R.id.mapButton).performClick();
		// The empty content is refused before any screen opens, so no started activity may be
		// queued.
		assertEquals("内容太空虚了！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(composer).getNextStartedActivity());

		((EditText) composer.findViewById(R.id.contentEdit)).setText("湖边的柳树发芽了");
		composer.findViewById(R.id.mapButton).performClick();
		Store.Message m = postOnMap(composer, wall.id);
		assertEquals("湖边的柳树发芽了", m.text);
		assertTrue(m.image.isEmpty() && m.voice.isEmpty());
	}
}
