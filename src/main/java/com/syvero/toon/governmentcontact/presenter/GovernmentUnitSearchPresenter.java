/*
 * Runs a keyword search for units the user can add and adds a chosen unit to the user's list,
 * reporting outcomes to the view. Text changes enter through setAddTextChangedListener, which
 * filters out repeats and calls getSearchListData. That method builds a request with the stored
 * user id, cancels any earlier search, and on the main thread shows either the result list or the
 * empty view. All requests are held in one CompositeSubscription, so onDestroyPresenter can cancel
 * them together after dropping the view, model and context.
 */
package com.syvero.toon.governmentcontact.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.governmentcontact.bean.GovernmentOrgInput;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitInfo;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitSearchInput;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitSearchOutput;
import com.syvero.toon.governmentcontact.contract.GovernmentUnitSearchContract;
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
 * @desc 政府联络处（政府add部门）搜索
 */

public class GovernmentUnitSearchPresenter implements GovernmentUnitSearchContract.Presenter {

    /**
     * Taken from the view at construction; used for string resources and, in setSelectedListItem,
     * cast to Activity.
     */
    private Context mContext;
    private GovernmentUnitSearchContract.View mView;
    private GovernmentModel mModel;
    /**
     * Holds every search and add request so they can be cancelled together in onDestroyPresenter.
     */
    private CompositeSubscription mSubscription;
    /**
     * The latest search request, kept so the next keyword can remove and cancel it.
     */
    private Subscription mSearchSubscription;
    /**
     * Last keyword sent; a repeat of the same keyword is not searched again.
     */
    private String mSearchKey;
    private List<GovernmentUnitInfo> searchUnitList = new ArrayList<GovernmentUnitInfo>();

    public GovernmentUnitSearchPresenter(GovernmentUnitSearchContract.View view) {
        this.mContext = view.getContext();
        this.mView = view;

        mModel = new GovernmentModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void setAddTextChangedListener(String text) {
        // Empty text is ignored without clearing mSearchKey. For input "a", then "", then "a"
        // again, only the first "a" starts a search.
        if (TextUtils.isEmpty(text) || text.equals(mSearchKey)) {
            return;
        }
        mSearchKey = text;

        getSearchListData(text);
    }

    public void getSearchListData(final String searchStr) {

        searchUnitList.clear();

        GovernmentUnitSearchInput searchInput = new GovernmentUnitSearchInput();
        // The user id is read from shared preferences on every search, so each request carries the
        // currently stored user.
        searchInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        searchInput.setKeyword(searchStr);

        // Each keystroke starts a new request and the previous search is cancelled first, so an
        // older keyword cannot replace newer results.
        if (mSearchSubscription != null) {
            // Removing a subscription from a CompositeSubscription also unsubscribes it, and that
            // is what cancels the older request.
            mSubscription.remove(mSearchSubscription);
        }
        // The request runs on the io scheduler and its callbacks run on the main thread, so onNext
        // can touch the view directly.
        Subscription subscription = mModel.searchPrimaryUnits(searchInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GovernmentUnitSearchOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GovernmentUnitSearchOutput governmentUnitSearchOutput) {
                        // mView is null once onDestroyPresenter has run, so results that arrive
                        // late are dropped.
                        if (mView != null) {
                            // A null list and an empty list both lead to the empty view. Otherwise
                            // the units are shown together with the keyword that produced them,
                            // captured as searchStr.
                            if (governmentUnitSearchOutput.getUnits() != null && governmentUnitSearchOutput.getUnits().size() > 0) {
                                mView.showDataView(governmentUnitSearchOutput.getUnits(), searchStr);
                            } else {
                                mView.showEmptyDataView();
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
        // Stored after adding so the next getSearchListData call cancels exactly this request.
        mSearchSubscription = subscription;
    }

    @Override
    public void addUnit(String unitId) {

        // The add request carries the chosen unit id and the stored user id.
        GovernmentOrgInput addUnitInput = new GovernmentOrgInput();
        addUnitInput.setUnitId(unitId);
        addUnitInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());

        Subscription subscription = mModel.addPrimaryUnit(addUnitInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure only shows an error toast, and the screen stays open so the user
                        // can pick again.
                        if (mView != null) {
                            ToastUtil.showErrorToast(mContext.getResources().getString(R.string.contact_government_add_failed));
                        }
                    }

                    @Override
                    public void onNext(Object obj) {
                        // On success a prompt toast is shown, then the view navigates back to the
                        // government list, passing "1".
                        if (mView != null) {
                            ToastUtil.showTextViewPrompt(mContext.getResources()
                                    .getString(R.string.contact_government_add_succeed));
                            mView.backGovernmentList("1");
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void setSelectedListItem(TNPFeed child) {
        Map<String, Object> map = new HashMap<>();
        // mContext must be an Activity here, otherwise this cast throws ClassCastException.
        map.put("activity", (Activity) mContext);
        map.put("visitFeedId", "");
        map.put("beVisitFeedId", child.getFeedId());
        map.put("backTitle", "同事搜索");
        // Opens the selected feed's frame through the router, with visitFeedId left empty and a
        // fixed back title.
        AndroidRouter.open("toon", "frameProvider", "openFrame", map).call();
    }

    @Override
    public void onDestroyPresenter() {
        // After this call mModel and mSubscription are null, so no search or add may be started
        // again.
        mContext = null;
        if (mView != null) {
            mView = null;
        }
        if (mModel != null) {
            mModel = null;
        }
        if (mSubscription != null) {
            // Unsubscribing the composite cancels any pending search and add requests at once.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
