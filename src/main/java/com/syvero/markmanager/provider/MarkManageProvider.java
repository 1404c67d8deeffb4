/*
 * Exposes this module's screens and data to other modules through the router, under scheme "toon"
 * and host "markManageProvider". Each annotated path method either builds an Intent and starts one
 * of the module's activities from the caller's Activity, or creates a new database or network
 * model and returns that model's result. No state is kept between calls.
 */
package com.syvero.markmanager.provider;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.markmanager.config.MarkManageConfig;
import com.syvero.markmanager.contract.IMarkManageDBModel;
import com.syvero.markmanager.contract.IMarkManageNetworkContract;
import com.syvero.markmanager.model.MarkManageDBModel;
import com.syvero.markmanager.model.MarkManageNetworkModel;
import com.syvero.markmanager.view.ContactFriendLabelActivity;
import com.syvero.markmanager.view.MarkManageDetailActivity;
import com.syvero.markmanager.view.MarkManageMainActivity;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.router.provider.contact.TNPFriendTagInputForm;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 标注管理模块对外提供的路由接口
 */
@RouterModule(host = "markManageProvider", scheme = "toon")
public class MarkManageProvider implements IRouter {
    /**
     * 跳转到标注操作页面(包括添加标注、移除标注和创建标注页面)
     */
    @RouterPath("/openMarkManageDetail")
    public void openLabelUpdate(Activity activity, ArrayList<ContactHeadBean> selectList
            , String friendTagId, String tagName) {
        // The selected contacts travel under the MarkManageConfig.CARD_FEED key. Null or empty tag
        // id and name are replaced with "" so the detail screen never reads null for them. The tag
        // id is stored under the "friendFeedId" key.
        Intent intent = new Intent();
        intent.setClass(activity, MarkManageDetailActivity.class);
        intent.putExtra(MarkManageConfig.CARD_FEED, selectList);
        intent.putExtra("friendFeedId", TextUtils.isEmpty(friendTagId) ? "" : friendTagId);
        intent.putExtra("tagName", TextUtils.isEmpty(tagName) ? "" : tagName);
        // The request code here is fixed at 9, unlike openFriendGroup, which uses the caller's
        // code.
        activity.startActivityForResult(intent, 9);
    }

    /**
     * 获取标注信息
     *
     * @param fromFeedId 自己的feedId
     * @param toFeedId   好友的feedId
     */
    @RouterPath("/getTagRelation")
    public List<String> getTagRelation(String fromFeedId, String toFeedId) {
        // A new model is built on every call, and the lookup result is returned synchronously to
        // the router caller.
        IMarkManageDBModel contactGroupDBModel = new MarkManageDBModel();
        return contactGroupDBModel.getTagRelations(fromFeedId, toFeedId);
    }

    /**
     * 解除标注接口
     */
    @RouterPath("/removeFriendFromGroup")
    public Observable<Object> removeFriendFromGroup(TNPFriendTagInputForm form) {
        // The Observable is handed back as is, so the caller decides when to subscribe and where
        // to handle errors.
        IMarkManageNetworkContract contactNetworkModel = new MarkManageNetworkModel();
        return contactNetworkModel.removeFriendFromGroup(form);
    }

    /**
     * 进入到好友标注页面
     */
    @RouterPath("/openFriendGroup")
    public void openFriendGroup(Activity activity, String loginFeedId
            , String friendFeedId, int requestCode) {
        // The login feed id is stored under "feedId" and the friend's under "friendFeedId". The
        // caller's requestCode lets it match the result.
        Intent intent = new Intent(activity, ContactFriendLabelActivity.class);
        intent.putExtra("feedId", loginFeedId);
        intent.putExtra("friendFeedId", friendFeedId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到标注管理页面
     */
    @RouterPath("/openMarkManageActivity")
    public void openManagerLabel(Activity activity, String feedId) {
        Intent intent = new Intent();
        intent.setClass(activity, MarkManageMainActivity.class);
        intent.putExtra("feedId", feedId);
        // Started with startActivity, so the caller gets no result back from the management
        // screen.
        activity.startActivity(intent);
    }
}
