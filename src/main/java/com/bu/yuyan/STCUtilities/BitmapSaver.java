package com.bu.yuyan.STCUtilities;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap steps of the camera and crop screens: shrink, rotate, JPEG within a size, save.
 */
public class BitmapSaver {

	/** A copy of half the width and height. */
	public static Bitmap shrinkBitmap(Bitmap bitmap) {
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 2), Math.max(1, bitmap.getHeight() / 2), true);
	}

	/** The same bitmap for a whole turn, else a rotated copy; null when there is no memory for it. */
	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		if (degrees % 360 == 0) {
			return bitmap;
		}
		Matrix m = new Matrix();
		m.postRotate(degrees);
		try {
			return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/** JPEG bytes, the quality lowered by 10 at a time (not below 10) until they fit maxBytes. */
	public static byte[] compressToBytes(Bitmap bitmap, int maxBytes, int quality) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		while (out.size() > maxBytes && quality > 10) {
			quality -= 10;
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return out.toByteArray();
	}

	/**
	 * Saves a JPEG copy of the picture at path into the app's folder under the same name with ".jpg",
	 * so the user's own file stays untouched, and returns the copy's path. Without a bitmap, path.
	 */
	public static String saveBitmap(Bitmap bitmap, String path) {
		if (bitmap == null) {
			return path;
		}
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		File file = new File(PathUtils.getAppDirectory(Environment.getExternalStorageDirectory().getAbsolutePath()),
				(dot > 0 ? name.substring(0, dot) : name) + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return path;
		}
		return file.getAbsolutePath();
	}
}
