/*
 * Holds app-wide switches for which share channels the forum share panel shows, and turns fetched
 * share data into the panel's input. Both share methods ask LikeShareModel for a ShareContentItem
 * on the io scheduler and handle the result on the main thread. The view-based one passes the item
 * through getShareBeanContent and opens the panel with ShareModuleRouter; the listener-based one
 * only reports a state code. getShareBeanContent reads the singleton's flags, so a setter call
 * changes every later panel until it is set back. Failures on the view-based path may broadcast a
 * content-deleted event on RxBus.
 */
package com.syvero.forum.utils;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;

import com.syvero.content.util.ErrorUtil;
import com.syvero.customization.ToonConfigs;
import com.syvero.forum.bean.GetShareInfoInput;
import com.syvero.forum.bean.ShareBean;
import com.syvero.forum.bean.ShareContentItem;
import com.syvero.forum.content.bean.EventForumContentDelete;
import com.syvero.forum.model.LikeShareModel;
import com.syvero.forum.router.ShareModuleRouter;
import com.syvero.toon.bean.ShareContentBean;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 微吧分享面板配置
 */

public final class SharePanelBuilder {

    //推荐给朋友
    private boolean shareToon = true;

    //微信好友
    private boolean shareWeChat = true;

    //微信朋友圈
    private boolean shareWeChatCircle = true;

    //微博
    private boolean shareWeiBo = true;

    //QQ好友
    private boolean shareQQ = true;

    //QQ空间
    private boolean shareQQCircle = true;

    //短信
    private boolean shareSMS = false;

    //推荐到动态
    private boolean shareTrends = true;

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile SharePanelBuilder sInstance;

    /**
     * Private, so the only instance is the one getInstance creates.
     */
    private SharePanelBuilder() {
    }

    /**
     * Lazily creates the single instance. The second null check inside the lock stops two threads
     * that both saw null from creating two instances.
     */
    public static SharePanelBuilder getInstance() {

        if (sInstance == null) {
            synchronized (SharePanelBuilder.class) {
                if (sInstance == null) {
                    sInstance = new SharePanelBuilder();
                }
            }
        }
        return sInstance;
    }

    /**
     * Setters return the shared instance, which is this object, so calls chain, e.g.
     * getInstance().setShareQQ(false).setShareWeiBo(false). The flag stays changed for every later
     * caller.
     */
    public SharePanelBuilder setShareToon(boolean shareToon) {
        this.shareToon = shareToon;
        return sInstance;
    }

    public boolean isShareToon() {
        return shareToon;
    }

    public SharePanelBuilder setShareTrends(boolean shareTrends) {
        this.shareTrends = shareTrends;
        return sInstance;
    }

    public boolean isShareTrends() {
        return shareTrends;
    }

    public SharePanelBuilder setShareWeChat(boolean shareWeChat) {
        this.shareWeChat = shareWeChat;
        return sInstance;
    }

    public boolean isShareWeChat() {
        return shareWeChat;
    }

    public SharePanelBuilder setShareWeChatCircle(boolean shareWeChatCircle) {
        this.shareWeChatCircle = shareWeChatCircle;
        return sInstance;
    }

    public boolean isShareWeChatCircle() {
        return shareWeChatCircle;
    }

    public SharePanelBuilder setShareWeiBo(boolean shareWeiBo) {
        this.shareWeiBo = shareWeiBo;
        return sInstance;
    }

    public boolean isShareWeiBo() {
        return shareWeiBo;
    }

    public SharePanelBuilder setShareQQ(boolean shareQQ) {
        this.shareQQ = shareQQ;
        return sInstance;
    }

    public boolean isShareQQ() {
        return shareQQ;
    }

    public SharePanelBuilder setShareQQCircle(boolean shareQQCircle) {
        this.shareQQCircle = shareQQCircle;
        return sInstance;
    }

    public boolean isShareQQCircle() {
        return shareQQCircle;
    }

    public SharePanelBuilder setShareSMS(boolean shareSMS) {
        this.shareSMS = shareSMS;
        return sInstance;
    }

    public boolean isShareSMS() {
        return shareSMS;
    }

    /**
     * Fetches share data for one content item and opens the share panel with it. Keep the returned
     * Subscription so the request can be unsubscribed, for example when the screen closes.
     */
    public Subscription share(String rssId, String mMyFeedId, final View view, final Activity context,
                              final String contentId, final String groupId, final String groupName) {
        // Disables the trigger view while the request runs so repeated taps cannot start parallel
        // requests. Every terminal path below makes it clickable again.
        if (view != null) {
            view.setClickable(false);
        }
        GetShareInfoInput input = new GetShareInfoInput();
        input.setRssId(rssId);
        input.setContentId(contentId);
        input.setFeedId(mMyFeedId);
        // Work runs on the io scheduler and callbacks arrive on the main thread, so they may touch
        // views and open the panel.
        return new LikeShareModel().getShareInfo(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShareContentItem>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.setClickable(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error toast is shown only when a view was passed in.
                        if (view != null) {
                            TrendsDelToast.trendsDelToast(e);
                            view.setClickable(true);
                        }
                        // Runs even without a view, so a listed error code still broadcasts the
                        // delete event.
                        setErrorOperation(e, contentId);
                    }

                    @Override
                    public void onNext(ShareContentItem tnbShareContent) {
                        // A null item opens no panel, but the view is still re-enabled below.
                        if (tnbShareContent != null) {
                            // The caller's feed and rss ids are copied onto the item before the
                            // panel entries are built from it.
                            tnbShareContent.setmMyFeedId(mMyFeedId);
                            tnbShareContent.setRssId(rssId);
                            ShareModuleRouter router = new ShareModuleRouter();
                            router.openSharePanel(context, getShareBeanContent(context, tnbShareContent, rssId, mMyFeedId, contentId, groupId, groupName));
                        }
                        // Also re-enabled here, not only in onCompleted, so the view stays usable
                        // even if the stream emits without completing.
                        if (view != null) {
                            view.setClickable(true);
                        }
                    }
                });
    }

    /**
     * Sends the same request as the view-based share, but reports the outcome through
     * shareListener instead of opening a panel. No view is disabled and no delete event is sent.
     * With a null listener the request still runs and its result is dropped.
     */
    public Subscription share(String rssId, String myFeedId, String contentId, final ForumShareListener shareListener) {
        GetShareInfoInput input = new GetShareInfoInput();
        input.setRssId(rssId);
        input.setContentId(contentId);
        input.setFeedId(myFeedId);
        return new LikeShareModel().getShareInfo(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShareContentItem>() {
                    // Nothing to do here, because onNext or onError has already told the listener.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (shareListener != null) {
                            // Defaults to STATE_ERROR_UNKNOWN with a null message. It becomes
                            // STATE_ERROR_NOT_EXISTS only when ForumErrorUtil's result reports
                            // notExists, and the message comes from that result when there is one.
                            int state = ForumShareListener.STATE_ERROR_UNKNOWN;
                            String errorMessage = null;
                            ErrorUtil.NetWorkErrorResult result = ForumErrorUtil.getForumErrorResult(e);
                            if (result != null) {
                                if (result.notExists()) {
                                    state = ForumShareListener.STATE_ERROR_NOT_EXISTS;
                                }
                                errorMessage = result.getErrorMsg();
                            }
                            shareListener.onShareState(state, errorMessage, null);
                        }
                    }

                    @Override
                    public void onNext(ShareContentItem tnbShareContent) {
                        if (shareListener != null) {
                            // A null item is reported as STATE_ERROR_UNKNOWN with neither message
                            // nor item.
                            if (tnbShareContent != null) {
                                tnbShareContent.setmMyFeedId(myFeedId);
                                tnbShareContent.setRssId(rssId);
                                shareListener.onShareState(ForumShareListener.STATE_SHARE_SUCCESS, null, tnbShareContent);
                            } else {
                                shareListener.onShareState(ForumShareListener.STATE_ERROR_UNKNOWN, null, null);
                            }
                        }
                    }
                });
    }

    /**
     * Builds one map per enabled channel in a fixed order: "shareToon", "shareToonCircle",
     * "shareWeChat", "shareWeChatCircle", "shareWeiBo", "shareQQ", "shareQQSpace". With default
     * flags and the trends config true, the list holds seven maps; a disabled flag only omits its
     * map, so all flags off gives an empty list. tnbShareContent must be non-null whenever any
     * channel is enabled, because its getters are called directly.
     */
    public ShareBean getShareBeanContent(Activity context, ShareContentItem tnbShareContent, String rssId,
                                         String mMyFeedId, String contentId, String groupId, String groupName) {
        // Key names shared by every channel map, so the panel can read each entry the same way.
        String shareChannel = "shareChannel";

        String shareContentTitle = "shareContentTitle";
        String shareContentDescribe = "shareContentDescribe";
        String shareContentImageUrl = "shareContentImageUrl";
        String shareContentUrl = "shareContentUrl";

        String shareOperatorUrl = "shareOperatorUrl";
        String shareOperatorParams = "shareOperatorParams";

        String shareOperatorLoggerUrl = "shareOperatorLoggerUrl";
        String shareOperatorLoggerParams = "shareOperatorLoggerParams";

        String shareOtherOperatorUrl = "shareOtherOperatorUrl";
        String shareOtherOperatorParams = "shareOtherOperatorParams";

        ShareBean shareBean = new ShareBean();
        shareBean.setShareSource(5);
        List<Map<String, Object>> mList = new ArrayList<>();

        // Only this entry and the trends entry carry an operator URI and params. Here the params
        // hold the Activity and a ShareContentBean built from the item's shareToon fields, with
        // shareType "3".
        if (shareToon) {
            Map<String, Object> mmap = new HashMap<>(16);
            mmap.put(shareChannel, "shareToon");
            mmap.put(shareContentTitle, tnbShareContent.getShareToonTitle());
            mmap.put(shareContentDescribe, tnbShareContent.getShareToonText());
            mmap.put(shareContentImageUrl, tnbShareContent.getShareToonImageUrl());
            mmap.put(shareContentUrl, tnbShareContent.getShareToonUrl());
            // shareToon特有
            mmap.put("shareToonProtocolUrl", tnbShareContent.getShareToonProtocolUrl());
            // 分享操作
            HashMap<String, Object> mSonmap = new HashMap<>(4);
            mSonmap.put("activity", context);
            ShareContentBean shareContent = new ShareContentBean();
            shareContent.setFeedId(mMyFeedId);
            shareContent.setRssId(rssId);
            shareContent.setContentId(contentId);
            shareContent.setShareType("3");
            shareContent.setShareTitle(tnbShareContent.getShareToonTitle());
            shareContent.setShareContent(tnbShareContent.getShareToonText());
            shareContent.setShareImageUrl(tnbShareContent.getShareToonImageUrl());
            shareContent.setShareUrl(tnbShareContent.getShareToonUrl());
            shareContent.setToonProtocolUrl(tnbShareContent.getShareToonProtocolUrl());
            mSonmap.put("shareContent", shareContent);

            mmap.put(shareOperatorUrl, "toon://messageProvider/openChatShareChooseActivity");
            mmap.put(shareOperatorParams, mSonmap);

            // shareToon特有——分享打点
            mmap.put(shareOperatorLoggerUrl, "toon://forumBuriedPointProvider/shareTeamContentPoint");
            // Logger params are the same for every channel except the fixed share_type label.
            Map<String, Object> logMap = new HashMap<>(6);
            logMap.put("group_id", groupId);
            logMap.put("group_name", groupName);
            logMap.put("content_id", contentId);
            logMap.put("share_type", "\u597d\u53cb");
            mmap.put(shareOperatorLoggerParams, logMap);

            mList.add(mmap);
        }

        // Needs both the shareTrends flag and the config switch. With the config false this entry
        // is left out even when shareTrends is true. It has no description key; the item's
        // shareToon text goes into textContentSubtitle instead.
        if (shareTrends && hasWholeTrendsModule()) {
            Map<String, Object> mmap = new HashMap<>(12);
            mmap.put(shareChannel, "shareToonCircle");
            mmap.put(shareContentTitle, tnbShareContent.getShareToonCircleTitle());
            mmap.put(shareContentImageUrl, tnbShareContent.getShareToonCircleImageUrl());
            mmap.put(shareContentUrl, tnbShareContent.getShareToonCircleUrl());
            // shareToonCircle特有
            mmap.put("shareToonCircleProtocolUrl", tnbShareContent.getShareToonCircleProtocolUrl());

            mmap.put(shareOperatorUrl, "toon://trendsProvider/openShareToTrendsActivity_forum_content");
            // Params for the routed trends screen. They reuse the circle image, URL and title as
            // icon, link and text, and set shareType "3" as the "shareToon" entry does.
            Map<String, Object> MomentMap = new HashMap<>(16);
            MomentMap.put("activity", context);
            MomentMap.put("iconUrl", tnbShareContent.getShareToonCircleImageUrl());
            MomentMap.put("linkUrl", tnbShareContent.getShareToonCircleUrl());
            MomentMap.put("txtContent", tnbShareContent.getShareToonCircleTitle());
            MomentMap.put("feedId", mMyFeedId);
            MomentMap.put("contentId", contentId);
            MomentMap.put("shareType", "3");
            MomentMap.put("appId", tnbShareContent.getAppId());
            MomentMap.put("toonProtocolUrl", tnbShareContent.getShareToonCircleProtocolUrl());
            MomentMap.put("textContentSubtitle", tnbShareContent.getShareToonText());

            mmap.put(shareOperatorParams, MomentMap);

            // shareToonCircle特有——分享打点
            mmap.put(shareOperatorLoggerUrl, "toon://forumBuriedPointProvider/shareTeamContentPoint");
            Map<String, Object> logMap = new HashMap<>(6);
            logMap.put("group_id", groupId);
            logMap.put("group_name", groupName);
            logMap.put("content_id", contentId);
            logMap.put("share_type", "\u52a8\u6001");
            mmap.put(shareOperatorLoggerParams, logMap);
            mList.add(mmap);
        }

        // From here on, no entry has an operator URI. Instead each one carries a completion URI
        // whose params are feedId and content_id.
        if (shareWeChat) {
            Map<String, Object> mmap = new HashMap<>(12);
            mmap.put(shareChannel, "shareWeChat");
            mmap.put(shareContentTitle, tnbShareContent.getShareWeChatTitle());
            mmap.put(shareContentDescribe, tnbShareContent.getShareWeChatText());
            mmap.put(shareContentImageUrl, tnbShareContent.getShareWeChatImageUrl());
            mmap.put(shareContentUrl, tnbShareContent.getShareWeChatUrl());

            // 分享打点
            mmap.put(shareOperatorLoggerUrl, "toon://forumBuriedPointProvider/shareTeamContentPoint");
            Map<String, Object> logMap = new HashMap<>(6);
            logMap.put("group_id", groupId);
            logMap.put("group_name", groupName);
            logMap.put("content_id", contentId);
            logMap.put("share_type", "\u5fae\u4fe1\u597d\u53cb");
            mmap.put(shareOperatorLoggerParams, logMap);

            // 分享完成接口
            mmap.put(shareOtherOperatorUrl, "toon://forumShareCompleteProvider/shareContentComplete");
            Map<String, Object> mSonmap = new HashMap<>(4);
            mSonmap.put("feedId", mMyFeedId);
            mSonmap.put("content_id", contentId);
            mmap.put(shareOtherOperatorParams, mSonmap);

            mList.add(mmap);
        }

        // This entry has title, image and URL but no description key.
        if (shareWeChatCircle) {
            Map<String, Object> mmap = new HashMap<>(16);
            mmap.put(shareChannel, "shareWeChatCircle");
            mmap.put(shareContentTitle, tnbShareContent.getShareWeChatCircleTitle());
            mmap.put(shareContentImageUrl, tnbShareContent.getShareWeChatCircleImageUrl());
            mmap.put(shareContentUrl, tnbShareContent.getShareWeChatCircleUrl());

            // 分享打点
            mmap.put(shareOperatorLoggerUrl, "toon://forumBuriedPointProvider/shareTeamContentPoint");
            Map<String, Object> logMap = new HashMap<>(6);
            logMap.put("group_id", groupId);
            logMap.put("group_name", groupName);
            logMap.put("content_id", contentId);
            logMap.put("share_type", "\u5fae\u4fe1\u670b\u53cb\u5708");
            mmap.put(shareOperatorLoggerParams, logMap);

            // 分享完成接口
            mmap.put(shareOtherOperatorUrl, "toon://forumShareCompleteProvider/shareContentComplete");
            Map<String, Object> mSonmap = new HashMap<>(4);
            mSonmap.put("feedId", mMyFeedId);
            mSonmap.put("content_id", contentId);
            mmap.put(shareOtherOperatorParams, mSonmap);

            mList.add(mmap);
        }

        // This entry has only description and image: no title or URL key.
        if (shareWeiBo) {
            Map<String, Object> mmap = new HashMap<>(10);
            mmap.put(shareChannel, "shareWeiBo");
            mmap.put(shareContentDescribe, tnbShareContent.getShareWeiBoText());
            mmap.put(shareContentImageUrl, tnbShareContent.getShareWeiBoImageUrl());

            // 分享打点
            mmap.put(shareOperatorLoggerUrl, "toon://forumBuriedPointProvider/shareTeamContentPoint");
            Map<String, Object> logMap = new HashMap<>(6);
            logMap.put("group_id", groupId);
            logMap.put("group_name", groupName);
            logMap.put("content_id", contentId);
            logMap.put("share_type", "\u65b0\u6d6a\u5fae\u535a");
            mmap.put(shareOperatorLoggerParams, logMap);

            // 分享完成接口
            mmap.put(shareOtherOperatorUrl, "toon://forumShareCompleteProvider/shareContentComplete");
            Map<String, Object> mSonmap = new HashMap<>(4);
            mSonmap.put("feedId", mMyFeedId);
            mSonmap.put("content_id", contentId);
            mmap.put(shareOtherOperatorParams, mSonmap);

            mList.add(mmap);
        }

        if (shareQQ) {
            Map<String, Object> mmap = new HashMap<>(12);
            mmap.put(shareChannel, "shareQQ");
            mmap.put(shareContentTitle, tnbShareContent.getShareQQTitle());
            mmap.put(shareContentDescribe, tnbShareContent.getShareQQText());
            mmap.put(shareContentImageUrl, tnbShareContent.getShareQQImageUrl());
            mmap.put(shareContentUrl, tnbShareContent.getShareQQUrl());

            // 分享打点
            mmap.put(shareOperatorLoggerUrl, "toon://forumBuriedPointProvider/shareTeamContentPoint");
            Map<String, Object> logMap = new HashMap<>(6);
            logMap.put("group_id", groupId);
            logMap.put("group_name", groupName);
            logMap.put("content_id", contentId);
            logMap.put("share_type", "QQ\u597d\u53cb");
            mmap.put(shareOperatorLoggerParams, logMap);

            // 分享完成接口
            mmap.put(shareOtherOperatorUrl, "toon://forumShareCompleteProvider/shareContentComplete");
            Map<String, Object> mSonmap = new HashMap<>(4);
            mSonmap.put("feedId", mMyFeedId);
            mSonmap.put("content_id", contentId);
            mmap.put(shareOtherOperatorParams, mSonmap);

            mList.add(mmap);
        }

        // The flag is named QQCircle, but the entry uses the channel key "shareQQSpace" and the
        // item's QQ space fields.
        if (shareQQCircle) {
            Map<String, Object> mmap = new HashMap<>(12);
            mmap.put(shareChannel, "shareQQSpace");
            mmap.put(shareContentTitle, tnbShareContent.getShareQQSpaceTitle());
            mmap.put(shareContentDescribe, tnbShareContent.getShareQQSpaceText());
            mmap.put(shareContentImageUrl, tnbShareContent.getShareQQSpaceImageUrl());
            mmap.put(shareContentUrl, tnbShareContent.getShareQQSpaceUrl());

            // 分享打点
            mmap.put(shareOperatorLoggerUrl, "toon://forumBuriedPointProvider/shareTeamContentPoint");
            Map<String, Object> logMap = new HashMap<>(6);
            logMap.put("group_id", groupId);
            logMap.put("group_name", groupName);
            logMap.put("content_id", contentId);
            logMap.put("share_type", "QQ\u7a7a\u95f4");
            mmap.put(shareOperatorLoggerParams, logMap);

            // 分享完成接口
            mmap.put(shareOtherOperatorUrl, "toon://forumShareCompleteProvider/shareContentComplete");
            Map<String, Object> mSonmap = new HashMap<>(4);
            mSonmap.put("feedId", mMyFeedId);
            mSonmap.put("content_id", contentId);
            mmap.put(shareOtherOperatorParams, mSonmap);

            mList.add(mmap);
        }
        // The list order set above is the order the maps are handed to the panel.
        shareBean.setList(mList);
        return shareBean;
    }

    /**
     * Sends an EventForumContentDelete for contentId on RxBus only when e is an RxError whose
     * errorCode is 120003, 120006, 120009 or 500001. Any other error, and null, is ignored.
     */
    public void setErrorOperation(Throwable e, String contentId) {
        if (e != null && e instanceof RxError) {
            RxError err = (RxError) e;
            if (err.errorCode == 120003 ||
                    err.errorCode == 120006 ||
                    err.errorCode == 120009 ||
                    err.errorCode == 500001) {
                EventForumContentDelete event = new EventForumContentDelete();
                event.setContentId(contentId);
                RxBus.getInstance().send(event);
            }
        }
    }

    /**
     * Reads the boolean config "compatible_trends", passing true as its default. The trends entry
     * in getShareBeanContent depends on it.
     */
    public static boolean hasWholeTrendsModule() {
        return ToonConfigs.getInstance().getBoolean("compatible_trends", true);
    }

    /**
     * Callback for the listener-based share. Exactly one onShareState call is made per request,
     * from either onNext or onError.
     */
    public interface ForumShareListener {

        /**
         * STATE_SHARE_SUCCESS is the only state that comes with a non-null item.
         */
        int STATE_SHARE_SUCCESS = 0;
        int STATE_ERROR_UNKNOWN = 1;
        int STATE_ERROR_NOT_EXISTS = 2;

        /**
         * message is non-null only on an error whose ForumErrorUtil result has a message; item is
         * non-null only with STATE_SHARE_SUCCESS.
         */
        void onShareState(int state, @Nullable String message, @Nullable ShareContentItem item);
    }

}
