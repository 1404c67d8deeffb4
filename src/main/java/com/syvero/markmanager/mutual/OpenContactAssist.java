/*
 * Opens the mark-manager screens through explicit intents. One method starts the main screen for a
 * feed. The other starts the detail screen for a chosen tag and expects a result back.
 */
package com.syvero.markmanager.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.markmanager.config.MarkManageConfig;
import com.syvero.markmanager.view.MarkManageDetailActivity;
import com.syvero.markmanager.view.MarkManageMainActivity;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;

public class OpenContactAssist {

    public void openMarkManager(Context context,String currentId){
        Intent intent = new Intent();
        intent.setClass(context, MarkManageMainActivity.class);
        intent.putExtra("feedId",currentId);
        context.startActivity(intent);
    }
    /**
     * Needs an Activity rather than a plain Context because startActivityForResult is an Activity
     * method; the caller's onActivityResult must check request code 9.
     */
    public void openLabelUpdate(Activity context,ArrayList<TNPFeed> selectList,String friendTagId,String tagName){
        Intent intent = new Intent();
        intent.setClass(context, MarkManageDetailActivity.class);
        intent.putExtra(MarkManageConfig.CARD_FEED,selectList);
        // The tag id travels under the key friendFeedId, so the detail screen must read it by that
        // key.
        intent.putExtra("friendFeedId",friendTagId);
        intent.putExtra("tagName",tagName);
        context.startActivityForResult(intent,9);
    }
}
