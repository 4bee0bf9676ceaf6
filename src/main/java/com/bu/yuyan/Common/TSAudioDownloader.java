/*
 * Singleton around the system DownloadManager that turns finished downloads into an app-wide
 * "AudioDownloadFinished" broadcast. The private constructor, run when the class is initialised,
 * scans existing downloads, keeps an unfiltered query open in cursor, and registers
 * DownloadReceiver for ACTION_DOWNLOAD_COMPLETE on the application context. On each completion the
 * receiver looks up that download id and, when its status is successful, rebroadcasts the title,
 * remote URI and local URI as FileName, FileURL and FilePath.
 */
package com.bu.yuyan.Common;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.util.Log;

import com.bu.yuyan.Application.MyApplication;

public class TSAudioDownloader {
	
	Cursor cursor;
	DownloadManager downloadManager;
	
	public static class DownloadReceiver extends BroadcastReceiver {

		final TSAudioDownloader downloader;
		
		public DownloadReceiver(TSAudioDownloader d) {
			downloader = d;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
            Log.i("---", "Download Complete");
            // Look up the download that just finished
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            DownloadManager mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(referenceId);
            Cursor cur = mgr.query(query);
            
            int columnIndex = cur.getColumnIndex(DownloadManager.COLUMN_STATUS);
            if (!cur.moveToFirst()) {
            	cur.close();
           		return;
            }
            
            // Failed, paused, pending or running downloads are ignored, so only successful ones
            // produce a broadcast.
            if (cur.getInt(columnIndex) != DownloadManager.STATUS_SUCCESSFUL) {
            	cur.close();
           		return;
            }
           
            Log.i("---", "Download Complete");
            
			int mTitleColumnId = cur.getColumnIndexOrThrow(DownloadManager.COLUMN_TITLE);
			int mStatusColumnId = cur.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
			int mURLColumnId = cur.getColumnIndexOrThrow(DownloadManager.COLUMN_URI);
			int mLocalURLColumnId = cur.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI);
			
			Log.i("---", "cur.getString(mDestinationId) = " + cur.getString(mLocalURLColumnId));
            Log.i("---", "cur.getString(mTitleColumnId) = " + cur.getString(mTitleColumnId));
            
            if (cur.getInt(mStatusColumnId) == DownloadManager.STATUS_SUCCESSFUL) {
                Intent broadcastIntent = new Intent();
                broadcastIntent.setAction("AudioDownloadFinished");
                // FilePath carries the local URI string from DownloadManager, not a plain
                // file-system path.
                broadcastIntent.putExtra("FileName", cur.getString(mTitleColumnId));
                broadcastIntent.putExtra("FileURL", cur.getString(mURLColumnId));
                broadcastIntent.putExtra("FilePath", cur.getString(mLocalURLColumnId));
                // Sent through the application context so any receiver registered for
                // "AudioDownloadFinished" gets it.
                MyApplication.getInstance().sendBroadcast(broadcastIntent);
            } 
            cur.close();
		}
	}
	
	/**
	 * Eager singleton: creating it queries DownloadManager and registers the receiver as soon as
	 * the class is initialised.
	 */
	private static TSAudioDownloader sInstance = new TSAudioDownloader();
	
	private TSAudioDownloader() {
		downloadManager = (DownloadManager) MyApplication.getInstance()
                .getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Query query = new DownloadManager.Query();
		// The status constants are distinct bits, so OR-ing them matches downloads in any of the
		// four states.
		query.setFilterByStatus(DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_PENDING | DownloadManager.STATUS_SUCCESSFUL);
		Cursor statusCursor = downloadManager.query(query);
		
		int mFilenameColumnId = statusCursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME); 
        
		boolean result = false;
        statusCursor.moveToFirst();
        // For an empty result isAfterLast is already true, so the loop body never runs; the cursor
        // is closed after the walk either way.
        while (!statusCursor.isAfterLast()) {
                result = result || ("local file path"==statusCursor.getString(mFilenameColumnId));
           
                statusCursor.moveToNext();
        }
        statusCursor.close();
		
        Log.i("---", "TSAudioDownloader----0");
        
        Log.i("---", "TSAudioDownloader----1");
        
        DownloadManager.Query query2 = new DownloadManager.Query();
        
        Log.i("---", "TSAudioDownloader----2");
        // Query with no filters, kept open in the cursor field for the life of the singleton.
        cursor = downloadManager.query(query2);
        
        DownloadReceiver receiver = new DownloadReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered on the application context with no matching unregister, so completions are
        // received for as long as the process runs.
        MyApplication.getInstance().registerReceiver(receiver, filter);
	}

}
