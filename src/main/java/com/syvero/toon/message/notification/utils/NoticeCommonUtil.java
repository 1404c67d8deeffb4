/*
 * Turns a tapped notice message into a navigation or a network call. jumpNextPage checks that the
 * message carries a NoticeBody, then dispatches on its action type to private helpers. These open
 * a frame page, a single chat, an app display page, a URI, the wallet cashier or card relation
 * page, or send a GET request. Every helper that opens a page casts the Context to Activity, so
 * callers must pass an Activity. JSON and request errors inside the helpers are logged and not
 * rethrown.
 */
package com.syvero.toon.message.notification.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.network.common.ToonServiceProxy;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.NoticeBody;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.session.CTNAppInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :  消息模块公共逻辑代码
 */

public class NoticeCommonUtil {

    private static final String TAG = NoticeCommonUtil.class.getSimpleName();

    /**
     * 功能跳转
     *
     * @param context
     * @param bean
     */
    public static void jumpNextPage(Context context, CTNMessage bean) {

        if (bean == null){
            return;
        }

        if (!(bean.getMsgBody() instanceof NoticeBody)) {
            return;
        }

        NoticeBody noticeBody = (NoticeBody) bean.getMsgBody();

        // Types 1 and 6 both open an app display page and differ only in registerType: 4 versus
        // left as is. Values not listed here, such as 8, do nothing.
        switch (noticeBody.getActionType()) {
            case 1:
                jumpApplication(context, bean, 4);
                break;

            case 2:

                // A sender starting with "g_" and an empty headFeed make the sender id the frame's
                // from. For example, from "g_12" with no headFeed calls jumpFrame(to, "g_12").
                if (!TextUtils.isEmpty(bean.getFrom()) && TextUtils.isEmpty(noticeBody.getHeadFeed())
                        && bean.getFrom().startsWith("g_")) {//如果是群系统通知或监管通知，headFeed为空，使用from字段
                    jumpFrame(context, bean.getTo(), bean.getFrom());
                } else {
                    jumpFrame(context, bean.getTo(), noticeBody.getHeadFeed());
                }

                break;

            case 7:
                // The args are turned back into JSON so jumpSingleChat can read fromFeedId and
                // toFeedId from them.
                jumpSingleChat(context, new Gson().toJson(noticeBody.getArgs()));
                break;

            case 3:

                MessageModel.getInstance().openWalletCashiersActivity((Activity) context,new Gson().toJson(noticeBody.getArgs()), bean.getTo(), -1);

                break;

            case 5:
                jumpRecommendFriend(context, noticeBody.getToonUrl());
                break;

            case 4:

                MessageModel.getInstance().openRelationOfCardActivity((Activity) context,noticeBody.getHeadFeed(),noticeBody.getMobilePhone(),null);

                break;
            case 6:

                jumpApplication(context, bean, -1);

                break;
            case 9:

                sendPostToServer(bean);

                break;
            default:
                break;
        }
    }

    /**
     * 跳转frame页
     *
     * @param context
     * @param to
     * @param from
     */
    private static void jumpFrame(Context context, String to, String from) {

        String backTitle = "通知";

        // The two branches split on whether to is empty, so at most one page opens. With to empty
        // and from lacking the "g_" prefix, nothing opens.
        if (!TextUtils.isEmpty(from) && from.startsWith("g_") && TextUtils.isEmpty(to)) {//有from则为群通知
            MessageModel.getInstance().openFrameActivity((Activity) context, "-1", from, backTitle);
        }

        if (!TextUtils.isEmpty(to)) {
            // A to starting with "g" is opened as a group with "-1" in the first slot, and from is
            // ignored.
            if (to.startsWith("g")) {//只有to，则以群为准
                MessageModel.getInstance().openFrameActivity((Activity) context, "-1", to, backTitle);
            } else {//to一定是自己的feedId
                MessageModel.getInstance().openFrameActivity((Activity) context, to, from, backTitle);
            }
        }
    }

    /**
     * 跳转推荐好友页
     *
     * @param toonURL
     */
    private static void jumpRecommendFriend(Context context, String toonURL) {
        try {
            // An empty URL is only logged; anything openUri throws is caught below.
            if (!TextUtils.isEmpty(toonURL)) {
                MessageModel.getInstance().openUri((Activity) context, toonURL);
            } else {
                IMLog.log_i(TAG,"jumpRecommendFriend url failed: url is illegal：" + toonURL);
            }
        } catch (Exception e) {
            IMLog.log_e(TAG,"jumpRecommendFriend.Exception: " + e.getMessage());
        }
    }

    /**
     * @param bean
     * @param registerType
     */
    private static void jumpApplication(Context context, CTNMessage bean, int registerType) {

        if (bean == null || !(bean.getMsgBody() instanceof NoticeBody)){
            return;
        }

        NoticeBody noticeBody = (NoticeBody) bean.getMsgBody();

        OpenAppInfo openAppInfo = new OpenAppInfo(bean.getTo(), null, noticeBody.getNameSpace(),
                noticeBody.getUrl(), new Gson().toJson(noticeBody.getArgs()), "通知", true, 1,
                noticeBody.getStoreId(), noticeBody.getVersion(), "2");
        openAppInfo.visitType = 1;

        // The app id comes from the locally stored app info for the message's session and stays
        // unset when none is found.
        CTNAppInfo appInfo = ChatDBManager.getAppInfo(bean.getSessionId());
        if (appInfo != null) {
            openAppInfo.appId = appInfo.getAppId();
        }

        //server消息
        if (registerType >= 0) {
            openAppInfo.registerType = registerType;
        }

        // Starts from the map saved under "applicationCustomMap", or from a new map, and codeType
        // is added to it before it becomes the custom mapping.
        Map<String, Object> map = SharedPreferencesUtil.getInstance().getObject("applicationCustomMap", Map.class);
        if (null == map) {
            map = new HashMap<>();
        }
        int codeType = 0;
        if (!TextUtils.isEmpty(noticeBody.getUrlParams())) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(noticeBody.getUrlParams());
                // A missing "type" key leaves codeType at 0, while {"type":2} gives 2. If parsing
                // or getInt fails, codeType is not put into the map.
                if (jsonObject.has("type")) {
                    codeType = jsonObject.getInt("type");
                }
                map.put("codeType", codeType);
            } catch (JSONException e) {
                IMLog.log_e(TAG,e,"jumpApplication parse urlParam is failed");
            }
        }else {
            IMLog.log_i(TAG,"jump application url params is illegal：" + noticeBody.getUrlParams());
        }

        openAppInfo.setCustomMapping(map);

        MessageModel.getInstance().openAppDisplayActivity((Activity) context, openAppInfo);
    }

    /**
     * 跳转通知单聊
     */
    private static void jumpSingleChat(Context context, String args) {
        if (!TextUtils.isEmpty(args)) {
            try {
                JSONObject jsonObject = new JSONObject(args);
                // getString throws when a key is missing, so the chat opens only when both feed
                // ids are present.
                String fromFeedId = jsonObject.getString("fromFeedId");
                String toFeedId = jsonObject.getString("toFeedId");
                // toFeedId is passed before fromFeedId.
                new ChatModel().openChatSingleActivity((Activity) context, toFeedId, fromFeedId, 1);
            } catch (JSONException e) {
                IMLog.log_e(TAG,"jumpSingleChat.Exception:" + e.getMessage());
            }
        }
    }

    private static void sendPostToServer(CTNMessage bean) {

        if (bean == null || !(bean.getMsgBody() instanceof NoticeBody)) {
            return;
        }

        NoticeBody noticeBody = (NoticeBody) bean.getMsgBody();
        try {
            String url = noticeBody.getUrl();

            Map<String, String> map = new HashMap<>();
            map.put("from", noticeBody.getHeadFeed());
            map.put("to", bean.getTo());

            String json = new Gson().toJson(map);
            json = URLEncoder.encode(json, "UTF-8");

            // The "?args=" is appended as is, so url must not already carry a query. For example,
            // from "a" and to "b" yield args={"from":"a","to":"b"} URL-encoded in UTF-8.
            url = url + "?args=" + json;

            // Nothing here reads the response.
            ToonServiceProxy.getInstance().addGetStringRequest(null, url, null, null);
        } catch (Exception e) {
            IMLog.log_e(TAG,"sendPostToServer.Exception: " + e.getMessage());
        }
    }
}
