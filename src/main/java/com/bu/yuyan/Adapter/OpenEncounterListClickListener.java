/*
 * Opens TSEncounterListActivity for the user bound when the listener was made. The user data goes
 * in as a Serializable extra under "EncounterUser", and the adapter's context starts the activity.
 */
package com.bu.yuyan.Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bu.yuyan.Activity.TSEncounterListActivity;
import com.bu.yuyan.DataModule.Data.TSDBEncounterUserData;

class OpenEncounterListClickListener implements View.OnClickListener {
    final EncounterAdapter owner;
    final TSDBEncounterUserData userData;

    OpenEncounterListClickListener(EncounterAdapter o, TSDBEncounterUserData u){
        owner = o;
        userData = u;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, TSEncounterListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("EncounterUser", userData);
        intent.putExtras(bundle);
        owner.context.startActivity(intent);
    }
}
