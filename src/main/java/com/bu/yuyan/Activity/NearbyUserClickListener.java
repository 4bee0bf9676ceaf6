/*
 * Opens BaseUserInfoActivity for the user bound to one row, starting it from the adapter's
 * context.
 */
package com.bu.yuyan.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bu.yuyan.DataModule.Data.TSDBNearbyUserData;

/**
 * gird clicklisteners
 *
 */
class NearbyUserClickListener implements View.OnClickListener {

    final LocalStickGuestAdapter adapter;
    final TSDBNearbyUserData data;

    NearbyUserClickListener(LocalStickGuestAdapter adapter, TSDBNearbyUserData data) {
        this.adapter = adapter;
        this.data =data;
    }

    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, BaseUserInfoActivity.class);
        Bundle bundle = new Bundle();
        // The user data travels in the extras as a Serializable under the key userData, so the
        // opened activity has to read it back under that same key.
        bundle.putSerializable("userData", data);
        intent.putExtras(bundle);

        adapter.context.startActivity(intent);

    }
}
