/*
 * Runs the actions on a trend item's arrow menu: deleting, blocking a feed, reporting, and adding
 * or removing collections. It reports each outcome to an ArrowResponder as an integer state. Most
 * network actions first check connectivity through underNonNetWork and validate their ids. They
 * then subscribe to a model or router Observable on the io scheduler and handle the result on the
 * Android main thread. A successful delete or block is followed by a second subscription that
 * removes matching rows from the local store, while a successful collect or uncollect updates the
 * collection router's local cache. Subscriptions share one CompositeSubscription; after onDestory
 * nulls it, later requests still run but are no longer tracked.
 */
package com.syvero.trends.module.arrow;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.content.collections.CollectionsModuleRouter;
import com.syvero.content.util.CommonUtils;
import com.syvero.content.util.ErrorUtil;
import com.syvero.content.util.StringUtils;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.trends.bean.DeleteFeedNotALlowFollowInput;
import com.syvero.trends.bean.DeleteShareContentInput;
import com.syvero.trends.bean.DeleteShareContentOutput;
import com.syvero.trends.bean.FeedNotFollowBean;
import com.syvero.trends.bean.ToonTrends;
import com.syvero.trends.bean.TrendsDeleteInput;
import com.syvero.trends.bean.TrendsDeleteResult;
import com.syvero.trends.model.LinkBodyModel;
import com.syvero.trends.model.TrendsHomePageModel;
import com.syvero.trends.model.TrendsRichDetailModel;
import com.syvero.trends.router.FrameModuleRouter;
import com.syvero.trends.util.TrendsLog;

import java.util.HashMap;

import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ArrowPresenter {

	/**
	 * The routers and the link model are static, so every presenter instance shares them.
	 */
	private static final CollectionsModuleRouter sCollectionModuleRouter = new CollectionsModuleRouter();
	private static final FrameModuleRouter sFrameModuleRouter = new FrameModuleRouter();
	private static final LinkBodyModel sLinkBodyModel = new LinkBodyModel();
	/**
	 * A status of 1 counts as success for rss deletes, share deletes and uncollect responses
	 * alike.
	 */
	private static final int COLLECT_STATE_SUCCESS = 1;
	private static final String REPORT_TYPE_TRENDS = "5";
	private static final String REPORT_TYPE_WORKMATE = "15";
	private final String TAG = "ArrowPresenter";
	private final String JSON_KEY_RSS_ID = "rssId";
	private final String JSON_KEY_TRENDS_ID = "trendsId";
	private final String JSON_KEY_COLLECT_ID = "collectId";
	private final String JSON_KEY_COLLECT_STATUS = "status";
	private final String COLLECTION_TYPE_TRENDS = "3";

	private ArrowResponder mArrowResponder;
	/**
	 * Holds every request subscription so that onDestory can cancel them all at once; it is null
	 * after onDestory.
	 */
	private CompositeSubscription mSubscription;
	private final TrendsHomePageModel mTrendsHomePageModel;
	private final TrendsRichDetailModel mTrendsRichDetailModel;
	/**
	 * Module 2 sets entry type "1" on the rich detail model and reports with REPORT_TYPE_WORKMATE;
	 * any other id keeps the defaults.
	 */
	private int mModuleId;

	public ArrowPresenter(@NonNull ArrowResponder arrowResponder, int moduleId) {
		mArrowResponder = arrowResponder;
		mSubscription = new CompositeSubscription();
		this.mModuleId = moduleId;
		mTrendsHomePageModel = new TrendsHomePageModel(mModuleId);
		mTrendsRichDetailModel = new TrendsRichDetailModel();
		if (mModuleId == 2)
			mTrendsRichDetailModel.setEntryType("1");
	}

//	添加、删除动态集合

	/**
	 * 删除动态
	 */
	public void delTrends(String feedId, ToonTrends toonTrends) {
		// The offline check runs first, so STATE_NON_NETWORK is reported even when toonTrends is
		// null. Show type 1 goes to the rss delete; types 3, 4 and 20 go to the share delete. A
		// null type or any other value does nothing and reports no state.
		if (!underNonNetWork() && toonTrends != null) {
			Integer trendsType = toonTrends.getShowType();
			if(trendsType != null) {
				switch (trendsType) {
					case 1:
						requestDelByRssId(feedId, toonTrends);
						break;
					case 3:
						requestDelByTrendsId(feedId, toonTrends);
						break;
					case 4:
						requestDelByTrendsId(feedId, toonTrends);
						break;
					case 20:
						requestDelByTrendsId(feedId, toonTrends);
						break;
				}
			}
		}
	}

	/**
	 * 请求删除原貌/LINK动态
	 */
	private void requestDelByRssId(String feedId, ToonTrends toonTrends) {
		if (underNonNetWork()) return;
		String rssId = toonTrends != null ? toonTrends.getRssId() : null;
		// An empty feedId or rssId returns silently, without reporting any state to the responder.
		if (TextUtils.isEmpty(feedId) || TextUtils.isEmpty(rssId) || mTrendsRichDetailModel == null)
			return;
		TrendsDeleteInput input = new TrendsDeleteInput();
		input.setFeedId(feedId);
		input.setRssId(rssId);
		final String rssid = rssId;
		Subscription subscription = mTrendsRichDetailModel.deleteTrends(input)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
						.mainThread()).subscribe(new Subscriber<TrendsDeleteResult>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						handleError(e);
					}

					@Override
					public void onNext(TrendsDeleteResult result) {
						if (mArrowResponder == null) return;
						boolean hasDeleted = false;
						if (result != null) {
							// A null status becomes 0, so it reports failure; only exactly 1 means
							// deleted.
							int state = CommonUtils.nonNull(result.getStatus(), 0);
							hasDeleted = state == COLLECT_STATE_SUCCESS;
						}
						mArrowResponder.onArrowState(hasDeleted ? ArrowResponder
								.STATE_DELETE_SOCIAL_SUCCESS : ArrowResponder
								.STATE_DELETE_SOCIAL_FAIL, null);
						if (hasDeleted) {//删除原貌成功，同步删除本地数据
							// Local rows are removed only after the server confirms, so a failed
							// request leaves the cached data in place.
							deleteDbByRssid(rssid);
						}
					}
				});
		if (mSubscription != null)mSubscription.add(subscription);
	}

	/**
	 * 删除原貌成功，同步数据库删除
	 */
	private void deleteDbByRssid(String rssid) {
		// The result is ignored and errors are only printed, so the responder never hears about
		// this local delete.
		Subscription subscription = mTrendsHomePageModel.deleteByRssid(rssid).subscribeOn(Schedulers
				.io()).observeOn(
				AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
			}

			@Override
			public void onNext(Boolean aBoolean) {

			}
		});
		if (mSubscription != null)mSubscription.add(subscription);
	}

	/**
	 * 请求删除分享动态
	 */
	private void requestDelByTrendsId(String feedId, final ToonTrends toonTrends) {
		if (underNonNetWork()) return;
		String rssId = toonTrends != null ? toonTrends.getRssId() : null;
		// The rss id is required here as well, although the request is mainly identified by the
		// trends id.
		if (TextUtils.isEmpty(feedId) || TextUtils.isEmpty(rssId) || sLinkBodyModel == null) return;
		// The Long trends id is concatenated with "", so a null id becomes the string "null"
		// instead of throwing.
		DeleteShareContentInput input = new DeleteShareContentInput(rssId, toonTrends.getTrendsId
				() + "", feedId);
		Subscription subscription = sLinkBodyModel.deleteShareContent(input).subscribeOn(Schedulers
				.io()).observeOn(
				AndroidSchedulers.mainThread()).subscribe(new Subscriber<DeleteShareContentOutput>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				handleError(e);
			}

			@Override
			public void onNext(DeleteShareContentOutput result) {
				if (mArrowResponder == null)return;
				boolean hasDeleted = false;
				if (result != null) {
					int state = CommonUtils.nonNull(result.getStatus(), 0);
					hasDeleted = state == COLLECT_STATE_SUCCESS;
				}
				mArrowResponder.onArrowState(hasDeleted ? ArrowResponder
						.STATE_DELETE_SHARE_SUCCESS : ArrowResponder
						.STATE_DELETE_SHARE_FAIL, null);
				if(hasDeleted && toonTrends!=null){
					// The local delete for shares is keyed by trends id, while rss deletes are
					// keyed by rss id.
					deleteDbByTrendsid(toonTrends.getTrendsId());
				}
			}
		});
		if (mSubscription != null)mSubscription.add(subscription);
	}

	/**
	 * 删除分享动态成功，同步数据库删除
	 */
	private void deleteDbByTrendsid(Long  trendsid) {
		// As in deleteDbByRssid, the outcome is not reported to the responder.
		Subscription subscription = mTrendsHomePageModel.deleteByTrendsId(trendsid).subscribeOn(Schedulers
				.io()).observeOn(
				AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
			}

			@Override
			public void onNext(Boolean aBoolean) {

			}
		});
		if (mSubscription != null)mSubscription.add(subscription);
	}

	/**
	 * 屏蔽他人动态
	 */
	public void requestIgnoreOthers(String currentFeedId, final String feedId) {
		if (underNonNetWork()) return;
		// Both feed ids are required; if either is missing the method returns without reporting a
		// state.
		if (TextUtils.isEmpty(currentFeedId) || TextUtils.isEmpty(feedId) || mTrendsHomePageModel
				== null)
			return;
		DeleteFeedNotALlowFollowInput input = new DeleteFeedNotALlowFollowInput();
		input.setFeedId(currentFeedId);
		input.setBeFeedId(feedId);
		Subscription subscription = mTrendsHomePageModel.feedNotFollow(input).subscribeOn(Schedulers
				.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<FeedNotFollowBean>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				handleError(e);
			}

			@Override
			public void onNext(FeedNotFollowBean bean) {
				// A null bean ends handling with no state reported.
				if (mArrowResponder == null || bean == null) return;
				mArrowResponder.onArrowState(bean.isSuccess() ? ArrowResponder
						.STATE_BLOCK_FEED_SUCCESS : ArrowResponder
						.STATE_BLOCK_FEED_FAIL, null);
				if(bean.isSuccess()){//屏蔽成功，同步数据库删除
					// Local rows are removed by the blocked feed's id (feedId), not by the current
					// user's feed.
					deleteDbByFromFeedid(feedId);
				}
			}
		});
		if (mSubscription != null)mSubscription.add(subscription);
	}

	/**
	 * 屏蔽成功，同步数据库删除
	 */
	private void deleteDbByFromFeedid(String fromFeedid) {
		Subscription subscription = mTrendsHomePageModel.deleteByFromFeedid(fromFeedid).subscribeOn(Schedulers
				.io()).observeOn(
				AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
			}

			@Override
			public void onNext(Boolean aBoolean) {

			}
		});
		if (mSubscription != null)mSubscription.add(subscription);
	}

	/**
	 * 举报动态
	 */
	public void requestReportTrends(Context context, String currentFeedId, String fromFeedId,
									ToonTrends toonTrends) {
		String rssId = null;
		String trendsId = null;
		if (toonTrends != null) {
			rssId = toonTrends.getRssId();
			Long id = toonTrends.getTrendsId();
			// A null trends id stays null rather than becoming "null", so the check below rejects
			// it.
			trendsId = id == null ? null : id + "";
		}
		// There is no network check and no responder call here; a missing id simply returns.
		if (TextUtils.isEmpty(rssId) || TextUtils.isEmpty
				(trendsId) || TextUtils.isEmpty(currentFeedId) || TextUtils.isEmpty(fromFeedId))
			return;
		HashMap<String, String> report = new HashMap<>();
		report.put(JSON_KEY_RSS_ID, rssId);
		report.put(JSON_KEY_TRENDS_ID, trendsId);
		String reprotType = REPORT_TYPE_TRENDS;
		if (mModuleId == 2) {
			reprotType = REPORT_TYPE_WORKMATE;
		}
		// The report screen opens only if CommonUtils.getActivity resolves the context to an
		// Activity.
		Activity tempActivity = CommonUtils.getActivity(context);
		if (tempActivity != null && sFrameModuleRouter != null)
			sFrameModuleRouter.openReportActivity(tempActivity, currentFeedId, fromFeedId,
					reprotType, report);
	}

	/**
	 * 添加原貌/LINK类动态集合
	 */
	public void addRssCollection(String currentFeedId, String rssId) {
		// Passing isShare false means no trendsId is required, and a not-exists error reports
		// STATE_ERROR_RSS_NOT_EXISTS.
		requestAddCollection(currentFeedId, rssId, null, false);
	}

	/**
	 * 添加分享类动态集合
	 */
	public void addTrendCollection(String currentFeedId, String rssId, String trendsId) {
		// Passing isShare true makes trendsId mandatory and stores it with the local cache entry.
		requestAddCollection(currentFeedId, rssId, trendsId, true);
	}

	/**
	 * 请求添加动态集合
	 */
	private void requestAddCollection(String currentFeedId, final String rssId, final String trendsId,
									  final boolean isShare) {
		if (underNonNetWork()) return;
		// Unlike the other actions, invalid input here reports STATE_COLLECTED_FAIL instead of
		// returning silently.
		if (TextUtils.isEmpty(currentFeedId) || TextUtils.isEmpty(rssId) || (isShare && TextUtils
				.isEmpty(trendsId)) || sCollectionModuleRouter == null) {
			if (mArrowResponder != null) mArrowResponder.onArrowState(ArrowResponder
					.STATE_COLLECTED_FAIL, null);
			return;
		}
		Subscription subscription = sCollectionModuleRouter.addTrendCollections(rssId,
				currentFeedId, trendsId).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<String>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						// isShare decides which of the two not-exists states is reported.
						handleError(e, isShare);
					}

					@Override
					public void onNext(String result) {
						if (mArrowResponder == null) return;
						String collectionId = null;
						// Success depends on a non-empty collectId in the JSON. For example,
						// {"collectId":"42"} reports success and is cached, but {} gives "" from
						// optString and reports STATE_COLLECTED_FAIL. An unparsable result also
						// leaves the id null and fails.
						try {
							JSONObject object = new JSONObject(result);
							collectionId = object.optString(JSON_KEY_COLLECT_ID);
						} catch (Exception e) {
							TrendsLog.d(TAG, "fail to parse add collection result" + e);
						}
						if (!TextUtils.isEmpty(collectionId)) {
							mArrowResponder.onArrowState(ArrowResponder.STATE_COLLECTED_SUCCESS, null);
							if (sCollectionModuleRouter != null) {
								// Only share collections with a trends id are cached with that id;
								// everything else is cached by rss id and type alone.
								if (isShare && !TextUtils.isEmpty(trendsId)) {
									sCollectionModuleRouter.addCollectionToLocalCache(rssId,
											collectionId, COLLECTION_TYPE_TRENDS, trendsId);
								} else {
									sCollectionModuleRouter.addCollectionToLocalCache(rssId,
											collectionId, COLLECTION_TYPE_TRENDS);
								}
							}
						} else {
							mArrowResponder.onArrowState(ArrowResponder.STATE_COLLECTED_FAIL,
									null);
						}
					}
				});
		if (mSubscription != null)mSubscription.add(subscription);
	}

	/**
	 * 删除社交动态集合
	 */
	public void requestDelCollection(final ToonTrends toonTrends, String collectionId, final boolean isShare) {
		if (underNonNetWork()) return;
		// Deletion is keyed by the stored user id, not by a feed id. If the user id or
		// collectionId is empty, the method returns silently.
		String userId = SharedPreferencesUtil.getInstance().getUserId();
		if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(collectionId) ||
				sCollectionModuleRouter == null) return;
		Subscription subscription = sCollectionModuleRouter.deleteTrendCollections(userId,
				collectionId).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<String>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						handleError(e);
					}

					@Override
					public void onNext(String result) {
						if (mArrowResponder == null)return;
						// Starts at -1, and StringUtils.toInt falls back to -1. For example,
						// {"status":"1"} reports success, while {"status":"0"}, a missing key or a
						// parse failure reports STATE_UNCOLLECTED_FAIL.
						int resultStatus = -1;
						try {
							JSONObject object = new JSONObject(result);
							resultStatus = StringUtils.toInt(object.optString
									(JSON_KEY_COLLECT_STATUS), -1);
						} catch (Exception e) {
							TrendsLog.d(TAG, "fail to parse delete collection result" + e);
						}
						if (resultStatus == COLLECT_STATE_SUCCESS) {
							mArrowResponder.onArrowState(ArrowResponder.STATE_UNCOLLECTED_SUCCESS,
									null);
							// The local cache entry is removed only after the server returns
							// status 1.
							if (sCollectionModuleRouter != null) {
								if(isShare && !TextUtils.isEmpty(toonTrends.getTrendsId()+"")){
									sCollectionModuleRouter.deleteCollectionFromLocalCache(toonTrends.getRssId
											(), COLLECTION_TYPE_TRENDS, toonTrends.getTrendsId()+"");
								}else {
									sCollectionModuleRouter.deleteCollectionFromLocalCache(toonTrends.getRssId
											(), COLLECTION_TYPE_TRENDS);
								}
							}
						} else {
							mArrowResponder.onArrowState(ArrowResponder.STATE_UNCOLLECTED_FAIL,
									null);
						}
					}
				});
		if (mSubscription != null)mSubscription.add(subscription);
	}

//	结果处理

	/**
	 * 判断非网络
	 */
	private boolean underNonNetWork() {
		// Reports STATE_NON_NETWORK as a side effect, so callers only need to return when this is
		// true.
		boolean isNetUnavailable = !NetWorkUtils.isNetworkAvailable(AppContextUtils
				.getAppContext());
		if (isNetUnavailable && mArrowResponder != null) mArrowResponder.onArrowState
				(ArrowResponder.STATE_NON_NETWORK, null);
		return isNetUnavailable;
	}

	/**
	 * 异常处理
	 */
	private void handleError(Throwable e, boolean isShare) {
		if (mArrowResponder == null) return;
		String msg = null;
		// Starts from the unknown code; the server message is passed on even when the code stays
		// unknown.
		int errCode = ArrowResponder.STATE_ERROR_UNKNOWN;
		ErrorUtil.NetWorkErrorResult errorResult = ErrorUtil.getErrorResult(e);
		if (errorResult != null) {
			msg = errorResult.getErrorMsg();
			if (errorResult.notExists()) {//动态/原貌/原型已删除、不存在
				// A not-exists error becomes the trends variant for shares and the rss variant
				// otherwise.
				if (isShare) errCode = ArrowResponder.STATE_ERROR_TRENDS_NOT_EXISTS;
				else errCode = ArrowResponder.STATE_ERROR_RSS_NOT_EXISTS;
			}
		}
		mArrowResponder.onArrowState(errCode, msg);
	}

	/**
	 * Defaults isShare to false, so not-exists errors from deletes, blocks and uncollects all
	 * report STATE_ERROR_RSS_NOT_EXISTS.
	 */
	private void handleError(Throwable e) {
		handleError(e, false);
	}

	/**
	 * Call this when the host is torn down; unsubscribing stops pending callbacks, so no further
	 * states reach the responder.
	 */
	public void onDestory() {
		if (mSubscription != null) {
			mSubscription.unsubscribe();
			mSubscription = null;
		}
	}

}
