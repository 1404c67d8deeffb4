/*
 * Loads one special's page in pages and turns it into adapter rows. On a pull-down, the banner
 * (title plus banner list as JSON) and the sub categories become header rows built once, and the
 * news list is replaced; a pull-up appends the page after the last shown order id. The header
 * rows, the accumulated news and the order-id cursor are kept between calls, and each answer gives
 * the view a fresh list of headers, news and, when there is no news, an empty row. Choosing a sub
 * category sets a filter on the shared request and runs a pull-down.
 */
package com.syvero.interact.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syvero.interact.R;
import com.syvero.interact.bean.DoLikeBean;
import com.syvero.interact.bean.DoLikeInput;
import com.syvero.interact.bean.SpecialBean;
import com.syvero.interact.bean.SpecialInput;
import com.syvero.interact.bean.SpecialSubCategoryItem;
import com.syvero.interact.config.InteractConfig;
import com.syvero.interact.contract.SpecialContract;
import com.syvero.interact.listener.OnInteractItemClickListener;
import com.syvero.interact.listener.OnUpdateLikeCommentNumListener;
import com.syvero.interact.model.DoLikeModel;
import com.syvero.interact.model.ShareModel;
import com.syvero.interact.model.SpecialModel;
import com.syvero.interact.mutual.InteractAssist;
import com.syvero.interact.router.RouterAPI;
import com.syvero.interact.trends.bean.ToonTrends;
import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.interact.trends.bean.TrendsMessageCountBean;
import com.syvero.interact.trends.listener.OnRecommendUpdateListener;
import com.syvero.interact.util.InteractUtil;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 专题: a special's banner and sub categories on top, its news below, newest first; choosing a
 * sub category narrows the news to it.
 */
public class SpecialPresenter implements SpecialContract.Presenter {

    /** Row types of the special's own rows (see InteractMainAdapter). */
    private static final int SHOW_TYPE_SUB_CATEGORY = -5;
    private static final int SHOW_TYPE_BANNER = -6;
    private static final int SHOW_TYPE_EMPTY = -7;
    /**
     * Request code passed when a thing's detail is opened from this list.
     */
    private static final int REQUEST_THINGS = 0;

    private SpecialContract.View mView;
    private SpecialContract.Model mModel;
    private CompositeSubscription mSubscription;
    /**
     * One request object reused by every page load: the special id, sub category filter and
     * cursors set on it stay until changed.
     */
    private SpecialInput mInput;
    /** The banner and sub category rows, kept while the news below them pages or is narrowed. */
    private List<TrendsHomePageListItem> mHeaderList = new ArrayList<>();
    /**
     * News rows accumulated over pull-ups; cleared on each pull-down.
     */
    private List<TrendsHomePageListItem> mNewsList = new ArrayList<>();
    /**
     * Order id of the last news row shown; null before the first page and after a pull-down that
     * returned no news.
     */
    private String mLastOrderId;

    public SpecialPresenter(SpecialContract.View view) {
        mView = view;
        mModel = new SpecialModel();
        mSubscription = new CompositeSubscription();
        mInput = new SpecialInput();
        // Every page load asks with line "20"; nothing here changes it.
        mInput.setLine("20");
    }

    @Override
    public void initData(Intent intent) {
        // Must run before the first load, as every request reads the special id from mInput.
        mInput.setSpecialId(intent.getStringExtra(InteractConfig.SPECIALID));
        mView.dialogShow();
        pullDownList();
    }

    @Override
    public void pullDownList() {
        getSpecialList(true);
    }

    @Override
    public void getPullUpList() {
        getSpecialList(false);
    }

    /**
     * A pull-down asks for the newest page ("0" cursors) and rebuilds the header rows; a pull-up
     * asks for the page after the last news shown.
     */
    private void getSpecialList(final boolean isPullDown) {
        // Without network no request is made; the dialog is hidden and complete(false) is called
        // so the view's pull indicator stops.
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.net_error));
            mView.dialogHide();
            mView.complete(false);
            return;
        }
        // Start id is always "0"; only the end id moves. Example: after a page whose last news has
        // order id "A", a pull-up sends start "0" and end "A", while a pull-down sends "0" and
        // "0".
        mInput.setStartId("0");
        mInput.setEndId(isPullDown || mLastOrderId == null ? "0" : mLastOrderId);
        Subscription sub = mModel.getSpecialList(mInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SpecialBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load leaves the rows already shown as they are and only ends
                        // the loading state.
                        if (mView != null) {
                            mView.dialogHide();
                            mView.complete(false);
                        }
                    }

                    @Override
                    public void onNext(SpecialBean bean) {
                        if (mView != null) {
                            mView.dialogHide();
                            // The dialog is hidden here because onCompleted does nothing.
                            showSpecial(bean, isPullDown);
                        }
                    }
                });
        mSubscription.add(sub);
    }

    private void showSpecial(SpecialBean bean, boolean isPullDown) {
        // A null bean or content list is handled as a page with no news, so the rest of the method
        // still rebuilds the list.
        List<ToonTrends> contents = bean == null || bean.getContentList() == null ? new ArrayList<ToonTrends>() : bean.getContentList();
        if (isPullDown) {
            // A pull-down replaces the news but not the header rows.
            mNewsList.clear();
            // The header rows are built once: narrowing to a sub category keeps them as they are.
            if (mHeaderList.isEmpty() && bean != null) {
                if (bean.getBannerList() != null && !bean.getBannerList().isEmpty()) {
                    // The banner row carries a JSON object with two keys, title and bannerList, as
                    // its rssContent; no banner row is added when the list is empty.
                    JsonObject banner = new JsonObject();
                    banner.addProperty("title", bean.getTitle());
                    banner.add("bannerList", new Gson().toJsonTree(bean.getBannerList()));
                    mHeaderList.add(row(SHOW_TYPE_BANNER, banner.toString()));
                }
                if (bean.getSubCategoryList() != null && !bean.getSubCategoryList().isEmpty()) {
                    // The sub categories go in as a JSON array in rssContent, in the order the
                    // service gave them.
                    mHeaderList.add(row(SHOW_TYPE_SUB_CATEGORY, new Gson().toJson(bean.getSubCategoryList())));
                }
            }
        }
        for (ToonTrends trends : contents) {
            TrendsHomePageListItem item = new TrendsHomePageListItem();
            // Each news row gets a feed holding only the feed id taken from the trends' from
            // field.
            TNPFeed feed = new TNPFeed();
            feed.setFeedId(trends.getFrom());
            item.setFeed(feed);
            item.setTrends(trends);
            mNewsList.add(item);
        }
        // The cursor moves only when the page brought news; an empty pull-up keeps it, so the next
        // pull-up asks from the same point again.
        if (!contents.isEmpty()) {
            mLastOrderId = contents.get(contents.size() - 1).getOrderId();
        } else if (isPullDown) {
            mLastOrderId = null;
        }
        // A new list is built each time, so the view never holds mHeaderList or mNewsList
        // themselves. Example: with a banner, sub categories and no news, the view gets banner,
        // sub category and empty rows; with three news, banner, sub category and the three news.
        List<TrendsHomePageListItem> list = new ArrayList<>(mHeaderList);
        list.addAll(mNewsList);
        if (mNewsList.isEmpty()) {
            list.add(row(SHOW_TYPE_EMPTY, null));
        }
        mView.updateList(list, isPullDown);
        // True is passed when this answer brought no news, whether it was a pull-down or a
        // pull-up.
        mView.complete(contents.isEmpty());
    }

    /**
     * Builds a synthetic row with only a show type, optional rssContent and an empty feed, so the
     * adapter can draw header and empty rows among the news.
     */
    private TrendsHomePageListItem row(int showType, String rssContent) {
        ToonTrends trends = new ToonTrends();
        trends.setShowType(showType);
        trends.setRssContent(rssContent);
        TrendsHomePageListItem item = new TrendsHomePageListItem();
        item.setFeed(new TNPFeed());
        item.setTrends(trends);
        return item;
    }

    @Override
    public OnInteractItemClickListener getListener() {
        return mListener;
    }

    @Override
    public void share(View view, String shareUrl, String shareTitle) {
        new ShareModel().share(mSubscription, mView.getCurrentActivity(), view, shareUrl, shareTitle);
    }

    /**
     * Callbacks left empty here do nothing when the adapter raises them.
     */
    private OnInteractItemClickListener mListener = new OnInteractItemClickListener() {

        /**
         * A chosen sub category narrows the news to it; choosing it again shows all news.
         */
        @Override
        public void clickSubCategory(int position, SpecialSubCategoryItem item, boolean selected) {
            // Deselecting clears the filter with null, so the next load asks for all news; either
            // way a pull-down reloads from the newest page and resets the cursor.
            mInput.setSubCategoryName(selected ? item.getSubCategoryName() : null);
            mView.dialogShow();
            pullDownList();
        }

        @Override
        public void toNewsDetail(TrendsHomePageListItem bean) {
            if (bean != null && bean.getTrends() != null) {
                InteractUtil.markRead(bean.getTrends().getContentId());
                InteractAssist.openNewsDetail(mView.getCurrentActivity(), bean.getTrends().getContentId());
            }
        }

        @Override
        public void toThingsDetail(TrendsHomePageListItem bean, int position, OnUpdateLikeCommentNumListener listener) {
            // Opened for result with REQUEST_THINGS; position and listener are not used here.
            InteractAssist.openThingsDetail(mView.getCurrentActivity(), bean.getTrends().getContentId(), REQUEST_THINGS);
        }

        @Override
        public void toTopicDetail(TrendsHomePageListItem bean) {
            InteractAssist.openTopicDetail(mView.getCurrentActivity(), bean.getTrends().getContentId());
        }

        /**
         * Likes the row, or takes the like back, and shows the counts the service answers.
         */
        @Override
        public void praise(final TrendsHomePageListItem bean, final int position, final OnUpdateLikeCommentNumListener listener) {
            // Without network nothing is sent and the row keeps its state.
            if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.net_error));
                return;
            }
            DoLikeInput likeInput = new DoLikeInput();
            likeInput.setContentId(bean.getTrends().getContentId());
            // A missing like state is sent as 0.
            Integer status = bean.getTrends().getLikeStatus();
            Subscription sub = new DoLikeModel().doLikeAndCancel(likeInput, status == null ? 0 : status)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<DoLikeBean>() {
                        @Override
                        public void onCompleted() {
                        }

                        // A failed like is ignored: the row and its counts stay as they were.
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(DoLikeBean doLikeBean) {
                            if (doLikeBean != null) {
                                // The row's trends are updated in place, so the data the adapter
                                // holds carries the new counts even when listener is null; the
                                // listener is told the position to redraw.
                                bean.getTrends().setLikeCount(doLikeBean.getLikeCount());
                                bean.getTrends().setLikeStatus(doLikeBean.getLikeStatus());
                                bean.getTrends().setCommentCount(doLikeBean.getCommentCount());
                                if (listener != null) {
                                    listener.updateLikeComment(doLikeBean.getLikeCount(), doLikeBean.getCommentCount(), position);
                                }
                            }
                        }
                    });
            mSubscription.add(sub);
        }

        @Override
        public void toPersonalFrame(String feedId) {
            // Opens the feed's frame with an empty second argument and the string resource as the
            // last.
            RouterAPI.getInstance().openFrame(mView.getCurrentActivity(), "", feedId,
                    mView.getContext().getResources().getString(R.string.myfocusandshare_main_body));
        }

        @Override
        public void openShare(View clickView, String contentId, String contentType) {
            // The subscription set is passed so the share's work is cancelled with the screen.
            new ShareModel().share(mSubscription, mView.getCurrentActivity(), clickView, contentId, contentType);
        }

        @Override
        public void openShare(View clickView, String contentId, String contentType, Map<String, String> shareExtra) {
            new ShareModel().share(mSubscription, mView.getCurrentActivity(), clickView, contentId, contentType, shareExtra);
        }

        @Override
        public void toFrame(String feedId) {
        }

        @Override
        public void clickToVideo(String url, String videoId, View view) {
        }

        @Override
        public void clickToVideo(String url, String videoId) {
        }

        @Override
        public void clickAudio(Object object, int position) {
        }

        @Override
        public void openHtml(String url, String title, String intro, String iconUrl) {
        }

        @Override
        public void toRichDetail(String messageId, String feedId, String areaId, String title, long publishTime, int location) {
        }

        @Override
        public void toRichDetail(String messageId, String feedId, String areaId, String title, long publishTime, int location,
                                 int commentType, String commentNum, int index) {
        }

        @Override
        public void share(String type, String rssDetailContent, View view) {
        }

        @Override
        public void openLinkBody(String shareTitle, String shareIntro, long rssId, TNPFeed feed, String publisherId) {
        }

        @Override
        public void doLikeAndCancel(String messageId, String rssId, int position) {
        }

        @Override
        public void toActivity() {
        }

        @Override
        public void changeFriend(TNPFeed feed, OnRecommendUpdateListener listener) {
        }

        @Override
        public void joinGroup(TNPFeed feed, OnRecommendUpdateListener listener) {
        }

        @Override
        public void toMessageList(TrendsMessageCountBean countBean) {
        }

        @Override
        public void clickArrow(TrendsHomePageListItem item, int position, View view) {
        }

        @Override
        public void hideRecommend() {
        }

        @Override
        public void toGroup() {
        }

        @Override
        public void toComment(TextView commentCountTV, TextView praiseCountTV, String feedId, int index, String rssId,
                              int replyCount, Long publishTime, TNPFeed feed, String selfFeedId) {
        }

        @Override
        public void hideGroupRecommend() {
        }
    };

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            // Nulling mView is what the load callbacks test; the listener's methods read mView
            // without a check and must not run after this.
            mSubscription = null;
        }
        mView = null;
        mModel = null;
    }
}
