/*
 * Routes banner and content links to the right screen and keeps a per-user read flag for content
 * ids. openUrl stores the banner title and an event name chosen from the tab code in static
 * fields. It then sends links starting with "toon" either to InteractProvider or to
 * openToonProtocol, and opens other links as a web page after tracking an event. openHtml and
 * openToonProtocol both build an OpenAppInfo for a card feed id, falling back to getmDefaultCard
 * when none is given.
 */
package com.syvero.interact.util;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.interact.config.InteractConfig;
import com.syvero.interact.provider.InteractProvider;
import com.syvero.interact.router.RouterAPI;
import com.syvero.interact.trends.router.MWapModuleRouter;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.solvotec.logger.log.ToonLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InteractUtil {

    /**
     * Static, so the last title and event name are shared by every caller and stay in place after
     * openUrl returns.
     */
    public static String mTitle = "";
    public static String mEventName = "";

    /**
     * The key is the user id followed directly by the content id, for example user "u1" and
     * content "42" give "u142", so read flags are kept per user.
     */
    public static void markRead(String contentId){
        String myUserId = SharedPreferencesUtil.getInstance().getUserId();
        SharedPreferencesUtil.getInstance().setObject(myUserId+contentId,true);
    }

    public static boolean isReaded(String contentId){
        String myUserId = SharedPreferencesUtil.getInstance().getUserId();
        Boolean read = SharedPreferencesUtil.getInstance().getObject(myUserId+contentId, Boolean.class);
        // A missing key reads as null and is reported as unread.
        return read == null?false:read;
    }
    /**
     * 打开链接
     *
     * @param url
     * @param mFeedId
     */
    public static void openUrl(String url, String title, Activity activity, String mFeedId, String tabCode) {
        if (!TextUtils.isEmpty(url)) {
            mTitle = title;
            // A tab code other than the three listed leaves mEventName set to its previous value.
            switch (tabCode) {
                case "news":
                    mEventName = "IHomeInformationBanner";
                    break;
                case "things":
                    mEventName = "IHomeSideThingBanner";
                    break;
                case "subjects":
                    mEventName = "IHomeTopicBanner";
                    break;
                default:
                        break;

            }
            if (url.startsWith("toon")) {
                // Only links that InteractConfig recognises go to InteractProvider, which also
                // receives the current event name and title.
                if (InteractConfig.isInteractFromInteract(url)) {
                    new InteractProvider().handlerInteractProtocol(mEventName,mTitle,activity, url);
                } else {
                    openToonProtocol(activity, url, mFeedId);
                }
                // 跳转
            } else {
                // A JSON error only prints a trace; the event is still tracked with whatever
                // fields were set.
                JSONObject josn = new JSONObject();
                try {
                    josn.put("banner_url" , url);
                    josn.put("banner_title" , mTitle);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                com.syvero.content.util.BuriedPointUtil.track(mEventName , josn);
                MWapModuleRouter wapModuleRouter = new MWapModuleRouter();
                wapModuleRouter.openCommonWeb(activity, url, mFeedId, "", "", -1);
            }
        }
    }

    /**
     * 打开h5页面，后台处理登陆逻辑
     * @param activity
     * @param linkUrl
     * @param appId
     * @param mDefaultCard
     */
    public static void openHtml(Activity activity, String linkUrl, String appId, String mDefaultCard) {
        // The fallback can still give null when the user has no card of type "0" or "1".
        if (TextUtils.isEmpty(mDefaultCard)) {
            mDefaultCard = getmDefaultCard();
        }

        OpenAppInfo info = new OpenAppInfo(mDefaultCard, mDefaultCard, null, null, linkUrl, null, null, true, 0);
        info.visitType = 1;
        // The aspect value is converted to a String by concatenating it with an empty string.
        info.aspect = "" + RouterAPI.getInstance().getAspect(mDefaultCard, mDefaultCard);
        info.appId = appId;
        RouterAPI.getInstance().openAppDisplay(activity, info);
    }

    /**
     * 打开toon协议
     *
     * @param activity
     * @param linkUrl
     * @param mDefaultCard
     */
    public static void openToonProtocol(Activity activity, String linkUrl, String mDefaultCard) {
        if (TextUtils.isEmpty(mDefaultCard)) {
            mDefaultCard = getmDefaultCard();
        }
        ToonLog.log_d("", "默认名片feedid=" + mDefaultCard);
        OpenAppInfo info = new OpenAppInfo(mDefaultCard, mDefaultCard, null, null, linkUrl, null, null, true, 0);
        info.visitType = 1;
        info.aspect = "" + RouterAPI.getInstance().getAspect(mDefaultCard, mDefaultCard);
        RouterAPI.getInstance().openAppDisplay(activity, info);
    }

    /**
     * Returns the first feed id of type "0"; if there is none, the first of type "1"; otherwise
     * null. Both null and empty lists count as none.
     */
    public static String getmDefaultCard() {
        String mDefaultCard = null;
        List<String> personList = RouterAPI.getInstance().getMyCardFeedIdsByType("0");
        if(personList != null && personList.size() > 0){
            mDefaultCard = personList.get(0);
        }else{
            personList = RouterAPI.getInstance().getMyCardFeedIdsByType("1");
            if(personList != null && personList.size() > 0){
                mDefaultCard = personList.get(0);
            }
        }
        return mDefaultCard;
    }
}
