/*
 * Drives a new-friends screen that lists pending friend requests and, when there are none, a "may
 * know" list of two-jump friends shown in pages of three. getNewFriendData loads the requests. If
 * none come back, or the load fails, getFriendData refreshes the two-jump data, getDBFriendData
 * reads it from local storage and prefetches co-friend feeds, and showAnotherBatch splits it into
 * newInfo1..3, which setAnotherBatch cycles through. Refreshes triggered by the system broadcast
 * and RxBus events run only after isFirst is set by the first load, and they reuse the stored
 * mFeedId. onDestroyPresenter must be the last call, because it nulls the receiver, subscriptions
 * and batch lists.
 */
package com.syvero.relationship.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.syvero.db.model.VersionDBManager;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.relationship.adapter.FriendMayKnowNewAdapter;
import com.syvero.relationship.bean.FriendTwoJumpInfo;
import com.syvero.relationship.bean.FriendUnConfirmFeed;
import com.syvero.relationship.bean.RelationshipInputForm;
import com.syvero.relationship.bean.TNPDeleteUnConfirmFriendInput;
import com.syvero.relationship.bean.TNPHasNewFriend;
import com.syvero.relationship.contract.FriendNewContract;
import com.syvero.relationship.contract.IFriendTwoJumpModel;
import com.syvero.relationship.contract.IMessageUnReadModel;
import com.syvero.relationship.contract.IRelationshipNetworkModel;
import com.syvero.relationship.model.FriendTwoJumpModel;
import com.syvero.relationship.model.MessageUnReadModel;
import com.syvero.relationship.model.RelationshipNetworkModel;
import com.syvero.relationship.mutual.OpenRelationshipAssist;
import com.syvero.relationship.router.FeedModuleRouter;
import com.syvero.relationship.util.RelationshipDataUtil;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FriendNewPresenter implements FriendNewContract.Presenter {
    protected FriendNewContract.View mView;
    protected CompositeSubscription mSubscriptions;
    /**
     * Feed id from the latest getNewFriendData call, reused by the receiver and by the
     * delete-friend event to reload the same data.
     */
    protected String mFeedId;
    /**
     * First page of "may know" rows, holding items 0-2 of the list from getDBFriendData.
     */
    protected List<FriendTwoJumpInfo> newInfo1 = new ArrayList<>();
    /**
     * Second page, holding items 3-5, filled only when that list has more than three rows.
     */
    protected List<FriendTwoJumpInfo> newInfo2 = new ArrayList<>();
    /**
     * Third page, holding items 6-8; rows past index 8 are never shown.
     */
    protected List<FriendTwoJumpInfo> newInfo3 = new ArrayList<>();
    /**
     * 1-based index (1..3) of the page currently shown, advanced by setAnotherBatch.
     */
    protected int cnt = 1;
    /**
     * Number of non-empty pages, recomputed on each setAnotherBatch call.
     */
    protected int cntMax = 1;
    /**
     * Becomes true once the first getNewFriendData result or error arrives; event-driven reloads
     * are ignored before then.
     */
    protected boolean isFirst = false;
    /**
     * Set to true once pending requests have been shown, and passed to every showMayKnowData call.
     * Nothing here resets it to false.
     */
    protected boolean isNewFriend = false;
    protected FriendReceiver mReceiver;


    private static final int CNTMAX_1 = 1;
    private static final int CNTMAX_2 = 2;
    private static final int CNTMAX_3 = 3;
    private static final int TYPE_SIZE_3 = 3;
    private static final int TYPE_SIZE_6 = 6;
    private static final int TYPE_SIZE_9 = 9;

    /**
     * The view must already return a valid context, because registering the receiver calls
     * mView.getContext().
     */
    public FriendNewPresenter(FriendNewContract.View view) {
        mView = view;
        mSubscriptions = new CompositeSubscription();
        registerReceiver();
    }

    /**
     * Subscribes to three refresh triggers: the Android broadcast, the "broadcast_refresh" RxBus
     * event and the "com.contact.deletenewfriend" RxBus event. The broadcast and the delete event
     * reload the pending requests. The refresh event reloads only the two-jump list.
     */
    protected void registerReceiver() {
        mReceiver = new FriendReceiver();
        mView.getContext().registerReceiver(mReceiver, new IntentFilter("broadcast_contact_refresh_new_friend_Activity"));
        Subscription mSubscription = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent == null) {
                            return false;
                        } else if (TextUtils.equals(intent.getAction(), "broadcast_refresh")) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        if (isFirst) {
                            getFriendData();
                        }
                    }
                });
        // Adding to mSubscriptions lets onDestroyPresenter cancel the bus listener together with
        // the network calls.
        mSubscriptions.add(mSubscription);

        Subscription mSubscriptionDelNewFriend = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent == null) {
                            return false;
                        } else if (TextUtils.equals(intent.getAction(), "com.contact.deletenewfriend")) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        if (isFirst) {
                            // Reloads with the stored mFeedId so that a deleted request disappears
                            // and, if none are left, the "may know" list takes its place.
                            getNewFriendData(mFeedId);
                        }
                    }
                });
        mSubscriptions.add(mSubscriptionDelNewFriend);
    }

    @Override
    public void getNewFriendData(String feedId) {
        mFeedId = feedId;
        // getUnReadMessage runs on the calling thread when Observable.just is built; subscribeOn
        // only moves the emission, not this query. The "2" argument is passed through unchanged.
        Subscription subscription = Observable.just(new MessageUnReadModel().getUnReadMessage(feedId, null, "2"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<FriendUnConfirmFeed>>() {
                    @Override
                    public void call(List<FriendUnConfirmFeed> feedList) {
                        if (mView != null) {
                            isFirst = true;
                            // Null and empty results are treated alike: the screen falls back to
                            // the two-jump "may know" list instead of showing an empty request
                            // list.
                            if (feedList == null || feedList.size() == 0) {
                                getFriendData();
                            } else {
                                isNewFriend = true;
                                mView.showNewFriendData(feedList);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request query also falls back to the "may know" list, and it
                        // still sets isFirst so that later events can trigger reloads.
                        getFriendData();
                        isFirst = true;
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void isNewTwoJumpFriend() {
        RelationshipInputForm form = new RelationshipInputForm();
        // The stored "two_jump_friend" version is sent so the server can tell whether anything new
        // exists since that version.
        String version = VersionDBManager.getInstance().getVersion("two_jump_friend");
        form.setVersion(version);
        IRelationshipNetworkModel model = new RelationshipNetworkModel();
        model.hasNewFriend(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TNPHasNewFriend>() {
                    @Override
                    public void call(TNPHasNewFriend hasFriend) {
                        if (mView != null) {
                            mView.updateFriendUI(hasFriend.isHasNewFriend());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // A failed check is shown as "no new friend" rather than leaving the
                        // indicator unchanged.
                        if (mView != null) {
                            mView.updateFriendUI(false);
                        }
                    }
                });
    }

    /**
     * Asks RelationshipDataUtil to update all two-jump friends. Whether that succeeds or fails, it
     * then reads local storage, so stored rows still appear when the network is down.
     */
    public void getFriendData() {
        Subscription subscription = new RelationshipDataUtil().updateAllTwoJumpFriend()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object resultList) {
                        if (mView != null) {
                            getDBFriendData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (mView != null) {
                            getDBFriendData();
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Reads the two-jump friends from local storage on the calling thread. A null result does
     * nothing, and an empty result shows an empty "may know" list.
     */
    public void getDBFriendData() {
        IFriendTwoJumpModel mFriendTwoJumpModel = new FriendTwoJumpModel();
        final List<FriendTwoJumpInfo> mDataList = mFriendTwoJumpModel.getFriend();

        if (mDataList != null) {
            // Any single unread row is enough to light the new-friend indicator, so the loop stops
            // at the first one it finds.
            for (FriendTwoJumpInfo info : mDataList) {
                if (!info.isRead()) {
                    if (mView != null) {
                        mView.updateFriendUI(true);
                    }
                    break;
                }
            }
            if (mDataList.size() > 0) {
                // Loads the co-friend feeds of every row in parallel through flatMap. onNext
                // discards the feed lists, so this only waits until all lookups have finished
                // before the pages are built.
                Subscription subscription = Observable.from(mDataList)
                        .flatMap(new Func1<FriendTwoJumpInfo, Observable<List<TNPFeed>>>() {
                            @Override
                            public Observable<List<TNPFeed>> call(FriendTwoJumpInfo twoJumpInfo) {
                                return new FeedModuleRouter().obtainFeedList(twoJumpInfo.getCoFriends(), false);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<TNPFeed>>() {
                            @Override
                            public void onCompleted() {
                                if (mView != null) {
                                    // Both completion and error lead to showAnotherBatch, so a
                                    // failed feed lookup does not keep the list from appearing.
                                    showAnotherBatch(mDataList);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mView != null) {
                                    showAnotherBatch(mDataList);
                                }
                            }

                            @Override
                            public void onNext(List<TNPFeed> feedList) {
                            }
                        });
                mSubscriptions.add(subscription);
            } else {
                mView.showMayKnowData(null, false);
            }
        }
    }

    /**
     * Splits the list into pages of three and shows the first page. For example, 8 rows give pages
     * of 3, 3 and 2; 12 rows are capped at 9, giving 3, 3 and 3 and dropping rows 9-11.
     */
    public void showAnotherBatch(List<FriendTwoJumpInfo> mDataList) {
        if (mDataList == null) {
            return;
        }
        // The old pages are cleared first, because the loops below append to them.
        if (newInfo1.size() > 0) {
            newInfo1.clear();
        }
        if (newInfo2.size() > 0) {
            newInfo2.clear();
        }
        if (newInfo3.size() > 0) {
            newInfo3.clear();
        }

        int size = mDataList.size();
        if (size <= TYPE_SIZE_3) {
            // Three rows or fewer fit on one page, so the view is told to hide its "another batch"
            // control; it is not told to show the control in the other branches. newInfo1 then
            // refers to the same list object as mDataList.
            mView.hideAnotherBatch(true);
            newInfo1 = mDataList;
        } else if (size <= TYPE_SIZE_6) {
            for (int i = 0; i < size; i++) {
                if (i < TYPE_SIZE_3) {
                    newInfo1.add(mDataList.get(i));
                } else {
                    newInfo2.add(mDataList.get(i));
                }
            }
        } else {
            if (size > TYPE_SIZE_9) {
                size = TYPE_SIZE_9;
            }
            for (int i = 0; i < size; i++) {
                if (i < TYPE_SIZE_3) {
                    newInfo1.add(mDataList.get(i));
                } else if (i < TYPE_SIZE_6) {
                    newInfo2.add(mDataList.get(i));
                } else {
                    newInfo3.add(mDataList.get(i));
                }
            }
        }
        mView.showMayKnowData(newInfo1, isNewFriend);
    }

    @Override
    public void deleteItem(final FriendUnConfirmFeed feed) {
        if (TextUtils.equals("1", feed.getStatus())) {
            mView.refreshViewAfterDelete(feed);
            IMessageUnReadModel model = new MessageUnReadModel();
            model.deleteMessage(feed);
        } else {
            TNPDeleteUnConfirmFriendInput input = new TNPDeleteUnConfirmFriendInput();
            input.setFriendFeedId(feed.getFeedId());
            input.setFromWhere(feed.getFromWhere());
            // The caller's own feed id is sent only when it is non-empty; otherwise the input
            // leaves it unset.
            if (!TextUtils.isEmpty(feed.getMyFeedId())) {
                input.setFeedId(feed.getMyFeedId());
            }
            final IRelationshipNetworkModel model = new RelationshipNetworkModel();
            Subscription subscription = model.deleteUnConfirmFriend(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object result) {
                            IMessageUnReadModel model = new MessageUnReadModel();
                            model.deleteMessage(feed);
                            if (mView != null) {
                                mView.refreshViewAfterDelete(feed);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            // Only RxError failures show a dialog, using the message mapped from
                            // their error code; other errors are ignored and the row stays in
                            // place.
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                if (mView != null) {
                                    mView.showErrorDialog(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                            }
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    @Override
    public void setAllDataRead(String feedId) {
        IMessageUnReadModel model = new MessageUnReadModel();
        model.setReadByFeedId(feedId);
    }

    @Override
    public void setAnotherBatch() {
        if (mView != null) {
            // Pages fill in order, so a non-empty newInfo3 means the two before it are full, and
            // the last non-empty page gives the page count.
            if (newInfo3.size() > 0) {
                cntMax = CNTMAX_3;
            } else if (newInfo2.size() > 0) {
                cntMax = CNTMAX_2;
            } else {
                cntMax = CNTMAX_1;
            }

            if (cnt >= cntMax) {
                cnt = 1;
            } else {
                cnt++;
            }
            if (cnt == 1) {
                mView.showMayKnowData(newInfo1, isNewFriend);
            } else if (cnt == 2) {
                mView.showMayKnowData(newInfo2, isNewFriend);
            } else {
                mView.showMayKnowData(newInfo3, isNewFriend);
            }
        }
    }

    @Override
    public void openDetails(FriendMayKnowNewAdapter mayKnowAdapter, final int position) {
        FriendTwoJumpInfo feed = mayKnowAdapter.getItem(position);
        if (feed != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("friend_feed_id", feed.getTwoJumpFriendCardId());
                jsonObject.put("friend_nick_name", feed.getTitle());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorsDataUtils.track("ANewMayKnowDetails", jsonObject);

            if (!feed.isRead()) {
                IFriendTwoJumpModel mFriendTwoJumpModel = new FriendTwoJumpModel();
                mFriendTwoJumpModel.setAllRead(feed.getTwoJumpFriendCardId(), feed.getCardId());
                feed.setRead(true);
            }
            String cardType = new FeedModuleRouter().getCardType(feed.getFeedId());
            // Card type "1" opens the personal details, "3" the staff details and "2" the
            // organisation details; any other type opens nothing.
            if ("1".equals(cardType)) {
                new OpenRelationshipAssist().openDetailsByPersonal((Activity) mView.getContext(), feed);
            } else if ("3".equals(cardType)) {
                new OpenRelationshipAssist().openDetailsByStaff((Activity) mView.getContext(), feed);
            } else if ("2".equals(cardType)) {
                new OpenRelationshipAssist().openDetailsByOrg((Activity) mView.getContext(), feed);
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (mReceiver != null) {
            mView.getContext().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        newInfo1.clear();
        newInfo1 = null;
        newInfo2.clear();
        newInfo2 = null;
        newInfo3.clear();
        newInfo3 = null;
    }

    /**
     * Reacts to the "broadcast_contact_refresh_new_friend_Activity" broadcast in the same way as
     * the delete-friend event.
     */
    private class FriendReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isFirst) {
                getNewFriendData(mFeedId);
            }
        }
    }

}
