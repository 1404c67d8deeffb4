/*
 * Shows the people-you-may-know list. It first refreshes the two-jump friends from the server
 * through RelationshipDataUtil, then reads them from the local store through FriendTwoJumpModel,
 * so the view gets the stored list whether or not the sync succeeded. openDetails marks an unread
 * entry as read in the store and on the item, lowers the view's new-friend count, and then opens a
 * detail page chosen by card type. The pending sync lives in a CompositeSubscription that
 * onDestroyPresenter cancels before it drops the view.
 */
package com.syvero.relationship.presenter;

import android.app.Activity;

import com.syvero.relationship.adapter.FriendMayKnowAdapter;
import com.syvero.relationship.bean.FriendTwoJumpInfo;
import com.syvero.relationship.contract.FriendMayKnowContract;
import com.syvero.relationship.contract.IFriendTwoJumpModel;
import com.syvero.relationship.model.FriendTwoJumpModel;
import com.syvero.relationship.mutual.OpenRelationshipAssist;
import com.syvero.relationship.router.FeedModuleRouter;
import com.syvero.relationship.util.RelationshipDataUtil;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for the people-you-may-know list: syncs the two-jump friends from the server, then
 * shows those stored locally.
 */
public class FriendMayKnowPresenter implements FriendMayKnowContract.Presenter {

    private FriendMayKnowContract.View mView;
    private CompositeSubscription mSubscriptions;

    public FriendMayKnowPresenter(FriendMayKnowContract.View view) {
        mView = view;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void getFriendData() {
        // Success and failure both show the local data, stale when the sync failed.
        Subscription subscription = new RelationshipDataUtil().updateAllTwoJumpFriend()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object result) {
                        // The subscription observes on the main thread, so the local read and the
                        // view update happen there.
                        getDBFriendData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        getDBFriendData();
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void getDBFriendData() {
        // Needed because this runs from sync callbacks that can arrive after the view has been
        // released.
        if (mView == null) {
            return;
        }
        IFriendTwoJumpModel model = new FriendTwoJumpModel();
        List<FriendTwoJumpInfo> list = model.getFriend();
        mView.showFriendData(list);
    }

    @Override
    public void openDetails(FriendMayKnowAdapter adapter, int position) {
        FriendTwoJumpInfo feed = adapter.getItem(position);
        // A null item ends the click with no read marking and no navigation.
        if (feed == null) {
            return;
        }
        // The read flag is stored and also set on the item itself, so the list shows it as read
        // without reloading. Because a read item skips this block, the badge count drops only once
        // per item.
        if (!feed.isRead()) {
            new FriendTwoJumpModel().setAllRead(feed.getTwoJumpFriendCardId(), feed.getCardId());
            feed.setRead(true);
            mView.reduceNewFriendNum();
        }
        // Card type "1" opens the personal page, "2" the organisation page, "3" the staff page.
        String cardType = new FeedModuleRouter().getCardType(feed.getFeedId());
        Activity activity = (Activity) mView.getContext();
        // A card type other than "1", "2" or "3", including null, opens no page.
        if ("1".equals(cardType)) {
            new OpenRelationshipAssist().openDetailsByPersonal(activity, feed);
        } else if ("3".equals(cardType)) {
            new OpenRelationshipAssist().openDetailsByStaff(activity, feed);
        } else if ("2".equals(cardType)) {
            new OpenRelationshipAssist().openDetailsByOrg(activity, feed);
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        mView = null;
    }
}
