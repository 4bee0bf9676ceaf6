/*
 * Opens the detail screen for one wall when its row in ExpandableWallAdapter is tapped. The
 * listener is built on each bind with that wall. The whole wall is passed as a Serializable extra
 * under "WallData" to TSWallDetailActivity, started from the adapter's context.
 */
package com.bu.yuyan.Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bu.yuyan.Activity.TSWallDetailActivity;
import com.bu.yuyan.DataModule.Data.TSDBWallData;

class ExpandableWallClickListener implements View.OnClickListener {

    final ExpandableWallAdapter owner;
    final TSDBWallData wall;

    ExpandableWallClickListener(ExpandableWallAdapter owner,TSDBWallData wall) {
        this.owner = owner;
        this.wall = wall;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, TSWallDetailActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("WallData", wall);
        intent.putExtras(extras);
        owner.context.startActivity(intent);
    }

}//end ExpandableWallClickListener
