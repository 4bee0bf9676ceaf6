package com.bu.yuyan;

import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * Stands in for the device's download service (Robolectric's DownloadManager only records
 * requests): an enqueued request is fetched over HTTP into its destination file on a worker thread,
 * then marked successful (or failed) and announced with ACTION_DOWNLOAD_COMPLETE on the main thread,
 * as the system does. Its cursors also answer isAfterLast. Registered in robolectric.properties.
 */
@Implements(DownloadManager.class)
public class DownloadService extends ShadowDownloadManager {

	@Override
	@Implementation
	protected long enqueue(DownloadManager.Request request) {
		long id = super.enqueue(request);
		ShadowRequest shadow = Shadow.extract(request);
		shadow.setStatus(DownloadManager.STATUS_RUNNING);
		new Thread(() -> {
			int status = DownloadManager.STATUS_FAILED;
			try (InputStream in = new URL(shadow.getUri().toString()).openStream()) {
				Files.copy(in, Paths.get(shadow.getDestination().getPath()), StandardCopyOption.REPLACE_EXISTING);
				status = DownloadManager.STATUS_SUCCESSFUL;
			} catch (Exception e) {
				e.printStackTrace();
			}
			int result = status;
			new Handler(Looper.getMainLooper()).post(() -> {
				shadow.setStatus(result);
				RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
						.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
			});
		}).start();
		return id;
	}

	@Override
	@Implementation
	protected Cursor query(DownloadManager.Query query) {
		return new CursorWrapper(super.query(query)) {
			@Override
			public boolean isAfterLast() {
				return getPosition() >= getCount();
			}
		};
	}
}
