/*
 * Drives a forum discovery screen: it loads category tabs, banners and paged forum lists from the
 * model on an IO thread and hands each result to the view on the main thread. A forum page loads
 * in two steps: getForumListData fetches a page for one category, then getForumLevel asks for the
 * level data of that page's forums, appends the result to mDataMap under the tab position and only
 * then tells the view to render that tab. RegisterReceiver listens on RxBus for refresh intents
 * and updates member counts in place in the stored beans, asking the view for a partial refresh.
 * Every subscription goes into one CompositeSubscription, and onDestroyPresenter cancels them all
 * and nulls every field, so it must be the last call made on the presenter.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.forum.R;
import com.syvero.forum.bean.BannerBean;
import com.syvero.forum.bean.ClassifyOfDataRequest;
import com.syvero.forum.bean.ForumDiscoveryClassifyBean;
import com.syvero.forum.bean.ForumDiscoveryClassifyDetailsResponse;
import com.syvero.forum.bean.ForumDiscoveryClassifyResponse;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.contract.ForumDiscoveryContract;
import com.syvero.forum.model.ForumDiscoveryModel;
import com.syvero.forum.model.MyForumModel;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.provider.ForumFeedProvider;
import com.syvero.forum.router.AppModuleRouter;
import com.syvero.forum.router.ForumCardModuleRouter;
import com.syvero.forum.router.SearchModelsRouter;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountOutput;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumDiscoveryPresenter implements ForumDiscoveryContract.Presenter {
    /**
     * Set to null by onDestroyPresenter; most callbacks check it before use, but the navigation
     * methods call it directly.
     */
    private ForumDiscoveryContract.View mView;
    private ForumDiscoveryContract.Model mModel;
    /**
     * Collects every request and the bus listener so that onDestroyPresenter can cancel them in
     * one call.
     */
    private CompositeSubscription mSubscriptions;
    private ForumCardModuleRouter mCardRouter;
    /**
     * Maps a tab position to the forums loaded so far for that tab. Later pages are appended, and
     * a refresh that starts again from page zero replaces the old entries.
     */
    private Map<Integer, List<MyForumBean>> mDataMap;

    /**
     * The view is supplied by the caller, while the model and the card router are created here;
     * the tab map starts empty until a page loads.
     */
    public ForumDiscoveryPresenter(ForumDiscoveryContract.View view) {
        this.mView = view;
        mDataMap = new HashMap<>();
        this.mModel = new ForumDiscoveryModel();
        this.mSubscriptions = new CompositeSubscription();
        mCardRouter = new ForumCardModuleRouter();
    }

    @Override
    public void getForumClassify() {
        // Fetches the category list that becomes the tabs. On error it dismisses the loading
        // dialog, shows a toast for an RxError, and then shows the no-network view.
        Subscription subscription = mModel.getClassifyData().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ForumDiscoveryClassifyResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                // An error code of -1 gets a plain prompt and any other code gets
                                // an error toast; the list and banner handlers follow the same
                                // rule.
                                if (rxError.errorCode == -1) {
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                } else {
                                    ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                            }
                            // This runs for any failure, including one that is not an RxError and
                            // so shows no toast.
                            mView.showNoNetView();
                        }
                    }

                    @Override
                    public void onNext(ForumDiscoveryClassifyResponse bean) {
                        if (mView == null || bean == null) {
                            return;
                        }
                        List<ForumDiscoveryClassifyBean> classifyList = bean.getList();
                        // A null or empty list makes no view call, so the view keeps whatever tabs
                        // it already shows.
                        if (classifyList != null && classifyList.size() > 0) {
                            mView.setClassifyView(classifyList);
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void getForumListData(ForumDiscoveryClassifyBean item, final int position, final int startPos) {
        if (item != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("group_type_name", item.getName());
                SensorsDataUtils.track("GroupType", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ClassifyOfDataRequest cdr = new ClassifyOfDataRequest();
            cdr.setBbsType(item.getCategoryId());
            // Page start and version are sent as text, so a startPos of 20 is sent as "20".
            cdr.setPageStart("" + startPos);
            cdr.setPageSize("10");
            cdr.setVersion("" + item.getVersion());
            Subscription subscription = mModel.getClassifyOfData(cdr)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ForumDiscoveryClassifyDetailsResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (null != mView) {
                                // Tab state 2 marks a failed request; the code uses 1 for an empty
                                // first page and 0 once data is stored.
                                mView.setForumListView(position, 2);
                                mView.onRefreshComplete();
                                mView.dismissLoadingDialog();
                                if (e instanceof RxError) {
                                    RxError rxError = (RxError) e;
                                    if (rxError.errorCode == -1) {
                                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                    } else {
                                        ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onNext(ForumDiscoveryClassifyDetailsResponse bean) {
                            if (mView == null || bean == null) {
                                return;
                            }
                            // A first page replaces what the tab held, even when it is empty.
                            if (startPos == 0) {
                                mDataMap.remove(position);
                            }
                            List<MyForumBean> forumList = bean.getGroupList();
                            if (forumList != null && forumList.size() > 0) {
                                // A non-empty page is not stored here; getForumLevel stores it
                                // after the level lookup, so the view renders only after the map
                                // holds the new rows.
                                getForumLevel(position, forumList);
                            } else {
                                // On an empty page, a first page shows the empty state and a later
                                // page signals the end of loading. A negative startPos makes no
                                // view call.
                                if (startPos == 0) {
                                    mView.setForumListView(position, 1);
                                    mView.onRefreshComplete();
                                    mView.dismissLoadingDialog();
                                } else if (startPos > 0) {
                                    mView.LoadCompleted();
                                }
                            }
                        }
                    });
            mSubscriptions.add(subscription);
        }

    }

    /**
     * Joins the page's group feed ids with commas, so ids a, b and c become "a,b,c", and requests
     * their levels. Whether the call succeeds, fails or returns nothing, the page is appended to
     * the tab, falling back to the unlevelled list, so loaded rows are never dropped.
     */
    private void getForumLevel(final int position, final List<MyForumBean> forumList) {
        StringBuilder sb = new StringBuilder();
        if (forumList != null && forumList.size() > 0) {
            int size = forumList.size();
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    sb.append(forumList.get(i).getGroupFeedId());
                } else {
                    sb.append(",").append(forumList.get(i).getGroupFeedId());
                }
            }
        }
        // If the joined text is empty, no request is made and the view gets no update for this
        // page.
        if (!TextUtils.isEmpty(sb.toString())) {
            MyForumModel myForumModel = new MyForumModel();
            Subscription subscription = myForumModel.getMyForumLevel(sb.toString(), forumList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<MyForumBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (null != mView) {
                                addForumData(position, forumList, false);
                                mView.setForumListView(position, 0);
                                mView.onRefreshComplete();
                                mView.dismissLoadingDialog();
                                if (e instanceof RxError) {
                                    RxError rxError = (RxError) e;
                                    // Unlike the other handlers, this one shows an error toast for
                                    // every RxError, including code -1.
                                    ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                            }
                        }

                        @Override
                        public void onNext(List<MyForumBean> levelList) {
                            // A null or empty result falls back to the page as it was fetched.
                            if (levelList != null && levelList.size() > 0) {
                                addForumData(position, levelList, false);
                            } else {
                                addForumData(position, forumList, false);
                            }
                            // Data is stored even when the view is gone; only the view calls are
                            // guarded.
                            if (mView != null) {
                                mView.setForumListView(position, 0);
                                mView.onRefreshComplete();
                                mView.dismissLoadingDialog();
                            }
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    /**
     * Appends to the tab's list, creating it if absent, and puts it back in the map. Every caller
     * passes false for clear, so replacement on refresh comes only from the removal in
     * getForumListData.
     */
    private void addForumData(int position, List<MyForumBean> data, boolean clear) {
        List<MyForumBean> forumData = mDataMap.get(position);
        if (forumData == null) {
            forumData = new ArrayList<>();
        }
        if (clear) {
            forumData.clear();
        }
        forumData.addAll(data);
        mDataMap.put(position, forumData);
    }

    @Override
    public void getBannerData() {
        if (null != mView) {
            mView.showLoadingDialog(true);
        }
        Subscription subscription = mModel.getBannerList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<BannerBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mView) {
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                if (rxError.errorCode == -1) {
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                } else {
                                    ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                            }
                            // On error the banner is cleared by passing null, then the no-network
                            // view is shown.
                            mView.setBannerView(null);
                            mView.showNoNetView();
                        }
                    }

                    @Override
                    public void onNext(List<BannerBean> bannerBeen) {
                        if (null != mView) {
                            // The list is passed on as received, even when it is null or empty.
                            mView.setBannerView(bannerBeen);
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void JoinForum(MyForumBean bean) {
        if (bean != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("group_id", bean.getGroupFeedId());
                jsonObject.put("group_name", bean.getGroupName());
                jsonObject.put("group_source", mView.getContext().getString(R.string.sensors_forum_firstpage));
                SensorsDataUtils.track("GroupJoin", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mCardRouter.openRelationOfCard(null, bean.getGroupFeedId(), bean.getJoinRule() + "",
                    2);
        }
    }

    @Override
    public void CreateForum() {
        // The view's context is cast to Activity, so it must be one or the cast throws a
        // ClassCastException.
        if (mView.getContext() != null) {
            new OpenForumAssist().openCreateForumActivity((Activity) mView.getContext(), "", "0",
                    mView.getContext().getString(R.string.sensors_discovery_forum),0);
        }
    }

    @Override
    public void JumpSearchModule() {
        // Opens search from the view's Activity, which must not be null because this method does
        // not check it.
        new SearchModelsRouter().skipToSerachActivity((Activity) mView.getContext(), null,
                119);
    }

    @Override
    public void EnterIntoForum(MyForumBean bean) {
        if (bean != null) {
            // Passes both the card feed id and the group feed id of the chosen forum.
            new ForumFeedProvider().toForumMainActivity_1((Activity) mView.getContext(), bean.getCardFeedId(),
                    bean.getGroupFeedId(), mView.getContext().getString(R.string.sensors_trends_forum),
                    118);
        }
    }

    @Override
    public void jumpHtml(String url, String appId, String feedId) {
        OpenAppInfo info = new OpenAppInfo();
        info.url = url;
        info.appId = appId;
        if (TextUtils.isEmpty(feedId)) {
            List<TNPFeed> myCards = mCardRouter.getMyCardsByType("0");
            if (myCards != null && myCards.size() > 0 && myCards.get(0) != null) {
                info.feedId = myCards.get(0).getFeedId();
            }
        } else {
            info.feedId = feedId;
        }
        info.visitType = 1;
        AppModuleRouter router = new AppModuleRouter();
        router.openAppDisplay((Activity) mView.getContext(), info);
    }

    @Override
    public List<MyForumBean> getForumListData(int position) {
        return mDataMap.get(position);
    }

    @Override
    public void RegisterReceiver() {
        Subscription remarkSubscription = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        // Only intents with exactly this action pass; a null intent is dropped.
                        return intent != null && TextUtils.equals(intent.getAction(),
                                "refresh_group_frame_date");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        String beVisitFeedId = intent.getStringExtra("beVisitFeedId");
                        // The extra may be absent, in which case a list holding null is sent as
                        // the request.
                        getMemberCount(beVisitFeedId);
                    }
                });
        if (remarkSubscription != null) {
            mSubscriptions.add(remarkSubscription);
        }
    }

    /**
     * Asks for the member count of a single group; errors only show a toast and leave the view
     * state unchanged.
     */
    private void getMemberCount(final String beVisitFeedId) {
        TNPGetGroupMemberCountInput inputForm = new TNPGetGroupMemberCountInput();
        List<String> listStr = new ArrayList<>();
        listStr.add(beVisitFeedId);
        inputForm.setList(listStr);
        Subscription subscription = new OpenForumAssist().getGroupMemberCount(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetGroupMemberCountOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPGetGroupMemberCountOutput output) {
                        if (null != output && null != output.getUserListCounts()
                                && output.getUserListCounts().size() > 0) {
                            Map<String, Integer> memberCountMap = output.getUserListCounts();
                            if (memberCountMap != null) {
                                // Every returned id is applied, although the request names only
                                // one group.
                                for (String groupFeedId : memberCountMap.keySet()) {
                                    updateMemberCount(groupFeedId, memberCountMap.get(groupFeedId));
                                }
                            }
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Scans the tabs in HashMap order and stops at the first bean whose id matches. That bean is
     * marked as joined, and its count is updated and refreshed in the view only when it changed.
     * For example, a forum listed in both tab 0 and tab 2 is updated in only one of them.
     */
    private void updateMemberCount(String groupFeedId, int memberCount) {
        for (int pos : mDataMap.keySet()) {
            List<MyForumBean> forumList = mDataMap.get(pos);
            int size = forumList.size();
            for (int i = 0; i < size; i++) {
                MyForumBean bean = forumList.get(i);
                if (bean.getGroupFeedId().equals(groupFeedId)) {
                    bean.setJoin(true);
                    if (bean.getGroupMemberCount() != memberCount) {
                        bean.setGroupMemberCount(memberCount);
                        if (mView != null) {
                            mView.PartialRefresh(pos, bean, i);
                        }
                    }
                    return;
                }
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        if (mDataMap != null) {
            for (int pos : mDataMap.keySet()) {
                List<MyForumBean> list = mDataMap.get(pos);
                if (list != null) {
                    // Clearing the lists also empties any list already handed out by
                    // getForumListData, because callers hold the same objects.
                    list.clear();
                }
            }
            mDataMap.clear();
            mDataMap = null;
        }
        mView = null;
        mModel = null;
        mCardRouter = null;
    }

}
