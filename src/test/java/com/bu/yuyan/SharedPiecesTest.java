/*
 * Exercises each piece with small fixed inputs: the grid laid out in a 400 by 300 frame with known
 * item heights, the birthday dialog of the profile form, and a width saved by the splash screen
 * and read back through U.
 */
package com.bu.yuyan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.bu.yuyan.Activity.EditPersonalInformationActivity;
import com.bu.yuyan.Common.WheelView;
import com.bu.yuyan.STCUtilities.U;
import com.bu.yuyan.StaggeredGridView.StaggeredGridView;

/** Rules of the shared pieces the screens rest on: the staggered grid, the birthday wheels, the one preference store. */
public class SharedPiecesTest extends AppTest {
	/**
	 * Counts the grid's load-more callbacks across the drags of the grid test.
	 */
	int loadMoreCalls;

	@Test
	public void gridPutsEachItemIntoTheShortestColumnAndAsksForMoreOnceAtTheBottom() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final int[] heights = { 100, 50, 80, 30, 60, 400, 10 };
		StaggeredGridView grid = new StaggeredGridView(activity);
		ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(activity, 0, new ArrayList<Integer>(Arrays.asList(0, 1, 2, 3, 4, 5))) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = new TextView(getContext());
				view.setLayoutParams(new StaggeredGridView.LayoutParams(heights[position]));
				return view;
			}
		};
		grid.setAdapter(adapter);
		grid.setOnLoadmoreListener(() -> loadMoreCalls++);
		activity.setContentView(grid, new FrameLayout.LayoutParams(400, 300));
		idle();

		// With two 200-pixel columns each item goes to the shorter one, the left on a tie: 0 and 1
		// open both columns, 2 lands under 1 at 50, 3 under 0 at 100, 4 on the left at 130 as both
		// are 130 tall, 5 on the right at 130.
		int[] lefts = { 0, 200, 200, 0, 0, 200 };
		int[] tops = { 0, 0, 50, 100, 130, 130 };
		for (int i = 0; i < grid.getChildCount(); i++) {
			assertEquals("column of item " + i, lefts[i], grid.getChildAt(i).getLeft());
			assertEquals("top of item " + i, tops[i], grid.getChildAt(i).getTop());
		}
		// Two drags reach the bottom, yet only one call is made while no items are added; the last
		// child then ends at the 300-pixel bottom.
		drag(grid, 280, -300);
		drag(grid, 280, -300);
		assertEquals(1, loadMoreCalls);
		assertEquals(300, grid.getChildAt(grid.getChildCount() - 1).getBottom());
		// A new item lets the next drag to the bottom ask again.
		adapter.add(6);
		idle();
		drag(grid, 280, -300);
		assertEquals(2, loadMoreCalls);
	}

	@Test
	public void birthdayWheelsKeepTheDayWithinTheMonth() {
		EditPersonalInformationActivity activity = Robolectric.buildActivity(EditPersonalInformationActivity.class).setup().get();
		activity.findViewById(R.id.birthday_edit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		WheelView year = (WheelView) dialog.findViewById(R.id.year);
		WheelView month = (WheelView) dialog.findViewById(R.id.month);
		WheelView day = (WheelView) dialog.findViewById(R.id.day);
		year.setCurrentItem(100);
		month.setCurrentItem(0);
		day.setCurrentItem(30);
		// Year item 100 is 2000, a leap year, so January 31 (day item 30) becomes February 29,
		// item 28.
		month.setCurrentItem(1);
		assertEquals(28, day.getCurrentItem());
		// 1900 is not a leap year, so changing the year alone brings the day back to the 28th.
		year.setCurrentItem(0);
		dialog.findViewById(R.id.btn_confirm).performClick();
		assertEquals("1900-02-28", ((TextView) activity.findViewById(R.id.birthday_edit)).getText().toString());
	}

	/** What the splash saves through CommonUtils the other version's screens read through U. */
	@Test
	public void theHelpersShareOnePreferenceStore() throws Exception {
		Activity splash = splash();
		// Read with 0 as the default, so a missing saved width fails the comparison.
		assertEquals(splash.getResources().getDisplayMetrics().widthPixels, U.getPreferences("width", 0));
	}
}
