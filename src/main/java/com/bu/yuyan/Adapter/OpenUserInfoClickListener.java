/*
 * Opens BaseUserInfoActivity when an encounter row's avatar is tapped, passing the encounter user
 * as the "userData" extra. OpenUserInfoFromMessageClickListener uses the same key for a message's
 * author.
 */
package com.bu.yuyan.Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bu.yuyan.Activity.BaseUserInfoActivity;
import com.bu.yuyan.DataModule.Data.TSDBEncounterUserData;

class OpenUserInfoClickListener implements View.OnClickListener {
    final EncounterAdapter owner;
    final TSDBEncounterUserData userData;

    OpenUserInfoClickListener(EncounterAdapter o, TSDBEncounterUserData u){
        owner = o;
        userData = u;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, BaseUserInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userData", userData);
        intent.putExtras(bundle);
        owner.context.startActivity(intent);
    }
}
