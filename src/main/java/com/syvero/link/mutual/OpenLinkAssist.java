/*
 * Starts each link-management screen with an explicit Intent and collects its result in the
 * calling activity. The class holds no state. Each method packs its arguments as Intent extras
 * under fixed string keys, then calls startActivityForResult, so the caller's onActivityResult
 * gets the outcome under the request code passed in. The target activity reads these extras by
 * key, so the keys here and in the target screens must be changed together. Keys differ between
 * methods: some screens get the feed id as "cardfeedId" and others as "feedId".
 */
package com.syvero.link.mutual;

import android.app.Activity;
import android.content.Intent;

import com.syvero.link.view.LinkAspectVisibleActivity;
import com.syvero.link.view.LinkCardAddActivity;
import com.syvero.link.view.LinkChoiceCardActivity;
import com.syvero.link.view.LinkChoiceCardSearchActivity;
import com.syvero.link.view.LinkEditActivity;
import com.syvero.link.view.LinkSettingActivity;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

public class OpenLinkAssist {
    //跳转到无链接的英卡
    public void openNewLink(Activity activity, String cardFeedId, OrgAdminEntity entity, String source, int useScope, int code) {
        // Opens LinkSettingActivity. isAdded is always true here, whatever the caller's state, and
        // there is no link data to pass.
        Intent cardLinkIntent = new Intent(activity, LinkSettingActivity.class);
        cardLinkIntent.putExtra("isAdded", true);
        cardLinkIntent.putExtra("useScope", useScope);
        cardLinkIntent.putExtra("cardfeedId", cardFeedId);
        cardLinkIntent.putExtra("source", source);
        cardLinkIntent.putExtra("orgAdmin", entity);
        activity.startActivityForResult(cardLinkIntent, code);
    }

    /**
     * 跳转到英卡——》应用管理
     * @param activity 入口
     * @param cardFeedId 我的feedid
     * @param entity 组织接口
     * @param useScope 范围
     * @param linkInfo 链接信息
     * @param code resultCode
     * @param backTitle 返回键标题
     */
    public void openLinkManage(Activity activity, String cardFeedId,
                               OrgAdminEntity entity, int useScope, TNPGetListRegisterAppOutput linkInfo, int code, String backTitle) {
        // isAdded is always false on this path, and the existing link record travels under "data".
        // code is used twice: it is stored as an extra so LinkCardAddActivity can read it, and it
        // is also the request code of the launch.
        Intent intent = new Intent(activity, LinkCardAddActivity.class);
        intent.putExtra("feedId", cardFeedId);
        intent.putExtra("data", linkInfo);
        intent.putExtra("isAdded", false);
        intent.putExtra("code", code);
        intent.putExtra("useScope", useScope);
        intent.putExtra("backTitle", backTitle);
        intent.putExtra("orgAdmin", entity);
        activity.startActivityForResult(intent, code);
    }

    /**
     * 跳转到英卡——》新建链接
     */
    public void openAddLinkManage(Activity activity, int requestCode, String uri, String cardFeedId,
                                  String feed_icon, String feed_title, boolean isAdd, int useScope, OrgAdminEntity entity) {
        // Opens the same LinkCardAddActivity as openLinkManage, but passes a target uri, icon and
        // title instead of an existing record. The caller decides isAdded here.
        Intent intent = new Intent(activity, LinkCardAddActivity.class);
        intent.putExtra("uri", uri);
        intent.putExtra("feedId", cardFeedId);
        intent.putExtra("feedIcon", feed_icon);
        intent.putExtra("feed_title", feed_title);
        intent.putExtra("isAdded", isAdd);
        intent.putExtra("useScope", useScope);
        intent.putExtra("orgAdmin", entity);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The userScope parameter is stored under the "useScope" key, which the other methods also
     * use. The existing link is passed under "link_info".
     */
    public void openEditLink(Activity activity, String feedId, OrgAdminEntity entity, int requestCode, String source, int userScope, boolean isAdd, TNPGetListRegisterAppOutput linkData) {
        Intent intent = new Intent(activity, LinkEditActivity.class);
        intent.putExtra("isAdded", isAdd);
        intent.putExtra("cardfeedId", feedId);
        intent.putExtra("source", source);
        intent.putExtra("useScope", userScope);
        intent.putExtra("link_info", linkData);
        intent.putExtra("orgAdmin", entity);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Only the current visibility status is sent, under "visible_link". LinkCardAddPresenter calls
     * this with request code 34 and reads the same key from the returned Intent, with a default of
     * 1.
     */
    public void openStatusLink(Activity activity, int pubStatus, int code) {
        Intent intent = new Intent(activity, LinkAspectVisibleActivity.class);
        intent.putExtra("visible_link", pubStatus);
        activity.startActivityForResult(intent, code);
    }


    //跳转到超级名片的链接
    public void openSuperLinkActivity(Activity activity, boolean isAdd, int useScope, String cardFeedId, String source, OrgAdminEntity entity, int code) {
        // Puts the same extras into LinkEditActivity as openEditLink does, except that no
        // "link_info" record is sent.
        Intent cardLinkIntent = new Intent(activity, LinkEditActivity.class);
        cardLinkIntent.putExtra("isAdded", isAdd);
        cardLinkIntent.putExtra("useScope", useScope);
        cardLinkIntent.putExtra("cardfeedId", cardFeedId);
        cardLinkIntent.putExtra("source", source);
        cardLinkIntent.putExtra("orgAdmin", entity);
        activity.startActivityForResult(cardLinkIntent, code);
    }

    /**
     * openChoiceLinkActivity and openChoiceComLinkActivity build identical Intents. Only the
     * parameter name differs, and businessScope is stored under "useScope".
     */
    public void openChoiceLinkActivity(Activity activity, boolean isAdd, int userScope, String feedId, String source, OrgAdminEntity entity, int code) {
        Intent intent = new Intent(activity, LinkChoiceCardActivity.class);
        intent.putExtra("isAdded", isAdd);
        intent.putExtra("useScope", userScope);
        intent.putExtra("cardfeedId", feedId);
        intent.putExtra("source", source);
        intent.putExtra("orgAdmin", entity);
        activity.startActivityForResult(intent, code);
    }

    public void openChoiceComLinkActivity(Activity activity, boolean isAdd, int businessScope, String feedId, String source, OrgAdminEntity entity, int code) {
        Intent intent = new Intent(activity, LinkChoiceCardActivity.class);
        intent.putExtra("isAdded", isAdd);
        intent.putExtra("useScope", businessScope);
        intent.putExtra("cardfeedId", feedId);
        intent.putExtra("source", source);
        intent.putExtra("orgAdmin", entity);
        activity.startActivityForResult(intent, code);
    }


    /**
     * Unlike the other LinkChoiceCard launches, this sends no "source" extra and passes the feed
     * id under "feedId".
     */
    public void openLinkChoiceCardSearchActivity(Activity activity, String feedId, boolean isAdded, int useScope, OrgAdminEntity entity, int code) {
        Intent intent = new Intent(activity, LinkChoiceCardSearchActivity.class);
        intent.putExtra("isAdded", isAdded);
        intent.putExtra("useScope", useScope);
        intent.putExtra("feedId", feedId);
        intent.putExtra("orgAdmin", entity);
        activity.startActivityForResult(intent, code);
    }

}
