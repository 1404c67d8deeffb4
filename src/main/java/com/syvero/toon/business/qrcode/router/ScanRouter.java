/*
 * Gathers the cross-module calls the scanner flow needs: card, feed, frame, chat-group, web,
 * gallery, contact, share, dialog and main-screen routes. Each is opened by scheme, host and path
 * with a parameter map. Fire-and-forget actions use call(), lookups cast getValue() to the
 * expected type, and dialog or panel methods hand back the CPromise itself so the caller decides
 * how to receive the answer. The group, staff and org queries go to a fresh ScanGetNOModel instead
 * of the router. Observable results pass through filterNull from BaseModuleRouter.
 */
package com.syvero.toon.business.qrcode.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.syvero.toon.bean.OpenFrameBean;
import com.syvero.toon.business.qrcode.bean.ShareBean;
import com.syvero.toon.business.qrcode.model.ScanGetNOModel;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPGetListGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGroupOutput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class ScanRouter extends BaseModuleRouter {
    /**
     * Host used by the six card routes below; getListCard() and isMyCard go to basicProvider
     * instead.
     */
    private String card_host = "cardProvider";

    /**
     * Asks basicProvider for all of the user's cards with isSort set to true. No Reject is passed,
     * and the untyped value is cast to a feed list.
     */
    public List<TNPFeed> getListCard() {
        Map<String, Object> map = new HashMap<>();
        map.put("isSort", true);
        return (List<TNPFeed>) AndroidRouter.open("toon", "basicProvider", "/getAllMyCards", map).getValue();
    }


    /**
     * The frame provider takes a single OpenFrameBean rather than loose keys, and fromWhere is
     * fixed to "5" for every call from here.
     */
    public void openFrame(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle) {
        HashMap<String, Object> params = new HashMap<>();
        OpenFrameBean openFrameBean = new OpenFrameBean();
        openFrameBean.setActivity(activity);
        openFrameBean.setBackTitle(backTitle);
        openFrameBean.setBeVisitFeedId(beVisitFeedId);
        openFrameBean.setVisitFeedId(visitFeedId);
        openFrameBean.setFromWhere("5");
        params.put("openFrameBean", openFrameBean);
        AndroidRouter.open("toon", "frameProvider", "/openFrameByObj", params).call();
    }

    /**
     * Parameter and key names differ: scanStr is sent as groupId, feedId as inviteSourceFeedId and
     * type as chatMemberCount.
     */
    public void openJoinChatGroupFromQrCodeFragment(Activity activity, String scanStr, String feedId, int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("groupId", scanStr);
        params.put("inviteSourceFeedId", feedId);
        params.put("chatMemberCount", type);
        AndroidRouter.open("toon", "messageProvider", "/openJoinChatGroupFromQrCodeFragment", params).call();
    }

    /**
     * Opens a URL in the in-app mobile web view by filling an OpenAppInfo and passing it to
     * openAppDisplay. The page title is left empty and the share option is hidden.
     */
    public void openCommonWeb(Activity activity, String urlStr) {
        //跳移动网页
        OpenAppInfo appInfo = new OpenAppInfo();
        appInfo.url = urlStr;
        // The mapping is created when absent so the puts below never hit a null map.
        if (appInfo.getCustomMapping() == null) {
            appInfo.setCustomMapping(new HashMap<>());
        }
        appInfo.getCustomMapping().put("openCommonWebAtMwap", true);
        appInfo.registerType = 4;
        appInfo.getCustomMapping().put("title", "");
        appInfo.getCustomMapping().put("is_hide_share", true);// 判断是否存在分享单选框，true为无，false为有
        openAppDisplay(activity, appInfo);
    }

    public void openAppDisplay(Activity activity, OpenAppInfo appInfo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("info", appInfo);
        AndroidRouter.open("toon", "appProvider", "/openAppDisplay", params).call();
    }


    /**
     * Uses the same feedProvider path as FeedModuleRouter.getFeedById, but the id goes in a map
     * instead of a JSON string, and no Reject is given.
     */
    public TNPFeed getFeedById(String myFeedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", myFeedId);
        return (TNPFeed) AndroidRouter.open("toon", "feedProvider", "/getFeedById", params)
                .getValue();
    }

    public Observable<TNPFeed> obtainFeed(String myFeedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", myFeedId);
        // Also targets /obtainFeed_1 and is wrapped by filterNull. Failures are not logged here.
        return filterNull((Observable<TNPFeed>) AndroidRouter.open("toon", "feedProvider", "/obtainFeed_1", params)
                .getValue());
    }

    /**
     * 弹出切换卡列表
     * <p>
     *
     * @param activity
     * @param defaultId    默认选中
     * @param jumpType     保留字段，切换后跳转和操作判断使用
     * @param scannMessage 保留
     * @param requestCode  请求码
     */

    public void openChooseCard(Activity activity, String defaultId, String jumpType, String scannMessage, int requestCode) {
        // All five arguments go as-is into one map; jumpType and scannMessage are documented as
        // reserved.
        HashMap<String, Object> p = new HashMap<>();
        p.put("activity", activity);
        p.put("defaultId", defaultId);
        p.put("jumpType", jumpType);
        p.put("scannMessage", scannMessage);
        p.put("requestCode", requestCode);
        AndroidRouter.open("toon", card_host, "/openChooseCard", p).call();
    }

    /**
     * Overload of getListCard that takes a feed id. It reaches cardProvider rather than
     * basicProvider and returns an Observable of the card result.
     */
    public Observable<TNPGetListCardResult> getListCard(String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", id);
        return filterNull((Observable<TNPGetListCardResult>) AndroidRouter.open("toon", card_host, "/getListCard", params)
                .getValue());
    }

    public void openChangeCard(Context context, String qrMyFeedId) {
        HashMap<String,Object> p = new HashMap<>();
        p.put("context",context);
        p.put("feedId",qrMyFeedId);
        AndroidRouter.open("toon", card_host, "/openChangeCard", p).call();
    }

    public void openMyQRCodeCard(Context context) {
        HashMap<String,Object> p = new HashMap<>();
        p.put("context",context);
        AndroidRouter.open("toon", card_host, "/openMyQRCodeCard", p).call();
    }

    public String getMyRelationFeedId(String toFeedId) {
        HashMap<String,Object> p = new HashMap<>();
        // The provider reads the target id under toonFeedId, not feedId.
        p.put("toonFeedId",toFeedId);
        return (String)AndroidRouter.open("toon", card_host, "/getMyRelationFeedId", p).getValue();
    }

    public Observable<TNPGroupOutput> getListGroup(TNPGetListGroupInputForm input) {
        // The group, staff and org lookups skip the router and use a new ScanGetNOModel on each
        // call.
        return new ScanGetNOModel().getListGroup(input);
    }

    public Observable<StaffCardEntity> getListStaffCard(String groupFeedId) {
        return new ScanGetNOModel().getListStaffCard(groupFeedId);
    }

    public Observable<OrgCardEntity> getListOrgCard(String staffFeedId) {
        return new ScanGetNOModel().getListOrgCard(staffFeedId);
    }
    public Observable<List<OrgCardEntity>> getListOrgByComId(String staffFeedId) {
        return new ScanGetNOModel().getListOrgByComId(staffFeedId);
    }

    /**
     * 打开相册的方法
     *
     * @param activity        上下文环境
     * @param filterMimeTypes 文本类型选择数组
     * @param singlePhoto     是否单选
     * @param limitPickPhoto  选择图片的最多数量
     * @param requestCode     activityForrosult的请求码
     */
    public void openGalleryActivity(Activity activity, boolean singlePhoto, int limitPickPhoto, String[] filterMimeTypes,
                                    int requestCode) {
        // The argument order differs from the javadoc: filterMimeTypes comes after limitPickPhoto
        // in the signature. All five still land in the map by key.
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("filterMimeTypes", filterMimeTypes);
        params.put("singlePhoto", singlePhoto);
        params.put("limitPickPhoto", limitPickPhoto);
        params.put("requestCode", requestCode);
        AndroidRouter.open("toon", "imageProvider", "/openGalleryActivity", params).call();
    }

    /**
     * 判断是否好友
     */
    public Boolean isFriend(String feedid, String toTypeFeedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("myFeedId", feedid);
        params.put("friendFeedId", toTypeFeedId);
        // Whatever the provider yields is returned as is. Unlike isMyCard, a null result is not
        // mapped to false, so callers that unbox it must check for null.
        return (Boolean) AndroidRouter.open("toon", "contactProvider", "/isFriend", params)
                .getValue();
    }

    /**
     * 获取朋友关系
     */
    public ContactFeed getContactFeed(String myFeedId, String friendFeedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("myFeedId", myFeedId);
        params.put("friendFeedId", friendFeedId);
        return (ContactFeed) AndroidRouter.open("toon", "contactProvider", "/getContactFeed", params)
                .getValue();
    }


    public void openSharaPanel(Activity context, ShareBean shareBean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", context);
        params.put("bean", shareBean);
        // The Reject does nothing, so a failing share panel is ignored silently.
        AndroidRouter.open("toon", "shareProvider", "/openSharePanel", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        return;
                    }
                });
        return;
    }

    public void shareResult(Context context, int requestCode, int resultCode, Intent data) {
        HashMap<String, Object> p = new HashMap<>();
        // shareProvider reads the context under the key "context".
        p.put("context", context);
        // Forwards the activity-result values unchanged to shareProvider.
        p.put("requestCode", requestCode);
        p.put("resultCode", resultCode);
        p.put("data", data);
        AndroidRouter.open("toon", "shareProvider", "/shareResult", p).call();
    }

    public Observable<String> generateAnonCypherText(String encryptStr) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("encryptStr", encryptStr);
        // Uses the RX variant of the path, so the value is an Observable of the cipher text, cast
        // without a null filter.
        return (Observable<String>) AndroidRouter.open("toon", "shareProvider", "/generateAnonCypherTextRX", p).getValue();
    }

    public String getShortLinkStr(String httpUrlStr, String defaultKey) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("httpUrlStr", httpUrlStr);
        // defaultKey is sent under the key urlStr, next to httpUrlStr.
        p.put("urlStr", defaultKey);
        return (String) AndroidRouter.open("toon", "shareProvider", "/getShortLinkStr", p).getValue();
    }

    public CPromise openDialogUtils(Context context, String title, String message, String leftBtn, String rightBtn) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", context);
        map.put("title", title);
        map.put("message", message);
        map.put("btnLeftContent", leftBtn);
        map.put("btnRightContent", rightBtn);
        // Returns the CPromise without calling it, leaving the caller to attach its own Resolve or
        // Reject.
        return AndroidRouter.open("toon", "viewProvider", "/dialogUtils", map);
    }

    public void dialogOperate(Context context, List<String> showContents, List<Integer> showContentColors,
                              int methodId, boolean isForbiddenTouchOutside, Resolve promise) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("context", context);
        p.put("list", showContents);
        // Colors are sent only when present, so for a null or empty list the provider sees no
        // colors key.
        if(showContentColors != null && !showContentColors.isEmpty()){
            p.put("colors", showContentColors);
        }
        // methodId travels as position and isForbiddenTouchOutside as isNotCancel; the outcome is
        // delivered to promise.
        p.put("position", methodId);
        p.put("isNotCancel", isForbiddenTouchOutside);
        AndroidRouter.open("toon", "viewProvider", "/dialogOperate", p).call(promise);
    }


    public void openSystemSetting(Activity activity) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("activity", activity);
        // On failure, the exception message is shown as a toast rather than thrown.
        AndroidRouter.open("toon", "commonProvider", "/openSystemSetting", p).call(new Reject() {
            @Override
            public void call(Exception e) {
                ToastUtil.showTextViewPrompt(e.getMessage());
            }
        });
    }

    public void openUri(Activity activity, String url) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("activity", activity);
        p.put("url", url);
        // Hands the raw url to mwapProvider, with no Reject set.
        AndroidRouter.open("toon", "mwapProvider", "/openUri", p).call();
    }

    public void openMain(Context context, int index) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("context", context);
        p.put("index", index);
        AndroidRouter.open("toon", "mainProvider", "/openMainActivityForMenu", p).call();
    }

    public void showAvatar(String feedId, String cardType, String uri, ImageView iv) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("feedId",feedId);
        p.put("localCardType",cardType);
        p.put("uri",uri);
        p.put("showView",iv);
        // Sends the same keys to the same path as FeedModuleRouter.showAvatar.
        AndroidRouter.open("toon", "feedProvider", "/showAvatar", p).call();
    }

    public String getCardType(String toFeedId, String feedId) {
        HashMap<String, Object> p = new HashMap<>();
        // toFeedId goes as feedId and the feedId parameter as tag. Unlike
        // FeedModuleRouter.getCardType, tag is sent even when empty, and failures are dropped by
        // an empty Reject.
        p.put("feedId",toFeedId);
        p.put("tag",feedId);
        return (String) AndroidRouter.open("toon", "feedProvider", "/getCardType", p).getValue(new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
    }

    public CPromise openCardsListPanel(Activity context, View anchor, String excludeId) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("activity", context);
        p.put("view", anchor);
        p.put("feedId", excludeId);
        // isNoAll is always true, and excludeId travels under feedId. The panel's CPromise is
        // returned for the caller to resolve.
        p.put("isNoAll", true);
        return AndroidRouter.open("toon", card_host, "/openCardsListPanel", p);
    }


    public boolean isMyCard(String cardOwnerFeedId) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("feedId", cardOwnerFeedId);
        // A null result from basicProvider reads as false.
        return Boolean.TRUE.equals(AndroidRouter.open("toon", "basicProvider", "/isMyCard", p).getValue());
    }
}
