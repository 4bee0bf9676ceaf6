package com.bu.yuyan.STCUtilities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The crop screens' result: what the screen shows in the full-width frame centred below the status
 * bar, and a size limit for bitmaps.
 */
public class ScreenshotUtils {

	/**
	 * Draws the window, cuts the centred full-width band of the aspect width:height, scales it to
	 * width x height and saves it as a JPEG in the app's folder; returns its path, or null.
	 */
	public static String saveScreenshot(Activity activity, int width, int height) {
		View decor = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screen));
		Rect frame = new Rect();
		decor.getWindowVisibleDisplayFrame(frame);
		int bandHeight = Math.min(screen.getWidth() * height / width, screen.getHeight() - frame.top);
		int top = frame.top + (screen.getHeight() - frame.top - bandHeight) / 2;
		Bitmap band = Bitmap.createBitmap(screen, 0, top, screen.getWidth(), bandHeight);
		Bitmap result = Bitmap.createScaledBitmap(band, width, height, true);
		File file = new File(PathUtils.getAppDirectory(Environment.getExternalStorageDirectory().getAbsolutePath()),
				"crop_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			result.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file.getAbsolutePath();
	}

	/** The same bitmap when its longer side is at most maxSize, else a scaled copy; null stays null. */
	public static Bitmap resizeBitmap(Bitmap bitmap, int maxSize) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		if (Math.max(w, h) <= maxSize) {
			return bitmap;
		}
		float scale = (float) maxSize / Math.max(w, h);
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
	}
}
