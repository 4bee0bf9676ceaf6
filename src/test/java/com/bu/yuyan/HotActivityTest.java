package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

import com.bu.yuyan.Activity.HotActivity;
import com.bu.yuyan.DataModule.DataMgr.TSFilterMgr;

import stubserver.Store;

/** The other version's hot-messages screen of a category, started as its list starts it. */
public class HotActivityTest extends AppTest {

	@Test
	public void showsTheCategorysHotPictures() throws Exception {
		File image = new File(server.store().dir, "media/hot1.png");
		image.getParentFile().mkdirs();
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(image));
		Store.Message m = new Store.Message();
		m.id = 1; m.author = 2; m.category = 2; m.image = "/media/hot1.png";
		store(server.store().messages, m);
		// The categories list that starts it (the other version's HotFragment) is hosted by no screen: its manager loads them.
		TSFilterMgr.getInstance().RequestAllCategories();
		assertTrue(waitFor(() -> TSFilterMgr.getInstance().GetCategoriesDataByID(2) != null));

		Activity hot = start(new Intent(app(), HotActivity.class).putExtra("categroyId", 2));
		assertEquals("#美食", ((TextView) hot.findViewById(R.id.title_textview)).getText().toString());
		GridView grid = hot.findViewById(R.id.hot_gridview);
		assertTrue(waitFor(() -> grid.getChildCount() == 1
				&& ((ImageView) grid.getChildAt(0).findViewById(R.id.picture_imageview)).getDrawable() instanceof BitmapDrawable));
	}
}
