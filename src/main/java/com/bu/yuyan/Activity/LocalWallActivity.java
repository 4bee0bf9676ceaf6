/*
 * Lists walls from WallManager in a pull-to-refresh view. initData takes the current wall list,
 * builds the adapter and image loader, reads the saved screen width (0 if none was stored), and
 * registers a receiver for the nearby- and local-walls-ready broadcasts. initViews then attaches
 * the adapter and asks WallManager to load local walls once a location is known. The receiver
 * stays registered until onDestroy.
 */
package com.bu.yuyan.Activity;

import android.content.IntentFilter;
import android.os.Bundle;

import com.bu.yuyan.R;
import com.bu.yuyan.DataModule.session.WallManager;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.STCUtilities.TextViewPlus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 本地贴吧说
 */
public class LocalWallActivity extends BUBaseFragmentAcitvity
{

    private TextViewPlus backView;
    ArrayList walls;
    LocalWallAdapter wallAdapter;
    PullToRefreshListView listView;

    ImageLoader imageLoader;
    int screenWidth;

    private LocalWallReceiver wallReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_wall);

        // initData must run first, since initViews attaches wallAdapter and the receiver should
        // already be listening when loading starts.
        initData();
        initViews();
        bindListeners();
    }

    private void initData()
    {
        walls = WallManager.getInstance().getAllWalls();
        wallAdapter = new LocalWallAdapter(this);
        imageLoader = new ImageLoader(this);
        screenWidth = CommonUtils.getInt("width", 0);

        wallReceiver = new LocalWallReceiver(this);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("Notif_Nearby_Walls_Ready");
        mFilter.addAction("Notif_Local_Walls_Ready");
        registerReceiver(wallReceiver, mFilter);

    }

    private void initViews()
    {
        backView = (TextViewPlus) findViewById(R.id.back_button);
        listView = (PullToRefreshListView) findViewById(R.id.localwall_list);
        listView.setAdapter(wallAdapter);
        // Only pulling down from the top of the list triggers a refresh.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new LocalWallRefreshListener(this));

        WallManager.getInstance().loadLocalWallsWhenLocated();
    }

    private void bindListeners()
    {
        backView.setOnClickListener(new LocalWallBackClickListener(this));
    }

    @Override
    protected void onDestroy()
    {
        // Pairs with the registration in initData.
        unregisterReceiver(wallReceiver);
        super.onDestroy();
    }

}
