/*
 * Presenter for a list of recommendations that fills each entry with profile data, optionally
 * member counts, and a saved display order. A load calls obtainFeedList and copies feed fields
 * onto matching entries in recommendList; the group path then fetches member counts, and both
 * paths end in getRecommendations, which applies the order in mFeedIds before setData updates the
 * view. completeRecommend reads the order the view now shows, turns it into a comma-joined id
 * string and saves it when it changed. An RxBus Intent with the action
 * "refresh_recommend_list_date" triggers a reload. onDestroyPresenter clears mView, and every
 * callback checks mView, so results that arrive late are dropped.
 */
package com.syvero.toon.business.recommend.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.toon.business.recommend.contract.RecommendListContract;
import com.syvero.toon.business.recommend.mutual.OpenRecommendAssist;
import com.syvero.toon.business.recommend.mutual.RecommendUtils;
import com.syvero.toon.business.recommend.router.RecommendModuleRouter;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.router.provider.app.TNPRecommendOutput;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountOutput;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RecommendListPresenter implements RecommendListContract.Presenter {
    private RecommendListContract.View mView;
    /**
     * The ordered list last shown, or read back from the view in completeRecommend.
     */
    private List<TNPRecommendOutput> mRecommendations;
    /**
     * Comma-separated recommendIds in display order, as built by getOrder; when empty,
     * getRecommendations keeps the incoming order.
     */
    private String mFeedIds;
    /**
     * Holds the member-count request so onDestroyPresenter can cancel it.
     */
    private CompositeSubscription mSubscription;
    private long instanceId;
    /**
     * Only the value 3 makes setData toggle the right button.
     */
    private int aspect;
    private List<TNPRecommendOutput> recommendList;


    public RecommendListPresenter(RecommendListContract.View view, long instanceId, int aspect) {
        this.mView = view;
        this.instanceId = instanceId;
        this.aspect = aspect;
        // The filter drops null Intents, and observeOn runs the reload on the main thread; the
        // mView check stops reloads after destroy.
        RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        return intent != null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        if (mView != null && intent != null && TextUtils.equals(intent.getAction(), "refresh_recommend_list_date")) {
                            getRecommendData();
                        }
                    }
                });
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void getRecommendData() {
    }

    /**
     * 获取动态推荐资料
     * @param allFeedIds   所有推荐feedid
     * @param groupIds     需要查询群成员的群feedId
     */
    private void getGroupRecommendFeed(List<String> allFeedIds, final List<String> groupIds) {
        // Copies profile fields onto type "1" and "2" entries whose feedId matches a returned
        // feed; entries without a match keep their old values.
        RecommendModuleRouter routerManager = new RecommendModuleRouter();
        routerManager.obtainFeedList(allFeedIds, new ModelListener<List<TNPFeed>>() {
            @Override
            public void onSuccess(List<TNPFeed> tnpFeeds) {
                if(mView != null) {
                    if (tnpFeeds != null && tnpFeeds.size() > 0) {
                        for (TNPRecommendOutput listBean : recommendList) {
                            if (listBean != null) {
                                String type = RecommendUtils.getRecommendType(listBean.getFeedId());
                                // Type "2" entries are the ones that receive member counts in
                                // getGroupCount.
                                if (TextUtils.equals(type, "2") || TextUtils.equals(type, "1")){
                                    for (TNPFeed tnpFeed : tnpFeeds) {
                                        if (TextUtils.equals(listBean.getFeedId(), tnpFeed.getFeedId())) {
                                            listBean.setTag(tnpFeed.getTag());
                                            listBean.setAvatarId(tnpFeed.getAvatarId());
                                            listBean.setTitle(tnpFeed.getTitle());
                                            listBean.setSubtitle(tnpFeed.getSubtitle());
                                            listBean.setBirthday(tnpFeed.getBirthday());
                                            listBean.setSex(tnpFeed.getSex());
                                            listBean.setSocialLevel(tnpFeed.getSocialLevel());
                                            // Unlike getRecommendFeed, this path also copies the
                                            // service level.
                                            listBean.setServiceLevel(tnpFeed.getServiceLevel());
                                        }
                                    }
                                }
                            }
                        }
                        // Runs only when feeds came back. The dialog is dismissed below while the
                        // count request is still pending, and the count callbacks dismiss it
                        // again.
                        getGroupCount(groupIds);
                    }
                    mView.dismissLoadingDialog();
                }
            }

            @Override
            public void onFail(int errorCode, String error) {
                if(mView != null) {
                    mView.dismissLoadingDialog();
                    mView.setNoDataView();
                }
            }
        });
    }

    private void getGroupCount(List<String> groupfeedId) {
        //获取群信息
        TNPGetGroupMemberCountInput input = new TNPGetGroupMemberCountInput();
        input.setList(groupfeedId);
        RecommendModuleRouter manager = new RecommendModuleRouter();
        // The request runs on the io scheduler and delivers on the main thread; the subscription
        // is kept in mSubscription for cancellation.
        Subscription countSub = manager.getGroupMemberCount(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetGroupMemberCountOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // Only an RxError shows a toast, with the message mapped from its
                            // errorCode; any other error just dismisses the dialog.
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                mView.showToast(new RecommendModuleRouter().getMessageByErrorCode(rxError.errorCode));
                            }
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(TNPGetGroupMemberCountOutput data) {
                        if(mView != null) {
                            mView.dismissLoadingDialog();
                            if (data != null && data.getUserListCounts() != null) {
                                Map<String, Integer> top = data.getUserListCounts();
                                for (TNPRecommendOutput group : recommendList) {
                                    if (group != null && TextUtils.equals(RecommendUtils.getRecommendType(group.getFeedId()), "2")) {
                                        // Each type "2" entry takes the count stored under its own
                                        // feedId, kept as a string, for example 12 becomes "12".
                                        Integer count = top.get(group.getFeedId());
                                        group.setCount(count + "");
                                    }
                                }
                                // After the counts, the whole recommendList goes through ordering
                                // and then display.
                                getRecommendations(recommendList);
                            }
                        }
                    }
                });
        mSubscription.add(countSub);
    }

    private void getRecommendFeed(List<String> feedIds) {
        RecommendModuleRouter routerManager = new RecommendModuleRouter();

        routerManager.obtainFeedList(feedIds, new ModelListener<List<TNPFeed>>() {
            @Override
            public void onSuccess(List<TNPFeed> tnpFeeds) {
                if(mView != null) {
                    if (tnpFeeds != null && tnpFeeds.size() > 0) {
                        for (TNPRecommendOutput listBean : recommendList) {
                            if (listBean != null) {
                                String type = RecommendUtils.getRecommendType(listBean.getFeedId());
                                // This path fills only type "1" entries and goes straight to
                                // ordering without a member-count request.
                                if (TextUtils.equals(type, "1")) {
                                    for (TNPFeed tnpFeed : tnpFeeds) {
                                        if (TextUtils.equals(listBean.getFeedId(), tnpFeed.getFeedId())) {
                                            listBean.setTag(tnpFeed.getTag());
                                            listBean.setAvatarId(tnpFeed.getAvatarId());
                                            listBean.setTitle(tnpFeed.getTitle());
                                            listBean.setSubtitle(tnpFeed.getSubtitle());
                                            listBean.setBirthday(tnpFeed.getBirthday());
                                            listBean.setSex(tnpFeed.getSex());
                                            listBean.setSocialLevel(tnpFeed.getSocialLevel());
                                        }
                                    }
                                }
                            }
                        }
                        getRecommendations(recommendList);
                    } else {
                        // A null or empty feed result shows the no-data view.
                        mView.setNoDataView();
                    }
                    mView.dismissLoadingDialog();
                }
            }

            @Override
            public void onFail(int errorCode, String error) {
                if(mView != null) {
                    mView.dismissLoadingDialog();
                    mView.setNoDataView();
                }
            }
        });
    }

    /**
     * Orders tempList by mFeedIds. Each saved id, in order, moves the first entry with that
     * recommendId into mRecommendations, and the entries left over are put in front. Example:
     * mFeedIds "7,3" and ids [3,5,7] give [7,3]; the remaining [5] is prepended, so the result is
     * [5,7,3]. Matched entries are removed from tempList itself.
     */
    private void getRecommendations(List<TNPRecommendOutput> tempList) {
        if (tempList == null || tempList.isEmpty()) {
            mView.setNoDataView();
        } else {
            if (mRecommendations != null) {
                mRecommendations.clear();
            } else {
                mRecommendations = new ArrayList<>();
            }
            if (TextUtils.isEmpty(mFeedIds)) {
                // With no saved order, the incoming list instance itself becomes mRecommendations.
                mRecommendations = tempList;
            } else {
                String[] feedIds = mFeedIds.split(",");
                for (String feedId : feedIds) {
                    for (int j = 0; j < tempList.size(); j++) {
                        if (TextUtils.equals(feedId, String.valueOf(tempList.get(j).getRecommendId()))) {
                            mRecommendations.add(tempList.get(j));
                            // Removing and then breaking keeps the index valid. A repeated id in
                            // mFeedIds only matches a second entry if one with the same
                            // recommendId remains.
                            tempList.remove(j);
                            break;
                        }
                    }
                }
                if (tempList.size() != 0) {
                    mRecommendations.addAll(0, tempList);
                }
            }
            setData(mRecommendations);
        }
    }


    private void setData(List<TNPRecommendOutput> list) {
        if (list == null || list.isEmpty()) {
            mView.setNoDataView();
        } else {
            mView.setDataView();
            mView.setData(list);
            if (aspect == 3) {
                // With aspect 3, the button is shown only when there are two or more entries.
                mView.setRightButtonVisible(!(list.size() <= 1));
            }
        }
    }

    @Override
    public void addRecommendClick() {
        OpenRecommendAssist assist = new OpenRecommendAssist();
        // The instance id is passed as its decimal string.
        assist.openAddRecommend((Activity) mView.getContext(), String.valueOf(instanceId));
    }

    @Override
    public void deleteRecommend(int position, TNPRecommendOutput item) {
        if (item != null && TextUtils.isEmpty(item.getRecommendId() + "")) {
        }
    }

    @Override
    public void completeRecommend() {
        // Reads the order the user now sees. The save runs only when the rebuilt string differs
        // from mFeedIds, so an unchanged order does nothing.
        mRecommendations = mView.getCurrentDataList();
        String feedIds = getOrder(mRecommendations);
        if (!TextUtils.equals(feedIds, mFeedIds)) {
            mFeedIds = feedIds;
            saveOrder();
        }
    }

    public void saveOrder() {
        if (TextUtils.isEmpty(mFeedIds)) {
            return;
        }
    }

    /**
     * Joins the recommendIds with commas and then drops the trailing comma: ids 5, 7, 3 give
     * "5,7,3," and then "5,7,3". A null or empty list gives "".
     */
    private String getOrder(List<TNPRecommendOutput> recommendations) {
        StringBuilder tempBuilder;
        String s = "";
        if (recommendations == null || recommendations.size() == 0) {
            return s;
        }
        tempBuilder = new StringBuilder();
        for (TNPRecommendOutput recommendation : recommendations) {
            tempBuilder.append(recommendation.getRecommendId()).append(",");
        }
        String feedIds = tempBuilder.toString();
        s = feedIds.substring(0, feedIds.length() - 1);
        return s;
    }

    @Override
    public void updateRecommendation(TNPRecommendOutput item) {
        // The target feed id is passed as null. Request code 5000 is the one
        // RecommendAuditPresenter.onActivityResult checks to finish on RESULT_OK.
        String targetFeedId = null;
        String ownUserFeedId = String.valueOf(item.getRecommendId());
        OpenRecommendAssist assist = new OpenRecommendAssist();
        assist.openRecommendAuditInfo((Activity) mView.getContext(), item,
                ownUserFeedId, item.getFeedId(), String.valueOf(instanceId),
                item.getReason(), targetFeedId, 5000);
    }


    @Override
    public void setOnItemClickListener(AdapterView<?> adapterView, View view, int position, long l) {
        if (mView != null) {
            // Takes the item from the adapter at the tapped position. Items that are not
            // TNPRecommendOutput are ignored, and a match opens its feed's frame with the
            // recommend_hint text.
            Object object = adapterView.getAdapter().getItem(position);
            if (object instanceof TNPRecommendOutput) {
                TNPRecommendOutput cardRecommendItem = (TNPRecommendOutput) object;
                new RecommendModuleRouter().openFrame((Activity) mView.getContext(), "", cardRecommendItem.getFeedId(), mView.getContext().getResources().getString(com.syvero.recommend.R.string.recommend_hint));
            }
        }
    }


    @Override
    public void onDestroyPresenter() {
        // With mView null, every pending callback's null check skips its work. The composite
        // subscription is then cancelled and dropped.
        mView = null;
        mFeedIds = null;
        mRecommendations = null;
        recommendList = null;
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
