/*
 * Fetches share details for a subscription entry or content item from LikeShareModel and turns
 * them into either a share panel or a status callback. The View-based share opens the panel by
 * passing the fetched item through getShareBeanContent, whose per-channel maps are switched on or
 * off by the boolean flags. The ShareResponder-based share only reports a numeric status plus the
 * item and leaves display to the caller. Both requests run on the io scheduler and deliver results
 * on the Android main thread. Failures can go through setErrorOperation, which toasts the error
 * and, for a few error codes, broadcasts a delete event on RxBus.
 */
package com.syvero.content.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.syvero.content.bean.GetShareInfoInput;
import com.syvero.content.bean.IMContentBean;
import com.syvero.content.bean.ShareBean;
import com.syvero.content.bean.TNBShareContentItem;
import com.syvero.content.model.LikeShareModel;
import com.syvero.content.mutual.EventTrendsDelete;
import com.syvero.content.mutual.ShareResponder;
import com.syvero.content.router.MessageModuleRouter;
import com.syvero.content.router.ShareModuleRouter;
import com.syvero.toon.bean.ShareContentBean;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TrendsShareUtil {

    public static final int IM_TYPE_IMG = 3;
    public static final int IM_TYPE_VEDIO = 10;
    /**
     * Stamped as the share source on every ShareBean that getShareBeanContent builds.
     */
    public static final int SOURCE_SHARE_TO_TRENDS = 5;//动态分享
    /**
     * Each flag decides whether getShareBeanContent adds that channel's map to the panel list; all
     * start true except shareSMS, which no shown builder reads.
     */
    private boolean shareToon = true;//Toon
    private boolean shareTrends = true;//朋友圈
    private boolean shareWeChat = true;//微信
    private boolean shareWeChatCircle = true;//微信朋友圈
    private boolean shareWeiBo = true;//微博
    private boolean shareQQ = true;//QQ好友
    private boolean shareQQCircle = true;//QQ空间
    private boolean shareSMS = false;//短信
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private volatile static TrendsShareUtil trendsShareUtil;

    /**
     * Public, so instances other than the getInstance one can exist; the setters still return the
     * static one.
     */
    public TrendsShareUtil() {

    }

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static TrendsShareUtil getInstance() {
        if (trendsShareUtil == null) {
            synchronized (TrendsShareUtil.class) {
                if (trendsShareUtil == null) {
                    trendsShareUtil = new TrendsShareUtil();
                }
            }
        }
        return trendsShareUtil;
    }

    /**
     * 设置是否支持发送Toon
     *
     * @param shareToon
     * @return
     */
    public TrendsShareUtil setShareToon(boolean shareToon) {
        this.shareToon = shareToon;
        // Returns the static instance from getInstance rather than this, so chained setter calls
        // act on that shared object; the other setters do the same.
        return trendsShareUtil;
    }

    /**
     * 获取是否支持发送Toon
     *
     * @return
     */
    public boolean isShareToon() {
        return shareToon;
    }

    /**
     * 设置是否支持分享到动态
     *
     * @param shareTrends
     * @return
     */
    public TrendsShareUtil setShareTrends(boolean shareTrends) {
        this.shareTrends = shareTrends;
        return trendsShareUtil;
    }

    /**
     * 获取是否支持分享到动态
     *
     * @return
     */
    public boolean isShareTrends() {
        return shareTrends;
    }

    /**
     * 设置是否支持分享到微信
     *
     * @param shareWeChat
     * @return
     */
    public TrendsShareUtil setShareWeChat(boolean shareWeChat) {
        this.shareWeChat = shareWeChat;
        return trendsShareUtil;
    }

    /**
     * 获取是否支持分享到微信
     *
     * @return
     */
    public boolean isShareWeChat() {
        return shareWeChat;
    }

    /**
     * 设置是否支持分享到微信圈
     *
     * @param shareWeChatCircle
     * @return
     */
    public TrendsShareUtil setShareWeChatCircle(boolean shareWeChatCircle) {
        this.shareWeChatCircle = shareWeChatCircle;
        return trendsShareUtil;
    }

    /**
     * 获取是否支持分享到微信圈
     *
     * @return
     */
    public boolean isShareWeChatCircle() {
        return shareWeChatCircle;
    }

    /**
     * 设置是否支持分享到微博
     *
     * @param shareWeiBo
     * @return
     */
    public TrendsShareUtil setShareWeiBo(boolean shareWeiBo) {
        this.shareWeiBo = shareWeiBo;
        return trendsShareUtil;
    }

    /**
     * 获取是否支持分享到微博
     *
     * @return
     */
    public boolean isShareWeiBo() {
        return shareWeiBo;
    }

    /**
     * 设置是否支持分享到QQ好友
     *
     * @param shareQQ
     * @return
     */
    public TrendsShareUtil setShareQQ(boolean shareQQ) {
        this.shareQQ = shareQQ;
        return trendsShareUtil;
    }

    /**
     * 获取是否支持分享到QQ好友
     *
     * @return
     */
    public boolean isShareQQ() {
        return shareQQ;
    }

    /**
     * 设置是否支持分享到QQ空间
     *
     * @param shareQQCircle
     * @return
     */
    public TrendsShareUtil setShareQQCircle(boolean shareQQCircle) {
        this.shareQQCircle = shareQQCircle;
        return trendsShareUtil;
    }

    /**
     * 获取是否支持分享到QQ空间
     *
     * @return
     */
    public boolean isShareQQCircle() {
        return shareQQCircle;
    }

    /**
     * 设置是否支持分享到短信
     *
     * @param shareSMS
     * @return
     */
    public TrendsShareUtil setShareSMS(boolean shareSMS) {
        this.shareSMS = shareSMS;
        return trendsShareUtil;
    }

    /**
     * 获取是否支持分享到短信
     *
     * @return
     */
    public boolean isShareSMS() {
        return shareSMS;
    }


    /**
     * 分享
     * @param view 防连点
     * @param activity
     */
    public Subscription share(String rssId, String contentId, String mMyFeedId, View view, Activity activity, int requestCode){
        // Disabled until the request ends so repeated taps cannot start overlapping requests;
        // every callback path re-enables it.
        if (view != null)
            view.setClickable(false);
        GetShareInfoInput getShareInfoInput = new GetShareInfoInput();
        // contentId is sent only when rssId is empty and contentId is not, so an entry with both
        // ids is requested by rssId alone.
        if(TextUtils.isEmpty(rssId)&&!TextUtils.isEmpty(contentId))
            getShareInfoInput.setContentId(contentId);
        getShareInfoInput.setRssId(rssId);
        getShareInfoInput.setFeedId(mMyFeedId);
        // The returned Subscription lets the caller unsubscribe, for example when the screen
        // closes, so callbacks stop touching the view or activity.
        Subscription subscribe = new LikeShareModel().getShareInfo(getShareInfoInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TNBShareContentItem>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) view.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        //此处错误toast要用错误码去区分
                        if (view != null) {
                            // Shown only when a view was passed, yet setErrorOperation below runs
                            // either way and toasts RxError messages as well.
                            TrendsDelToast.trendsDelToast(e);
                            if (view != null) view.setClickable(true);
                        }if(TextUtils.isEmpty(rssId)&&!TextUtils.isEmpty(contentId)){
                            setErrorOperation(e, contentId);
                        }else {
                            setErrorOperation(e, rssId);
                        }
                    }

                    @Override
                    public void onNext(TNBShareContentItem tnbShareContent) {
                        // The returned item carries no ids of its own here, so the request ids are
                        // copied in before the panel and the Toon-share bean read them.
                        if (tnbShareContent != null) {
                            tnbShareContent.setmMyFeedId(mMyFeedId);
                            tnbShareContent.setRssId(rssId);
                            tnbShareContent.setContentId(contentId);
                            // Uses the current channel flags of this instance; a null item opens
                            // no panel and only re-enables the view.
                            new ShareModuleRouter().openSharePanel(activity, getShareBeanContent(activity, tnbShareContent, rssId, contentId, mMyFeedId, requestCode));
                        }
                        if (view != null) view.setClickable(true);
                    }
                });
        return subscribe;
    }

    /**
     * 对外提供的分享接口
     *
     * @param feedId
     * @param rssId
     * @param shareResponder
     */
    public Subscription share(String feedId, String rssId, String contentId, ShareResponder shareResponder) {
        // Status codes passed to the responder: 0 success with the item, 1 no network, 2 bad input
        // or general failure, 3 when the error result says the item does not exist.
        if (!NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
            if (shareResponder != null)
                shareResponder.onShareState(1, null, null);
        } else {
            // Evaluated as (both rssId and contentId empty) or feedId empty; e.g. rssId "",
            // contentId "c1", feedId "f1" goes on to the request, but any empty feedId returns
            // status 2.
            if (TextUtils.isEmpty(rssId) && TextUtils.isEmpty(contentId) || TextUtils.isEmpty(feedId)) {
                if (shareResponder != null)
                    shareResponder.onShareState(2, null, null);
            } else {
                GetShareInfoInput getShareInfoInput = new GetShareInfoInput();
                getShareInfoInput.setFeedId(feedId);
                getShareInfoInput.setRssId(rssId);
                getShareInfoInput.setContentId(contentId);
                // All three ids are sent as given, unlike the View-based share, which drops
                // contentId when rssId is present.
                Subscription subscribe = new LikeShareModel().getShareInfo(getShareInfoInput)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<TNBShareContentItem>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (shareResponder != null) {
                                    String errorMessage = null;
                                    // Starts at 2 so errors that ErrorUtil cannot classify still
                                    // report a generic failure, with a null message.
                                    int errorCode = 2;
                                    ErrorUtil.NetWorkErrorResult errorResult = ErrorUtil.getErrorResult(e);
                                    if (errorResult != null) {
                                        errorMessage = errorResult.getErrorMsg();
                                        // Only the not-exists case upgrades the code to 3; other
                                        // classified errors keep 2 but pass along their message.
                                        if (errorResult.notExists()) {
                                            errorCode = 3;
                                        }
                                    }
                                    shareResponder.onShareState(errorCode, errorMessage, null);
                                }
                            }

                            @Override
                            public void onNext(TNBShareContentItem tnbShareContent) {
                                if (shareResponder != null) {
                                    if (tnbShareContent != null) {
                                        tnbShareContent.setmMyFeedId(feedId);
                                        tnbShareContent.setRssId(rssId);
                                        tnbShareContent.setContentId(contentId);
                                        shareResponder.onShareState(0, null, tnbShareContent);
                                    } else {
                                        // A null item from the model is treated as a failure, so
                                        // code 0 always comes with a non-null item.
                                        shareResponder.onShareState(2, null, null);
                                    }
                                }
                            }
                        });
                return subscribe;
            }
        }
        // Reached on the no-network and bad-input paths, which start no request, so callers must
        // allow a null Subscription.
        return null;
    }


    /**
     * Builds the panel list in a fixed order: Toon friend, Toon circle, WeChat, WeChat moments,
     * Weibo, QQ, QQ space, each added only when its flag is true, so with every flag off the list
     * is empty. tnbShareContent must be non-null; the View-based share passes it only after a null
     * check. Values are copied as returned, so missing fields become null map entries.
     */
    public ShareBean getShareBeanContent(Activity activity, TNBShareContentItem tnbShareContent, String rssId, String contentId, String mMyFeedId, int requestCode) {
        final String shareChannel = "shareChannel";
        final String shareContentTitle = "shareContentTitle";
        final String shareContentDescribe = "shareContentDescribe";
        final String shareContentImageUrl = "shareContentImageUrl";
        final String shareContentUrl = "shareContentUrl";
        final String shareOperatorUrl = "shareOperatorUrl";
        final String shareOperatorParams = "shareOperatorParams";
        final String shareOtherOperatorUrl = "shareOtherOperatorUrl";
        final String shareOtherOperatorParams = "shareOtherOperatorParams";
        ShareBean shareBean = new ShareBean();
        shareBean.setShareSource(SOURCE_SHARE_TO_TRENDS);

        // Each element is one channel map keyed by the string constants above; shareChannel names
        // the channel and the operator keys carry a route string plus its parameter map.
        List<Map<String, Object>> mList = new ArrayList<>();

        //分享给Toon好友
        if (shareToon) {
            // The Toon friend entry sends the live activity and a ShareContentBean with share type
            // "0" to the chat chooser route, so that screen gets the ids and Toon texts in one
            // object.
            Map<String, Object> shareToon = new HashMap<>(8);
            shareToon.put(shareChannel, "shareToon");
            shareToon.put(shareContentTitle, tnbShareContent.getShareToonTitle());
            shareToon.put(shareContentDescribe, tnbShareContent.getShareToonText());
            shareToon.put(shareContentImageUrl, tnbShareContent.getShareToonImageUrl());
            shareToon.put(shareContentUrl, tnbShareContent.getShareToonUrl());
            shareToon.put("shareToonProtocolUrl", tnbShareContent.getShareToonProtocolUrl());
            HashMap<String, Object> chooseChatMapToon = new HashMap<>(2);
            chooseChatMapToon.put("activity", activity);
            ShareContentBean shareContentBean = new ShareContentBean();
            shareContentBean.setFeedId(mMyFeedId);
            shareContentBean.setRssId(rssId);
            shareContentBean.setContentId(contentId);
            shareContentBean.setShareType("0");
            shareContentBean.setShareTitle(tnbShareContent.getShareToonTitle());
            shareContentBean.setShareContent(tnbShareContent.getShareToonText());
            shareContentBean.setShareImageUrl(tnbShareContent.getShareToonImageUrl());
            shareContentBean.setShareUrl(tnbShareContent.getShareToonUrl());
            shareContentBean.setToonProtocolUrl(tnbShareContent.getShareToonProtocolUrl());
            chooseChatMapToon.put("shareContent", shareContentBean);
            shareToon.put(shareOperatorUrl, "toon://messageProvider/openChatShareChooseActivity");
            shareToon.put(shareOperatorParams, chooseChatMapToon);
            mList.add(shareToon);
        }

        //分享到Toon圈
        if (shareTrends) {
            // Unlike the friend entry, this one has no shareContentDescribe; the subtitle goes
            // only into the parameter map below.
            Map<String, Object> shareToonCircle = new HashMap<>(7);
            shareToonCircle.put(shareChannel, "shareToonCircle");
            shareToonCircle.put(shareContentTitle, tnbShareContent.getShareToonCircleTitle());
            shareToonCircle.put(shareContentImageUrl, tnbShareContent.getShareToonCircleImageUrl());
            shareToonCircle.put(shareContentUrl, tnbShareContent.getShareToonCircleUrl());
            shareToonCircle.put("shareToonCircleProtocolUrl", tnbShareContent.getShareToonCircleProtocolUrl());
            shareToonCircle.put(shareOperatorUrl, "toon://trendsProvider/openShareToTrendsActivity_rss");

            Map<String, Object> shareContentCircleFeedMap = new HashMap<>(12);
            shareContentCircleFeedMap.put("activity", activity);
            shareContentCircleFeedMap.put("iconUrl", tnbShareContent.getShareToonCircleImageUrl());
            shareContentCircleFeedMap.put("txtContent", tnbShareContent.getShareToonCircleTitle());
            // Falls back to the Toon friend text when the circle text is empty, so the trends post
            // still has a subtitle.
            if (TextUtils.isEmpty(tnbShareContent.getShareToonCircleText())) {
                shareContentCircleFeedMap.put("textContentSubtitle", tnbShareContent.getShareToonText());
            } else {
                shareContentCircleFeedMap.put("textContentSubtitle", tnbShareContent.getShareToonCircleText());
            }
            shareContentCircleFeedMap.put("feedId", mMyFeedId);
            shareContentCircleFeedMap.put("rssId", rssId);
            shareContentCircleFeedMap.put("shareType", "0");
            shareContentCircleFeedMap.put("toonProtocolUrl", tnbShareContent.getShareToonCircleProtocolUrl());
            shareContentCircleFeedMap.put("linkUrl", tnbShareContent.getShareToonCircleUrl());
            // Forwarded so the trends screen can report back under the caller's request code.
            shareContentCircleFeedMap.put("requestCode", requestCode);
            shareContentCircleFeedMap.put("contentId", contentId);

            shareToonCircle.put(shareOperatorParams, shareContentCircleFeedMap);

            mList.add(shareToonCircle);
        }

        //分享到微信好友
        if (shareWeChat) {
            Map<String, Object> shareWeChat = new HashMap<>(7);
            shareWeChat.put(shareChannel, "shareWeChat");
            shareWeChat.put(shareContentTitle, tnbShareContent.getShareWeChatTitle());
            shareWeChat.put(shareContentDescribe, tnbShareContent.getShareWeChatText());
            shareWeChat.put(shareContentImageUrl, tnbShareContent.getShareWeChatImageUrl());
            shareWeChat.put(shareContentUrl, tnbShareContent.getShareWeChatUrl());
            // The external channels use the "other operator" keys instead of shareOperatorUrl,
            // pointing at a completion route with only feedId and rssId; contentId is not passed
            // on these channels.
            shareWeChat.put(shareOtherOperatorUrl, "toon://trendsShareCompleteProvider/shareContentComplete");
            Map<String, Object> map = new HashMap<>(2);
            map.put("feedId", mMyFeedId);
            map.put("rssId", rssId);
            shareWeChat.put(shareOtherOperatorParams, map);
            mList.add(shareWeChat);
        }

        //分享到微信朋友圈
        if (shareWeChatCircle) {
            // WeChat moments carries no description, only title, image and link.
            Map<String, Object> shareWeChatCircle = new HashMap<>(6);
            shareWeChatCircle.put(shareChannel, "shareWeChatCircle");
            shareWeChatCircle.put(shareContentTitle, tnbShareContent.getShareWeChatCircleTitle());
            shareWeChatCircle.put(shareContentImageUrl, tnbShareContent.getShareWeChatCircleImageUrl());
            shareWeChatCircle.put(shareContentUrl, tnbShareContent.getShareWeChatCircleUrl());
            shareWeChatCircle.put(shareOtherOperatorUrl, "toon://trendsShareCompleteProvider/shareContentComplete");
            Map<String, Object> map1 = new HashMap<>(2);
            map1.put("feedId", mMyFeedId);
            map1.put("rssId", rssId);
            shareWeChatCircle.put(shareOtherOperatorParams, map1);
            mList.add(shareWeChatCircle);
        }

        //分享到新浪微博
        if (shareWeiBo) {
            // Weibo carries only text and image, with no title or link.
            Map<String, Object> shareWeiBo = new HashMap<>(5);
            shareWeiBo.put(shareChannel, "shareWeiBo");
            shareWeiBo.put(shareContentDescribe, tnbShareContent.getShareWeiBoText());
            shareWeiBo.put(shareContentImageUrl, tnbShareContent.getShareWeiBoImageUrl());
            shareWeiBo.put(shareOtherOperatorUrl, "toon://trendsShareCompleteProvider/shareContentComplete");
            Map<String, Object> map2 = new HashMap<>(2);
            map2.put("feedId", mMyFeedId);
            map2.put("rssId", rssId);
            shareWeiBo.put(shareOtherOperatorParams, map2);
            mList.add(shareWeiBo);
        }

        //分享QQ好友
        if (shareQQ) {
            Map<String, Object> shareQQ = new HashMap<>(7);
            shareQQ.put(shareChannel, "shareQQ");
            shareQQ.put(shareContentTitle, tnbShareContent.getShareQQTitle());
            shareQQ.put(shareContentDescribe, tnbShareContent.getShareQQText());
            shareQQ.put(shareContentImageUrl, tnbShareContent.getShareQQImageUrl());
            shareQQ.put(shareContentUrl, tnbShareContent.getShareQQUrl());
            shareQQ.put(shareOtherOperatorUrl, "toon://trendsShareCompleteProvider/shareContentComplete");
            Map<String, Object> map3 = new HashMap<>(2);
            map3.put("feedId", mMyFeedId);
            map3.put("rssId", rssId);
            shareQQ.put(shareOtherOperatorParams, map3);
            mList.add(shareQQ);
        }

        //分享QQ空间
        if (shareQQCircle) {
            Map<String, Object> shareQQCircle = new HashMap<>(7);
            // Gated by shareQQCircle but published under the channel name "shareQQSpace".
            shareQQCircle.put(shareChannel, "shareQQSpace");
            shareQQCircle.put(shareContentTitle, tnbShareContent.getShareQQSpaceTitle());
            shareQQCircle.put(shareContentDescribe, tnbShareContent.getShareQQSpaceText());
            shareQQCircle.put(shareContentImageUrl, tnbShareContent.getShareQQSpaceImageUrl());
            shareQQCircle.put(shareContentUrl, tnbShareContent.getShareQQSpaceUrl());
            shareQQCircle.put(shareOtherOperatorUrl, "toon://trendsShareCompleteProvider/shareContentComplete");
            Map<String, Object> map4 = new HashMap<>(2);
            map4.put("feedId", mMyFeedId);
            map4.put("rssId", rssId);
            shareQQCircle.put(shareOtherOperatorParams, map4);
            mList.add(shareQQCircle);
        }
        shareBean.setList(mList);
        return shareBean;
    }

    /**
     * mContext must actually be an Activity or the cast throws ClassCastException; the bean is
     * serialized to JSON before being passed to the message router.
     */
    public void shareToFriend(Context mContext, int msgType, IMContentBean imContentBean) {
        new MessageModuleRouter().sendToMessage((Activity) mContext, msgType, JsonConversionUtil.toJson(imContentBean));
    }

    /* 与分享相关的错误处理
     *
     * */
    public void setErrorOperation(Throwable e, String rssId) {
        // Only RxError is handled; any other throwable, including null, does nothing, with no
        // toast and no event.
        if (e != null && e instanceof RxError) {
            RxError err = (RxError) e;
            String msg = err.getMessage();
            ToastUtil.showTextViewPrompt(msg);
            int code = err.errorCode;
            // For these three error codes an EventTrendsDelete carrying the given id goes out on
            // RxBus, so listeners can drop the entry; other codes only show the toast.
            if (code == 120006
                    || code == 500001
                    || code == 120003) {
                EventTrendsDelete eventTrendsDelete = new EventTrendsDelete(rssId);
                RxBus.getInstance().send(eventTrendsDelete);
            }
        }
    }

}
