/*
 * Binds a list whose first row is a profile card for one encountered user and whose later rows
 * each show one encounter with a map preview, its count-down number, its time and its place. A
 * row's type is told apart by the class of the holder in the view's tag, so recycled views are
 * rebuilt when the types differ. Place text comes from the encounter's note, cached as
 * "city\nstreet". When the note is empty, the holder runs an asynchronous reverse geocode that
 * fills the row and writes the note. Clicking an encounter opens the map screen with the whole
 * list, and the card's chat button opens a private chat.
 */
package com.bu.yuyan.Adapter;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bu.yuyan.Activity.TSEncounterMapActivity;
import com.bu.yuyan.Activity.TSPrivateChatMessageListActivity;
import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.Common.TSConcernButton;
import com.bu.yuyan.DataModule.Data.TSDBEncounterData;
import com.bu.yuyan.DataModule.Data.TSDBEncounterUserData;
import com.bu.yuyan.DataModule.DataMgr.TSLocationMgr;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.util.ArrayList;

// 遇见列表所用的数据适配器

public class TSEncounterListAdapter extends BaseAdapter {
    /**
     * Shown in row 0; its encounter count also numbers the encounter rows, independent of the list
     * size.
     */
    TSDBEncounterUserData               m_pEncounterUser;   // 遇见过的用户数据

    /**
     * Row p (p ≥ 1) shows element p - 1; the whole list is replaced by SetEncounters.
     */
    ArrayList<TSDBEncounterData>        m_arrEncounters;    // 遇见数据链表
    Context                             m_pContext;         // 环境

    /**
     * Loads the header photo; a new loader is made per adapter instance.
     */
    ImageLoader                         m_pImageLoader;   // 图片加载器

    /**
     * Starts with an empty list, so getCount returns 1 and only the header row shows until
     * SetEncounters is called.
     */
    public TSEncounterListAdapter(Context argContext, TSDBEncounterUserData argEncounterUser)   // 构造函数
    {
        m_pEncounterUser = argEncounterUser;
        m_arrEncounters = new ArrayList<TSDBEncounterData>();
        m_pContext = argContext;
        m_pImageLoader = new ImageLoader(m_pContext);
    }

    /**
     * Swaps the list reference under the adapter's lock; it does not call notifyDataSetChanged
     * itself.
     */
    public void SetEncounters(ArrayList<TSDBEncounterData> argEncounters)  // 设置遇见链表
    {
        synchronized (this) {
            m_arrEncounters = argEncounters;
        }
    }

    @Override
    public int getCount() {
        // Example: 3 encounters give 4 rows, the header plus rows 1 to 3.
        return m_arrEncounters.size() + 1; // 第一项用来显示用户数据，从第二项开始才是遇见过的项目
    }

    @Override
    public Object getItem(int position) {
        return m_arrEncounters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Row 0 always binds the user card, whatever the list holds.
        if (position == 0)  // 第一项用来放置用户数据
        {

            final UserInfoHolder holder;
            // Reuses the view only when its tag is a UserInfoHolder; a recycled encounter row
            // carries an EncounterHolder, so a fresh card is inflated instead.
            if(convertView!=null&&convertView.getTag().getClass()== UserInfoHolder.class){
                holder=(UserInfoHolder)convertView.getTag();
            }
            else
            {
                holder=new UserInfoHolder();
                convertView=LayoutInflater.from(m_pContext).inflate(R.layout.adapter_encounter_userinfo_cell, null, false);

                holder.m_pPhoto = (RoundedImageView) convertView.findViewById(R.id.photo_view);
                holder.m_pPhoto.setOval(false);
                holder.m_pPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.m_pName = (TextViewPlus) convertView.findViewById(R.id.nickname_view);
                holder.m_pDescription = (TextViewPlus) convertView.findViewById(R.id.description_view);
                holder.m_pSex = (TextViewPlus) convertView.findViewById(R.id.sex_textview);

                holder.m_pConcern = (TSConcernButton) convertView.findViewById(R.id.follow_button);
                holder.m_pChat = (TextViewPlus) convertView.findViewById(R.id.chat_button);
                convertView.setTag(holder);
            }

            // All fields are rebound on every call because a reused view may still show earlier
            // data.
            m_pImageLoader.displayImage(m_pEncounterUser.getPhotoUrl(), holder.m_pPhoto);

            holder.m_pName.setText(m_pEncounterUser.getName());

            holder.m_pDescription.setText(m_pEncounterUser.getIntroduction());

            // Only the exact value "M" selects the male icon; any other value selects the female
            // one.
            if (m_pEncounterUser.getGender().equals("M")) {
                holder.m_pSex.setBackgroundResource(R.drawable.userinfo_icon_male);
            } else {
                holder.m_pSex.setBackgroundResource(R.drawable.userinfo_icon_female);
            }

            // Refreshes the follow button's state for this user with white text colors and the
            // selectable drawable for both states.
            holder.m_pConcern.updateState(m_pEncounterUser, R.color.white, R.color.white, R.drawable.selectable_button, R.drawable.selectable_button);

            // The listener is set again on each bind, so it always uses the adapter's current
            // user.
            holder.m_pChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(m_pContext, TSPrivateChatMessageListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userData", m_pEncounterUser);
                    intent.putExtras(bundle);
                    m_pContext.startActivity(intent);
                }
            });
        }
        else    // 展示遇见
        {
            final EncounterHolder holder;
            // Same class test as the header, so a recycled header view is never used for an
            // encounter.
            if(convertView!=null&&convertView.getTag().getClass() == EncounterHolder.class){
                holder=(EncounterHolder)convertView.getTag();
            }
            else
            {
                holder=new EncounterHolder();
                convertView=LayoutInflater.from(m_pContext).inflate(R.layout.adapter_encounter_location_cell, null, false);

                holder.m_pLocation = (TextViewPlus) convertView.findViewById(R.id.location_view);
                holder.m_pCity = (TextViewPlus) convertView.findViewById(R.id.city_view);
                holder.m_pNum = (TextViewPlus) convertView.findViewById(R.id.index_view);
                holder.m_pTime = (TextViewPlus) convertView.findViewById(R.id.time_view);
                holder.m_pLine = (ImageView) convertView.findViewById(R.id.line_view);
                holder.m_pMask = (ImageView) convertView.findViewById(R.id.mask_view);
                holder.m_pPinView = (ImageView) convertView.findViewById(R.id.pin_view);
                holder.m_pDelete = (ImageView)convertView.findViewById(R.id.delete_view);

                holder.m_pMapView = (MapView) convertView.findViewById(R.id.map_view);
                // The MapView gets onCreate once, right after inflation and before getMap is
                // called on it.
                holder.m_pMapView.onCreate(null);
                // The map object is fetched lazily during binding, below.
                holder.m_pMap = null;

                convertView.setTag(holder);
            }

            // Subtracts one for the header row; position 3 binds element 2.
            final TSDBEncounterData pEncounter = m_arrEncounters.get(position - 1);
            // Records which encounter this holder now shows, so a late geocode callback can tell
            // whether the view has since been rebound.
            holder.m_pEncounterData = pEncounter;

            // 设置地图位置和位置的缩放率
            if (holder.m_pMap==null)
            {
                holder.m_pMap = holder.m_pMapView.getMap();
            }

            // 需要根据和中心点之间的转换，进行类似道路对齐的操作
            Location pLocation = pEncounter.getEncounterMessage().getLocation();
            // The camera uses the location shifted by TSLocationMgr, while the geocode query below
            // is given the unshifted location.
            Location pShiftedLocation = TSLocationMgr.getInstance().GetShiftedLocation(pLocation);
            holder.m_pMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(pShiftedLocation.getLatitude(), pShiftedLocation.getLongitude())));
            // Fixed zoom level 13 for every preview.
            holder.m_pMap.moveCamera(CameraUpdateFactory.zoomTo(13));

            // 设置地图只有预览外貌
            UiSettings pMapSettings = holder.m_pMap.getUiSettings();
            // Turns off all gestures and on-map controls so the map serves only as a still
            // preview.
            pMapSettings.setAllGesturesEnabled(false);
            pMapSettings.setScrollGesturesEnabled(false);
            pMapSettings.setZoomGesturesEnabled(false);
            pMapSettings.setCompassEnabled(false);
            pMapSettings.setScaleControlsEnabled(false);
            pMapSettings.setZoomControlsEnabled(false);
            pMapSettings.setMyLocationButtonEnabled(false);

            // 设置是第几次遇见
            int iIndex = m_pEncounterUser.getEncounterCount() - (position - 1);
            holder.m_pNum.setText("第" + iIndex + "次");

            // The row numbered 1 hides its connecting line, and every other row shows it.
            if (iIndex == 1)    // 最后一项遇见，不需要显示竖线
                holder.m_pLine.setVisibility(View.INVISIBLE);
            else
                holder.m_pLine.setVisibility(View.VISIBLE);

            // A null or empty voice URL marks the message as deleted: the place text is cleared,
            // the time reads "已删除", the delete icon shows and the pin hides.
            if (pEncounter.getEncounterMessage().getVoiceUrl() == null || pEncounter.getEncounterMessage().getVoiceUrl().equals("")) // 说明该消息被删除
            {
                holder.m_pLocation.setText("");
                holder.m_pCity.setText("");
                holder.m_pTime.setText("已删除");
                holder.m_pDelete.setVisibility(View.VISIBLE);
                holder.m_pPinView.setVisibility(View.INVISIBLE);
            }
            else
            {
                holder.m_pDelete.setVisibility(View.INVISIBLE);
                holder.m_pPinView.setVisibility(View.VISIBLE);
                holder.m_pTime.setText(pEncounter.getEncounterTimeText());
                // An empty note means no cached address, so a reverse geocode is started; its
                // callback sets the city and location text later.
                if (pEncounter.getNote() == null || pEncounter.getNote().equals(""))
                {
                    holder.m_pEncounterData = pEncounter;
                    holder.QueryAddress(pEncounter.getEncounterMessage().getLocation());
                }
                else
                {
                    // Splits the cached note into city and street; "A\nB" gives city A and street
                    // B, and a note with no newline gives an empty street.
                    String[] arrayStrings = pEncounter.getNote().split("\n");
                    String strCity = arrayStrings[0];
                    String strStreet = arrayStrings.length > 1 ? arrayStrings[1] : "";

                    holder.m_pCity.setText(strCity);
                    holder.m_pLocation.setText(strStreet);
                }
            }

            // One listener serves both the mask and the whole row; for a deleted encounter it does
            // nothing.
            View.OnClickListener pListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pEncounter.getEncounterMessage().getVoiceUrl() == null || pEncounter.getEncounterMessage().getVoiceUrl().equals(""))
                    {

                    }
                    else
                    {
                        Intent intent = new Intent(m_pContext, TSEncounterMapActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Message", pEncounter.getEncounterMessage());
                        // Passes the whole encounter list along with the tapped message.
                        bundle.putSerializable("Encounters", m_arrEncounters);
                        intent.putExtras(bundle);
                        m_pContext.startActivity(intent);
                    }
                }
            };

            holder.m_pMask.setOnClickListener(pListener);
            convertView.setOnClickListener(pListener);

        }

        return convertView;
    }

    /**
     * Views of the header card, kept in the tag of the row-0 view.
     */
    class UserInfoHolder{
        RoundedImageView m_pPhoto;
        TextViewPlus m_pName;
        TextViewPlus m_pDescription;
        TextViewPlus m_pSex;

        TSConcernButton m_pConcern;
        TextViewPlus m_pChat;
    }

    /**
     * Views of one encounter row, plus its lazily fetched map and the encounter it currently
     * shows.
     */
    class EncounterHolder{
        TextViewPlus m_pLocation;
        TextViewPlus m_pCity;
        TextViewPlus m_pNum;
        TextViewPlus m_pTime;
        ImageView m_pDelete;

        ImageView m_pLine;

        MapView m_pMapView;
        AMap m_pMap;

        ImageView m_pPinView;   // 中置标志
        ImageView m_pMask;      // 蒙板

        TSDBEncounterData m_pEncounterData;

        /**
         * Starts an asynchronous reverse geocode for the given point and routes the result to this
         * holder's city and location views.
         */
        public void QueryAddress(Location argLocation)
        {

            // Snapshot of the bound encounter, compared against the holder's field when the result
            // arrives.
            final TSDBEncounterData pQueryEncounter = m_pEncounterData;
            // Each query builds its own GeocodeSearch with its own listener.
            GeocodeSearch geocoderSearch = new GeocodeSearch(m_pContext);

            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
                    // Only resultCode 0 with a non-null result and a non-null formatted address is
                    // used; any other outcome leaves the row and the note unchanged.
                    if (resultCode == 0 && regeocodeResult != null)
                    {
                        if ( regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress()!= null)
                        {
                            RegeocodeAddress pAddress = regeocodeResult.getRegeocodeAddress();

                            Log.i("Address", "tAdCode=" + pAddress.getAdCode() + "\nBuilding=" + pAddress.getBuilding() + "\ncity=" + pAddress.getCity() + "\ndistrict" + pAddress.getDistrict()
                                    + "\nneighborhood" + pAddress.getNeighborhood() + "\nprovince" + pAddress.getProvince() + "\ntownship" + pAddress.getTownship());

                            // City falls back to the province when it is null or empty.
                            String strCity = pAddress.getCity();
                            if (strCity == null || strCity.equals(""))
                                strCity = pAddress.getProvince();

                            // Location takes the first non-empty of building, neighborhood and
                            // township, and may still be null or empty after all three.
                            String strLocation = pAddress.getBuilding();
                            if (strLocation == null || strLocation.equals(""))
                                strLocation = pAddress.getNeighborhood();
                            if (strLocation == null || strLocation.equals(""))
                                strLocation = pAddress.getTownship();

                            // Views are updated only if the holder still shows the queried
                            // encounter; if it was recycled meanwhile, only the note below is
                            // written.
                            if (m_pEncounterData == pQueryEncounter)
                            {
                                m_pCity.setText(strCity);
                                m_pLocation.setText(strLocation);
                            }

                            // The cache is built in the form "city\nlocation",
                            // so later binds skip the query. A null part is stored as empty text.
                            // For example, a null city with location "X" is stored as "\nX".
                            pQueryEncounter.setNote((strCity == null ? "" : strCity) + "\n" + (strLocation == null ? "" : strLocation));
                        }
                    }
                }

                // Forward geocoding is never requested here, so this callback is empty.
                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {

                }
            });

            // Radius 0 and coordinate type GeocodeSearch.GPS, built from the raw latitude and
            // longitude.
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(argLocation.getLatitude(), argLocation.getLongitude()), 0, GeocodeSearch.GPS);
            geocoderSearch.getFromLocationAsyn(query);
        }
    }

}
