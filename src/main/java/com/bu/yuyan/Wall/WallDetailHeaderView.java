/*
 * Header for a wall's detail screen. It inflates its own layout, shows a locked map centred on the
 * wall, reverse-geocodes that point into an address line, and fills in text, counts, photo and a
 * favourite button. The helper classes in this package keep a reference to it and write its
 * package-private fields from their callbacks. setM_pSavedInstanceState has to run before
 * setM_pWallData, because only it sets aMap. setM_pWallData has to run before resume or any click,
 * and the host forwards saveState, resume, pause and destroy to the map.
 */
package com.bu.yuyan.Wall;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.bu.yuyan.R;
import com.bu.yuyan.Activity.WallDetailInfoActivity;
import com.bu.yuyan.Activity.WallInfoWebActivity;
import com.bu.yuyan.Common.BUPromptView;
import com.bu.yuyan.Common.UnfollowCallback;
import com.bu.yuyan.DataModule.Data.TSDBFavWallData;
import com.bu.yuyan.DataModule.Data.TSDBWallData;
import com.bu.yuyan.DataModule.session.GpsLocationManager;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.STCUtilities.TextViewPlus;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.appinfo.AppConfig;

public class WallDetailHeaderView extends LinearLayout implements View.OnClickListener{

	Context context = null;
	/**
	 * Null until setM_pWallData; onClick, resume and MapClickListener all dereference it.
	 */
	TSDBWallData wallData;
	MapView mapView;
	/**
	 * Assigned only in setM_pSavedInstanceState; setM_pWallData calls it directly.
	 */
	AMap aMap;
	TextViewPlus titleView;
	ImageView infoButton;
	ImageView webButton;
	TextViewPlus viewCountView;
	TextViewPlus likeCountView;
	/**
	 * Also written later, off the bind path, by GeocodeListener when the reverse geocode returns.
	 */
	TextViewPlus addressView;
	TextViewPlus contentView;
	TextViewPlus favButton;
	ImageView pinView;
	ImageView photoView;
	/**
	 * One-time tip after the first favourite; hidden by a tap on it or after 5 seconds.
	 */
	RelativeLayout tipLayout;
	
	/**
	 * Read from CommonUtils' stored "width" int, 0 if absent; sizes the photo and the favourite
	 * button.
	 */
	private int screenWidth;
	private View rootView;
	
	private BUPromptView promptView;
	/**
	 * Notified when the wall's owner taps the favourite button, which then reads as edit.
	 */
	private UnfollowCallback delegate;
	

	/**
	 * Both constructors do identical setup: the layout must be added before initViews, because
	 * findViewById only searches this view's children.
	 */
	public WallDetailHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		imageLoader = new ImageLoader(this.context);

		// Inflated without a parent, so the layout root's own layout_ attributes are dropped and
		// addView gives it this LinearLayout's default params.
		rootView = LayoutInflater.from(context).inflate(R.layout.header_wall_detail, null);
		this.addView(rootView);
		
		initWidth();
		initViews();
	}
	
	public WallDetailHeaderView(Context context){
		super(context);

		this.context = context;
		imageLoader = new ImageLoader(this.context);

		rootView = LayoutInflater.from(context).inflate(R.layout.header_wall_detail, null);
		this.addView(rootView);
		
		initWidth();
		initViews();
	}
	
	public void setM_pDelegate(UnfollowCallback delegate)
	{
		this.delegate = delegate;
	}
	
	private void initWidth()
    {
    	screenWidth = CommonUtils.getInt("width", 0);
    }
	
	private void initViews()
	{
		 mapView = (MapView)findViewById(R.id.wall_detail_mapview);

	     titleView = (TextViewPlus)findViewById(R.id.wall_detail_title);
	     infoButton = (ImageView)findViewById(R.id.wall_detail_info);
	     webButton = (ImageView)findViewById(R.id.wall_detail_web);
	     viewCountView = (TextViewPlus)findViewById(R.id.wall_detail_view);
	     likeCountView = (TextViewPlus)findViewById(R.id.wall_detail_like);
	     addressView = (TextViewPlus)findViewById(R.id.wall_detail_address);
	     pinView = (ImageView)findViewById(R.id.wall_detail_pin);
	     favButton = (TextViewPlus)findViewById(R.id.wall_detail_fav_button);
	     contentView = (TextViewPlus)findViewById(R.id.wall_detail_cell_content);
	     
	     promptView = (BUPromptView)findViewById(R.id.wall_detail_prompt);
	     promptView.setPrompt(R.drawable.color_960, "");
	     
	     photoView = (ImageView)findViewById(R.id.wall_detail_photo);
	     RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)photoView.getLayoutParams();
	     // Example: a width of 1080 gives a 270 px square photo and a favourite button 270 px plus
	     // 30 dp wide and 90 px high. A width of 0 leaves the photo zero-sized.
	     param.width = screenWidth / 4;
	     param.height = screenWidth / 4;
	     photoView.setLayoutParams(param);
	     
	     RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams)favButton.getLayoutParams();
	     param1.width = screenWidth / 4 + CommonUtils.dpToPx(context, 30);
	     param1.height = screenWidth / 12;
	     favButton.setLayoutParams(param1);
	     
	     favButton.setOnClickListener(this);
	     webButton.setOnClickListener(this);
	     infoButton.setOnClickListener(this);
	     
	     // container around the address row
	     ((RelativeLayout)findViewById(R.id.map_layout)).setOnClickListener(this);
	     // Clicks on the container and the MapView reach onClick, which has no case for their ids.
	     // The full map is opened by the AMap click listener set next.
	     mapView.setOnClickListener(this);
	     mapView.getMap().setOnMapClickListener(new MapClickListener(this));
	     
	     tipLayout = (RelativeLayout)findViewById(R.id.wall_detail_tip_fav_wall);
	     // Starts hidden; only the first favourite in onClick shows it.
	     tipLayout.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View arg0) {
		// Only the info, web and favourite button ids have cases; other ids fall through and do
		// nothing.
		switch (arg0.getId()) {
		case R.id.wall_detail_info:
			// Info and web both pass the whole wall as a Serializable under "WallData";
			// setM_pWallData shows just one of the two buttons, according to the wall's type.
			Intent intent0 = new Intent(context, WallDetailInfoActivity.class);
			Bundle bundle0 = new Bundle();
			bundle0.putSerializable("WallData", wallData);
			intent0.putExtras(bundle0);
			context.startActivity(intent0);
			break;
			
		case R.id.wall_detail_web:
			Intent intent00 = new Intent(context, WallInfoWebActivity.class);
			Bundle bundle00 = new Bundle();
			bundle00.putSerializable("WallData", wallData);
			intent00.putExtras(bundle00);
			context.startActivity(intent00);
			break;
			
		case R.id.wall_detail_fav_button:
			
			// Ids are compared with ==. For the owner the button reads edit and only notifies the
			// delegate; with no delegate set, the tap does nothing.
			if (wallData.getOwnerId() == UserManager.getInstance().getUserData().getUserId())
			{
				if (delegate != null)
				{
					delegate.onUnfollow();
				}
			}
			else
			{
				if (UserManager.getInstance().isLoggedIn())
				{
					// Both branches keep four things in step: the UserManager favourite call, the
					// button's text and colours (matching setM_pWallData), the wall's favourited
					// flag, and the user's cached favourite list.
					if (wallData.isFavourited())
					{
						UserManager.getInstance().removeFavouriteWall(wallData.getId());
						favButton.setText("收藏");
						wallData.setFavourited(false);
						
						favButton.setBackgroundResource(R.drawable.contact_group_icon);
						favButton.setTextColor(getResources().getColor(R.color.blue));
						
						UserManager.getInstance().getUserData().removeFavWall(wallData.getId());
					}
					else
					{
						UserManager.getInstance().addFavouriteWall(wallData.getId());
						favButton.setBackgroundResource(R.drawable.grey_fav_btn_bg);
						favButton.setText("已收藏");
						favButton.setTextColor(getResources().getColor(R.color.dark_grey));
						wallData.setFavourited(true);
						
						// The cached list holds TSDBFavWallData, so the wall is copied into one
						// rather than added itself.
						TSDBFavWallData favWallData = new TSDBFavWallData();
						favWallData.copyFrom(wallData);
						
						UserManager.getInstance().getUserData().addFavWall(favWallData);
						
						// The flag is set before the tip shows, so later favourites skip the tip
						// while AppConfig reports it displayed.
						if (!AppConfig.isFavWallTipDisplayed())
						{
							AppConfig.markFavWallTipDisplayed();
							
							tipLayout.setVisibility(View.VISIBLE);
							tipLayout.setOnClickListener(new HideTipClickListener(this));
							
							// After 5000 ms the runnable sends message 0 here and HideTipCallback
							// hides the tip. If a tap hid it first, setting GONE again has no
							// visible effect.
							Handler hideTipMessenger = new Handler(new HideTipCallback(this));
							hideTipMessenger.postDelayed(new DelayedHideRunnable(this, hideTipMessenger), 5000L);
						}
					}
				}
				else
				{
					// When not logged in, only a "Need_Login" broadcast goes out; neither the
					// button nor the wall changes.
					Intent intent = new Intent("Need_Login");
					context.sendBroadcast(intent);
				}
			}
			
			break;
		}
	}

	/****************************map section *****************************/
	public void setM_pSavedInstanceState(Bundle savedInstanceState)
	{
		// Forwards the saved state to the MapView and caches its AMap, which setM_pWallData needs.
		mapView.onCreate(savedInstanceState);
		// A second call keeps the AMap cached by the first.
		if (aMap == null) {
			aMap = mapView.getMap();
		}
	}

	public void saveState(Bundle outState)
	{
		// Pairs with setM_pSavedInstanceState, which hands this saved bundle back to the MapView.
		mapView.onSaveInstanceState(outState);
	}
	
	ImageLoader imageLoader;

	/**
	 * Binds a wall and refreshes every view; aMap must already be set.
	 */
	public void setM_pWallData(TSDBWallData wall){

		wallData = wall;

		// Compass, gestures and zoom controls are all turned off, so the map is a fixed preview.
		UiSettings uis = aMap.getUiSettings();
		uis.setCompassEnabled(false);
		uis.setAllGesturesEnabled(false);
		uis.setZoomControlsEnabled(false);
		
		Location originalL = wallData.getLocation();
		// The same offset-adjusted point drives the camera, the reverse geocode and
		// MapClickListener's intent, so all three agree.
		Location adjustedL = GpsLocationManager.getInstance().lookupOffset(originalL);
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(adjustedL.getLatitude(), adjustedL.getLongitude())));
		// Centre first, then zoom to level 16.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(16f));

		reverseGeocode(adjustedL);

		// Resets the pin to its natural size on each bind.
		pinView.setScaleX(1);
		pinView.setScaleY(1);
		
		contentView.setText(wallData.getContent());
		viewCountView.setText(""+wallData.getViewCount());
		likeCountView.setText(""+wallData.getFavCount());
		imageLoader.displayImage(wallData.getImageUrl(), photoView);
		titleView.setText(wallData.getTitle());
		
		// Favourite styling is applied first, then the owner block overrides all three of text,
		// background and colour, so the owner always sees a blue edit button.
		if (wallData.isFavourited())
		{
			favButton.setBackgroundResource(R.drawable.grey_fav_btn_bg);
			favButton.setText("已收藏");
			favButton.setTextColor(getResources().getColor(R.color.dark_grey));
		}
		else
		{
			favButton.setText("收藏");
			favButton.setBackgroundResource(R.drawable.contact_group_icon);
			favButton.setTextColor(getResources().getColor(R.color.blue));
		}
		
		if (wallData.getOwnerId() == UserManager.getInstance().getUserData().getUserId())
		{
			favButton.setBackgroundResource(R.drawable.contact_group_icon);
			favButton.setText("编辑");
			favButton.setTextColor(getResources().getColor(R.color.blue));
		}
		
		// A type above 0 shows the web button; 0 or below shows the info button. Exactly one of
		// the two is visible.
		if (wallData.getType() > 0)
		{
			infoButton.setVisibility(View.GONE);
			webButton.setVisibility(View.VISIBLE);
		}
		else
		{
			webButton.setVisibility(View.GONE);
			infoButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each call starts an independent asynchronous query with its own listener, so whichever
	 * result arrives last sets the address.
	 */
	public void reverseGeocode(Location location)
	{
		GeocodeSearch search = new GeocodeSearch(context);
		search.setOnGeocodeSearchListener(new GeocodeListener(this));
		// Radius 0 with map-datum coordinates; the result arrives later in GeocodeListener.
		RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(location.getLatitude(), location.getLongitude()), 0, GeocodeSearch.AMAP);
		search.getFromLocationAsyn(query);	
	}
	
	/****************************end map code ****************************/
	
	public void showPrompt(boolean show, int which, String text)
	{
		// `which` goes to setStatus in both branches. The text and the color_990 background,
		// replacing the initial color_960, apply only when showing.
		if (show)
		{
			promptView.setVisibility(View.VISIBLE);
			promptView.setPrompt(R.drawable.color_990, text);
		}
		else
		{
			promptView.setVisibility(View.GONE);
		}
		promptView.setStatus(which);
	}
	
	public void resume()
	{
		// A null or empty URL shows the default background instead of loading an image.
		// setM_pWallData, by contrast, calls displayImage without this check.
		if (wallData.getImageUrl() != null && !wallData.getImageUrl().equals(""))
		{
			imageLoader.displayImage(wallData.getImageUrl(), photoView);
		}
		else
		{
			photoView.setBackgroundResource(R.drawable.default_photo_bg);
		}
		
		// Forwards the host's lifecycle to the MapView; pause and destroy do the same.
		mapView.onResume();
	}
	
	public void pause()
	{
		mapView.onPause();
	}

	public void destroy()
	{
		mapView.onDestroy();
	}
	
}
