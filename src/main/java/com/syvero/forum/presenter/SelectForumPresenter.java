/*
 * Loads the forums tied to a feed id on a background thread, sorts them by pinyin and hands them
 * to the view, with the loading dialog shown while the query runs. Choosing a card through the
 * router's card panel reloads the list for the chosen feed. Sharing to a forum routes to the card
 * or web request by channel. Intents that arrive on the RxBus reload the list for the last feed
 * id. Every load, share and bus subscription is held in one CompositeSubscription that
 * onDestroyPresenter cancels and clears.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.syvero.db.dao.entity.MyForum;
import com.syvero.forum.R;
import com.syvero.forum.bean.ShardToForumRequest;
import com.syvero.forum.contract.SelectForumContract;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.mutual.ForumOperation;
import com.syvero.forum.router.ForumViewModuleRouter;
import com.syvero.forum.utils.SortForPinYinUtils;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.bean.CardListPanelBackBean;
import com.syvero.toon.bean.CardListPanelParamBean;
import com.syvero.toon.bean.ShareContentBean;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SelectForumPresenter implements SelectForumContract.Presenter {

    private SelectForumContract.View mView;
    private SelectForumContract.Model model;
    /**
     * Collects every subscription this presenter starts so onDestroyPresenter can cancel them in
     * one call; it is set to null there.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * The same instance is reused by each SelectCard call, so the scroll position and offset saved
     * when the panel last closed are passed in when it next opens.
     */
    private CardListPanelParamBean mCardListPanelParamBean;
    private Context context;

    /**
     * Feed id of the most recent getForumData call; RegisterReceiver reloads with it when a
     * refresh intent arrives.
     */
    private String tempFeedId  = "";
    /**
     * A feed id returned by the card panel that leaves the chosen feed and the forum list
     * unchanged.
     */
    private String noChoose = "-100";

    public SelectForumPresenter(SelectForumContract.View view) {
        this.mView = view;
        context = view.getContext();
        model = new GroupModel();
        mSubscriptions = new CompositeSubscription();
        mCardListPanelParamBean = new CardListPanelParamBean();
    }

    @Override
    public void getForumData(final String feedId) {
        // Stored before the query starts, so a refresh that arrives mid-load reloads the same
        // feed.
        tempFeedId = feedId;
        if (mView != null) {
            mView.showLoadingDialog(true);
        }
        // defer runs the database lookup only at subscription, so it happens on the io scheduler
        // rather than on the caller's thread.
        Subscription subscription = Observable.defer(new Func0<Observable<List<MyForum>>>() {
                    @Override
                    public Observable<List<MyForum>> call() {
                        return Observable.just(ForumOperation.getInstance().
                                getMyFeedIdsByForum(feedId, true));
                    }
                }).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                filter(new Func1<List<MyForum>, Boolean>() {
                    @Override
                    public Boolean call(List<MyForum> myFora) {
                        // A null or empty result is handled here: the view gets a null list and
                        // the dialog is dismissed, and the filter drops the value so onNext never
                        // sees it.
                        if (myFora != null && myFora.size() > 0) {
                            return true;
                        } else {
                            if (mView != null) {
                                mView.showForumListData(null);
                                mView.dismissLoadingDialog();
                            }
                            return false;
                        }
                    }
                }).subscribe(new Observer<List<MyForum>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed lookup ends the same way as an empty result.
                if (mView != null) {
                    mView.showForumListData(null);
                    mView.dismissLoadingDialog();
                }
            }

            @Override
            public void onNext(List<MyForum> forumList) {
                if (mView != null && forumList != null && forumList.size() > 0) {
                    // The forums are sorted by pinyin before they are shown.
                    List<MyForum> forums = SortForPinYinUtils.getForumSortMembers(forumList);
                    mView.showForumListData(forums);
                    mView.dismissLoadingDialog();
                }
            }
        });
        mSubscriptions.add(subscription);
    }

    @Override
    public void SelectCard(View view, String feedId) {
        mCardListPanelParamBean.setFeedId(feedId);
        // The cast requires the view's context to be an Activity.
        CPromise cPromise = new ForumViewModuleRouter().openCardsListPanel((Activity) context, view, mCardListPanelParamBean);
        cPromise.call(new Resolve<CardListPanelBackBean>() {
            @Override
            public void call(CardListPanelBackBean cardListPanelParamBean) {
                // The panel's scroll state is saved so the next opening restores it.
                mCardListPanelParamBean.setLastPosition(cardListPanelParamBean.getLastPosition());
                mCardListPanelParamBean.setLastOffSet(cardListPanelParamBean.getLastOffSet());
                TNPFeed feed = cardListPanelParamBean.getTnpFeed();
                // The id "-1" becomes an empty string before the reload; for example "-1" leads to
                // getForumData(""), while any other id passes through unchanged.
                String s = "-1".equals(feed.getFeedId()) ? "" : feed.getFeedId();
                if (mView != null) {
                    // The panel is collapsed whichever card was picked, even when the selection is
                    // then ignored.
                    mView.setExpand(false);
                    if(!noChoose.equals(feed.getFeedId())) {
                        mView.setFeedId(feed);
                        getForumData(s);
                    }
                }
            }
        });
    }

    @Override
    public void ShareToForum(ShareContentBean bean, MyForum feed) {
        if (model == null|| bean == null) {
            return;
        }
        // The analytics event is sent before the channel check, so it fires even when the channel
        // matches neither branch.
        SendSensorsData(feed);
        //分享名片到论坛，分享频道为1
        if (!TextUtils.isEmpty(bean.getChannel()) && bean.getChannel().equals("1")) {
            ShareCardToForum(bean, feed);
        }
        //分享web到论坛，分享频道为2
        if (!TextUtils.isEmpty(bean.getChannel()) && bean.getChannel().equals("2")) {
            // An empty channel, or any value other than "1" or "2", starts no request and shows no
            // dialog.
            ShareWmapToForum(bean, feed);
        }
    }

    private void ShareCardToForum( ShareContentBean bean, MyForum feed){
        mView.showLoadingDialog(true);
        // A card share sends the shared bean's feed id along with the forum's group feed id and
        // card feed id, and any missing value as an empty string.
        ShardToForumRequest stfr = new ShardToForumRequest();
        stfr.setShareFeedId(!TextUtils.isEmpty(bean.getFeedId())?bean.getFeedId():"");
        stfr.setGroupFeedId(!TextUtils.isEmpty(feed.getFeedId())?feed.getFeedId():"");
        stfr.setFeedId(!TextUtils.isEmpty(feed.getCardFeedId())?feed.getCardFeedId():"");
        Subscription subscription = model.ShareCardToForum(stfr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is cast to RxError so its code can be mapped through
                        // ErrorCodeUtil to a message shown to the user.
                        RxError rxError = (RxError) e;
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.ShareStatus(false, ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.ShareStatus(true, context.getResources().getString(R.string.sharesucceed));
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    private void ShareWmapToForum( ShareContentBean bean, MyForum feed){
        mView.showLoadingDialog(true);
        // A web share sends no share feed id; it sends the link's image, URL and title, and the
        // URL again as the subtitle.
        ShardToForumRequest stfr = new ShardToForumRequest();
        stfr.setGroupFeedId(!TextUtils.isEmpty(feed.getFeedId())?feed.getFeedId():"");
        stfr.setFeedId(!TextUtils.isEmpty(feed.getCardFeedId())?feed.getCardFeedId():"");
        stfr.setIcon(!TextUtils.isEmpty(bean.getShareImageUrl())?bean.getShareImageUrl():"");
        stfr.setLinkUrl(!TextUtils.isEmpty(bean.getShareUrl())?bean.getShareUrl():"");
        stfr.setTitle(!TextUtils.isEmpty(bean.getShareTitle())?bean.getShareTitle():"");
        stfr.setSubtitle(!TextUtils.isEmpty(bean.getShareUrl())?bean.getShareUrl():"");
        Subscription subscription = model.ShareMwapToForum(stfr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        RxError rxError = (RxError) e;
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.ShareStatus(false, ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        mView.dismissLoadingDialog();
                        mView.ShareStatus(true, context.getResources().getString(R.string.sharesucceed));
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void RegisterReceiver() {
        // Listens for Intents posted on the app-wide RxBus instead of registering a system
        // broadcast receiver.
        Subscription mSubscription = RxBus.getInstance().toObservable(Intent.class).filter(new Func1<Intent, Boolean>() {
            @Override
            public Boolean call(Intent intent) {
                if (intent == null) {
                    return false;
                }
                // A broadcast_refresh triggers a reload only when extras are present and either
                // isDel is true or resultType is "1".
                if (TextUtils.equals(intent.getAction(), "broadcast_refresh")) {
                    String type = intent.getStringExtra("resultType");
                    if (intent.getExtras() != null) {
                        boolean isDel = intent.getExtras().getBoolean("isDel");
                        if (isDel || "1".equals(type)) {
                            return true;
                        }
                    }
                }
                // Any refresh_group_frame_date intent triggers a reload.
                if (TextUtils.equals(intent.getAction(), "refresh_group_frame_date")) {
                    return true;
                }
                return false;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Intent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Intent intent) {
                // Reloads with the feed id of the last request, which an earlier card selection
                // may have changed.
                getForumData(tempFeedId);
            }
        });
        mSubscriptions.add(mSubscription);
    }
    /**
     * 上报神策数据
     */
    private void SendSensorsData(MyForum feed) {
        try {
            if (feed != null) {
                // Builds a GroupShare event carrying the forum's id and name.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("group_id", feed.getFeedId());
                jsonObject.put("group_name", feed.getGroupName());
                // The value stored is the int resource id R.string.forum itself, not the string
                // text.
                jsonObject.put("share_type", R.string.forum);
                SensorsDataUtils.track("GroupShare", jsonObject);
            }
        } catch (JSONException e) {
            // A JSON failure is printed and no event is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            // Cancels pending loads, shares and the bus listener, then nulls the field so a
            // repeated call does nothing.
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
    }
}
