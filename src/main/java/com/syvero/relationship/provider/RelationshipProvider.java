package com.syvero.relationship.provider;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.relationship.R;
import com.syvero.relationship.adapter.CardRecommendAdapter;
import com.syvero.relationship.bean.FriendUnConfirmFeed;
import com.syvero.relationship.config.RelationshipConfig;
import com.syvero.relationship.model.FriendTwoJumpModel;
import com.syvero.relationship.model.MessageUnReadDBManager;
import com.syvero.relationship.model.MessageUnReadModel;
import com.syvero.relationship.mutual.OpenRelationshipAssist;
import com.syvero.relationship.router.CardModuleRouter;
import com.syvero.relationship.router.ContactModuleRouter;
import com.syvero.relationship.util.RelationshipDataUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.contact.TNPAskForFriendInput;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.solbeto.router.VPromise;
import com.solvotec.logger.log.ToonLog;

import org.json.JSONObject;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 好友关系模块 (toon://relationshipProvider): new friend requests, friend recommendations and
 * the screens of adding friends.
 */
@RouterModule(host = "relationshipProvider", scheme = "toon")
public class RelationshipProvider implements IRouter {

    /**
     * Log tag used for every failure this provider records.
     */
    private static final String TAG = "relationship";

    /**
     * 推荐名片弹窗: recommended cards, all selected; confirming asks each selected one to be a
     * friend of my first card.
     */
    @RouterPath("/showRecommendCardDialog")
    public void showRecommendCardDialog(final Activity activity) {
        // The two fixed arguments go to getRecommendCard as they are. The result is handled on the
        // main thread because it builds a dialog.
        new RelationshipDataUtil().getRecommendCard("10", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TNPGetListCardResult>>() {
                    @Override
                    public void call(List<TNPGetListCardResult> cards) {
                        // No dialog is shown for a null or empty list, or when the activity
                        // started finishing while the request ran.
                        if (cards != null && !cards.isEmpty() && !activity.isFinishing()) {
                            showRecommendDialog(activity, cards);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // A failure is only logged and the user sees nothing.
                        ToonLog.log_e(TAG, "getRecommendCard is failed " + e);
                    }
                });
    }

    /**
     * The adapter owns the selection state; the positive button reads it when pressed, not when
     * the dialog is built.
     */
    private void showRecommendDialog(Activity activity, List<TNPGetListCardResult> cards) {
        final CardRecommendAdapter adapter = new CardRecommendAdapter(activity, cards);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each click hands the position to the adapter, which decides how the selection
                // changes.
                adapter.setSelectIndex(position);
            }
        });
        RecyclerView listView = new RecyclerView(activity);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setAdapter(adapter);
        // The negative button has a null listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.relationship_recommend_card_title)
                .setView(listView)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.relationship_recommend_card_add, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        askForFriends(adapter.getSelectCard());
                    }
                }).show();
    }

    /**
     * Sends one friend request per selected card, all from the same card of mine.
     */
    private void askForFriends(List<TNPGetListCardResult> cards) {
        List<TNPFeed> myCards = new CardModuleRouter().getAllMyCards(true);
        if (cards == null || cards.isEmpty() || myCards == null || myCards.isEmpty()) {
            return;
        }
        // The first entry of the sorted list from getAllMyCards(true) is the sender for every
        // request.
        TNPFeed myCard = myCards.get(0);
        for (TNPGetListCardResult card : cards) {
            TNPAskForFriendInput input = new TNPAskForFriendInput();
            input.setFeedId(myCard.getFeedId());
            input.setTitle(myCard.getTitle());
            input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
            input.setFriendFeedId(card.getFeedId());
            input.setFriendTitle(card.getTitle());
            // The constant is stored as a string and parsed here, so it must hold digits or
            // parseInt throws.
            input.setFromWhere(Integer.parseInt(RelationshipConfig.FROM_WHERE_CONTACT));
            Observable<Object> ask = new ContactModuleRouter().askForFriend(input);
            // A null Observable skips this card; the loop goes on with the next one.
            if (ask != null) {
                // There is no observeOn because the result is ignored and failures only log, so
                // nothing touches the UI.
                ask.subscribeOn(Schedulers.io()).subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        ToonLog.log_e(TAG, "askForFriend is failed " + e);
                    }
                });
            }
        }
    }

    @RouterPath("/openFriendAddPage")
    public void openFriendAddPage(Activity activity) {
        new OpenRelationshipAssist().openFriendAdd(activity);
    }

    /**
     * 登录后同步新的好友请求
     */
    @RouterPath("/updateNewFriend")
    public void updateNewFriend(final VPromise promise) {
        // There is no observeOn, so the promise is resolved or rejected on an io thread, and
        // callers must switch threads before touching views.
        new RelationshipDataUtil().updateNewFriend()
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (promise != null) {
                            // The sync result is passed to the caller unchanged.
                            promise.resolve(o);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        ToonLog.log_e(TAG, "updateNewFriend is failed " + e);
                        if (promise != null) {
                            // reject takes an Exception, so the Throwable is wrapped and kept as
                            // its cause.
                            promise.reject(new Exception(e));
                        }
                    }
                });
    }

    /**
     * 未读的好友请求; an empty feedId gives those of all my cards.
     */
    @RouterPath("/getUnReadNewFriend")
    public List<FriendUnConfirmFeed> getUnReadNewFriend(String feedId) {
        // Reads the local store synchronously; the two fixed filter arguments are forwarded as
        // they are.
        return new MessageUnReadModel().getUnReadMessage(feedId, null, "0");
    }

    @RouterPath("/hasUnReadNewFriend")
    public Boolean hasUnReadNewFriend() {
        return new MessageUnReadModel().hasUnReadMessage();
    }

    @RouterPath("/openFriendNewPage")
    public void openFriendNewPage(Activity activity, String feedId) {
        new OpenRelationshipAssist().openFriendNew(activity, feedId);
    }

    /**
     * From a push: protocolParam is a JSON object that may name the feedId.
     */
    @RouterPath("/openFriendNewPageForPush")
    public void openFriendNewPageForPush(String protocolParam) {
        // feedId stays null when the parameter is empty, is not JSON, or has no feedId. The page
        // then opens with a null feedId.
        String feedId = null;
        if (!TextUtils.isEmpty(protocolParam)) {
            try {
                // The null fallback makes a missing key yield null rather than an empty string.
                feedId = new JSONObject(protocolParam).optString("feedId", null);
            } catch (Exception e) {
                // Bad input is only logged, and the page is still opened below.
                ToonLog.log_e(TAG, "protocolParam is not json: " + protocolParam);
            }
        }
        new OpenRelationshipAssist().openFriendNewWithNoActivity(feedId);
    }

    @RouterPath("/setNewFriendStatus")
    public void setNewFriendStatus(String friendFeedId, String myFeedId, String mobile, String status) {
        MessageUnReadDBManager.getInstance().setStatus(friendFeedId, myFeedId, mobile, status);
    }

    @RouterPath("/openMayKnowFriend")
    public void openMayKnowFriend(Activity activity, boolean isNew) {
        new OpenRelationshipAssist().openMayKnowFriend(activity, isNew);
    }

    @RouterPath("/deleteTwoJumpFriend")
    public void deleteTwoJumpFriend(String twoJumpFriendId, String myFeedId) {
        new FriendTwoJumpModel().deleteFriend(twoJumpFriendId, myFeedId);
    }

    @RouterPath("/getRemark")
    public String getRemark(String friendFeedId, String myFeedId, String mobile) {
        return MessageUnReadDBManager.getInstance().getRemark(friendFeedId, myFeedId, mobile);
    }

    @RouterPath("/setRemark")
    public void setRemark(String friendFeedId, String myFeedId, String remark) {
        // The store's setRemark takes a whole feed, so one is built carrying just the two ids and
        // the remark, with no mobile.
        FriendUnConfirmFeed feed = new FriendUnConfirmFeed();
        feed.setFeedId(friendFeedId);
        feed.setMyFeedId(myFeedId);
        feed.setRemark(remark);
        MessageUnReadDBManager.getInstance().setRemark(feed);
    }

    /**
     * Drops the recommendations that have become friends.
     */
    @RouterPath("/deleteAllExchangeData")
    public void deleteAllExchangeData() {
        new FriendTwoJumpModel().deleteAllExchangeData();
    }

    /**
     * 删除好友请求: by phone (a phone contact's request) when a phone is given, else by card pair.
     */
    @RouterPath("/deleteNewFriendMessage")
    public void deleteNewFriendMessage(String feedId, String myFeedId, String phone) {
        FriendUnConfirmFeed feed = new FriendUnConfirmFeed();
        feed.setFeedId(feedId);
        feed.setMyFeedId(myFeedId);
        feed.setMobile(phone);
        // Only a non-empty phone sets fromWhere, so an empty string counts as no phone and the
        // card pair is used.
        if (!TextUtils.isEmpty(phone)) {
            feed.setFromWhere(RelationshipConfig.FROM_WHERE_PHONE_CONTACT);
        }
        MessageUnReadDBManager.getInstance().deleteMessage(feed);
    }
}
