/*
 * Turns a share-return URL into an OpenAppInfoToongine naming the app, card and circle to open.
 * getShareBackInfo reads the JSON after "?params=". getShareBackInfoCopy reads the same JSON but
 * hands off to the QR path when it carries a code. getScanQRCodeBackInfo cuts the code straight
 * out of the URL. The QR path decodes the code through FileHelper into a second map with short
 * keys, and getDefaultCard asks the feed-card module through AndroidRouter for one of the user's
 * cards whenever no operator card is given. Each public method returns null when the URL is empty
 * or parses to nothing.
 */
package com.syvero.toongine.nativeapi.share;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toongine.adapter.bean.OpenAppInfoToongine;
import com.syvero.toongine.utils.FileHelper;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareBackUtil {

    private static String TAG=ShareBackUtil.class.getSimpleName();

    //参数对应关系
    //url:分享的url
    //appId:来自哪个应用
    //operatorFeedId:卡片id
    //owerFeedId:卡片id
    //owerCompanyId:圈子id
    //f:来源标识，被扫描二维码的人的feedId
    //p：来源标识，应用id

    //使用单例模式，内部类的形式实现单例
    private static class SingletonHolder {
        /**
         * Created on the first getInstance call, when the JVM initializes the holder class; class
         * initialization runs once, so concurrent first calls still get a single instance.
         */
        private final static ShareBackUtil INSTANCE = new ShareBackUtil();
    }
    //截取分享返回信息中params标识
    private static String PARAMS_FLAG = "?params=";
    //编码后的二维码信息
    private final String CODE_BASE64_FLAG_BEGIN = "&code=";
    /**
     * The code value ends at the next '&', or at the end of the url when code is the last parameter.
     */
    private final String CODE_BASE64_FLAG_END = "&";
    //获取单例
    public static ShareBackUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ShareBackUtil() {
    }

    /**
     * 内部分享返回
     * @param url
     * @return
     */
    public OpenAppInfoToongine getShareBackInfo(Activity activity,String url) {
        // String.valueOf turns a missing key into the text "null", so each optional field is
        // checked against both empty and "null" before it is copied. url and appId are copied
        // without that check.
        OpenAppInfoToongine openAppInfoToongine = null;
        if (!TextUtils.isEmpty(url)) {
            //分享返回的url上获取分享返回信息
            int beginIndex = url.indexOf(PARAMS_FLAG)+PARAMS_FLAG.length();
            // substring keeps everything past the marker up to the end, so any parameters after
            // params become part of the JSON text.
            String jsonStr = url.substring(beginIndex);
            if(!TextUtils.isEmpty(jsonStr)){
                HashMap<String, Object> shareBackMapInfo = FileHelper.toHashMap(jsonStr);
                if(!shareBackMapInfo.isEmpty()){
                    openAppInfoToongine = new OpenAppInfoToongine();
                    openAppInfoToongine.url = String.valueOf(shareBackMapInfo.get("url"));
                    openAppInfoToongine.appId = String.valueOf(shareBackMapInfo.get("appId"));
                    String operatorFeedId = String.valueOf(shareBackMapInfo.get("operatorFeedId"));
                    // With no operator card in the payload, feedId comes from getDefaultCard,
                    // which is null when the user has no card of either type.
                    if(!TextUtils.isEmpty(operatorFeedId) && !operatorFeedId.equals("null")){
                        openAppInfoToongine.feedId = operatorFeedId;
                    }else{
                        openAppInfoToongine.feedId = getDefaultCard();
                    }
                    String owerFeedId = String.valueOf(shareBackMapInfo.get("owerFeedId"));
                    // beVisitFeedId and companyId are left untouched when their keys are missing
                    // or hold null.
                    if(!TextUtils.isEmpty(owerFeedId) && !owerFeedId.equals("null")){
                        openAppInfoToongine.beVisitFeedId = owerFeedId;
                    }
                    String owerCompanyId = String.valueOf(shareBackMapInfo.get("owerCompanyId"));
                    if(!TextUtils.isEmpty(owerCompanyId) && !owerCompanyId.equals("null")){
                        openAppInfoToongine.companyId = owerCompanyId;
                    }
                    //设置分享返回的参数
                    String returnTag = String.valueOf(shareBackMapInfo.get("returnTag"));
                    if(!TextUtils.isEmpty(returnTag) && !returnTag.equals("null")){
                        openAppInfoToongine.setReturnTag(returnTag);
                    }
                }
            }
        }
        return openAppInfoToongine;
    }

    /**
     * 不带code参数的分享
     * @param someBackMapInfo
     * @return
     */
    private OpenAppInfoToongine getSomeSideinfo(HashMap<String, Object> someBackMapInfo){
        // Applies the same field mapping as getShareBackInfo to an already parsed map;
        // getShareBackInfoCopy uses it when the payload has no code key.
        OpenAppInfoToongine openAppInfoToongine = new OpenAppInfoToongine();
        openAppInfoToongine.url = String.valueOf(someBackMapInfo.get("url"));
        openAppInfoToongine.appId = String.valueOf(someBackMapInfo.get("appId"));
        String operatorFeedId = String.valueOf(someBackMapInfo.get("operatorFeedId"));
        if(!TextUtils.isEmpty(operatorFeedId) && !operatorFeedId.equals("null")){
            openAppInfoToongine.feedId = operatorFeedId;
        }else{
            openAppInfoToongine.feedId = getDefaultCard();
        }
        String owerFeedId = String.valueOf(someBackMapInfo.get("owerFeedId"));
        if(!TextUtils.isEmpty(owerFeedId) && !owerFeedId.equals("null")){
            openAppInfoToongine.beVisitFeedId = owerFeedId;
        }
        String owerCompanyId = String.valueOf(someBackMapInfo.get("owerCompanyId"));
        if(!TextUtils.isEmpty(owerCompanyId) && !owerCompanyId.equals("null")){
            openAppInfoToongine.companyId = owerCompanyId;
        }
        //设置分享返回的参数
        String returnTag = String.valueOf(someBackMapInfo.get("returnTag"));
        if(!TextUtils.isEmpty(returnTag) && !returnTag.equals("null")){
            openAppInfoToongine.setReturnTag(returnTag);
        }
        return openAppInfoToongine;
    }

    /**
     * 解析二维码分享返回的分享的页面
     * @param base64
     * @return
     */
    private OpenAppInfoToongine getOutSideinfo(String base64){
        // Decodes a QR payload: the base64 text becomes JSON whose short keys p, f and c supply
        // the app id, owner feed id and circle id. The return tag is set to the still-encoded code
        // string, not the decoded JSON.
        OpenAppInfoToongine openAppInfoToongine = null;
        String base64Info = "";
        if(!TextUtils.isEmpty(base64)){
            base64Info = FileHelper.base64ToString(base64);
            if(!TextUtils.isEmpty(base64Info)){
                HashMap<String, Object> outsideMapInfo = FileHelper.toHashMap(base64Info);
                if(!outsideMapInfo.isEmpty()){
                    openAppInfoToongine = new OpenAppInfoToongine();
                    openAppInfoToongine.appId = String.valueOf(outsideMapInfo.get("p"));
                    // A QR payload carries no operator, so feedId here always comes from
                    // getDefaultCard.
                    openAppInfoToongine.feedId = getDefaultCard();
                    String owerFeedId = String.valueOf(outsideMapInfo.get("f"));
                    if(!TextUtils.isEmpty(owerFeedId) && !owerFeedId.equals("null")){
                        openAppInfoToongine.beVisitFeedId = owerFeedId;
                    }
                    String owerCompanyId = String.valueOf(outsideMapInfo.get("c"));
                    if(!TextUtils.isEmpty(owerCompanyId) && !owerCompanyId.equals("null")){
                        openAppInfoToongine.companyId = owerCompanyId;
                    }
                    //设置分享返回的参数
                    openAppInfoToongine.setReturnTag(base64);
                }
            }
        }
        return openAppInfoToongine;
    }

    /**
     * 外部分享返回
     * @param url
     * @return
     */
    public OpenAppInfoToongine getShareBackInfoCopy(String url) {
        // The presence of a code key selects the branch: {"code":"..."} goes to getOutSideinfo and
        // {"appId":"a1","url":"u"} goes to getSomeSideinfo. The code value is cast to String, so a
        // non-string code throws ClassCastException.
        OpenAppInfoToongine openAppInfoToongine = null;
        if (!TextUtils.isEmpty(url)) {
           //分享返回的url上获取分享返回信息
           int beginIndex = url.indexOf(PARAMS_FLAG)+PARAMS_FLAG.length();
           String jsonStr = url.substring(beginIndex);
           if(!TextUtils.isEmpty(jsonStr)){
                HashMap<String, Object> shareBackMapInfo = FileHelper.toHashMap(jsonStr);
                if(!shareBackMapInfo.isEmpty()){
                   if(shareBackMapInfo.containsKey("code")){
                       //说明是分享到二维码然后扫描的
                        String base64 = (String)shareBackMapInfo.get("code");
                        openAppInfoToongine = getOutSideinfo(base64);
                   }else{
                       //说明是分享到内部好友的
                       openAppInfoToongine = getSomeSideinfo(shareBackMapInfo);
                   }
                }
           }
        }
        return openAppInfoToongine;
    }

    /**
     * 扫描二维码分享返回
     * @param url
     * @return
     */
    public OpenAppInfoToongine getScanQRCodeBackInfo(String url) {
        // The code is cut directly out of the url rather than from JSON. For "x?a=1&code=ABC&z=2",
        // "&code=" sits at 5, so the value starts at 5 + 6 = 11 and ends at the next '&' at 14,
        // giving "ABC".
        OpenAppInfoToongine openAppInfoToongine = null;
        if (!TextUtils.isEmpty(url)) {
            //分享返回的url上获取分享返回信息
            int beginIndex = url.indexOf(CODE_BASE64_FLAG_BEGIN)+CODE_BASE64_FLAG_BEGIN.length();
            int endIndex = url.indexOf(CODE_BASE64_FLAG_END,beginIndex);
            // If no '&' follows the code, the code runs to the end of the url.
            if (endIndex < 0) {
                endIndex = url.length();
            }
            String base64= url.substring(beginIndex, endIndex);
            openAppInfoToongine = getOutSideinfo(base64);
        }
        return openAppInfoToongine;
    }

    /**
     * 获取指定类型的名片列表
     * @return
     */
    private List<TNPFeed> getCardInfo(Map<String,Object> map) {
        // Cross-module call through AndroidRouter; the Reject callback only logs the path on
        // failure, and the returned value is cast to List<TNPFeed> without a check.
        String scheme = "toon";
        String host = "feedCardProvider";
        String path = "/getMyCardsByType";
        return (List<TNPFeed>) AndroidRouter.open(scheme, host, path, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                Log.i(TAG, "跨模块调用error，路径为：path==" + path);
            }
        });
    }

    /**
     * 获取任意一张名片的feedId
     * @return
     */
    private String getDefaultCard() {
        // Type "0" cards are tried first, and type "1" only when that list is null or empty. The
        // first card's feedId is returned, or null when both lists are empty.
        String feedId = null;
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", "0");
        List<TNPFeed> tnpFeedList = getCardInfo(paramsMap);
        if (tnpFeedList != null && tnpFeedList.size() > 0) {
            feedId = tnpFeedList.get(0).getFeedId();
         }else{
            // The same map is cleared and reused so the second request carries only the new type.
            paramsMap.clear();
            paramsMap.put("type", "1");
            tnpFeedList = getCardInfo(paramsMap);
            if (tnpFeedList != null && tnpFeedList.size() > 0) {
                feedId = tnpFeedList.get(0).getFeedId();
            }
        }
        return feedId;
    }
}
