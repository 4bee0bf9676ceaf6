package com.bu.yuyan.STCUtilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads image URLs into ImageViews: memory cache, then the file cache Tieer/ImageCache on external
 * storage, then a download on a background thread; the bitmap is set on the main thread. Each URL is
 * its own entry, so a thumbnail "X_small.jpg" is cached apart from "X.jpg".
 */
public class ImageLoader {
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	/** The URL each view waits for; a recycled view only shows the last one asked. */
	private static final Map<ImageView, String> pending = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	public ImageLoader(Context context) {
	}

	private static File cacheDir() {
		return new File(PathUtils.getAppDirectory(Environment.getExternalStorageDirectory().getAbsolutePath()), "ImageCache");
	}

	private static File cacheFile(String url) {
		return new File(cacheDir(), url.replaceAll("[^A-Za-z0-9._-]", "_"));
	}

	/** Nothing is shown for a null or empty URL. */
	public void displayImage(final String url, final ImageView view) {
		if (url == null || url.equals("")) {
			pending.remove(view);
			return;
		}
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			pending.remove(view);
			view.setImageBitmap(cached);
			return;
		}
		pending.put(view, url);
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = load(url);
				mainHandler.post(new Runnable() {
					public void run() {
						if (bitmap != null && url.equals(pending.get(view))) {
							pending.remove(view);
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/** The cached bitmap, or null; on a miss the image is fetched into the cache for later. */
	public Bitmap getBitmap(final String url) {
		if (url == null || url.equals("")) {
			return null;
		}
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap == null && cacheFile(url).exists()) {
			bitmap = decode(url);
		}
		if (bitmap == null) {
			executor.execute(new Runnable() {
				public void run() {
					load(url);
				}
			});
		}
		return bitmap;
	}

	/** Empties the memory cache and deletes the cached files. */
	public void clearCache() {
		memoryCache.evictAll();
		File[] files = cacheDir().listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	private static Bitmap load(String url) {
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			return bitmap;
		}
		File file = cacheFile(url);
		if (!file.exists()) {
			try {
				cacheDir().mkdirs();
				File part = new File(file.getPath() + ".part");
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(part);
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				out.close();
				in.close();
				conn.disconnect();
				part.renameTo(file);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return decode(url);
	}

	/** Decodes the cached file, scaled down by powers of two to at most 1024 px a side. */
	private static Bitmap decode(String url) {
		String path = cacheFile(url).getPath();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		while (Math.max(opts.outWidth, opts.outHeight) / sample > 1024) {
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap != null) {
			memoryCache.put(url, bitmap);
		}
		return bitmap;
	}
}
