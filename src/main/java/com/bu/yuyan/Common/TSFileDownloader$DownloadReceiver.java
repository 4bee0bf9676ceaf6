package com.bu.yuyan.Common;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.bu.yuyan.Application.MyApplication;

public class TSFileDownloader$DownloadReceiver extends BroadcastReceiver {


final TSFileDownloader fileDownloader;

public TSFileDownloader$DownloadReceiver(TSFileDownloader dm)
{
	fileDownloader=dm;
}

@Override
public void onReceive(Context context, Intent intent) {
	Log.i("---","Download Complete");
	// Without the extra the id is -1. That query finds no row, so nothing is broadcast.
	long downloadId=intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
	DownloadManager dm=(DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

	DownloadManager.Query query=new DownloadManager.Query();
	query.setFilterById(downloadId);
	Cursor cur=dm.query(query);
	int columnIndex2=cur.getColumnIndex(DownloadManager.COLUMN_STATUS);
	boolean moveToFirst=cur.moveToFirst();
	// Only successful downloads are announced. Failed ones produce no broadcast.
	if(moveToFirst && cur.getInt(columnIndex2)==DownloadManager.STATUS_SUCCESSFUL)
	{
		Log.i("---","Download Complete");
		int mID=cur.getColumnIndexOrThrow(DownloadManager.COLUMN_ID);
		int mTitleColumnId=cur.getColumnIndexOrThrow(DownloadManager.COLUMN_TITLE);
		int mStatusColumnId=cur.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
		int mDownloadURI=cur.getColumnIndexOrThrow(DownloadManager.COLUMN_URI);
        int mDestinationId=cur.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI);
        Log.i("---","cur.getString(mDestinationId) = "+cur.getString(mDestinationId));
        Log.i("---","cur.getString(mTitleColumnId) = "+cur.getString(mTitleColumnId));
		if(cur.getInt(mStatusColumnId)==DownloadManager.STATUS_SUCCESSFUL)
		{
			Intent intentCompleted=new Intent();
			intentCompleted.setAction("File_Download_Finished");
			intentCompleted.putExtra("FileName", cur.getString(mTitleColumnId));
			intentCompleted.putExtra("FileURL", cur.getString(mDownloadURI));
			// This FilePath is COLUMN_LOCAL_URI, a URI string. The already-present case in
			// downloadFiles sends a plain path instead.
			intentCompleted.putExtra("FilePath", cur.getString(mDestinationId));
			MyApplication.getInstance().sendBroadcast(intentCompleted);
		}

	}
	// Reached on every normal path, including when no row matched.
	cur.close();
}
}
