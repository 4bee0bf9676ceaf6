/*
 * Saves files under Tieer/Download on external storage, either through the system DownloadManager
 * or by writing a bitmap directly. The single instance is built when the class loads; it creates
 * the folder, keeps an open DownloadManager cursor and registers a DownloadReceiver on the
 * application context. downloadFiles broadcasts File_Download_Finished at once for files that are
 * already on disk, removes unfinished downloads listed in the kept cursor, then enqueues the rest.
 * When the system reports a completed download, the receiver sends the same action with the file
 * name, URL and local location, so listeners handle cached and new files in one place.
 */
package com.bu.yuyan.Common;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.bu.yuyan.Application.MyApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class TSFileDownloader {

	/**
	 * Built eagerly, so MyApplication.getInstance() must already return the application the first
	 * time this class is touched.
	 */
	private static TSFileDownloader instance=new TSFileDownloader();
	private TSFileDownloader()
	{
		createDownloadDir();
		this.downloadManager=(DownloadManager) MyApplication.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);


        DownloadManager.Query query=new DownloadManager.Query();
        query.setFilterByStatus(DownloadManager.STATUS_PENDING|DownloadManager.STATUS_RUNNING|DownloadManager.STATUS_PAUSED|DownloadManager.STATUS_SUCCESSFUL);
        Cursor cursor=downloadManager.query(query);
        int columnIndex=cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
        cursor.moveToFirst();
        boolean DownloadDone=false;
        while (!cursor.isAfterLast())
        {
            if (!DownloadDone)
                DownloadDone="local file path"==cursor.getString(columnIndex);

            cursor.moveToNext();
        }
        cursor.close();

		Log.i("---", "TSFileDownloader----1");
        // This unfiltered query lists every download the DownloadManager returns to this app; the
        // cursor is left open in downloadCursor and is walked later by downloadFiles.
        DownloadManager.Query query2=new DownloadManager.Query();
		Log.i("---", "TSFileDownloader----2");
		this.downloadCursor=downloadManager.query(query2);


		// Registered on the application context rather than an activity, so completion broadcasts
		// are still received after any one screen closes.
		DownloadReceiver receiver=new DownloadReceiver(TSFileDownloader.this);
		IntentFilter downloadIntentFilter=new IntentFilter();
		downloadIntentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		MyApplication.getInstance().registerReceiver(receiver, downloadIntentFilter);
	}

	private DownloadManager downloadManager;
	private Cursor downloadCursor;
	/**
	 * The absolute folder path set by createDownloadDir; every file name is appended to it with
	 * File.separator.
	 */
	String downloadDir;


	public String getDownloadDir() {
		return downloadDir;
	}

	public static TSFileDownloader getInstance() {
		return instance;
	}

	/**
	 * Joins the external storage root with Tieer/Download; for a root of /sdcard this gives
	 * /sdcard/Tieer/Download. mkdirs also creates any missing parent folders, and the method runs
	 * again before each download.
	 */
	private void createDownloadDir() {
		this.downloadDir=Environment.getExternalStorageDirectory().toString() + File.separator + "Tieer"+ File.separator + "Download";
		File downloadDir=new File(this.downloadDir);
		if(!downloadDir.exists())
			downloadDir.mkdirs();
	}

    /**
     * Deletes an existing file of the same name so the download starts fresh, then hands the URL,
     * name and destination to a DownloadRunnable on a new thread and returns without waiting.
     */
    public void downloadFile(String strFileURL,String strFileName)
    {
    	this.createDownloadDir();
    	Log.i("---","strFileName = " + strFileName);

    	final File fileDest = new File(downloadDir + File.separator + strFileName);

    	if(fileDest.exists())
    		fileDest.delete();

        Thread downloadThread=new Thread(new DownloadRunnable(this, strFileURL, strFileName, fileDest));
        downloadThread.start();
    }
    /**
     * Writes the bitmap as JPEG at quality 80, replacing any file with that name. mkdir creates
     * only the last folder level, which the constructor's mkdirs has normally already made, and
     * stream errors reach the caller as IOException.
     */
    public void saveBitmap(Bitmap bitmap, String strFileName) throws IOException {
    	
    	File fileDir= new File(downloadDir);
    	
    	if(!fileDir.exists())
    		fileDir.mkdir();
    	
    	final File fileDest = new File(downloadDir + File.separator + strFileName);
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(
				fileDest));
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		bos.flush();
		bos.close();

	}
    /**
     * Each file name is the part of the URL after its last '/'. For example, a/b/voice.amr gives
     * voice.amr, and two URLs that end in the same segment map to the same local file.
     */
    public void downloadFiles(ArrayList<String> alURL)
    {
    	final ArrayList<String> alFileURL = new ArrayList<String>();
    	this.createDownloadDir();
    	Log.i("---","GetFileWithURL ----0");
    	for(String s : alURL)
    	{
    		String[] strArr=s.split("/");
    		String strFileName = strArr[strArr.length - 1];    		
        	Log.i("---","strFileName = " + strFileName);
        	final File fileDest = new File(downloadDir + File.separator + strFileName);
        	// An already saved file is reported at once with the same extras the receiver uses.
        	// Here FilePath is a plain path, while the receiver sends the DownloadManager's local
        	// URI column.
        	if(fileDest.exists())
        	{
        		Log.i("---","strDownloadPath+strFileName = " + downloadDir + File.separator + strFileName);
        		Intent intent=new Intent();
        		intent.setAction("File_Download_Finished");
        		intent.putExtra("FilePath", downloadDir + File.separator + strFileName);
        		intent.putExtra("FileName", strFileName);
        		intent.putExtra("FileURL", s);
        		MyApplication.getInstance().sendBroadcast(intent);
        	}
            else
            	alFileURL.add(s);
        }

        Log.i("---","GetFileWithURL ----1==" + downloadCursor.getCount());
    	//移除游标中剩余的未完成下载任务
		while (downloadCursor.moveToNext()) {
			 try
			 {
	            int id = downloadCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID);
	            Log.i("---","GetFileWithURL==" + id);
	            Log.i("---","DownloadId = " + downloadCursor.getLong(id));
	            int status = downloadCursor.getInt(downloadCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
	            if (status != DownloadManager.STATUS_SUCCESSFUL)
	                downloadManager.remove(downloadCursor.getLong(id));
			 }
			 catch(Exception e)
			 {
				 Log.i("---",""+e);
			 }
		}
		downloadCursor.moveToFirst();


        Log.i("---","GetFileWithURL ----2");
    	for(String s : alFileURL)
    	{
    		String[] strArr=s.split("/");
    		String strFileName = strArr[strArr.length - 1];

    		Log.i("---","strFileURL = " + s);
    		
            final Uri srcUri = Uri.parse(s);

            Uri desUri = Uri.fromFile(new File(downloadDir + File.separator + strFileName));
        	Log.i("---","srcUri = "+ srcUri);
        	Log.i("---","desUri = "+ desUri);
            
            // The title is set to the file name because the receiver later sends that title as
            // FileName; the request is hidden from the system Downloads list.
            DownloadManager.Request downloadRequest=new DownloadManager.Request(srcUri);
            downloadRequest.setTitle(strFileName);
            downloadRequest.setVisibleInDownloadsUi(false);
            downloadRequest.setDescription("贴儿语音");
            downloadRequest.setDestinationUri(desUri);
            downloadManager.enqueue(downloadRequest);
    	}

    	Log.i("---","GetFileWithURL ---3");
    }

	/**
	 * Turns the system completion broadcast into the app's own File_Download_Finished broadcast,
	 * sent only for downloads that ended successfully.
	 */
	public static class DownloadReceiver extends BroadcastReceiver {


		final TSFileDownloader fileDownloader;

		public DownloadReceiver(TSFileDownloader dm)
		{
			fileDownloader=dm;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("---","Download Complete");
			// If the id extra is missing, -1 matches no row, moveToFirst returns false, and
			// nothing is broadcast before the cursor is closed.
			long downloadId=intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			DownloadManager dm=(DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

			DownloadManager.Query query=new DownloadManager.Query();
			query.setFilterById(downloadId);
			Cursor cur=dm.query(query);
			int columnIndex2=cur.getColumnIndex(DownloadManager.COLUMN_STATUS);
			boolean moveToFirst=cur.moveToFirst();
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
					// FilePath here holds the COLUMN_LOCAL_URI value, and FileURL holds the source
					// URI that was given to the request.
					Intent intentCompleted=new Intent();
					intentCompleted.setAction("File_Download_Finished");
					intentCompleted.putExtra("FileName", cur.getString(mTitleColumnId));
					intentCompleted.putExtra("FileURL", cur.getString(mDownloadURI));
					intentCompleted.putExtra("FilePath", cur.getString(mDestinationId));
					MyApplication.getInstance().sendBroadcast(intentCompleted);
				}

			}
			cur.close();
		}
	}
}
