/*
 * Provides one shared location source and a coordinate-offset lookup. On first creation it copies
 * an offset database from the app assets into the app data folder and opens it, or opens an
 * in-memory database if the file is absent. It then starts AMap updates and a LocationUtil GPS
 * refresh. AMap callbacks replace the stored AMapLocation that other managers read through
 * getM_pLocation. The inner observer keeps a copy of LocationUtil's fix when it reports code 7.
 * GetShiftedLocation(Location) adds the offset stored for the input's grid cell.
 */
package com.bu.yuyan.DataModule.DataMgr;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.Brivono.LocationObsever;
import com.Brivono.LocationUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.bu.yuyan.Application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Registered with LocationManagerProxy in StartUpdatingLocation, so AMap fixes arrive in
 * onLocationChanged(AMapLocation).
 */
public class TSLocationMgr implements AMapLocationListener {

    private static TSLocationMgr instance = null;
    private LocationManagerProxy m_pLocationManager;
    /**
     * Starts as an empty-provider AMapLocation rather than null, so callers such as TSRadarDataMgr
     * get a non-null value before the first fix, holding a fresh Location's default coordinates.
     */
    private AMapLocation m_pLocation = new AMapLocation("");
    /**
     * Stays null until the observer receives code 7 with a non-null description.
     */
    private Location m_pRawLocation;
    LocationUtil mLocationUtil;

    public AMapLocation getM_pLocation() {
        return m_pLocation;
    }

    public void setM_pLocation(AMapLocation m_pLocation) {
        this.m_pLocation = m_pLocation;
    }


    /**
     * Created lazily without synchronization; the first caller runs the whole constructor,
     * including the asset copy and the start of updates, on its own thread.
     */
    public static TSLocationMgr getInstance() {
        if (instance == null) {
            instance = new TSLocationMgr();
        }
        return instance;
    }

    private DiaryLocationObsever mObs = null;
    private TSLocationMgr() {
        String strDataPath = "/data/data/" + MyApplication.getContext().getPackageName()
                + "/database/";
        String strName = "gps.db";
        String outFileName = strDataPath + strName;
        try {
            File dbFile = new File(outFileName);
            // copy the offset database out of the assets on first use
            if (!dbFile.exists()) {
                File dirFile = new File(strDataPath);
                // Any failure here throws into the catch below, which prints it and deletes the
                // partial file, so construction still goes on to open a database.
                if (!dirFile.exists() && !dirFile.mkdirs()) {
                    throw new Exception("创建数据库目录：" + strDataPath + "失败");
                }
                if (!dbFile.createNewFile()) {
                    throw new Exception("创建数据库文件：" + outFileName + "失败");
                }
                InputStream myInput;
                OutputStream myOutput;
                // The asset has the same name as the target file, so the copy is a byte-for-byte
                // duplicate of assets/gps.db.
                myInput = MyApplication.getContext().getAssets().open(strName);
                myOutput = new FileOutputStream(dbFile);

                // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the
                // loop.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                    myOutput.flush();
                }
                myOutput.close();
                myInput.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Removes a partially written file so that the existence check below falls back to the
            // in-memory database.
            new File(outFileName).delete();
        }
        // Runs whether or not the copy succeeded; without the file an in-memory database is used,
        // so no empty file is left behind.
        m_pDB = new File(outFileName).exists() ? SQLiteDatabase.openOrCreateDatabase(outFileName, null)
                : SQLiteDatabase.create(null);
        mObs = new DiaryLocationObsever();
        mLocationUtil = new LocationUtil();
        Context context = MyApplication.getContext();
        // mLocationUtil must be set up here before StartUpdatingLocation, which calls RefreshGPS
        // on it; reversing the order would throw a NullPointerException.
        mLocationUtil.initiLocationUtil(context,mObs);
        StartUpdatingLocation();
    }
    SQLiteDatabase m_pDB;
    /**
     * Also called again by TSRadarDataMgr when no location is stored; each call fetches the proxy
     * and registers this listener on "lbs" with 2000 ms and 10 m as the minimum time and distance.
     */
    public void StartUpdatingLocation(){
        m_pLocationManager = LocationManagerProxy.getInstance(MyApplication.getContext());
        m_pLocationManager.requestLocationUpdates(
                "lbs", 2000, 10,this);
        mLocationUtil.RefreshGPS(true);
    }

    public Location GetRawLocation() {
        return m_pRawLocation;
    }

    /**
     * Returns the last stored AMapLocation as is; no offset from the database is applied here.
     */
    public Location GetShiftedLocation() {
        return m_pLocation;
    }

    // looks up the offset (in 1/10000 degree) for the 0.1 degree grid cell of the location
    public Location GetShiftedLocation(Location argLocation) {
        // Casting truncates toward zero, so latitude 39.987 gives 399 and longitude 116.4 gives
        // 1164; a negative value such as -12.34 gives -123.
        int TenLat = (int) (argLocation.getLatitude()*10);
        int TenLog = (int) (argLocation.getLongitude()*10);
        String strSql = "select offLat,offLog from gpsT where lat="+ TenLat + " and log="+TenLog;
        Cursor c = m_pDB.rawQuery(strSql, null);
        // With no matching row the offsets stay 0 and the input coordinates come back unchanged;
        // with several rows the last one read wins.
        int offLat = 0,offLog = 0;
        synchronized (this){
            while (c.moveToNext()){
                offLat = c.getInt(0);
                offLog = c.getInt(1);
            }
        }
        c.close();
        // Only latitude and longitude are carried over; time, accuracy and other fields of the
        // input are not copied.
        Location pResult = new Location("");
        // An offset of 25 adds 25 × 0.0001 = 0.0025 degrees.
        pResult.setLatitude(argLocation.getLatitude()+(offLat*0.0001));
        pResult.setLongitude(argLocation.getLongitude()+(offLog*0.0001));
        return pResult;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        m_pLocation = aMapLocation;
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.i("GPS","Location Changed");
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.i("GPS","Location onStatusChanged");
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.i("GPS","Location onProviderEnabled");
    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.i("GPS","Location onProviderDisabled");
    }

    /**
     * Receives LocationUtil results; code 5 is only logged, code 7 stores the fix, and every other
     * code is just printed.
     */
    private class DiaryLocationObsever extends LocationObsever {
        @Override
        public void notifyChange(int arg, String des) {
            System.out.println("====notifyChange arg=" + arg + "des=" + des);
            switch (arg) {
                case 5:
                    System.out.println("====get location des=" + des);
                    Log.i("---", "CANCELGPS====get location des=" + des);
                    break;
                case 7:
                    Log.i("---", "REFRESHGPS====get location des=" + des);
                    if (des != null) {
                        if (null != m_pRawLocation) {
                            m_pRawLocation = null;
                        }
                        // A copy of the fix that LocationUtil reported; des is its provider name.
                        m_pRawLocation = new Location(mLocationUtil.getLastLocation());
                    }
                    break;
            }

        }
    }
}
