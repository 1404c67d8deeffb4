/*
 * Presenter for the special-care (VIP) contact list. It reads the list from a local database model
 * on an IO thread, keeps it in mDataList and passes it to the view on the main thread. That list
 * also drives two actions: opening a single-select feed picker that excludes contacts already
 * listed, and removing a contact through a network call followed by a reload. An RxBus Intent with
 * action "broadcast_refresh" triggers a reload two seconds later using mCurrentFeedId.
 * onDestroyPresenter must come last: it unsubscribes the tracked subscriptions and nulls the view,
 * context, list and CompositeSubscription.
 */
package com.syvero.contact.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.contact.R;
import com.syvero.contact.contract.ContactVipListContract;
import com.syvero.contact.contract.IContactNetworkModel;
import com.syvero.contact.contract.IContactVipDBModel;
import com.syvero.contact.model.ContactNetworkModel;
import com.syvero.contact.model.ContactVipDBModel;
import com.syvero.contact.provider.ContactProvider;
import com.syvero.contact.router.FrameModuleRouter;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.contact.FeedSelectConfig;
import com.syvero.toon.router.provider.contact.TNPContactFriendInput;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.feed.TNPStaffCardItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 设置特别关心presenter
 */

public class ContactVipListPresenter implements ContactVipListContract.Presenter {

    private Context mContext;
    private ContactVipListContract.View mView;
    private IContactVipDBModel model;
    /**
     * Holds the most recent list handed to the view; openAddVipContactActivity reads it to build
     * the ignore list, and showListData replaces the reference on each load.
     */
    private List<TNPFeed> mDataList = new ArrayList<>();
    /**
     * The card id used for reloads and for opening plain TNPFeed items; the constructor and
     * loadData overwrite this default.
     */
    private String mCurrentFeedId = "-1";
    /**
     * Collects the bus and removal subscriptions so onDestroyPresenter can cancel them together.
     */
    private CompositeSubscription mSubscriptions;


    public ContactVipListPresenter(ContactVipListContract.View view, String feedId) {
        this.mView = view;
        // The context is later cast to Activity for routing and the picker, so the view must
        // supply an Activity.
        this.mContext = mView.getContext();
        mCurrentFeedId = feedId;
        model = new ContactVipDBModel();
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void setSelectedListItem(TNPFeed objs) {
        // The specific types are tested first so they open with their own my-feed id; any other
        // non-null TNPFeed falls to the last branch and uses mCurrentFeedId instead, while null
        // matches no branch and does nothing.
        if (objs instanceof ContactFeed) {
            ContactFeed feed = (ContactFeed) objs;
            new FrameModuleRouter().openFrame((Activity) mContext, feed.getMyFeedId(), feed.getFeedId(), mContext.getString(R.string.main_app_contacts));
        } else if (objs instanceof TNPStaffCardItem) {
            TNPStaffCardItem staffCardItem = (TNPStaffCardItem) objs;
            new FrameModuleRouter().openFrame((Activity) mContext, staffCardItem.getMyFeedId(), staffCardItem.getFeedId(), mContext.getString(R.string.main_app_contacts));
        } else if (objs instanceof TNPFeed) {
            TNPFeed tnpFeed = objs;
            new FrameModuleRouter().openFrame((Activity) mContext, mCurrentFeedId, tnpFeed.getFeedId(), mContext.getString(R.string.main_app_contacts));
        }
    }

    @Override
    public void loadData(String feedId) {
        // Stored before loading so later refreshes and plain-feed item clicks use this same id.
        mCurrentFeedId = feedId;
        loadVipContact();
    }

    protected void loadVipContact() {
        Observable.create(new Observable.OnSubscribe<List<TNPFeed>>() {
            @Override
            public void call(Subscriber<? super List<TNPFeed>> subscriber) {
                // Emits the whole list once; no onCompleted follows, and failures reach the empty
                // error handler, so the view keeps its previous content.
                subscriber.onNext(model.getVipList());
                subscriber.unsubscribe();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TNPFeed>>() {
                    @Override
                    public void call(List<TNPFeed> tnpFeeds) {
                        // Runs on the main thread because of observeOn, so the view can be updated
                        // directly.
                        showListData(tnpFeeds);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * 展示列表信息
     */
    private void setListViewData() {
        if (mView == null) {
            return;
        }
        // Both branches close the loading dialog, so a dialog opened by DelVipContact is dismissed
        // whether the reload returns data or nothing.
        if (mDataList == null || mDataList.size() == 0) {
            mView.closeLoadingDialog();
            mView.showEmptyData();
        } else {
            mView.setListViewData(mDataList);
            mView.closeLoadingDialog();
        }
    }

    /**
     * 其他模块刷新Toon模块
     */
    @Override
    public void setRefreshFrameReceiver() {
        Subscription mSubscription = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() { //头Action 过滤
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent == null) {
                            return false;
                        }
                        // Only this exact action passes; other Intents on the shared bus, and
                        // null, are dropped.
                        if (TextUtils.equals(intent.getAction(), "broadcast_refresh")) {
                            return true;
                        }
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        // The observer stays registered until onDestroyPresenter, so every
                        // matching Intent schedules another delayed reload.
                        refreshFrameReceiver();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

        // mSubscriptions is null after onDestroyPresenter, so this method must be called before
        // that.
        mSubscriptions.add(mSubscription);
    }

    /**
     * 添加特别关心
     */
    @Override
    public void openAddVipContactActivity() {
        // Stays null when nothing has been loaded, so the picker then receives no ignore list.
        ArrayList<String> list = null;
        if (mDataList != null && mDataList.size() > 0) {
            list = new ArrayList<String>();
            for (TNPFeed tnpFeed : mDataList) {
                if (tnpFeed instanceof ContactFeed) {
                    ContactFeed feed = (ContactFeed) tnpFeed;
                    // Each entry joins the contact feed id and my feed id with a comma; for
                    // example feedId "c_1" and myFeedId "c_2" give "c_1,c_2". Entries that are not
                    // ContactFeed add nothing.
                    list.add(feed.getFeedId() + "," + feed.getMyFeedId());
                }
            }
        }
        ContactProvider contactProvider = new ContactProvider();
        FeedSelectConfig config = new FeedSelectConfig();
        config.setIgnoreIdList(list);
        config.setRouterScheme("toon");
        config.setRouterHost("contactProvider");
        config.setRouterPath("/showTowBtnDialog");
        // Single selection with colleagues hidden; the router fields name the dialog route the
        // picker uses after a selection.
        config.setSingle(true);
        config.setShowColleague(false);
        // 20 is the request code passed to the picker along with the config.
        contactProvider.openFeedSelect((Activity) mContext, config, 20);
    }

    /**
     * 刷新
     */
    private void refreshFrameReceiver() {
        // Fires once on the main thread after two seconds, then reloads using whatever
        // mCurrentFeedId holds at that moment.
        Observable.timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                loadData(mCurrentFeedId);
            }
        });
    }


    /**
     * 将该联系人从特别关心中移除，成功后重新加载列表
     */
    @Override
    public void DelVipContact(TNPFeed feed, String feedId) {
        if (feed instanceof ContactFeed) {
            ContactFeed feeds = (ContactFeed) feed;
            // Empty or "-1" ids return before the loading dialog is shown, so no dialog is left
            // open.
            if (TextUtils.isEmpty(feeds.getFeedId()) || TextUtils.equals(feeds.getFeedId(), "-1"))
                return;
            if (TextUtils.isEmpty(feeds.getMyFeedId()) || TextUtils.equals(feeds.getMyFeedId(), "-1"))
                return;
            if (mView != null) {
                mView.showLoadingDialog();
            }
            IContactNetworkModel contactNetworkModel = new ContactNetworkModel();
            TNPContactFriendInput input = new TNPContactFriendInput();
            // The owner is the contact's my-feed id and the friend is the contact's own feed id.
            input.setFeedId(feeds.getMyFeedId());
            input.setFriendFeedId(feed.getFeedId());

            Subscription subscription = contactNetworkModel.removeFriendFromVIP(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The view check drops UI work that arrives after onDestroyPresenter
                            // has nulled mView.
                            if (mView != null) {
                                mView.closeLoadingDialog();
                                mView.showToast(mContext.getResources().getString(R.string.contact_del_vip_fail));
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            if (mView != null) {
                                mView.closeLoadingDialog();
                                mView.showToast(mContext.getResources().getString(R.string.group_delete_success));
                            }
                            // Reloading refreshes mDataList, so the next picker launch no longer
                            // excludes the removed contact.
                            loadVipContact();
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    private void showListData(List<TNPFeed> dataList) {
        // Results arriving after destroy are discarded instead of touching a released view.
        if (mView == null) {
            return;
        }
        mDataList = dataList;
        setListViewData();
    }

    @Override
    public void onDestroyPresenter() {
        // The null check lets onDestroyPresenter run more than once without failing.
        if (null != mSubscriptions) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
        mDataList = null;
        mView = null;
        mContext = null;
    }
}
