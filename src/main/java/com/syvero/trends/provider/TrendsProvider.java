/*
 * Exposes the trends module to the rest of the app as router entries under the "trendsProvider"
 * host and "toon" scheme. Each annotated method does one of two things: it builds an Intent or
 * Bundle of extras and starts a trends screen, or it creates a fresh input bean and model and
 * returns that model's Observable for the caller to subscribe to. The class has no fields, so
 * calls share no state and need no set order. The one pairing is that registerTrendsMessage
 * returns the receiver object that unRegisterTrendsMessage later takes back. Detail screens all go
 * through TrendsContentDetailAssist with a ContentDetailAssistBean. Incoming IM text enters at
 * sendMsgToTrends and is passed on as JSON to the TrendsIMReceiver singleton.
 */
package com.syvero.trends.provider;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.syvero.content.detail.bean.ContentDetailAssistBean;
import com.syvero.content.detail.bean.ContentDetailType;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.trends.bean.DoAndCancelFollowInput;
import com.syvero.trends.bean.GetTrendsStatusInput;
import com.syvero.content.bean.PersonTrendsInput;
import com.syvero.trends.bean.TrendsContentListBean;
import com.syvero.trends.bean.TrendsIMUnReadBean;
import com.syvero.interact.trends.bean.UpdateCardNotRecomendStatusInput;
import com.syvero.trends.bean.UpdateFeedNotAllowStatusInput;
import com.syvero.trends.bean.UpdateGroupNotRecommendStatusInput;
import com.syvero.trends.config.RichEditConfig;
import com.syvero.trends.detail.TrendsContentDetailAssist;
import com.syvero.trends.model.DoAndCancelFollowModel;
import com.syvero.trends.model.PersonalTrendsModel;
import com.syvero.trends.model.TrendsIMReceiver;
import com.syvero.trends.model.TrendsStatusSetModel;
import com.syvero.trends.model.TrendsVerifyUtil;
import com.syvero.trends.module.TrendsAdvance;
import com.syvero.trends.mutual.TrendsAssist;
import com.syvero.trends.util.TrendsDecodeUtils;
import com.syvero.trends.util.TrendsRegisterIMLoginBroadcastReceiver;
import com.syvero.trends.util.TrendsUtils;
import com.syvero.trends.view.AddCommentActivity;
import com.syvero.trends.view.CirclePhotoPreviewActivity;
import com.syvero.trends.view.CommentActivity;
import com.syvero.trends.view.PersonalTrendsActivity;
import com.syvero.trends.view.RichEditActivity;
import com.syvero.trends.view.ShareToTrendsActivity;
import com.syvero.trends.view.TopicArticleListActivity;
import com.syvero.trends.view.TrendsMainActivity;
import com.syvero.trends.view.TrendsStatusSetActivity;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;

import java.util.HashMap;

import rx.Observable;

/**
 * The class holds no fields, so one instance can serve any number of routed calls. The static
 * entries (openTopicArticleListActivity and the public openLinkBodyActivity overloads) can also be
 * called directly without an instance.
 */
@RouterModule(host = "trendsProvider", scheme = "toon")
public class TrendsProvider {

    /**
     * 将IM的消息转给动态模块处理
     *
     * @param msg
     * @param catalogId
     * @param isOffLine 是否离线消息
     * @param msgId
     */
    @RouterPath("/sendMsgToTrends")
    public void sendMsgToTrends(String msg, int catalogId, boolean isOffLine, String msgId) {
        // When the full trends module is absent, the message is dropped silently, with nothing
        // logged and nothing forwarded.
        if (TrendsUtils.hasWholeTrendsModule()) {
            // Logs the raw message text together with its catalog and message ids, before any
            // verification runs.
            TrendsUtils.log("TrendsProvider", "收到消息 sendMsgToTrends2:msg " + msg + " catalogId " + catalogId + " isOffLine " + isOffLine + " msgId " + msgId);
            // verifyTNMessage returns null for text it rejects; that case only reaches the error
            // log in the else branch below.
            TrendsIMUnReadBean trendsIMUnReadBean = TrendsVerifyUtil.verifyTNMessage(msg);
            if (trendsIMUnReadBean != null) {
                // The int catalog id becomes a String by concatenation, so 7 is stored as "7".
                trendsIMUnReadBean.setCatalogId(catalogId + "");
                trendsIMUnReadBean.setMsgId(msgId);
                trendsIMUnReadBean.setOffLine(isOffLine);
                // The verified bean, now carrying catalog id, message id and offline flag, is
                // serialized back to JSON so the receiver gets a single String.
                String jsonIMData = JsonConversionUtil.toJson(trendsIMUnReadBean);
                // Hands the JSON to the shared TrendsIMReceiver instance; every accepted message
                // from every caller goes to that same object.
                TrendsIMReceiver.getInstance().getTrendsMsg(jsonIMData);
            } else {
                TrendsUtils.log("TrendsProvider", "收到错误消息 sendMsgToTrends2:msg " + msg + " catalogId " + catalogId);
            }
        }
    }

    /**
     * 跳转主页动态
     *
     * @param activity
     * @param visitFeedId
     * @param visitedFeedId
     * @param requestCode
     */
    @RouterPath("/goToPersonalTrendsList")
    public void goToPersonalTrendsList(Activity activity, String visitFeedId, String visitedFeedId, int requestCode) {
        // The two extra keys differ only by "ed": "visited_feedId" gets the viewed feed and
        // "visit_feedId" gets the viewer. Swapping the arguments swaps whose trends are shown.
        Intent intent = new Intent(activity, PersonalTrendsActivity.class);
        intent.putExtra("visited_feedId", visitedFeedId);
        intent.putExtra("visit_feedId", visitFeedId);
        // The result returns to the calling activity's onActivityResult under the caller's
        // requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 获取动态相关图片url列表
     *
     * @param visitFeedId
     * @param visitedFeedId
     * @return
     */
    @RouterPath("/getTrendsUrlListForFrame")
    public Observable<String> getTrendsUrlListForFrame(String visitFeedId, String visitedFeedId) {
        // A new model is made per call, and its Observable is returned unchanged; nothing is
        // cached between calls.
        PersonalTrendsModel model = new PersonalTrendsModel();
        return model.getTrendsUrlListForFrame(visitFeedId, visitedFeedId);
    }

    /**
     * 获取动态状态（不允许关注、不允许被推荐(卡片)、不允许被推荐(群组)）
     *
     * @param feedId
     * @return
     */
    @RouterPath("/getTrendsStatus")
    public Observable<String> getTrendsStatus(String feedId) {
        // The feed id is the only field set on the input bean before the model query.
        GetTrendsStatusInput input = new GetTrendsStatusInput();
        input.setFeedId(feedId);
        TrendsStatusSetModel model = new TrendsStatusSetModel();
        return model.getTrendsStatus(input);
    }

    /**
     * 修改卡片动态不被推荐状态
     *
     * @param feedId
     * @return
     */
    @RouterPath("/updateCardNotRecomendStatus")
    public Observable<String> updateCardNotRecomendStatus(String feedId, String cardNotRecommendStatus) {
        // The status String is passed through exactly as given, with no check on its value here.
        UpdateCardNotRecomendStatusInput input = new UpdateCardNotRecomendStatusInput();
        input.setFeedId(feedId);
        input.setCardNotRecommendStatus(cardNotRecommendStatus);
        TrendsStatusSetModel model = new TrendsStatusSetModel();
        return model.updateCardNotRecomendStatus(input);
    }

    /**
     * 修改动态状态（是否允许关注）
     *
     * @param feedId
     * @return
     */
    @RouterPath("/updateFeedNotAllowStatus")
    public Observable<String> updateFeedNotAllowStatus(String feedId, String notAllowStatus) {
        // The notAllowStatus String is copied into the input bean unchanged and sent through a
        // fresh TrendsStatusSetModel.
        UpdateFeedNotAllowStatusInput input = new UpdateFeedNotAllowStatusInput();
        input.setFeedId(feedId);
        input.setNotAllowStatus(notAllowStatus);
        TrendsStatusSetModel model = new TrendsStatusSetModel();
        return model.updateFeedNotAllowStatus(input);
    }

    /**
     * 修改群聊动态不被推荐状态
     *
     * @param feedId
     * @return
     */
    @RouterPath("/updateGroupNotRecommendStatus")
    public Observable<String> updateGroupNotRecommendStatus(String feedId, String groupNotRecommendStatus) {
        // The group status goes into its own input type; the three update methods differ only in
        // bean class and model method.
        UpdateGroupNotRecommendStatusInput input = new UpdateGroupNotRecommendStatusInput();
        input.setFeedId(feedId);
        input.setGroupNotRecommendStatus(groupNotRecommendStatus);
        TrendsStatusSetModel model = new TrendsStatusSetModel();
        return model.updateGroupNotRecommendStatus(input);
    }

    /**
     * 打开动态状态设置界面
     *
     * @param activity
     * @param feedId
     * @param type
     * @param requestCode
     */
    @RouterPath("/openTrendsStatusSetActivity")
    public void openTrendsStatusSetActivity(Activity activity, String feedId, int type, int requestCode) {
        // The settings screen reads the int under "trends_status_set_type" and the feed under
        // "feedId"; it is started for a result with the caller's requestCode.
        Intent intent = new Intent(activity, TrendsStatusSetActivity.class);
        intent.putExtra("trends_status_set_type", type);
        intent.putExtra("feedId", feedId);
        activity.startActivityForResult(intent, requestCode);
    }

    public Observable<TrendsContentListBean> getTrendsList(PersonTrendsInput input) {
        PersonalTrendsModel model = new PersonalTrendsModel();
        return model.getTrendsList(input);
    }

    /**
     * @param activity       Activity
     * @param rssId
     * @param visitFeedId    父页面用户的feedId
     * @param shareFeedId
     * @param trendsId       内容id(动态id)
     * @param showType       3、4、20打开分享类详情
     * @param anchor
     * @param requestCode
     * @param operatorFeedId 执行人feedId，visitFeedId为空时使用
     */
    @RouterPath("/openRichDetailActivity")
    public void openRichDetailActivity(Activity activity, String rssId, String visitFeedId, String shareFeedId, String trendsId,
                                       int showType, int anchor, int requestCode, String operatorFeedId) {
        // A null activity ends the call quietly instead of failing when the Intent would be built.
        if (activity == null) {
            return;
        }
        // The detail type defaults to SIMPLE, and only showType 3, 4 or 20 switches it to SHARE.
        // For example, showType 20 opens SHARE and showType 5 stays SIMPLE.
        ContentDetailType type = ContentDetailType.SIMPLE;
        if (showType == 3 || showType == 4 || showType == 20) {
            type = ContentDetailType.SHARE;
        }
        // The feed id falls back to operatorFeedId when visitFeedId is null or empty. For example,
        // visitFeedId "" with operatorFeedId "f9" builds the bean with "f9". The last two
        // arguments are fixed constants here, as in the other bean builders.
        ContentDetailAssistBean bean = new ContentDetailAssistBean(TextUtils.isEmpty(visitFeedId) ? operatorFeedId : visitFeedId, rssId, trendsId, -1, 0);
        // Opens the detail through the assist with the chosen type and a request code of 0.
        TrendsContentDetailAssist.openTrendsDetailActivity(activity, bean, type, 0);
    }

    /**
     * Static, and started with startActivity, so no result comes back to the caller.
     */
    @RouterPath("/openTopicArticleListActivity")
    public static void openTopicArticleListActivity(Activity activity, String topicId, String feedId) {
        Intent intent = new Intent(activity, TopicArticleListActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("topicId", topicId);
        activity.startActivity(intent);
    }

    /**
     * 打开同事圈
     *
     * @param activity
     * @param rssId
     * @param requestCode
     * @param visitFeedId
     */
    @RouterPath("/openWorkMateDetailActivity")
    public void openWorkMateDetailActivity(Activity activity, String rssId, int requestCode, String visitFeedId) {
        ContentDetailAssistBean contentDetailAssistBean = new ContentDetailAssistBean();
        contentDetailAssistBean.setRssId(rssId);
        contentDetailAssistBean.setFeedId(visitFeedId);
        TrendsContentDetailAssist.openCoworkerDetailActivity(activity, contentDetailAssistBean, requestCode);
    }

    @RouterPath("/openTopicArticleDetailActivity")
    public void openTopicArticleDetailActivity(Activity activity, String cId, int requestCode, String operatorFeedId, String code) {
        // A null or empty code opens a plain article detail, with cId in the content slot and an
        // empty rssId slot. Any other code is handed only to TrendsDecodeUtils.trendsDecode.
        if (TextUtils.isEmpty(code)) {
            //普通文章
            ContentDetailAssistBean contentDetailAssistBean = new ContentDetailAssistBean(operatorFeedId, "", cId, -1, 0);
            TrendsContentDetailAssist.openInformationDetailActivity(activity, contentDetailAssistBean, requestCode);
        } else {
            //解析出来的
            TrendsDecodeUtils.trendsDecode(code);
        }

    }

    /**
     * @param activity
     * @param contentId
     * @param visitFeedId
     * @param shareFeedId
     * @param trendsId
     * @param showType
     * @param anchor
     * @param requestCode
     * @param operatorFeedId
     * @param entryType
     */
    @RouterPath("/openRichDetailActivity_topic")
    public void openRichDetailActivity_topic(Activity activity, String contentId, String visitFeedId, String shareFeedId, String trendsId,
                                             int showType, int anchor, int requestCode, String operatorFeedId, String entryType) {

        // Only showType 3 or 4 take the link path here; 20 does not, unlike
        // openRichDetailActivity. Long.parseLong throws NumberFormatException if trendsId is null
        // or not a decimal long.
        if (showType == 3 || showType == 4) {
            // Calls the static five-argument openLinkBodyActivity, whose order is shareFeedId,
            // trendsId, myFeedId, requestCode, so the fallback feed id lands in myFeedId.
            openLinkBodyActivity(activity, shareFeedId, Long.parseLong(trendsId), TextUtils.isEmpty(visitFeedId) ? operatorFeedId : visitFeedId, requestCode);
        } else {
            // For other show types, contentId (not trendsId) fills the content slot of the bean,
            // with the same visitFeedId-or-operatorFeedId fallback.
            ContentDetailAssistBean bean = new ContentDetailAssistBean(TextUtils.isEmpty(visitFeedId) ? operatorFeedId : visitFeedId, "", contentId, -1, 0);
            TrendsContentDetailAssist.openInformationDetailActivity(activity, bean, requestCode);
        }
    }

    /**
     * 打开内容/动态详情页面2
     *
     * @param activity
     * @param rssId
     * @param visitFeedId
     * @param shareFeedId
     * @param trendsId
     * @param showType      内容类型，3、4打开分享类详情
     * @param anchor
     * @param requestCode
     * @param code
     * @param cardtype
     */
    @RouterPath("/openRichDetailActivity_2")
    public void openRichDetailActivity_2(Activity activity, String rssId, String visitFeedId, String shareFeedId, String trendsId,
                                         int showType, int anchor, int requestCode, String code, int cardtype) {
        // A non-empty code takes priority over showType. The code fills the rssId slot, and the
        // assist gets a null type and request code 0.
        if (!TextUtils.isEmpty(code)) {
            ContentDetailAssistBean contentDetailAssistBean = new ContentDetailAssistBean(visitFeedId, code, trendsId, -1, 0);
            TrendsContentDetailAssist.openTrendsDetailActivity(activity, contentDetailAssistBean, null, 0);
        } else {
            if (showType == 3 || showType == 4) {
                // This path has no operatorFeedId fallback, so visitFeedId goes to the link detail
                // as given. Long.parseLong fails on a non-numeric trendsId.
                openLinkBodyActivity(activity, shareFeedId, Long.parseLong(trendsId), visitFeedId, requestCode);
            } else {
                ContentDetailAssistBean contentDetailAssistBean = new ContentDetailAssistBean(visitFeedId, rssId, trendsId, -1, 0);
                // This is the same call as the code branch, but with rssId in the second slot
                // instead of code.
                TrendsContentDetailAssist.openTrendsDetailActivity(activity, contentDetailAssistBean, null, 0);
            }
        }
    }

    /**
     * 打开富文本编辑页面
     *
     * @param activity
     * @param title
     * @param text
     * @param image
     * @param map
     * @param voice
     * @param video
     * @param cloud
     * @param locationEnable
     * @param spreadEnable
     * @param repeiptEnable
     * @param requestCode
     */
    @RouterPath("/openRichEditActivity")
    public void openRichEditActivity(Activity activity, String title, String text, String image, String map, String voice, String video, String cloud,
                                     boolean locationEnable, boolean spreadEnable, boolean repeiptEnable, int requestCode) {
        // Each content part arrives as a JSON String and is stored on the config, and the location
        // and spread flags are set. The config then travels in the Bundle.
        RichEditConfig config = new RichEditConfig();
        config.setTitleJson(title);
        config.setTextJson(text);
        config.setImageJson(image);
        config.setMapJson(map);
        config.setVoiceJson(voice);
        config.setVideoJson(video);
        config.setLocationEnable(locationEnable);
        config.setSpreadEnable(spreadEnable);
        Bundle bundle = new Bundle();
        // putSerializable compiles only because RichEditConfig is Serializable, so new config
        // fields must stay serializable for the screen to read them back.
        bundle.putInt("rich_edit_from", 1);
        bundle.putSerializable("edit_config", config);
        // Started through SpecialStartActivitiesUtil rather than a plain startActivity; the
        // caller's requestCode is passed in the sixth position.
        SpecialStartActivitiesUtil.getInstance().specialStartActivity(activity, bundle,
                RichEditActivity.class, null, 1, requestCode, null);
    }


    /**
     * 打开原生富文本编辑页面
     */
    @RouterPath("/openNativeRichEditActivity")
    public void openRichEditActivity(Activity activity, String feedId, int requestCode, HashMap<String, String> extra, int sourceCannel) {
        // This overload is routed as "/openNativeRichEditActivity". Note the order swap when
        // forwarding: sourceCannel comes before requestCode in the TrendsAssist call, and the
        // third argument is null.
        TrendsAssist.openRichEditActivity(activity, feedId, null, extra, sourceCannel, requestCode);
    }

    /**
     * 打开文章分享推同事页面(H5接口-链接类型)
     *
     * @param activity
     * @param linkUrl
     * @param iconUrl
     * @param txtContent
     * @param myFeedId
     * @param appId
     * @param shareType
     * @param rssId
     */
    @RouterPath("/openShareToTrendsActivity_h5")
    public void openShareToTrendsActivity_h5(Activity activity, String linkUrl, String iconUrl, String txtContent,
                                             String myFeedId, String appId, String shareType, String rssId) {
        // A null or empty linkUrl shows a toast on the application context and returns without
        // opening the share screen.
        if (TextUtils.isEmpty(linkUrl)) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), "参数错误，无法分享");
            return;
        }
        // The extras are read by ShareToTrendsActivity, and "from_trends" is false on this H5 link
        // path.
        Intent intent = new Intent(activity, ShareToTrendsActivity.class);
        intent.putExtra("linkUrl", linkUrl);
        intent.putExtra("iconUrl", iconUrl);
        intent.putExtra("textContent", txtContent);
        intent.putExtra("feedId", myFeedId);
        intent.putExtra("from_trends", false);
        intent.putExtra("appId", appId);
        intent.putExtra("shareType", shareType);
        intent.putExtra("rssId", rssId);
        activity.startActivity(intent);
    }

    /**
     * 打开文章分享推同事页面(H5接口-链接类型,可包含其他模块的协议链接)
     *
     * @param activity
     * @param linkUrl
     * @param toonProtocolUrl
     * @param iconUrl
     * @param txtContent
     * @param myFeedId
     * @param appId
     * @param shareType
     * @param rssId
     */
    @RouterPath("/openShareToTrendsActivity_h5_with_toon_protocol")
    public void openShareToTrendsActivity_h5_with_toon_protocol(Activity activity, String linkUrl, String toonProtocolUrl, String iconUrl,
                                                                String txtContent, String myFeedId, String appId, String shareType, String rssId) {
        // Same guard as the plain H5 entry; an empty link means no screen opens.
        if (TextUtils.isEmpty(linkUrl)) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), "参数错误，无法分享");
            return;
        }
        Intent intent = new Intent(activity, ShareToTrendsActivity.class);
        intent.putExtra("linkUrl", linkUrl);
        // The extra protocol URL is the only difference from openShareToTrendsActivity_h5; a null
        // value is stored as a null extra.
        intent.putExtra("toonProtocolUrl", toonProtocolUrl);
        intent.putExtra("iconUrl", iconUrl);
        intent.putExtra("textContent", txtContent);
        intent.putExtra("feedId", myFeedId);
        intent.putExtra("from_trends", false);
        intent.putExtra("appId", appId);
        intent.putExtra("shareType", shareType);
        intent.putExtra("rssId", rssId);
        activity.startActivity(intent);
    }

    /**
     * 打开文章分享推同事页面(H5接口-内容类型,可转发其他模块的内容)
     *
     * @param activity
     * @param linkUrl
     * @param iconUrl
     * @param txtContent
     * @param myFeedId
     * @param appId
     * @param toonProtocolUrl
     * @param shareType
     * @param contentId
     */
    @RouterPath("/openShareToTrendsActivity_content")
    public void openShareToTrendsActivity_content(Activity activity, String linkUrl, String iconUrl,
                                                  String txtContent, String myFeedId, String appId, String toonProtocolUrl,
                                                  String shareType, String contentId) {
        // Same empty-link guard as the other H5 entries.
        if (TextUtils.isEmpty(linkUrl)) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), "参数错误，无法分享");
            return;
        }
        Intent intent = new Intent(activity, ShareToTrendsActivity.class);
        intent.putExtra("linkUrl", linkUrl);
        intent.putExtra("iconUrl", iconUrl);
        intent.putExtra("textContent", txtContent);
        intent.putExtra("feedId", myFeedId);
        intent.putExtra("from_trends", false);
        intent.putExtra("appId", appId);
        intent.putExtra("toonProtocolUrl", toonProtocolUrl);
        intent.putExtra("shareType", shareType);
        // This content variant carries contentId where the link variants carry rssId.
        intent.putExtra("contentId", contentId);
        activity.startActivity(intent);
    }

    /**
     * 打开文章分享推同事页面
     *
     * @param activity
     * @param iconUrl
     * @param txtContent
     * @param myFeedId
     * @param rssId
     */
    public void openShareToTrendsActivity_rss(Activity activity, String iconUrl, String txtContent,
                                              String myFeedId, String rssId) {
        // Has no link check and sets "from_trends" to true; it starts without a request code, so
        // no result returns.
        Intent intent = new Intent(activity, ShareToTrendsActivity.class);
        intent.putExtra("iconUrl", iconUrl);
        intent.putExtra("textContent", txtContent);
        intent.putExtra("feedId", myFeedId);
        intent.putExtra("rssId", rssId);
        intent.putExtra("from_trends", true);
        activity.startActivity(intent);
    }

    /**
     * Two overloads claim this same path; the route table reaches this one as
     * "/openShareToTrendsActivity_rss_1".
     */
    @RouterPath("/openShareToTrendsActivity_rss")
    public void openShareToTrendsActivity_rss(Activity activity, String iconUrl, String txtContent,
                                              String myFeedId, String rssId, int requestCode) {
        // Same extras as the overload above, but started for a result with the caller's
        // requestCode.
        Intent intent = new Intent(activity, ShareToTrendsActivity.class);
        intent.putExtra("iconUrl", iconUrl);
        intent.putExtra("textContent", txtContent);
        intent.putExtra("feedId", myFeedId);
        intent.putExtra("rssId", rssId);
        intent.putExtra("from_trends", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开文章分享推同事页面
     *
     * @param iconUrl             待分享图片地址
     * @param txtContent          待分享标题
     * @param feedId              我的feedId
     * @param rssId
     * @param toonProtocolUrl     分享toon协议
     * @param contentId           待分享内容id（rssId为空时按内容分享）
     * @param linkUrl
     * @param textContentSubtitle
     */
    @RouterPath("/openShareToTrendsActivity_rss")
    public void openShareToTrendsActivity_rss(Activity activity, String iconUrl, String txtContent,
                                              String feedId, String rssId,
                                              String toonProtocolUrl, int requestCode,
                                              String contentId, String linkUrl, String textContentSubtitle) {
        // Both rssId and contentId are always put, even when one is null, and the branch below
        // decides the flag.
        Intent intent = new Intent(activity, ShareToTrendsActivity.class);
        intent.putExtra("iconUrl", iconUrl);
        intent.putExtra("textContent", txtContent);
        intent.putExtra("feedId", feedId);
        intent.putExtra("rssId", rssId);
        intent.putExtra("contentId", contentId);
        // The flag is false only when rssId is empty and contentId is not, and only then is the
        // subtitle added. For example, rssId "" with contentId "c1" gives false plus the subtitle,
        // while rssId "r1" with contentId "c1" gives true and no subtitle.
        if (!TextUtils.isEmpty(rssId) || TextUtils.isEmpty(contentId)) {
            intent.putExtra("from_trends", true);
        } else {
            intent.putExtra("from_trends", false);
            intent.putExtra("textContentSubtitle", textContentSubtitle);
        }
        // The link and the protocol URL are put on both branches, whether or not they are null.
        intent.putExtra("linkUrl", linkUrl);
        intent.putExtra("toonProtocolUrl", toonProtocolUrl);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开论坛分享推动态页面
     *
     * @param iconUrl
     * @param title
     * @param from
     * @param groupId
     * @param linkUrl
     */
    @RouterPath("/openShareToTrendsActivity_forum")
    public void openShareToTrendsActivity_forum(Activity activity, String iconUrl, String title,
                                                String from, String groupId,
                                                String linkUrl, int requestCode) {
        // The "from" argument is stored under "feedId", and "showType" is put as the String "20",
        // not an int.
        Intent intent = new Intent(activity, ShareToTrendsActivity.class);
        intent.putExtra("iconUrl", iconUrl);
        intent.putExtra("textContent", title);
        intent.putExtra("feedId", from);
        intent.putExtra("groupId", groupId);
        intent.putExtra("showType", "20");
        intent.putExtra("from_trends", false);
        intent.putExtra("linkUrl", linkUrl);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开论坛分享推动态页面
     *
     * @param activity
     * @param linkUrl
     * @param iconUrl             待分享图片地址
     * @param txtContent          待分享标题
     * @param myFeedId            我的feedId
     * @param appId
     * @param toonProtocolUrl
     * @param shareType
     * @param textContentSubtitle 副标题
     */
    @RouterPath("/openShareToTrendsActivity_forum_content")
    public void openShareToTrendsActivity_forum_content(Activity activity, String linkUrl, String iconUrl,
                                                        String txtContent, String myFeedId, String appId,
                                                        String toonProtocolUrl, String shareType, String textContentSubtitle) {
        // The forum content entry uses the same empty-link guard and toast as the H5 entries.
        if (TextUtils.isEmpty(linkUrl)) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), "参数错误，无法分享");
            return;
        }
        Intent intent = new Intent(activity, ShareToTrendsActivity.class);
        intent.putExtra("linkUrl", linkUrl);
        intent.putExtra("iconUrl", iconUrl);
        intent.putExtra("textContent", txtContent);
        // This is the only share entry that always puts the subtitle; the rss overload adds it
        // only on its content branch.
        intent.putExtra("textContentSubtitle", textContentSubtitle);
        intent.putExtra("feedId", myFeedId);
        intent.putExtra("from_trends", false);
        intent.putExtra("appId", appId);
        intent.putExtra("toonProtocolUrl", toonProtocolUrl);
        intent.putExtra("shareType", shareType);
        activity.startActivity(intent);
    }

    /**
     * 打开Link类型的详情
     *
     * @param activity
     * @param myFeedId
     * @param trendsId
     * @param shareFeed
     * @param shareFeedId
     * @param type
     * @param requestCode
     */
    private static void openLinkBodyActivity(Activity activity, String myFeedId, long trendsId, TNPFeed shareFeed,
                                             String shareFeedId, int type, int requestCode) {
        // trendsId is turned into text and used for both the second and third bean slots, so 123
        // becomes "123" twice. The bean is built from myFeedId and trendsId.
        ContentDetailAssistBean contentDetailAssistBean = new ContentDetailAssistBean(myFeedId, trendsId + "", trendsId + "", -1, 0);
        // Every link-body route ends here, always opening a SHARE detail with the caller's
        // requestCode.
        TrendsContentDetailAssist.openTrendsDetailActivity(activity, contentDetailAssistBean, ContentDetailType.SHARE, requestCode);
    }

    /**
     * Public static entry that forwards through openLinkBodyActivityWithShareFeed, which adds a
     * null shareFeedId.
     */
    public static void openLinkBodyActivity(Activity activity, String myFeedId, long trendsId, TNPFeed shareFeed,
                                            int type, int requestCode) {
        openLinkBodyActivityWithShareFeed(activity, myFeedId, trendsId, shareFeed, type, requestCode);
    }

    /**
     * Forwards to the private seven-argument builder, with null in the shareFeedId position.
     */
    public static void openLinkBodyActivityWithShareFeed(Activity activity, String myFeedId, long trendsId, TNPFeed shareFeed,
                                                         int type, int requestCode) {
        openLinkBodyActivity(activity, myFeedId, trendsId, shareFeed, null, type, requestCode);
    }

    /**
     * 打开Link类型的详情
     */
    @RouterPath("/openLinkBodyActivity_2")
    public void openLinkBodyActivity_2(Activity activity, String myFeedId, long trendsId, TNPFeed shareFeed,
                                       int type, int requestCode) {
        // The routed instance form calls the private builder directly, with the same null
        // shareFeedId as the static pair.
        openLinkBodyActivity(activity, myFeedId, trendsId, shareFeed, null, type, requestCode);
    }

    /**
     * 打开Link类型的详情
     *
     * @param activity
     * @param shareFeedId
     * @param trendsId
     * @param myFeedId
     * @param requestCode
     */
    @RouterPath("/openLinkBodyActivity")
    public static void openLinkBodyActivity(Activity activity, String shareFeedId, long trendsId, String myFeedId, int requestCode) {
        // The parameters arrive as shareFeedId, trendsId, myFeedId, and are reordered for the
        // builder, with a null feed and type 0.
        openLinkBodyActivity(activity, myFeedId, trendsId, null, shareFeedId, 0, requestCode);
    }

    /**
     * This overload carries the same path as the one above and adds a TNPFeed, which is forwarded
     * in the shareFeed position.
     */
    @RouterPath("/openLinkBodyActivity")
    public static void openLinkBodyActivity(Activity activity, String shareFeedId, long trendsId, String myFeedId, int requestCode, TNPFeed feed) {
        openLinkBodyActivity(activity, myFeedId, trendsId, feed, shareFeedId, 0, requestCode);
    }

    @RouterPath("/openCommentActivity")
    public void openCommentActivity(Activity activity, String rssId, String feedId) {
        // Opens the comment list without a result, keyed by rssId and feedId.
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("rssId", rssId);
        intent.putExtra("feedId", feedId);
        activity.startActivity(intent);
    }

    /**
     * 关注
     *
     * @param input
     * @return
     */
    @RouterPath("/doFollow")
    public Observable<String> doFollow(DoAndCancelFollowInput input) {
        // Each follow operation creates a new DoAndCancelFollowModel and passes the caller's input
        // bean through untouched.
        DoAndCancelFollowModel model = new DoAndCancelFollowModel();
        return model.doFollow(input);
    }

    /**
     * 取消关注
     *
     * @param input
     * @return
     */
    @RouterPath("/cancelFollow")
    public Observable<String> cancelFollow(DoAndCancelFollowInput input) {
        // Shares the input type with doFollow; only the model method differs.
        DoAndCancelFollowModel model = new DoAndCancelFollowModel();
        return model.cancelFollow(input);
    }

    /**
     * 检查关注
     *
     * @param input
     * @return
     */
    @RouterPath("/checkFollow")
    public Observable<String> checkFollow(DoAndCancelFollowInput input) {
        // Returns the model's check Observable as is; reading the result is left to the
        // subscriber.
        DoAndCancelFollowModel model = new DoAndCancelFollowModel();
        return model.checkFollow(input);
    }

    @RouterPath("/addFollowRelation")
    public Observable<String> addFollowRelation(DoAndCancelFollowInput input) {
        // This overload takes a prepared input bean. The id-based overload below builds the same
        // bean itself.
        DoAndCancelFollowModel model = new DoAndCancelFollowModel();
        return model.addFollowRelation(input);
    }

    @RouterPath("/addFollowRelationById")
    public Observable<String> addFollowRelation(String feedId, String beFeedId) {
        // Only feedId and beFeedId are set, so any other field of the input stays at its default.
        DoAndCancelFollowInput doAndCancelFollowInput = new DoAndCancelFollowInput();
        doAndCancelFollowInput.setFeedId(feedId);
        doAndCancelFollowInput.setBeFeedId(beFeedId);
        DoAndCancelFollowModel model = new DoAndCancelFollowModel();
        return model.addFollowRelation(doAndCancelFollowInput);
    }

    @RouterPath("/deleteFollowRelation")
    public Observable<String> deleteFollowRelation(DoAndCancelFollowInput input) {
        // Mirrors addFollowRelation, using the same input type and a fresh model.
        DoAndCancelFollowModel model = new DoAndCancelFollowModel();
        return model.deleteFollowRelation(input);
    }

    @RouterPath("/openVideo")
    public void openVideo(final Activity activity, final String videoPath, final String thumbnail_pic, final View targetView) {
        // From KITKAT (API 19) upward, the target view is passed so the player can use it. Older
        // versions call the three-argument overload without a view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TrendsAssist.openTrendsVideoPlayActivity(activity, videoPath, thumbnail_pic, targetView);
        } else {
            TrendsAssist.openTrendsVideoPlayActivity(activity, videoPath, thumbnail_pic);
        }
    }

    /**
     * 加载图片服务
     *
     * @param activity
     * @param imageListBean
     * @param index
     * @param showNum
     */
    @RouterPath("/openCirclePhotoPreviewActivity")
    public void openCirclePhotoPreviewActivity(Activity activity, ImageUrlListBean imageListBean, int index, boolean showNum) {
        // A null imageListBean fails with NullPointerException at the size check below. The index
        // is passed without range checks.
        Intent intent = new Intent(activity, CirclePhotoPreviewActivity.class);
        intent.putExtra("photo_uri_list_bean", imageListBean);
        intent.putExtra("current_index", index);
        // The counter flag comes from the list size, not from the showNum argument. Zero or one
        // image gives false, and two or more give true.
        if (imageListBean.getImageUrlBeans().size() <= 1) {
            intent.putExtra("picture_shownum", false);
        } else {
            intent.putExtra("picture_shownum", true);
        }
        activity.startActivity(intent);
        // Must run after startActivity so the zoom_enter animation applies to this launch; 0 means
        // no exit animation.
        activity.overridePendingTransition(R.anim.zoom_enter, 0);
    }

    /**
     * 加载图片服务（可设置是否允许长按）
     *
     * @param activity
     * @param imageListBean
     * @param index
     * @param showNum
     * @param longClickEnable
     */
    @RouterPath("/openCirclePhotoPreviewActivity2")
    public void openCirclePhotoPreviewActivity2(Activity activity, ImageUrlListBean imageListBean, int index, boolean showNum, boolean longClickEnable) {
        Intent intent = new Intent(activity, CirclePhotoPreviewActivity.class);
        intent.putExtra("photo_uri_list_bean", imageListBean);
        intent.putExtra("current_index", index);
        // The long-click flag is the only extra this variant adds over
        // openCirclePhotoPreviewActivity.
        intent.putExtra("photo_long_click_enable_source", longClickEnable);
        if (imageListBean.getImageUrlBeans().size() <= 1) {
            intent.putExtra("picture_shownum", false);
        } else {
            intent.putExtra("picture_shownum", true);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoom_enter, 0);
    }

    @RouterPath("/openCirclePhotoPreviewActivityNoAnim")
    public void openCirclePhotoPreviewActivityNoAnim(Activity activity, ImageUrlListBean imageListBean, int index, int isAnim) {
        Intent intent = new Intent(activity, CirclePhotoPreviewActivity.class);
        intent.putExtra("photo_uri_list_bean", imageListBean);
        intent.putExtra("current_index", index);
        // isAnim is passed as an int extra, and no pending transition is overridden after start.
        intent.putExtra("isAnim", isAnim);
        if (imageListBean.getImageUrlBeans().size() <= 1) {
            intent.putExtra("picture_shownum", false);
        } else {
            intent.putExtra("picture_shownum", true);
        }
        activity.startActivity(intent);
    }

    /**
     * 打开视频播放页面
     *
     * @param activity
     * @param videoPath     视频的地址
     * @param thumbnail_pic 占位图
     */
    @RouterPath("/openTrendsVideoPlayActivity")
    public void openTrendsVideoPlayActivity(final Activity activity, final String videoPath, final String thumbnail_pic) {
        // Plain player launch with no shared view, forwarded straight to TrendsAssist.
        TrendsAssist.openTrendsVideoPlayActivity(activity, videoPath, thumbnail_pic);
    }

    /**
     * 打开视频播放页面(带过渡效果)
     *
     * @param activity
     * @param videoPath
     * @param thumbnail_pic
     * @param view
     */
    @RouterPath("/openTrendsVideoPlayActivity_1")
    public void openTrendsVideoPlayActivity_1(final Activity activity, final String videoPath, final String thumbnail_pic, final View view) {
        // Always passes the view, with no API-level branch like the one in openVideo.
        TrendsAssist.openTrendsVideoPlayActivity(activity, videoPath, thumbnail_pic, view);
    }

    /**
     * 打开评论页面
     *
     * @param activity
     * @param rssId
     * @param myFeedId
     */
    @RouterPath("/toAddCommentActivity")
    public void toAddCommentActivity(final Activity activity, String rssId, String myFeedId, int requestCode) {
        // Started for a result so the caller can pick up the added comment under its requestCode.
        Intent intent = new Intent(activity, AddCommentActivity.class);
        intent.putExtra("rssId", rssId);
        intent.putExtra("feedId", myFeedId);
        activity.startActivityForResult(intent, requestCode);
        // Slides the comment screen in from the bottom; it must follow startActivityForResult to
        // take effect.
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.flat_out);
    }


    /**
     * 动态、内容详情
     *
     * @param activity
     * @param contentDetailAssistBean
     * @param contentDetailType       类型
     * @param requestCode
     */
    @RouterPath("/openTrendsContentDetailActivity")
    public void openTrendsContentDetailActivity(final Activity activity, ContentDetailAssistBean contentDetailAssistBean, ContentDetailType contentDetailType, int requestCode){

        // Pure pass-through: the type and requestCode reach the assist unchanged, whereas the
        // openRichDetailActivity entries pick them themselves.
        TrendsContentDetailAssist.openTrendsDetailActivity(activity,contentDetailAssistBean,contentDetailType,requestCode);

    }

    /**
     * 拉取动态
     *
     * @param promise
     */
    @RouterPath("/fetchTrends")
    public void fetchTrends(final VPromise promise) {
        // A new TrendsAdvance holds the promise for this fetch, and results reach the caller
        // through that promise.
        new TrendsAdvance(promise).fetchTrends();
    }

    /**
     * 跳转动态主页
     *
     * @param activity
     */
    @RouterPath("/openTrendsList")
    public void openTrendsMainActivity(final Activity activity) {
        // A null activity is ignored, and nothing is started.
        if (activity != null) {
            Intent intent = new Intent(activity, TrendsMainActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * 注册消息广播
     *
     * @param activity
     */
    @RouterPath("/registerTrendsMessage")
    public Object registerTrendsMessage(Activity activity) {
        // A null activity returns null, and passing that to unRegisterTrendsMessage is a harmless
        // no-op.
        if (activity == null) {
            return null;
        } else {
            // The receiver is registered before the local broadcast is sent. LocalBroadcastManager
            // delivers only inside this process.
            TrendsRegisterIMLoginBroadcastReceiver mTrendsMessageReceiver = new TrendsRegisterIMLoginBroadcastReceiver(activity);
            mTrendsMessageReceiver.registerBroadcast();
            Intent intent = new Intent("broadcast_trends_service_config");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            // Returned as Object so callers need not know the type; they must keep it and pass it
            // to unRegisterTrendsMessage.
            return mTrendsMessageReceiver;
        }
    }

    /**
     * 反注册消息广播
     *
     * @param obj
     */
    @RouterPath("/unRegisterTrendsMessage")
    public void unRegisterTrendsMessage(Object obj) {
        TrendsRegisterIMLoginBroadcastReceiver mTrendsMessageReceiver = null;
        // instanceof is false for null and for any other type, so such arguments are ignored
        // without error.
        if (obj instanceof TrendsRegisterIMLoginBroadcastReceiver) {
            mTrendsMessageReceiver = (TrendsRegisterIMLoginBroadcastReceiver) obj;
        }
        if (mTrendsMessageReceiver != null) {
            mTrendsMessageReceiver.unRegisterBroadcast();
        }
    }


}
