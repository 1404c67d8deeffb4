/*
 * Loads and shows a friend's staff-card details. Each loader asks another module through a router,
 * and the asynchronous loaders run on the io scheduler and deliver to the view on the main thread.
 * Their Subscriptions go into one CompositeSubscription that onDestroyPresenter cancels before it
 * drops the view. The Rx callbacks check the view for null, so a result that arrives after destroy
 * is discarded. getCommunicateStatus, getFriendData and openRelationOfCard work synchronously and
 * use the view directly, so they must run while the presenter is alive.
 */
package com.syvero.relationship.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.relationship.bean.TrendsForRelationshipBean;
import com.syvero.relationship.contract.FriendDetailsByStaffContract;
import com.syvero.relationship.router.CardModuleRouter;
import com.syvero.relationship.router.CompanyModuleRouter;
import com.syvero.relationship.router.FeedModuleRouter;
import com.syvero.relationship.router.TrendsModuleRouter;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for the details of a friend's staff card: the staff card, its organisation, the join
 * mode, trends and the communication switch.
 */
public class FriendDetailsByStaffPresenter implements FriendDetailsByStaffContract.Presenter {

    /**
     * The exchange mode getJoinType falls back to whenever the staff card gives none.
     */
    private static final int MODE_OPEN = 1;

    private FriendDetailsByStaffContract.View mView;
    /**
     * Collects every Subscription this presenter starts, so onDestroyPresenter can cancel all
     * pending loads in one call.
     */
    private CompositeSubscription mSubscriptions;

    public FriendDetailsByStaffPresenter(FriendDetailsByStaffContract.View view) {
        mView = view;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void getStaffData(String feedId) {
        // A failed staff-card lookup reaches the view as showStaffData(null), the same as a
        // missing card, so the view must accept null and treat it as no data.
        Subscription subscription = new CompanyModuleRouter().getListStaffCard(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<StaffCardEntity>() {
                    @Override
                    public void call(StaffCardEntity entity) {
                        if (mView != null) {
                            mView.showStaffData(entity);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (mView != null) {
                            mView.showStaffData(null);
                        }
                    }
                });
        // Registered so the request is cancelled if the screen is destroyed first.
        mSubscriptions.add(subscription);
    }

    /**
     * "0" hides communication, any other value or null shows it.
     */
    @Override
    public void getCommunicateStatus(String sfeedId) {
        // This runs synchronously on the caller's thread, so the view already has the answer when
        // the method returns.
        mView.showCommunicate(!TextUtils.equals(new CardModuleRouter().getOrgCommunicateStatus(sfeedId), "0"));
    }

    @Override
    public void getFriendData(List<String> friendList) {
        // The feeds for the given ids are read synchronously and passed to the view exactly as
        // FeedModuleRouter returns them.
        mView.showFriendData(new FeedModuleRouter().getFeedsByIds(friendList));
    }

    @Override
    public void getOrgNameData(String feedId) {
        // The feedId argument is passed to getOrgCardFromComId as its comId. A null entity or an
        // error leaves the view as it was, so no organisation name appears.
        Subscription subscription = new CompanyModuleRouter().getOrgCardFromComId(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrgCardEntity>() {
                    @Override
                    public void call(OrgCardEntity entity) {
                        if (mView != null && entity != null) {
                            mView.showOrgNameData(entity);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void getTendsData(String feedId, String relationOfCard) {
        // Trends arrive as a JSON string. Errors are dropped and the view keeps whatever trends it
        // had.
        Subscription subscription = new TrendsModuleRouter().getTrendsUrlListForFrame(feedId, relationOfCard)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        // An empty or null string is skipped. Otherwise the JSON is parsed, and
                        // the view is updated only if parsing yields a bean.
                        if (!TextUtils.isEmpty(result) && mView != null) {
                            TrendsForRelationshipBean bean = JsonConversionUtil.fromJson(result, TrendsForRelationshipBean.class);
                            if (bean != null) {
                                mView.setTrendsData(bean);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void openRelationOfCard(String feedId, String relationCardID) {
        // Only the two card ids come from the caller; the remaining constructor arguments are
        // fixed values forwarded as they are.
        RelationOfCardBean bean = new RelationOfCardBean(feedId, relationCardID, 3, "4", "");
        // The view's context must be an Activity, because the relationship page returns its result
        // to it.
        new CardModuleRouter().openRelationOfCardNeedSetResult((Activity) mView.getContext(), bean);
    }

    /**
     * The staff card's exchange mode; open (1) when it has none or the lookup fails.
     */
    @Override
    public void getJoinType(String feedId) {
        // Reads the same staff card as getStaffData, as a separate request, to derive the join
        // mode.
        Subscription subscription = new CompanyModuleRouter().getListStaffCard(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<StaffCardEntity>() {
                    @Override
                    public void call(StaffCardEntity entity) {
                        if (mView != null) {
                            // The exchange mode can be null, so a null entity and a null mode both
                            // fall back to MODE_OPEN. For example, a card with mode 2 shows 2, and
                            // a card with no mode shows 1.
                            mView.setJoinTypeShow(entity != null && entity.getExchangeMode() != null
                                    ? entity.getExchangeMode() : MODE_OPEN);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (mView != null) {
                            mView.setJoinTypeShow(MODE_OPEN);
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        // The null guard means a second destroy only clears mView again.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        // Dropping the view releases the Activity context, and callbacks that run later skip their
        // work.
        mView = null;
    }
}
