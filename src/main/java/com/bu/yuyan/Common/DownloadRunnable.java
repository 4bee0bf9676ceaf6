/*
 * Downloads one image in the background: it opens the URL, decodes the stream into a Bitmap and
 * has the owning TSFileDownloader save it under the given file name. After the save, if saveFile
 * exists, it broadcasts "File_Download_Finished" with the saved path, the file name and the source
 * URL, so listeners can match the result to their request.
 */
package com.bu.yuyan.Common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.bu.yuyan.Application.MyApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadRunnable implements Runnable {

	final TSFileDownloader downloader;
	final String strImageUrl;
	final String strFileName;
	/**
	 * Only used to check whether the save produced a file; the path sent in the broadcast is built
	 * from downloader.downloadDir and strFileName instead.
	 */
	final File saveFile;
	
	DownloadRunnable(TSFileDownloader downloader,
	        String strImageUrl, String strFileName,
	        File saveFile) {
	    this.downloader = downloader;
	    this.strImageUrl = strImageUrl;
	    this.strFileName = strFileName;
	    this.saveFile = saveFile;
	}
	
	@Override
	public void run() {
		URL imageUrl = null;
		try {
			imageUrl = new URL(this.strImageUrl);
			InputStream inStream = null;
			inStream = imageUrl.openStream();
			Bitmap bitmapImage = BitmapFactory.decodeStream(inStream);
			this.downloader.saveBitmap(bitmapImage, this.strFileName);
			// 下载完成，广播下载图片的路径
			if (this.saveFile.exists()) {
				Log.i("---", "strDownloadPath+strFileName = "
				        + this.downloader.downloadDir + File.separator
				        + this.strFileName);

				Intent intent = new Intent();
				intent.setAction("File_Download_Finished");
				intent.putExtra("FilePath", this.downloader.downloadDir
				        + File.separator + this.strFileName);
				intent.putExtra("FileName", this.strFileName);
				intent.putExtra("FileURL", this.strImageUrl);
				MyApplication.getInstance().sendBroadcast(intent);
			}
			inStream.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
