/*
 * Wraps cross-module calls through AndroidRouter for the share module. Each method packs its
 * arguments into a map under fixed string keys and opens a "toon" route on a named provider host
 * and path. Methods that only trigger an action end with call(). Methods that need an answer use
 * getValue() and cast the returned Object to the expected type. The key names and paths are the
 * contract with the receiving providers, so renaming a key here breaks the lookup on the other
 * side without any compile error. The only state is the scheme and trends host strings, and
 * nothing reassigns them.
 */
package com.syvero.toon.third.share.router;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.third.share.bean.ShareToonFriendsBean;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solvotec.logger.log.ToonLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class ShareModuleRouter {
    /**
     * Used by every route built from the scheme field, while getAllMyCards, getErrorMessage,
     * openMain and openLoginActivity pass the same "toon" value as a literal.
     */
    private String scheme = "toon";
    private String trends_host = "trendsProvider";

    /**
     * Puts the Activity itself in the map so the trends provider has it to work with. The call is
     * fire-and-forget, so nothing comes back to the caller.
     */
    public void openShareToTrendsActivity_h5(Activity activity, String linkUrl, String iconUrl, String txtContent, String myFeedId, String appId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("linkUrl", linkUrl);
        params.put("iconUrl", iconUrl);
        params.put("txtContent", txtContent);
        params.put("myFeedId", myFeedId);
        params.put("appId", appId);
        AndroidRouter.open(scheme, trends_host, "/openShareToTrendsActivity_h5", params).call();
    }

    /**
     * Uses the same trends host as the h5 variant but sends an rss id and a request code, which is
     * boxed to Integer in the map. The path ends in _1, and that exact string is what gets routed.
     */
    public void openShareToTrendsActivity_rss(Activity activity, String iconUrl, String txtContent, String myFeedId, String rssId, int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("iconUrl", iconUrl);
        params.put("txtContent", txtContent);
        params.put("myFeedId", myFeedId);
        params.put("rssId", rssId);
        params.put("requestCode", requestCode);
        AndroidRouter.open(scheme, trends_host, "/openShareToTrendsActivity_rss_1", params).call();
    }

    public void openChatShareChooseActivity(Activity activity, ShareToonFriendsBean shareContent ) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("shareContent", shareContent);
        AndroidRouter.open(scheme, "messageProvider", "/openChatShareChooseActivity", params).call();
    }

    public void reload() {
        AndroidRouter.open(scheme, "mwapProvider", "/reload").call();
    }

    public Observable<String> addMyCollection(String userId,
                                              String objectId,
                                              String objectType,
                                              String content,
                                              String searchContent,
                                              String target,
                                              String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("objectId", objectId);
        params.put("objectType", objectType);
        params.put("content", content);
        params.put("searchContent", searchContent);
        params.put("target", target);
        // Stored under the lowercase key feedid, unlike the parameter name, so any reader of this
        // map must use that spelling.
        params.put("feedid", feedId);
        // getValue returns an untyped result, which is cast to a raw Observable. The Reject
        // callback only logs a fixed tag and path, not the exception itself.
        return (Observable) AndroidRouter.open(scheme, "collectionProvider", "/addCollectionsByStr", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                ToonLog.log_i("CollectionModuleRouter", "/addCollectionsByStr");
            }
        });
    }

    public List<TNPFeed> getAllMyCards(boolean isSort) {
        Map<String, Object> params = new HashMap<>();
        params.put("isSort", isSort);

        // The cast to List<TNPFeed> is unchecked, so element types are not verified here. The
        // empty Reject discards any routing exception.
        return (List<TNPFeed>) AndroidRouter.open("toon", "basicProvider",
                        "/getAllMyCards", params).getValue(new Reject() {
                    @Override
                    public void call(Exception e) {

                    }
                });
    }

    public void displayImageWithOptions(View view, String url, int loadResId, int emptyResId, boolean isCache, boolean isScaleType) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("view", view);
        param.put("url", url);
        param.put("loadResId", loadResId);
        param.put("emptyResId", emptyResId);
        param.put("isCache", isCache);
        param.put("isScaleType", isScaleType);
        // Uses getValue rather than call but ignores the result. The view, url and the two
        // resource ids are all handed over in the map, with the loading and empty placeholders
        // passed separately.
        AndroidRouter.open(scheme, "imageProvider", "/displayImageWithOptions", param).getValue(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });
    }

    /**
     * errorCode is put into the map under the "errorCode" key, so the provider can resolve the
     * message for that code.
     */
    public String getErrorMessage(int errorCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("errorCode", errorCode);
        return (String) AndroidRouter.open("toon", "networkProvider",
                "/getMessageByErrorCode", params).getValue();
    }

    public void openMain(Context context, int index){
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("index", index);
        AndroidRouter.open("toon",
                "mainProvider", "/openMainActivityForMenu", params).call();
    }

    public void openLoginActivity(Activity activity, String prompt) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("prompt", prompt);
        AndroidRouter.open("toon", "userProvider",
                "/openLoginActivity", params).call();
    }

    public Map<String,String> getControlConfigValue(List<String> configKeys){
        HashMap<String, Object> map = new HashMap<>();
        map.put("configKeys",configKeys);
        // The cast to Map<String, String> is unchecked. No Reject is passed, unlike
        // addMyCollection.
        return (Map<String, String>) AndroidRouter.open(scheme,"configCenterProvider","/getControlConfigValue",map).getValue();
    }
}
