/*
 * Contract for a screen listing shared rss items of a card or circle, with a feed header, notice
 * bar, pull-to-refresh and create-share button. The Presenter turns taps on items, headers,
 * images, links and like and comment buttons, plus refreshes and activity results, into work. The
 * View exposes the list and header state back to it. Most Model calls come in two forms: a
 * deprecated one that reports through a ToonModelListener, and an rx Observable one that emits a
 * Pair of MetaBean and the parsed result.
 */
package com.syvero.interact.trends.contract;

import android.content.Intent;
import android.support.v4.util.Pair;

import com.syvero.interact.trends.bean.CirclePrompting;
import com.syvero.interact.trends.bean.DoLikeAndShareInputForm;
import com.syvero.interact.trends.bean.DoLikeAndShareResult;
import com.syvero.interact.bean.FavourInput;
import com.syvero.interact.trends.bean.FavourResult;
import com.syvero.interact.trends.bean.FavourResultBean;
import com.syvero.interact.trends.bean.GetLikeCommentCountListInputForm;
import com.syvero.interact.trends.bean.MyCircleListInputForm;
import com.syvero.interact.trends.bean.MyCircleListResult;
import com.syvero.interact.trends.bean.MyCircleRssItem;
import com.syvero.interact.trends.bean.RssZanCommentData;
import com.syvero.interact.trends.bean.ShareContentInput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.feed.Feed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

import rx.Observable;

public interface MyShareContract {

    interface Presenter extends IBasePresenter {
        void deleteRss(String rssId);
        void clickItemH5Link(MyCircleRssItem item);
        void clickNotice();
        void clickItemImage(MyCircleRssItem item, int index);
        void clickItemLocation(MyCircleRssItem item);
        void clickBack();
        void clickCreateShare();
        /**
         * Each refresh direction has a matching completion method on the View:
         * onPullUpRefreshComplete and onPullDownRefreshComplete.
         */
        void onPullUpToRefresh(String time);
        void onPullDownToRefresh(String time);
        void initDataFromFront(Intent intent);
        void clickMyFeedHeader();
        void clickItemFeedHeader(MyCircleRssItem item);
        void clickItem(MyCircleRssItem item);
        void clickItemZanBtn(android.view.View v, MyCircleRssItem item);
        void onActivityResult(int requestCode, int resultCode, Intent data);
        void clickItemCommentBtn(MyCircleRssItem item);
    }


    interface Model {
        /**
         * The frame variant exists only in callback form. Unlike the circle and share list loaders
         * below, it has neither an Observable overload nor a deprecation mark.
         */
        void getCardSharedList4Frame(MyCircleListInputForm inputForm, ToonModelListener<MyCircleListResult> listener);

        /**
         * Each deprecated listener method here has an Observable overload with the same name and
         * input. Those overloads wrap the result in a Pair with the MetaBean first, so callers
         * move over by switching overload and unpacking the Pair.
         */
        @Deprecated
        void getCircleListData(MyCircleListInputForm inputForm,ToonModelListener<MyCircleListResult> listener);

        @Deprecated
        void getShareListData(MyCircleListInputForm inputForm,ToonModelListener<MyCircleListResult> listener);

        Observable<Pair<MetaBean, MyCircleListResult>> getCircleListData(MyCircleListInputForm toonInputForm);

        Observable<Pair<MetaBean, MyCircleListResult>> getShareListData(MyCircleListInputForm inputForm);

        //根据feedid获取feed的信息
        @Deprecated
        Feed getFeedInfo(String feedId);

        //检测是否需要删除动态
        Observable<Pair<MetaBean, DoLikeAndShareResult>> deleteContent(DoLikeAndShareInputForm input);

        @Deprecated
        void deleteContent(DoLikeAndShareInputForm input,ToonModelListener<DoLikeAndShareResult> listener);

        @Deprecated
        void doLikeAndShare(DoLikeAndShareInputForm input,ToonModelListener<DoLikeAndShareResult> listener);

        Observable<Pair<MetaBean, DoLikeAndShareResult>> doLikeAndShare(DoLikeAndShareInputForm input);

        /**
         * getContentById keeps both a Pair-returning Observable and a listener form, and neither
         * is deprecated.
         */
        Observable<Pair<MetaBean, MyCircleRssItem>> getContentById(DoLikeAndShareInputForm input);

        void getContentById(DoLikeAndShareInputForm input,ToonModelListener<MyCircleRssItem> listener);

        Observable<Pair<MetaBean, CirclePrompting>> getCirclePrompting(DoLikeAndShareInputForm doLikeAndShareInputForm);

        /**
         * Unlike most calls here, getShare emits the item directly, with no MetaBean Pair around
         * it.
         */
        Observable<MyCircleRssItem> getShare(ShareContentInput shareContentInput);

        /**
         * Takes and returns a list of rss items. The overload at the end fetches a single feed by
         * id as a TNPFeed; the deprecated getFeedInfo returns a Feed synchronously instead.
         */
        Observable<List<MyCircleRssItem>> getFeedInfoRxJava(List<MyCircleRssItem> list);

        Observable<Pair<MetaBean, List<RssZanCommentData>>> getLikeCommentCountList(GetLikeCommentCountListInputForm getLikeCommentCountListInputForm);
        @Deprecated
        void getLikeCommentCountList(GetLikeCommentCountListInputForm getLikeCommentCountListInputForm, ToonModelListener<List<RssZanCommentData>> listener);

        /**
         * Two favour queries on the same FavourInput: one emits a FavourResult wrapper, the other
         * a bare list of FavourResultBean.
         */
        Observable<FavourResult> getNewFavourList(FavourInput favourInput);
        Observable<List<FavourResultBean>> getFavourList(FavourInput favourInput);


        //根据rss rxjava查询feed信息
        Observable<TNPFeed> getFeedInfoRxJava(String feedId);
    }

    interface View extends IBaseExtraView<Presenter> {
        void showLoadingImageView();

        void dismissLoadingImageView();

        void showOrHideNotice(boolean isShow,long unreadRssCount,String rssTitle);

        /**
         * 更新列表UI
         */
        void updateShareListData();


        /***************Just for FeedHead*************/
        void setFeedHead(Feed feed);

        void setFeedTitle(String feedTitle);

        void setFeedShareNum(String feedShareNum);

        //RecyclerView
        //设置圈子内容列表
        void setShareListData(List data);

        //获取圈子内容列表
        List<MyCircleRssItem> getShareListData();

        //下拉刷新
        void onPullDownRefreshComplete();

        //上啦刷新
        void onPullUpRefreshComplete();

        //返回
        void back(int result,Intent data);

        //隐藏创建cardshare按钮
        void hideCreateBtn();

        /**
         * Counterpart to hideCreateBtn just above.
         */
        void showCreateBtn();

        void setIsShare(boolean isShare);

        android.view.View getHeaderView();

    }
}
