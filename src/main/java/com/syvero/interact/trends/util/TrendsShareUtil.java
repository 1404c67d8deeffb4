/*
 * Fetches share content for an item and opens a share panel with several channels. Each share
 * overload first disables the tapped view. It then subscribes to a TNBShareContentItem stream on
 * the IO scheduler and handles callbacks on the main thread. In onNext it stamps the feed id and
 * rssId onto the item, converts it with getShareBeanContent into a ShareBean with one property map
 * per channel, and hands that to ShareModuleRouter.openSharePanel. The first overload builds its
 * request through LikeShareModel; the second takes a ready observable and overrides the share
 * source.
 */
package com.syvero.interact.trends.util;

import android.app.Activity;
import android.view.View;

import com.syvero.interact.trends.bean.GetShareInfoInput;
import com.syvero.interact.trends.bean.ShareBean;
import com.syvero.interact.trends.bean.ShareContentBean;
import com.syvero.interact.trends.bean.TNBShareContentItem;
import com.syvero.interact.trends.model.LikeShareModel;
import com.syvero.interact.trends.router.ShareModuleRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TrendsShareUtil {

    /**
     * 按资讯Id拉取分享信息并打开分享面板
     *
     * @param rssId  资讯Id
     */
    public Subscription share(final String rssId, final String mMyFeedId,
                              View view, final Activity context) {

        // Disabling the view blocks repeat taps from starting a second request while this one is
        // running.
        if (view != null) {
            view.setClickable(false);
        }

        GetShareInfoInput input = new GetShareInfoInput();
        input.setRssId(rssId);
        // The request runs on the IO scheduler, and results are delivered on the main thread
        // because the callbacks touch the view and open UI.
        Subscription getShareInfo = new LikeShareModel().getShareInfo(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TNBShareContentItem>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.setClickable(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both the toast check and re-enabling happen only when a view was passed;
                        // with a null view the error is not surfaced.
                        if (view != null) {
                            TrendsDelToast.trendsDelToast( e );
                            if (view != null) {
                                view.setClickable(true);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNBShareContentItem tnbShareContent) {
                        // A null item skips the panel, but the view is still made clickable again
                        // below.
                        if (tnbShareContent != null) {
                            tnbShareContent.setmMyFeedId(mMyFeedId);
                            tnbShareContent.setRssId(rssId);
                            new ShareModuleRouter().openSharePanel(context, getShareBeanContent(context, tnbShareContent, rssId, mMyFeedId));
                        }
                        // The view is re-enabled here as well as in onCompleted, so it is
                        // clickable as soon as the panel opens, whichever callback runs first.
                        if (view != null) {
                            view.setClickable(true);
                        }
                    }
                });

        // The caller can unsubscribe with this to drop the callbacks, which hold both the view and
        // the activity.
        return getShareInfo;
    }

    /**
     * 分享号内资讯
     *
     * @param rssId  资讯Id
     * @param tnbShareContentItemObservable *
     */
    public Subscription share(final String rssId, final String mMyFeedId,
                              View view, final Activity context, Observable<TNBShareContentItem> tnbShareContentItemObservable, int shareSource, Map<String, String> shareExtraMap) {

        // The same disable and re-enable flow as the first overload applies; only the source of
        // the content and the share source differ.
        if (view != null) {
            view.setClickable(false);
        }


        // The caller supplies the observable, so any request or transformation it needs must
        // already be built into it.
        Subscription getShareInfo = tnbShareContentItemObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TNBShareContentItem>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.setClickable(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            TrendsDelToast.trendsDelToast( e );
                            if (view != null) {
                                view.setClickable(true);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNBShareContentItem tnbShareContent) {
                        if (tnbShareContent != null) {
                            tnbShareContent.setmMyFeedId(mMyFeedId);
                            tnbShareContent.setRssId(rssId);
                            ShareBean shareBean = getShareBeanContent(context, tnbShareContent, rssId, mMyFeedId);
                            // The caller's share source replaces the default source 5.
                            shareBean.setShareSource(shareSource);
                            new ShareModuleRouter().openSharePanel(context, shareBean);
                        }
                        if (view != null) {
                            view.setClickable(true);
                        }
                    }
                });

        return getShareInfo;
    }


    /**
     * 数据转换
     * @param context
     * @param tnbShareContent
     * @return
     */
    private ShareBean getShareBeanContent(Activity context,TNBShareContentItem tnbShareContent,String rssId,String mMyFeedId) {
        // These key strings are read by the share panel, so each channel map must use exactly
        // these names.
        String shareChannel = "shareChannel";
        String shareContentTitle = "shareContentTitle";
        String shareContentDescribe = "shareContentDescribe";
        String shareContentImageUrl = "shareContentImageUrl";
        String shareContentUrl = "shareContentUrl";
        String shareOperatorUrl = "shareOperatorUrl";
        String shareOperatorParams = "shareOperatorParams";

        ShareBean shareBean = new ShareBean();
        // The default source value applies to the first overload; the second overload overwrites
        // it after the conversion.
        shareBean.setShareSource(5);
        // Channel maps are appended in a fixed order: shareToon, shareToonCircle, shareWeChat,
        // shareWeChatCircle, shareWeiBo, shareQQ, shareQQSpace.
        List<Map<String, Object>> mList = new ArrayList<>();

        Map<String, Object> shareToonPara = new HashMap<>();//分享频道分享到Toon（分享）
        shareToonPara.put(shareChannel, "shareToon");
        shareToonPara.put(shareContentTitle, tnbShareContent.getShareToonTitle());
        shareToonPara.put(shareContentDescribe, tnbShareContent.getShareToonText());
        shareToonPara.put(shareContentImageUrl, tnbShareContent.getShareToonImageUrl());
        shareToonPara.put(shareContentUrl, tnbShareContent.getShareToonUrl());
        shareToonPara.put("shareToonProtocolUrl", tnbShareContent.getShareToonProtocolUrl());

        // The shareToon operator params carry the activity together with a ShareContentBean that
        // mirrors the shareToon fields plus the feed and rss ids.
        HashMap<String, Object> operatorParams = new HashMap<>();
        operatorParams.put("activity", context);
        ShareContentBean contentBean = new ShareContentBean();
        contentBean.setFeedId(mMyFeedId);
        contentBean.setRssId(rssId);
        contentBean.setShareTitle(tnbShareContent.getShareToonTitle());
        contentBean.setShareContent(tnbShareContent.getShareToonText());
        contentBean.setShareImageUrl(tnbShareContent.getShareToonImageUrl());
        contentBean.setShareUrl(tnbShareContent.getShareToonUrl());
        contentBean.setToonProtocolUrl(tnbShareContent.getShareToonProtocolUrl());
        operatorParams.put("shareContent", contentBean);
        shareToonPara.put(shareOperatorUrl, "toon://messageProvider/openChatShareChooseActivity");
        shareToonPara.put(shareOperatorParams, operatorParams);
        mList.add(shareToonPara);

        // The circle channel has no describe entry. Its operator params form a flat map instead of
        // a bean, with shareType fixed at "0" and the item's appId added.
        Map<String, Object> trendPara = new HashMap<>();//分享频道分享到Toon动态
        trendPara.put(shareChannel, "shareToonCircle");
        trendPara.put(shareContentTitle, tnbShareContent.getShareToonCircleTitle());
        trendPara.put(shareContentImageUrl, tnbShareContent.getShareToonCircleImageUrl());
        trendPara.put(shareContentUrl, tnbShareContent.getShareToonCircleUrl());
        trendPara.put("shareToonCircleProtocolUrl", tnbShareContent.getShareToonCircleProtocolUrl());
        trendPara.put(shareOperatorUrl, "toon://trendsProvider/openShareToTrendsActivity_content");
        Map<String, Object> toonPara = new HashMap<>();
        toonPara.put("activity", context);
        toonPara.put("iconUrl", tnbShareContent.getShareToonCircleImageUrl());
        toonPara.put("linkUrl", tnbShareContent.getShareToonCircleUrl());
        toonPara.put("txtContent", tnbShareContent.getShareToonCircleTitle());
        toonPara.put("feedId", mMyFeedId);
        toonPara.put("rssId", rssId);
        toonPara.put("shareType", "0");
        toonPara.put("appId", tnbShareContent.getAppId());
        toonPara.put("toonProtocolUrl", tnbShareContent.getShareToonCircleProtocolUrl());
        trendPara.put(shareOperatorParams, toonPara);
        mList.add(trendPara);

        // The shareWeChat and shareWeChatCircle maps carry only content fields and no operator URL
        // or params.
        Map<String, Object> wechatPara = new HashMap<>();//微信分享
        wechatPara.put(shareChannel, "shareWeChat");
        wechatPara.put(shareContentTitle, tnbShareContent.getShareWeChatTitle());
        wechatPara.put(shareContentDescribe, tnbShareContent.getShareWeChatText());
        wechatPara.put(shareContentImageUrl, tnbShareContent.getShareWeChatImageUrl());
        wechatPara.put(shareContentUrl, tnbShareContent.getShareWeChatUrl());
        mList.add(wechatPara);

        Map<String, Object> wechatCirclePara = new HashMap<>();//微信朋友圈分享
        wechatCirclePara.put(shareChannel, "shareWeChatCircle");
        wechatCirclePara.put(shareContentTitle, tnbShareContent.getShareWeChatCircleTitle());
        wechatCirclePara.put(shareContentImageUrl, tnbShareContent.getShareWeChatCircleImageUrl());
        wechatCirclePara.put(shareContentUrl, tnbShareContent.getShareWeChatCircleUrl());
        mList.add(wechatCirclePara);

        // The shareWeiBo map has only a description and an image, with no title or URL.
        Map<String, Object> weiboPara = new HashMap<>();// 微博分享
        weiboPara.put(shareChannel, "shareWeiBo");
        weiboPara.put(shareContentDescribe, tnbShareContent.getShareWeiBoText());
        weiboPara.put(shareContentImageUrl, tnbShareContent.getShareWeiBoImageUrl());
        mList.add(weiboPara);

        Map<String, Object> qqPara = new HashMap<>();// QQ分享
        qqPara.put(shareChannel, "shareQQ");
        qqPara.put(shareContentTitle, tnbShareContent.getShareQQTitle());
        qqPara.put(shareContentDescribe, tnbShareContent.getShareQQText());
        qqPara.put(shareContentImageUrl, tnbShareContent.getShareQQImageUrl());
        qqPara.put(shareContentUrl, tnbShareContent.getShareQQUrl());
        mList.add(qqPara);

        Map<String, Object> qqSpacePara = new HashMap<>();//QQ空间分享
        qqSpacePara.put(shareChannel, "shareQQSpace");
        qqSpacePara.put(shareContentTitle, tnbShareContent.getShareQQSpaceTitle());
        qqSpacePara.put(shareContentDescribe, tnbShareContent.getShareQQSpaceText());
        qqSpacePara.put(shareContentImageUrl, tnbShareContent.getShareQQSpaceImageUrl());
        qqSpacePara.put(shareContentUrl, tnbShareContent.getShareQQSpaceUrl());
        mList.add(qqSpacePara);

        // The list is attached last, so the returned bean always holds all seven channel maps,
        // whatever values the item's getters return.
        shareBean.setmList(mList);
        return shareBean;
    }


}
