/*
 * Runs a people search inside the units the user has added each time the search text changes, and
 * opens the card of a chosen result. setAddTextChangedListener filters out empty and repeated
 * keys, cancels the search still running, and starts a new GovernmentModel.search on the io
 * scheduler; its output becomes TNPFeed rows for the view on the main thread. mSearchSubscription
 * points at the newest search inside the shared CompositeSubscription, which onDestroyPresenter
 * cancels after clearing the view, context and model.
 */
package com.syvero.toon.governmentcontact.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.governmentcontact.bean.GovernmentSearchInput;
import com.syvero.toon.governmentcontact.bean.GovernmentSearchOutput;
import com.syvero.toon.governmentcontact.bean.GovernmentUserInfo;
import com.syvero.toon.governmentcontact.contract.GovernmentListSearchContract;
import com.syvero.toon.governmentcontact.model.GovernmentModel;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 政务通讯录搜索：按关键字搜我添加的单位里的人员
 */
public class GovernmentListSearchPresenter implements GovernmentListSearchContract.Presenter {

    private Context mContext;
    private GovernmentListSearchContract.View mView;
    private GovernmentModel mModel;
    private CompositeSubscription mSubscription;
    /**
     * The newest search; earlier ones have already been removed from mSubscription.
     */
    private Subscription mSearchSubscription;
    /**
     * Last key sent; it is set before the request, so a key whose search failed still counts as a
     * repeat until the text changes.
     */
    private String mSearchKey;

    public GovernmentListSearchPresenter(GovernmentListSearchContract.View view) {
        this.mContext = view.getContext();
        this.mView = view;
        mModel = new GovernmentModel();
        mSubscription = new CompositeSubscription();
    }

    /**
     * Empty text and a repeat of the last key send nothing.
     */
    @Override
    public void setAddTextChangedListener(final String text) {
        // For example typing "wa" then "wan" sends two searches, while a text-change event that
        // leaves "wan" unchanged sends none.
        if (TextUtils.isEmpty(text) || text.equals(mSearchKey)) {
            return;
        }
        mSearchKey = text;
        GovernmentSearchInput input = new GovernmentSearchInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        input.setKeyword(text);
        // The previous search is cancelled first, so an older keyword cannot replace newer
        // results.
        if (mSearchSubscription != null) {
            mSubscription.remove(mSearchSubscription);
        }
        Subscription subscription = mModel.search(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GovernmentSearchOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Failures are dropped: the view keeps whatever it showed for the previous
                    // key.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GovernmentSearchOutput output) {
                        if (mView == null) {
                            return;
                        }
                        // A null output, a null list or an empty list all show the empty view;
                        // otherwise each user becomes a row with name as title and duty as
                        // subtitle.
                        if (output != null && output.getUsers() != null && output.getUsers().size() > 0) {
                            List<TNPFeed> feeds = new ArrayList<>();
                            for (GovernmentUserInfo user : output.getUsers()) {
                                TNPFeed feed = new TNPFeed();
                                feed.setFeedId(user.getFeedId());
                                feed.setTitle(user.getName());
                                feed.setAvatarId(user.getAvatarId());
                                feed.setSubtitle(user.getDuty());
                                feeds.add(feed);
                            }
                            // The captured text goes with the rows, so the view receives the key
                            // these results were found for.
                            mView.showDataView(feeds, text);
                        } else {
                            mView.showEmptyDataView();
                        }
                    }
                });
        mSubscription.add(subscription);
        mSearchSubscription = subscription;
    }

    @Override
    public void setSelectedListItem(TNPFeed feedSelected) {
        Map<String, Object> map = new HashMap<>();
        // The cast needs the view's context to be an Activity, and the presenter must not be
        // destroyed yet, since that sets mContext to null.
        map.put("activity", (Activity) mContext);
        map.put("visitFeedId", "");
        map.put("beVisitFeedId", feedSelected.getFeedId());
        // Opens the chosen person's frame through the router, passing the selected feed id as
        // beVisitFeedId and an empty visitFeedId.
        AndroidRouter.open("toon", "frameProvider", "/openFrame", map).call();
    }

    @Override
    public void onDestroyPresenter() {
        mContext = null;
        mView = null;
        mModel = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
