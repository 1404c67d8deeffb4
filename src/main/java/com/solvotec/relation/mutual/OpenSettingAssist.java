/*
 * Opens the blacklist screen by starting UserBlackListActivity with the given feed id in the
 * "feedId" extra.
 */
package com.solvotec.relation.mutual;

import android.app.Activity;
import android.content.Intent;

import com.solvotec.relation.view.UserBlackListActivity;

public class OpenSettingAssist {

    public void openBackListActivity(Activity activity, String myFeedId) {
        Intent backListIntent = new Intent();
        backListIntent.setClass(activity, UserBlackListActivity.class);
        backListIntent.putExtra("feedId", myFeedId);
        activity.startActivity(backListIntent);
    }
}
