/*
 * Builds explicit intents that open contact screens: the people chooser, a categorized contact
 * list and a list screen that takes a feed id and a title. Each method puts its arguments into the
 * intent's extras under fixed string keys, which the target activity must read under the same
 * names, then starts the activity from the given Activity. Only the catalog method waits for a
 * result, using the caller's request code.
 */
package com.syvero.contact.mutual;

import android.app.Activity;
import android.content.Intent;

import com.syvero.contact.view.ContactChoosePeopleActivity;
import com.syvero.contact.view.ContactListActivity;
import com.syvero.contact.view.ContactVipListActivity;
import com.syvero.toon.configs.CommonConfig;

/**
 * 跳转类
 */
public class OpenContactAssist {

    /**
     * 正常流程打开选人界面
     * @param context
     * @param currentId
     * @param cardName
     */
    public void openNormalChoosePeople(Activity context, String currentId, String cardName) {
        Intent intent = new Intent();
        intent.setClass(context, ContactChoosePeopleActivity.class);
        // operateType 0 selects the normal choosing flow, as this method's doc says.
        intent.putExtra("operateType", 0);
        intent.putExtra("choose_person_cardId", currentId);
        intent.putExtra("choose_person_cardName", cardName);
        context.startActivity(intent);
    }


    /**
     * 通讯录分类
     *
     * @param context
     * @param feedId
     * @param cardType
     * @param enterType
     * @param activityTitle
     * @param requestCode
     */
    public void openContactCatalog(Activity context, String feedId, int cardType, int enterType, String activityTitle, int requestCode) {
        Intent intent = new Intent(context, ContactListActivity.class);
        intent.putExtra("feedId", feedId);
        // The card type goes under the key "source", not under a key named after the card type.
        intent.putExtra("source", cardType);
        intent.putExtra(CommonConfig.ENTER_TYPE, enterType);
        intent.putExtra("title", activityTitle);
        context.startActivityForResult(intent, requestCode);
    }
    /**
     * work or spare Group
     * @param context
     * @param myId
     * @param type
     */
    public void openVipContactActivity(Activity context,String myId,String type){
        Intent intent = new Intent(context, ContactVipListActivity.class);
        // The id goes under "feedId", the same key the catalog screen gets.
        intent.putExtra("feedId", myId);
        intent.putExtra("title",type);
        context.startActivity(intent);

    }

}
