/*
 * Exposes sharing through the router under host "shareProvider" and scheme "toon". Panel requests
 * build a CommonSharePanel, activity results and platform keys go to the Umeng share API, and
 * cypher-text and short-link requests each go to a fresh ShareModel.
 */
package com.syvero.toon.third.share.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.third.share.bean.ShareBean;
import com.syvero.toon.third.share.bean.ShareEncryptInput;
import com.syvero.toon.third.share.model.ShareModel;
import com.syvero.toon.third.share.view.CommonSharePanel;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import rx.Observable;

@RouterModule(host = "shareProvider", scheme = "toon")
public class ShareProvider {

    /**
     * 打开分享面板
     *
     * @param activity
     * @param shareBean
     */
    @RouterPath("/openSharePanel")
    public void openSharePanel(Activity activity, ShareBean shareBean) {
        // SpecialStartActivitiesUtil supplies the panel instance by class, and the cast expects a
        // CommonSharePanel; initData must run before the panel is shown.
        CommonSharePanel sharePanel = (CommonSharePanel) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(CommonSharePanel.class);
        sharePanel.initData(activity, shareBean);
        sharePanel.showSharePopu();
    }

    /**
     * 打开单个平台分享面板
     *
     * @param activity
     * @param shareBean
     *
     */
    @RouterPath("/dealShareOnlyChannel")
    public void dealShareOnlyChannel(Activity activity, ShareBean shareBean) {
        // Same setup as openSharePanel, but calls singleMediaShare instead of showing the full
        // panel.
        CommonSharePanel sharePanel = (CommonSharePanel) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(CommonSharePanel.class);
        sharePanel.initData(activity, shareBean);
        sharePanel.singleMediaShare();
    }

    /**
     * 分享结果
     *
     * @param context
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @RouterPath("/shareResult")
    public void shareResult(Context context, int requestCode, int resultCode, Intent data) {
        // Must be called from the host activity's onActivityResult so the share SDK can deliver
        // the platform's result to its listeners.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化分享配置信息
     *
     * @param context
     * @param wxAppId
     * @param wxAppKey
     * @param qqAppid
     * @param qqAppkey
     * @param wbAppid
     * @param wbAppKEY
     * @param wbCallbackUrl
     */
    @RouterPath("/initShareKey")
    public void initShareKey(Context context, String wxAppId, String wxAppKey, String qqAppid, String qqAppkey, String wbAppid, String wbAppKEY, String wbCallbackUrl) {

        // All three platform key sets are registered first; UMShareAPI.get is then called with the
        // context to obtain the API instance.
        PlatformConfig.setWeixin(wxAppId, wxAppKey);
        PlatformConfig.setQQZone(qqAppid, qqAppkey);
        PlatformConfig.setSinaWeibo(wbAppid, wbAppKEY, wbCallbackUrl);
        UMShareAPI.get(context);
    }

    /**
     * 生成匿名验证的cypherText
     *
     * @param encryptStr
     * @param callback
     */
    @RouterPath("/generateAnonCypherText")
    public void generateAnonCypherText(String encryptStr, ToonCallback<String> callback) {
        // Callback variant: wraps the plain text in a ShareEncryptInput, and the model reports the
        // result through the callback.
        ShareEncryptInput input=new ShareEncryptInput();
        input.setPlainText(encryptStr);
        new ShareModel().generateAnonCypherText(input, callback);
    }

    /**
     * 生成匿名验证的cypherText
     *
     * @param encryptStr
     */
    @RouterPath("/generateAnonCypherTextRX")
    public Observable<String> generateAnonCypherText(String encryptStr) {
        // Rx variant: the model takes the plain string directly and returns an Observable that the
        // caller subscribes to.
        return new ShareModel().generateAnonCypherText(encryptStr);
    }

    /**
     * 获取短链
     */
    @RouterPath("/getShortLinkStr")
    public String getShortLinkStr(String httpUrlStr, String urlStr){
        // Passes both URL strings unchanged to the model and returns its result synchronously.
        return new ShareModel().getShareShortLink(httpUrlStr,urlStr);
    }

}
