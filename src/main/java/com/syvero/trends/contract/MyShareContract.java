package com.syvero.trends.contract;

import android.content.Intent;
import android.support.v4.util.Pair;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.feed.Feed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.bean.CirclePrompting;
import com.syvero.trends.bean.DoLikeAndShareInputForm;
import com.syvero.interact.trends.bean.DoLikeAndShareResult;
import com.syvero.trends.bean.FavourInput;
import com.syvero.trends.bean.FavourResult;
import com.syvero.interact.trends.bean.FavourResultBean;
import com.syvero.interact.trends.bean.GetLikeCommentCountListInputForm;
import com.syvero.trends.bean.MyCircleListInputForm;
import com.syvero.interact.trends.bean.MyCircleListResult;
import com.syvero.trends.bean.MyCircleRssItem;
import com.syvero.interact.trends.bean.RssZanCommentData;
import com.syvero.trends.bean.ShareContentInput;

import java.util.List;

import rx.Observable;

/**
 * Contract for the personal share list; its Model keeps both callback and Observable forms of many
 * calls.
 */
public interface MyShareContract {
	public interface View extends IBaseExtraView<Presenter> {
		/**
		 * set feed share number
		 *
		 * @param number
		 */
		void setFeedShareNum(String number);

		/**
		 * set top title
		 *
		 * @param title
		 */
		void setFeedTitle(String title);

		/**
		 * set feed head
		 *
		 * @param feed
		 */
		void setFeedHead(Feed feed);

		/**
		 * get list data source
		 *
		 * @return
		 */
		List<MyCircleRssItem> getShareListData();

		/**
		 * set list data
		 *
		 * @param shareListData
		 */
		void setShareListData(List shareListData);

		/**
		 * to refresh list data
		 */
		void updateShareListData();

		/**
		 * complete the load data action
		 */
		void onPullDownRefreshComplete();

		void onPullUpRefreshComplete();

		void showCreateBtn();

		void hideCreateBtn();

		android.view.View getHeaderView();

		void setIsShare(boolean isShare);

		void back(int resultCode, Intent intent);

		/**
		 * feedId and headTitle say which feed the notice belongs to when it is shown.
		 */
		void showOrHideNotice(boolean isShow, long feedId, String headTitle);

		void showToast(String toastText);

		void showLoadingImageView();

		void dismissLoadingImageView();
	}

	/**
	 * Presenter extends the raw IBasePresenter without a View type argument.
	 */
	public interface Presenter extends IBasePresenter {

		/**
		 * click here to create new Rss
		 */
		void clickCreateShare();

		/**
		 * click here back
		 */
		void clickBack();

		/**
		 * click friend own info
		 *
		 * @param coterieRssItem
		 */
		void clickItemFeedHeader(MyCircleRssItem coterieRssItem);

		void clickMyFeedHeader();

		void clickNotice();

		/**
		 * delete this rss
		 *
		 * @param clientId
		 */
		void deleteRss(String clientId);

		/**
		 * click location info an enter into location tab
		 *
		 * @param coterieRssItem
		 */
		void clickItemLocation(MyCircleRssItem coterieRssItem);

		/**
		 * click this feed and enter into corresponding feed activity
		 *
		 * @param coterieRssItem
		 */
		void clickItem(MyCircleRssItem coterieRssItem);

		/**
		 * click this feed image and enter into corresponding image
		 *
		 * @param coterieRssItem
		 */
		void clickItemImage(MyCircleRssItem coterieRssItem, int position);

		/**
		 * click the thumb icon and do something
		 *
		 * @param coterieRssItem
		 */
		void clickItemZanBtn(android.view.View view, MyCircleRssItem coterieRssItem);

		/**
		 * click the comment btn
		 *
		 * @param coterieRssItem
		 */
		void clickItemCommentBtn(MyCircleRssItem coterieRssItem);

		/**
		 * click the link of the rss
		 */
        void clickItemH5Link(MyCircleRssItem coterieRssItem);

		/**
		 * data from card info or last activity or local data;
		 */
		void initDataFromFront(Intent intent);

		/**
		 * deal by set phoFragment data
		 *
		 * @param requestCode
		 * @param resultCode
		 * @param data
		 */
		void onActivityResult(int requestCode, int resultCode, Intent data);

		/**
		 * load more data action
		 *
		 * @param feedId
		 */
		void onPullUpToRefresh(String feedId);

		/**
		 * refresh action
		 *
		 * @param feedId
		 */
		void onPullDownToRefresh(String feedId);

    }

	public interface Model {

		Observable<MyCircleRssItem> getShare(ShareContentInput shareContentInput);

		/**
		 * Observable calls return the response meta together with the result as a Pair, so callers
		 * can inspect the meta before the data.
		 */
		Observable<Pair<MetaBean,MyCircleListResult>> getCircleListData(MyCircleListInputForm input);

		/**
		 * Same input type as getCircleListData; the two differ only in which list they fetch.
		 */
		Observable<Pair<MetaBean,MyCircleListResult>> getShareListData(MyCircleListInputForm input);

		@Deprecated
		void getShareListData(MyCircleListInputForm input, ToonModelListener<MyCircleListResult> listener);

		@Deprecated
		void getCircleListData(MyCircleListInputForm input, ToonModelListener<MyCircleListResult> listener);

		@Deprecated
		void doLikeAndShare(DoLikeAndShareInputForm input, final ToonModelListener<DoLikeAndShareResult> listener);
		Observable<Pair<MetaBean,DoLikeAndShareResult>> doLikeAndShare(DoLikeAndShareInputForm input);

        @Deprecated
		void deleteContent(DoLikeAndShareInputForm input, final ToonModelListener<DoLikeAndShareResult> listener);
        Observable<Pair<MetaBean,DoLikeAndShareResult>> deleteContent(DoLikeAndShareInputForm input);


		/**
		 * Callback form of getContentById, not marked deprecated.
		 */
		void getContentById(DoLikeAndShareInputForm input, ToonModelListener<MyCircleRssItem> listener);

		Observable<Pair<MetaBean, MyCircleRssItem>> getContentById(DoLikeAndShareInputForm input);

		/**
		 * Only a callback form exists for this call.
		 */
		void getCardSharedList4Frame(MyCircleListInputForm input, final ToonModelListener<MyCircleListResult> listener);

		@Deprecated
		Feed getFeedInfo(String friendId);

        /**
         * Looks up a single feed by id, while the overload below fills in feed info for a list of
         * items.
         */
        Observable<TNPFeed> getFeedInfoRxJava(String serivceIdString);

		Observable<List<MyCircleRssItem>> getFeedInfoRxJava(List<MyCircleRssItem> items);

        Observable<Pair<MetaBean,CirclePrompting>> getCirclePrompting(DoLikeAndShareInputForm input);

		@Deprecated
		void getLikeCommentCountList(GetLikeCommentCountListInputForm input,
                                     final ToonModelListener<List<RssZanCommentData>> listener);

        /**
         * Returns like and comment counts for several items in one call.
         */
        Observable<Pair<MetaBean, List<RssZanCommentData>>> getLikeCommentCountList(GetLikeCommentCountListInputForm input);

        /**
		 * get favour list info
		 *
		 * @param evalInput        favour list input
		 * @return
		 */
		Observable<List<FavourResultBean>> getFavourList(FavourInput evalInput);

		/**
		 * Unlike getFavourList, returns the whole FavourResult rather than only its list.
		 */
		Observable<FavourResult> getNewFavourList(FavourInput evalInput);

		/**
		 * set entry type
		 * @param value
		 */
		void setEntryType(String value);
	}
}
