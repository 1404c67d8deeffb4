/*
 * Drives a share screen that posts either a news item or a formatted content card to the user's
 * own feed under a chosen card. initDataFromFront copies the Intent extras into fields and sets up
 * the view, and checkedFeed updates the chosen card. clickShare validates the input and picks one
 * of two upload paths; on success each path closes the view and may fire a separate share-complete
 * request. The isSending flag blocks a second upload while one is in flight. onDestroyPresenter
 * drops the view and model and cancels the tracked uploads, after which the upload callbacks do
 * nothing.
 */
package com.syvero.trends.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.content.event.EventDispatcher;
import com.syvero.content.event.ListFooterUpdateEvent;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.StringMatchUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.trends.bean.ShareCompleteInput;
import com.syvero.trends.bean.ShareInput;
import com.syvero.trends.bean.ShareOutput;
import com.syvero.trends.config.TrendsConfig;
import com.syvero.trends.contract.ShareToTrendsContract;
import com.syvero.trends.model.ShareToTrendsModel;
import com.syvero.trends.router.CardModuleRouter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ShareToTrendsPresenter implements ShareToTrendsContract.Presenter {
    /**
     * 要分享的对象，名片的id
     */
    private String feedId;
    /**
     * Filled only by initDataFromFront from extras of the same name; clickShare overwrites
     * shareContent with the JSON built from contentFormat before the content upload.
     */
    private String shareContent;
    private String linkUrl;
    private String iconUrl;
    private String textContent;
    private String textContentSubtitle;

    /**
     * Holds both upload subscriptions so onDestroyPresenter can cancel them together;
     * share-complete requests are not added to it.
     */
    private CompositeSubscription compositeSubscription;
    private ShareToTrendsContract.View shareToCircleView;
    private ShareToTrendsContract.Model shareToCircleModel;
    /**
     * 分享者想要分享时候添加的评论内容
     */
    private String commentContent;
    private String rssId;
    private String toonProtocolUrl;

    /**
     * 是否从资讯列表过来的
     */
    private boolean isFromTrendsList;
    private String appId;
    private String shareType;
    private String showType;
    //表示是否需要检查
    private boolean isIllegalWord = false;
    /**
     * 进行分享时信息流帖子的contentId
     * */
    private String contentId;

    /**
     * Set just before an upload starts and cleared in its callbacks; while it is true, clickShare
     * does nothing, so repeated taps send one request.
     */
    private boolean isSending = false;

    /**
     * With iconUrl "a.png" and textContent "Hi", String.format gives
     * {"icon":"a.png","title":"Hi"}; the values are inserted as they are, and a null becomes the
     * text null.
     */
    private String contentFormat = "{\"icon\":\"%s\",\"title\":\"%s\"}";
    private String groupId;

    /**
     * The model and the subscription container are created here, so every method may use them
     * until onDestroyPresenter sets them to null.
     */
    public ShareToTrendsPresenter(ShareToTrendsContract.View shareToCircleView) {
        this.shareToCircleView = shareToCircleView;
        shareToCircleModel = new ShareToTrendsModel();
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void initDataFromFront(Intent data) {

        // rssId is read only for shares started from the news list; otherwise it stays null.
        isFromTrendsList = data.getBooleanExtra("from_trends", false);
        if(isFromTrendsList){
            rssId = data.getStringExtra("rssId");
        }
        contentId = data.getStringExtra("contentId");
        linkUrl = data.getStringExtra("linkUrl");
        iconUrl = data.getStringExtra("iconUrl");
        textContent = data.getStringExtra("textContent");
        textContentSubtitle = data.getStringExtra("textContentSubtitle");

        shareContent = data.getStringExtra("shareContent");
        appId = data.getStringExtra("appId");
        shareType = data.getStringExtra("shareType");
        // These optional extras are read only when present, so a value the field already holds is
        // kept when the Intent lacks that key.
        if (data.hasExtra("showType")) {
            showType = data.getStringExtra("showType");
        }
        if (data.hasExtra("toonProtocolUrl")) {
            toonProtocolUrl = data.getStringExtra("toonProtocolUrl");
        }
        if(data.hasExtra("feedId")){
            feedId = data.getStringExtra("feedId");
        }
        if(data.hasExtra("groupId")) {
            groupId = data.getStringExtra("groupId");
        }

        //展示链接资讯的UI
        shareToCircleView.showLikRss(iconUrl, textContent);

        // With the picker hidden the user cannot pick a card, so the share button is enabled only
        // when the caller supplied a feedId.
        if(isFromTrendsList){//隐藏掉选择名片的 UI
            shareToCircleView.showOrHideFeedCardSelect(false);
            if(!TextUtils.isEmpty(feedId)){
                shareToCircleView.setShareBtnState(true);
            }
        }else{//不是从资讯列表进来的，在分享页面的上方显示可以选择的名片
            // The empty type argument is passed straight to the router; the returned list is then
            // used to validate feedId or to supply a default.
            List<TNPFeed> allMyCards = new CardModuleRouter().getMyCardsByType("");
            // When the caller passed no feedId, or one that is not among the user's cards, the
            // first card, if any, becomes the default. The card picker then opens with a valid card
            // already selected whenever the user has one.
            if(allMyCards.isEmpty()){
                //当前用户没有名片，无可兜底的名片
            }else if(TextUtils.isEmpty(feedId)){//如果外界没有传来 feed 信息
                feedId = allMyCards.get(0).getFeedId();
            }else{//外界有传来 feed 信息
                if(!ifContainsFeedId(feedId,allMyCards)){
                    //当前用户的名片列表中没有该名片，兜底展示第一张名片信息
                    feedId = allMyCards.get(0).getFeedId();
                }
            }
            shareToCircleView.showOrHideFeedCardSelect(true);
            shareToCircleView.showCardData(allMyCards,feedId);
        }
    }

    /**
     * 标记目前的 feedId 是否在当前名片列表中
     * @param feedId
     * @param feeds
     * @return
     */
    private boolean ifContainsFeedId(String feedId, List<TNPFeed> feeds) {
        // Linear scan that stops at the first card whose id equals feedId; for cards "a","b" and
        // feedId "b" it returns true after two checks, and for an empty list it returns false.
        boolean result = false;
        for(TNPFeed tnpFeed:feeds){
            if(tnpFeed.getFeedId().equals(feedId)){
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public void clickBack() {
        if(shareToCircleView!= null){
            // Passes no result Intent, unlike a successful news share, which returns the rssId.
            shareToCircleView.back(null);
        }
    }

    @Override
    public void clickShare() {
        if(!isSending){
            // Checks run in this order, and the first failure shows its toast and stops: no card
            // chosen, then no network, then the word filter, which applies only while
            // isIllegalWord is true.
            if(TextUtils.isEmpty(feedId)){
                shareToCircleView.showToast("请选择一张名片");
            }else if(!NetWorkUtils.isNetworkAvailable(shareToCircleView.getContext())){
                shareToCircleView.showToast(shareToCircleView.getContext().getString(R.string.trends_net_error));
            }else if(isIllegalWord && StringMatchUtil.isIllegalWord(shareToCircleView.getShareValue())){
                shareToCircleView.showToast(shareToCircleView.getContext().getString(R.string.tnc_report_edit_error));
            }else{
                // The comment is read from the view only after validation passes, so a blocked
                // attempt leaves commentContent unchanged.
                commentContent = shareToCircleView.getShareValue();
                // A news-list share without a contentId goes to the plain news upload; every other
                // case, including a news-list share that carries a contentId, sends the formatted
                // content card.
                if(isFromTrendsList && TextUtils.isEmpty(contentId)){//圈子的分享，不带一定格式的内容
                    shareRssToTrends(feedId, commentContent, rssId, contentId);
                }else{//分享的内容为特定格式
                    shareContent = String.format(contentFormat, iconUrl, textContent);
                    shareContentToTrends(feedId, commentContent, linkUrl, shareContent,appId,showType,contentId);
                }
            }
        }
    }

    /**
     * @param feedId   分享内容展示在 的feedId
     * @param tempText 分享时添加的评论内容
     * @param rssId    要分享的 资讯 id
     * @description 自己的动态分享自己的资讯
     */
    private void shareRssToTrends(String feedId, String tempText, final String rssId, String contentId) {
        // Cleared again only in the subscriber below, so the flag stays set until the server
        // answers.
        isSending = true;
        ShareInput inputForm = new ShareInput();
        inputForm.setFeedId(feedId);
        inputForm.setCommentContent(tempText);
        inputForm.setContentId(contentId);
        inputForm.setRssId(rssId);
        if(!TextUtils.isEmpty(toonProtocolUrl)) {
            inputForm.setToonProtocolUrl(toonProtocolUrl);
        }
        Subscriber<ShareOutput> subscriber = new Subscriber<ShareOutput>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                // isSending is cleared only while the view is still attached.
                if (shareToCircleView != null) {
                    shareToCircleView.showErrorToast(shareToCircleView.getContext().getString(R.string.trends_list_footer_share_fail));
                    isSending = false;
                }
            }

            @Override
            public void onNext(ShareOutput output) {
                // Cleared before any other check, so sharing is possible again even if the reply
                // is empty.
                isSending = false;
                if (shareToCircleView != null) {
                    if (output == null) {
                        // A null body is treated like a failed request and shows the same failure
                        // toast.
                        onError(new Throwable("unKnow"));
                    } else {
                        // Order matters here: the success handler posts the footer event, shows
                        // the toast and closes the view with the rssId, and only then is the
                        // share-complete request fired, which needs no view.
                        onRssShareSuccess(rssId);
                        //调用分享接口
                        ShareCompleteInput mShareCompleteInput = new ShareCompleteInput();
                        if (!TextUtils.isEmpty(feedId))
                            mShareCompleteInput.setFeedId(feedId);
                        if (!TextUtils.isEmpty(rssId))
                            mShareCompleteInput.setRssId(rssId);
                        // News shares report completion to TrendsConfig.DOMAIN with whichever of
                        // feedId and rssId are non-empty.
                        String domain = TrendsConfig.DOMAIN;
                        shareComplete(domain, mShareCompleteInput);
                    }
                }
            }
        };
        // The request runs on the IO scheduler and every callback runs on the main thread, so the
        // view can be touched directly.
        shareToCircleModel.shareRssToTrends(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        // Registered so onDestroyPresenter can cancel the request and keep these callbacks away
        // from a view that is gone.
        compositeSubscription.add(subscriber);
    }

    /**
     * @param feedId
     * @param tempText   分享时添加的评论内容
     * @param linkUrl    点击分享内容，跳转定 uri
     * @param rssContent 合成 JSON 包裹的 分享内容
     * @description 自己的动态分享自己的资讯
     */
    private void shareContentToTrends(String feedId, String tempText, String linkUrl, final String rssContent, String appId, String showType, String contentId) {
        // Title, subtitle and icon come from the fields set in initDataFromFront rather than from
        // the parameters.
        isSending = true;
        ShareInput inputForm = new ShareInput();
        inputForm.setFeedId(feedId);
        inputForm.setCommentContent(tempText);
        inputForm.setAppId(appId);
        inputForm.setLinkUrl(linkUrl);
        inputForm.setText(textContentSubtitle);
        inputForm.setIcon(iconUrl);
        inputForm.setTitle(textContent);
        inputForm.setContentId(contentId);
        if (!TextUtils.isEmpty(showType)) {
            inputForm.setShowType(showType);
        }
        // An explicit toonProtocolUrl wins; only without one does groupId build a protocol URL,
        // and with neither the field is left unset.
        if (!TextUtils.isEmpty(toonProtocolUrl)) {
            inputForm.setToonProtocolUrl(toonProtocolUrl);
        } else if (!TextUtils.isEmpty(groupId)){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("feedId", groupId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            inputForm.setToonProtocolUrl("toon://frame?params=" + jsonObject.toString());
        }
        Subscriber<ShareOutput> subscriber = new Subscriber<ShareOutput>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                // Unlike the news path, isSending is cleared here even when the view is gone.
                if (shareToCircleView != null && shareToCircleView.getContext() != null) {
                    shareToCircleView.showErrorToast(shareToCircleView.getContext().getString(R.string.trends_list_footer_share_fail));
                }
                isSending = false;
            }

            @Override
            public void onNext(ShareOutput output) {
                isSending = false;
                if (shareToCircleView != null && shareToCircleView.getContext() != null) {
                    if (output == null) {
                        onError(new Throwable("unKnow"));
                    } else {
                        if (shareToCircleView != null) {
                            Context context = shareToCircleView.getContext();
                            if (context != null) {
                                shareToCircleView.showOkToast(context.getString(R.string.trends_list_footer_share_success));
                            }
                            // The view is closed with no result Intent before the share-complete
                            // request is sent.
                            shareToCircleView.back(null);
                        }
                        //调用分享接口
                        if (!TextUtils.isEmpty(shareType)) {
                            ShareCompleteInput mShareCompleteInput = new ShareCompleteInput();
                            if (!TextUtils.isEmpty(feedId))
                                mShareCompleteInput.setFeedId(feedId);
                            // Type "0" reports by rssId to TrendsConfig.DOMAIN and type "3" by
                            // contentId to TrendsConfig.FORUMDOMAIN; feedId is set for both when
                            // it is non-empty.
                            if (TextUtils.equals(shareType, "0")){
                                if (!TextUtils.isEmpty(rssId))
                                    mShareCompleteInput.setRssId(rssId);
                                String domain = TrendsConfig.DOMAIN;
                                shareComplete(domain, mShareCompleteInput);
                            } else if (TextUtils.equals(shareType, "3")){
                                if(!TextUtils.isEmpty(contentId))
                                    mShareCompleteInput.setContentId(contentId);
                                String domain = TrendsConfig.FORUMDOMAIN;
                                shareComplete(domain, mShareCompleteInput);
                            }
                        }
                    }
                }
            }
        };

        shareToCircleModel.shareContentToTrends(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }


    // 调用分享完成接口
    public void shareComplete(String domain, ShareCompleteInput mShareCompleteInput) {
        // The result and any error are ignored, and the subscription is not tracked, so
        // onDestroyPresenter does not cancel it and the user never sees its outcome.
        shareToCircleModel.getShareCompleteInfo(mShareCompleteInput,domain)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onNext(String s) {
                    }
                });

    }

    @Override
    public void clickLinkRss() {

    }

    @Override
    public void checkedFeed(String feedId) {
        // An empty id is ignored, which keeps the card chosen earlier or the default set in
        // initDataFromFront.
        if(!TextUtils.isEmpty(feedId)){
            this.feedId = feedId;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void clickDelDialogSureBtn() {
    }

    @Override
    public void clickDelDialogCancelBtn() {
    }

    @Override
    public void onDestroyPresenter() {
        // After this, the upload callbacks do nothing, and no method that uses the model or the
        // subscriptions may be called again.
        shareToCircleView = null;
        shareToCircleModel = null;
        if(compositeSubscription != null){
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
        linkUrl = iconUrl = textContent = feedId = null;
    }



    /**
     * 收到接口请求，请求成功后，走的操作
     */
    private void onRssShareSuccess(String rssId) {
        // Posts a footer update carrying the rssId through EventDispatcher, so its listeners learn
        // which item was shared; the event is sent even when the view is gone.
        ListFooterUpdateEvent footerUpdateEvent = new ListFooterUpdateEvent();
        footerUpdateEvent.setRssId(rssId);
        footerUpdateEvent.successToShare();
        EventDispatcher.post(footerUpdateEvent);
        if(shareToCircleView!= null){
            Context context = shareToCircleView.getContext();
            if(context != null){
                shareToCircleView.showOkToast(context.getString(R.string.trends_list_footer_share_success));
            }

            // The rssId goes back in the result Intent, so the caller can tell which item was
            // shared.
            Intent intent = new Intent();
            intent.putExtra("rssId", rssId);
            shareToCircleView.back(intent);
        }
    }
}
