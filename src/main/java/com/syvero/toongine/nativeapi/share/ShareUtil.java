/*
 * Keeps the share content a web page registers and opens the native share panel with it.
 * saveShareInfo parses the page's JSON into one ShareObj per channel and stores them in a static
 * LinkedHashMap shared by every activity in the process. It then posts a status event on
 * GlobalEventBus. doShare later turns that map into config maps through ShareContext and hands
 * them to ShareModuleRouter; when the map is empty it builds a default set from the current page
 * instead. Entries persist across calls until saveShareInfo receives "{}".
 */
package com.syvero.toongine.nativeapi.share;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.nativeapi.router.bean.ShareBean;
import com.syvero.toongine.nativeapi.router.business.ShareModuleRouter;
import com.syvero.toongine.nativeapi.router.config.DomainUrlConfig;
import com.syvero.toongine.nativeapi.share.bean.ShareObj;
import com.syvero.toongine.utils.FileHelper;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.syvero.toongine.utils.event.bean.Value;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareUtil {

    private static final String TAG = ShareUtil.class.getSimpleName();

    //清空分享信息的标识（传入空的json）
    private static final String CLEAR_SHAREMAPINFO_FLAG = "{}";
    //分享默认的图标
    private static final String LOTCAL_SHARE_DEFAULT_TOON = "http://img.icon.example/icon/mwap/share/share_default.png";
    /**
     * Default icon for the fallback channels, resolved once at class initialization through
     * DomainUrlConfig with the local constant passed as the second argument.
     */
    private static String SHARE_DEFAULT_TOON =
            DomainUrlConfig.getUrl("toongine_share_default_img", LOTCAL_SHARE_DEFAULT_TOON);

    //分享来源H5
    private static final int SHARE_SOURCE_H5 = 6;

    //保存分享信息
    private static Map<String, ShareObj> sShareMapInfo = new LinkedHashMap<>();

    //使用单例模式，内部类的形式实现单例
    private static class SingletonHolder {
        private final static ShareUtil INSTANCE = new ShareUtil();
    }

    //获取单例
    public static ShareUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ShareUtil() {
    }

    /**
     * 保存当前页面分享信息
     *
     * @param info
     * @return
     */
    public boolean saveShareInfo(Activity activity, String info) {
        // info must not be null, since equals is called on it. Only the exact text "{}" clears the
        // store; this posts value code 102 and returns false. Text such as "{ }" takes the parse
        // branch and fails on the missing channels field.
        boolean isSuccess;
        if (info.equals(CLEAR_SHAREMAPINFO_FLAG)) {
            sShareMapInfo.clear();
            GlobalEventBus.post(new GlobalBean(400, new Value(102, "msg-failure", "data-failure")));
            isSuccess = false;
        } else {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(info);

                // channels is read as text and parsed by FileHelper into an array of channel keys.
                // Each key must also be a field of the same object whose value is a JSON string
                // for that channel, e.g.
                // {"channels":"[\"shareWeChat\"]","shareWeChat":"{\"title\":\"T\"}"}. A missing
                // field makes getString throw, and the method returns false.
                String buf = jsonObject.getString("channels");

                if (TextUtils.isEmpty(buf)) {
                    ToonLog.log_e(TAG, "channels is empty!");
                    return false;
                }
                JSONArray jsonArray = FileHelper.toJsonArray(buf);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String key = jsonArray.getString(i);
                    String value = jsonObject.getString(key);
                    // Returning here keeps the channels already stored in this loop and from
                    // earlier calls, and posts no event.
                    if (TextUtils.isEmpty(value)) {
                        ToonLog.log_e(TAG, "buf is empty!");
                        return false;
                    }
                    HashMap<String, Object> map = FileHelper.toHashMap(value);
                    if (map.isEmpty()) {
                        ToonLog.log_e(TAG, "map is empty!");
                        return false;
                    }
                    ShareObj shareInfo = new ShareObj();

                    // Absent keys become "null" through String.valueOf, so only real values are
                    // copied and the other ShareObj fields keep their defaults.
                    String title = String.valueOf(map.get("title"));
                    if (!TextUtils.isEmpty(title) && !title.equals("null")) {
                        shareInfo.setTitle(title);
                    }
                    String describe = String.valueOf(map.get("describe"));
                    if (!TextUtils.isEmpty(describe) && !describe.equals("null")) {
                        shareInfo.setDescribe(describe);
                    }
                    String targetUrl = String.valueOf(map.get("targetUrl"));
                    if (!TextUtils.isEmpty(targetUrl) && !targetUrl.equals("null")) {
                        shareInfo.setTargetUrl(targetUrl);
                    }
                    String iconUrl = String.valueOf(map.get("iconUrl"));
                    if (!TextUtils.isEmpty(iconUrl) && !iconUrl.equals("null")) {
                        shareInfo.setIconUrl(iconUrl);
                    }
                    String returnTag = String.valueOf(map.get("returnTag"));
                    if (!TextUtils.isEmpty(returnTag) && !returnTag.equals("null")) {
                        shareInfo.setReturnTag(returnTag);
                    }
                    String attachData = String.valueOf(map.get("attachData"));
                    if (!TextUtils.isEmpty(attachData) && !attachData.equals("null")) {
                        shareInfo.setAttachData(attachData);
                    }
                    String toonProtocolUrl = String.valueOf(map.get("toonProtocolUrl"));
                    if (!TextUtils.isEmpty(toonProtocolUrl) && !toonProtocolUrl.equals("null")) {
                        shareInfo.setToonProtocolUrl(toonProtocolUrl);
                    }

                    // A repeated key replaces the stored object but keeps its first insertion
                    // position, so panel order follows the first time each channel was seen.
                    sShareMapInfo.put(key, shareInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            Value value;
            // Size is checked after the loop, so channels kept from earlier saves count toward
            // code 101 even when this call added none.
            if(activity instanceof ToongineActivity && ((ToongineActivity)activity).getToongineView().isOpenAppUrl()){
                if(sShareMapInfo.size()>0){
                    value = new Value(101, "msg-success", "data-success");
                }else{
                    value = new Value(102, "msg-success", "data-success");
                }
            }else{
                value = new Value(100, "msg-success", "data-success");
            }
            GlobalEventBus.post(new GlobalBean(400, value));
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 分享功能
     */
    public void doShare(ToongineActivity activity) {
        // Refresh always comes first in the list. For an open-app page only stored channels
        // follow, so an empty store leaves refresh alone; other pages fall back to the default
        // channels when nothing is stored.
        List<Map<String, Object>> shareConfig = new ArrayList<>();
        //先添加默认的刷新
        shareConfig.add(new ShareContext(activity, ShareContext.SHARE_REFRESH).getShareConfig());
        try {
            if (activity instanceof ToongineActivity && activity.getToongineView().isOpenAppUrl()) {
                for (Map.Entry<String, ShareObj> entry : sShareMapInfo.entrySet()) {
                    shareConfig.add(new ShareContext(activity, entry.getKey(), entry.getValue()).getShareConfig());
                }
            } else if (sShareMapInfo.isEmpty()) {
                deaultDisplayChannel(activity, shareConfig);
            } else {
                for (Map.Entry<String, ShareObj> entry : sShareMapInfo.entrySet()) {
                    shareConfig.add(new ShareContext(activity, entry.getKey(), entry.getValue()).getShareConfig());
                }
            }
            ShareBean shareBean = new ShareBean();
            shareBean.setList(shareConfig);
            shareBean.setShareSource(SHARE_SOURCE_H5);
            ShareModuleRouter shareModuleRouter = new ShareModuleRouter();
            shareModuleRouter.openSharePanel(activity, shareBean);
        } catch (Exception e) {
            // Any failure while building the list or opening the panel is only printed, so the
            // panel does not appear.
            e.printStackTrace();
        }
    }

    /**
     * 默认的分享渠道
     *
     * @param activity
     * @param shareConfig
     */
    private void deaultDisplayChannel(ToongineActivity activity, List<Map<String, Object>> shareConfig) {
        // Builds one ShareObj from the current page and reuses it for all eight default channels:
        // the view's title, the default icon, and the web view's url as both target and
        // description. Empty values are left unset.
        ShareObj shareObj = new ShareObj();
        //1.标题
        String title = activity.getToongineView().getTitle();
        if (!TextUtils.isEmpty(title)) {
            shareObj.setTitle(title);
        }
        //2.图标
        String iconUrl = SHARE_DEFAULT_TOON;
        if (!TextUtils.isEmpty(iconUrl)) {
            shareObj.setIconUrl(iconUrl);
        }
        //3.url
        String openUrl = activity.getToongineView().getAeWebView().getUrl();
        if (!TextUtils.isEmpty(openUrl)) {
            shareObj.setTargetUrl(openUrl);
        }
        //4.描述 采用url代替
        String describe = activity.getToongineView().getAeWebView().getUrl();
        if (!TextUtils.isEmpty(describe)) {
            shareObj.setDescribe(describe);
        }

        // This order is the order shown after refresh: three toon channels, then SHARE_WX,
        // SHARE_WXC and SHARE_WB, then SHARE_QQ and SHARE_QQ_SPACE.
        shareConfig.add(new ShareContext(activity, ShareContext.SHARE_TOON, shareObj).getShareConfig());
        shareConfig.add(new ShareContext(activity, ShareContext.SHARE_TOON_CIRCLE, shareObj).getShareConfig());
        shareConfig.add(new ShareContext(activity, ShareContext.SHARE_GROUP, shareObj).getShareConfig());

        shareConfig.add(new ShareContext(activity, ShareContext.SHARE_WX, shareObj).getShareConfig());
        shareConfig.add(new ShareContext(activity, ShareContext.SHARE_WXC, shareObj).getShareConfig());
        shareConfig.add(new ShareContext(activity, ShareContext.SHARE_WB, shareObj).getShareConfig());

        shareConfig.add(new ShareContext(activity, ShareContext.SHARE_QQ, shareObj).getShareConfig());
        shareConfig.add(new ShareContext(activity, ShareContext.SHARE_QQ_SPACE, shareObj).getShareConfig());
    }
}
