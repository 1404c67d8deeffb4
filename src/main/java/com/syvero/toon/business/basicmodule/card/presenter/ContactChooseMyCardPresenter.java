/*
 * Builds and shows a list of the user's own cards for a contact or group flow, then acts on the
 * chosen one. loadCard assembles the list off the main thread through getAllMyCards, which filters
 * by the requested card types and by exclusions, and appends a "create card" entry.
 * onSelectMyCardItem records the selection, and onSelectCardConfirm routes to the next screen or
 * returns the card, based on ShowCardBean's jump type or, without a bean, on the entry type. The
 * mAllMyCards and selectedFeed fields are shared by all these steps, and an RxBus intent can close
 * the screen at any time.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.card.router.AppModuleRouter;
import com.syvero.card.router.ContactModuleRouter;
import com.syvero.card.router.GroupModuleRouter;
import com.syvero.toon.business.basicmodule.card.bean.local.ShowCardBean;
import com.syvero.toon.business.basicmodule.card.contract.ContactChooseMyCardContract;
import com.syvero.toon.business.basicmodule.card.mutual.OpenCardAssist;
import com.syvero.toon.business.basicmodule.card.utils.RxJavaUtil;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.EncryptUtil;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ContactChooseMyCardPresenter implements ContactChooseMyCardContract.Presenter {

    private ContactChooseMyCardContract.View mView;
    private Context mContext;
    /**
     * Holds the feed id to preselect. The value "-1" tells getAllMyCards to select the first entry
     * and overwrite this field with its id.
     */
    private String defaultFeedId = "";
    private TNPFeed selectedFeed;
    private List<TNPFeed> mAllMyCards;
    private int mEntryType;
    private ShowCardBean mShowCardBean;
    private String[] mExcludeCards;

    private static final int REQUEST_CODE = 1000;

    public ContactChooseMyCardPresenter(ContactChooseMyCardContract.View view, String entryFeedId, int entryType,
                                        ShowCardBean cardBean, String[] excludeCards) {
        this.mView = view;
        this.mContext = mView.getContext();
        this.defaultFeedId = entryFeedId;
        this.mEntryType = entryType;
        this.mShowCardBean = cardBean;
        this.mExcludeCards = excludeCards;
        mAllMyCards = new ArrayList<>();

        // Listens on the app's RxBus for intents. Null intents are filtered out, and an intent
        // with action "close_choose_card_view" finishes the hosting activity on the main thread
        // while the view is still attached.
        RxBus.getInstance().toObservable(Intent.class).filter(new Func1<Intent, Boolean>() {
            @Override
            public Boolean call(Intent intent) {
                return intent != null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Intent>() {
            @Override
            public void call(Intent intent) {
                if (null != mView && TextUtils.equals(intent.getAction(), "close_choose_card_view")) {
                    ((Activity) mView.getContext()).finish();
                }
            }
        });
        view.setPresenter(this);
    }

    /**
     * Runs on an io thread from loadCard and fills the mAllMyCards field as well as returning it.
     * When ShowCardBean names card types, only those are collected; "0" means all cards. With no
     * types and entry type 1, cards whose org communicate status is "0" are dropped.
     */
    private List<TNPFeed> getAllMyCards() {
        String needCardType = null;
        if (null != mShowCardBean) {
            needCardType = mShowCardBean.getShowCardType();
        }
        if (!TextUtils.isEmpty(needCardType)) {//显示特定卡片列表
            // For a type string like "1,2" each part is collected separately. A string like "1,"
            // splits to a single element, so the whole string is passed on, and its "1" still
            // matches.
            if (needCardType.contains(",")) {
                String[] split = needCardType.split(",");
                int length = split.length;
                if (length > 1) {//多个卡片类型
                    for (String type : split) {
                        getCardDataByType(type);
                    }
                } else {//只有一个卡片类型
                    getCardDataByType(needCardType);
                }
            } else if ("0".equals(needCardType)) {//显示所有卡片列表
                mAllMyCards = BasicProvider.getInstance().getAllMyCards(true);
            } else {//显示单个卡片
                getCardDataByType(needCardType);
            }

        } else {
            mAllMyCards = BasicProvider.getInstance().getAllMyCards(true);

            if (null != mAllMyCards && mAllMyCards.size() != 0) {
                if (mEntryType == 1) {
                    CardProvider cardProvider = new CardProvider();
                    // The loop runs backwards so that removing index i does not shift entries that
                    // have not been checked yet.
                    for (int i = mAllMyCards.size() - 1; i >= 0; i--) {
                        if ("0".equals(cardProvider.getOrgCommunicateStatus(mAllMyCards.get(i).getFeedId()))) {
                            //未开通沟通功能
                            mAllMyCards.remove(i);
                        }
                    }
                }
            }
        }

        if (mAllMyCards == null) {
            mAllMyCards = new ArrayList<>();
        }

        String[] temp = null;
        if (null != mShowCardBean) {
            temp = mShowCardBean.getExcludeCards();
        }
        // Exclusions from ShowCardBean take precedence; the constructor's array is used only when
        // the bean has none.
        if (null == temp) {
            temp = mExcludeCards;
        }
        if (null != temp && temp.length > 0) {
            for (String feedId : temp) {
                // For each excluded id, at most one matching card is removed, starting the search
                // from the end of the list.
                for (int i = mAllMyCards.size() - 1; i >= 0; i--) {
                    TNPFeed myFeed = mAllMyCards.get(i);
                    if (TextUtils.equals(feedId, myFeed.getFeedId())) {
                        mAllMyCards.remove(myFeed);
                        break;
                    }
                }
            }
        }

        // A sentinel card with id "-3" is always added last. onSelectMyCardItem treats this id as
        // a request to open the create-card screen instead of selecting it.
        TNPFeed createFeed = new TNPFeed();
        createFeed.setFeedId("-3");
        createFeed.setTitle(mView.getContext().getString(com.syvero.card.R.string.create_card));
        mAllMyCards.add(createFeed);

        if (mAllMyCards == null || mAllMyCards.size() <= 0) {
            return mAllMyCards;
        }

        //select the entry card, or the first one when none is given
        if (!TextUtils.equals(defaultFeedId, "-1")) {
            for (TNPFeed feed : mAllMyCards) {
                if (TextUtils.equals(feed.getFeedId(), defaultFeedId)) {
                    selectedFeed = feed;
                    break;
                }
            }
        } else {
            // When there are no real cards, the first entry is the "-3" create entry, so it
            // becomes both the selection and defaultFeedId.
            selectedFeed = mAllMyCards.get(0);
            defaultFeedId = mAllMyCards.get(0).getFeedId();
        }

        return mAllMyCards;
    }

    /**
     * Uses substring checks, so a type such as "23" collects both the "2" and the "3" groups.
     * Groups are always appended in the order 2, 3, 1, whatever the order in the string.
     */
    private void getCardDataByType(String needCardType) {
        if (needCardType.contains("2")) {
            addFeed(getOrgFeed());
        }
        if (needCardType.contains("3")) {
            addFeed(getStaffFeed());
        }
        if (needCardType.contains("1")) {
            addFeed(getPersonFeed());
        }
    }

    private void addFeed(List<TNPFeed> feeds) {
        if (null != feeds && feeds.size() > 0) {
            mAllMyCards.addAll(feeds);
        }
    }

    private List<TNPFeed> getOrgFeed() {
        return FeedCardProvider.getInstance().getMyCardsByType("2");
    }

    private List<TNPFeed> getStaffFeed() {
        return FeedCardProvider.getInstance().getMyCardsByType("1");
    }

    /**
     * Reached only through getCardDataByType, which runs only when mShowCardBean is non-null, so
     * isSort can be called safely here. When sorting, cards tagged 101, 102 or 103 are sorted and
     * added directly to mAllMyCards. The rest are sorted and returned for addFeed, so the tagged
     * cards come first.
     */
    private List<TNPFeed> getPersonFeed() {
        List<TNPFeed> cardList = FeedCardProvider.getInstance().getMyCardsByType("0");
        List<TNPFeed> tnpFeeds = null;
        if (null != cardList && cardList.size() > 0) {
            if (mShowCardBean.isSort()) {
                tnpFeeds = new ArrayList<>();
                List<TNPFeed> serviceCard = new ArrayList<>();
                for (TNPFeed tnpFeed : cardList) {
                    if (TextUtils.equals(tnpFeed.getTag(), "101") ||
                            TextUtils.equals(tnpFeed.getTag(), "102") ||
                            TextUtils.equals(tnpFeed.getTag(), "103")) {
                        serviceCard.add(tnpFeed);
                    } else {
                        tnpFeeds.add(tnpFeed);
                    }
                }
                // Feed ids are compared as strings, so "10" sorts before "9".
                Collections.sort(serviceCard, new Comparator<TNPFeed>() {
                    @Override
                    public int compare(TNPFeed lhs, TNPFeed rhs) {
                        return lhs.getFeedId().compareTo(rhs.getFeedId());
                    }
                });
                mAllMyCards.addAll(serviceCard);
                Collections.sort(tnpFeeds, new Comparator<TNPFeed>() {
                    @Override
                    public int compare(TNPFeed lhs, TNPFeed rhs) {
                        return lhs.getFeedId().compareTo(rhs.getFeedId());
                    }
                });
            } else {
                tnpFeeds = cardList;
            }
        }
        return tnpFeeds;
    }

    @Override
    public void loadCard() {
        // The list is built on an io thread and shown on the main thread. The callback uses the
        // mAllMyCards field, which is the same list getAllMyCards returned, and skips the view if
        // onDestroyPresenter has already run.
        Observable.create(new Observable.OnSubscribe<List<TNPFeed>>() {
            @Override
            public void call(Subscriber<? super List<TNPFeed>> subscriber) {
                subscriber.onNext(getAllMyCards());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(RxJavaUtil.addOnNextActionErrorDeal(new Action1<List<TNPFeed>>() {
                    @Override
                    public void call(List<TNPFeed> tnpFeeds) {
                        if (null != mView) {
                            mView.showCard(mAllMyCards, defaultFeedId);
                        }
                    }
                }));
    }

    @Override
    public void onSelectMyCardItem(int position) {
        // Negative positions are ignored. Tapping the "-3" entry opens the create-card screen and
        // leaves the current selection unchanged.
        if (position > -1) {
            String feedId = mAllMyCards.get(position).getFeedId();
            if ("-3".equals(feedId)) {
                new OpenCardAssist().openCardMoreSceneActivity((Activity) mContext, null);
            } else {
                selectedFeed = mAllMyCards.get(position);
                mView.setSelected(selectedFeed.getFeedId(), position);
            }
        }
    }

    @Override
    public void onSelectCardConfirm() {
        if (null != selectedFeed) {
            if (null != mShowCardBean) {
                if (TextUtils.equals("11", mShowCardBean.getJumpType())) {
                    new GroupModuleRouter().openChooseClassifyForCreateGroup((Activity) mView.getContext(), selectedFeed.getFeedId(), REQUEST_CODE);
                } else if (TextUtils.equals("0", mShowCardBean.getJumpType())) {
                    new ContactModuleRouter().openNormalChoosePeople((Activity) mView.getContext(), selectedFeed.getFeedId(), selectedFeed.getTitle(), 0);
                } else if (TextUtils.equals("1", mShowCardBean.getJumpType())) {
                    new ContactModuleRouter().openContactCreateGroupChoosePeople((Activity) mContext, 0, selectedFeed.getFeedId(), selectedFeed.getTitle(), 1001, 10001);
                } else if (TextUtils.isEmpty(mShowCardBean.getJumpType())) {
                    if (!TextUtils.isEmpty(mShowCardBean.getScannMessage())) {
                        oauthMessage();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("choose_one_card", selectedFeed);
                        ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
                        ((Activity) mView.getContext()).finish();
                    }
                }
            } else {
                if (mEntryType == 0) {
                    new ContactModuleRouter().openNormalChoosePeople((Activity) mView.getContext(), selectedFeed.getFeedId(), selectedFeed.getTitle(), 0);
                } else if (mEntryType == 1) {
                    new ContactModuleRouter().openContactCreateGroupChoosePeople((Activity) mContext, 0, selectedFeed.getFeedId(), selectedFeed.getTitle(), 1001, 10001);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("choose_one_card", selectedFeed);
                    ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
                    ((Activity) mView.getContext()).finish();
                }
            }
        }

    }

    /**
     * Requires a client_id query parameter and a selected card with an id, and shows a different
     * toast when either is missing. The feed id, timestamp and user id are put in a JSON map and
     * passed to EncryptUtil.encode, together with the MD5 of client_id, to replace the timestamp
     * parameter.
     */
    private void oauthMessage() {
        String scanMessage = mShowCardBean.getScannMessage();
        Uri oauthUri = Uri.parse(scanMessage);
        if (!TextUtils.isEmpty(oauthUri.getQueryParameter("client_id"))) {
            if (null != selectedFeed && !TextUtils.isEmpty(selectedFeed.getFeedId())) {
                String md5String = EncryptUtil.getMD5Str(oauthUri.getQueryParameter("client_id"));
                HashMap<String, String> oAuthJson = new HashMap<>();
                oAuthJson.put("feedId", selectedFeed.getFeedId());
                oAuthJson.put("timestamp", oauthUri.getQueryParameter("timestamp"));
                oAuthJson.put("userId", SharedPreferencesUtil.getInstance().getUserId());
                String[] split = scanMessage.split("[?&]");
                for (String aSplit : split) {
                    if (!TextUtils.isEmpty(aSplit) && aSplit.contains("timestamp")) {
                        scanMessage = scanMessage.replace(aSplit, "key=" + URLEncoder.encode(EncryptUtil.encode(md5String, JsonConversionUtil.toJson(oAuthJson))));
                        break;
                    } else if (!TextUtils.isEmpty(aSplit) && aSplit.contains("clientIconUri") && oauthUri.getQueryParameter("clientIconUri") != null) {
                        // Re-encodes the icon URI with URLEncoder, then turns %28, %29, %27, %21
                        // and %7E back into literal characters and every "+" into %2B.
                        // String.replace rewrites every occurrence of the original segment text in
                        // the message.
                        scanMessage = scanMessage.replace(aSplit, "clientIconUri=" + URLEncoder.encode(oauthUri.getQueryParameter("clientIconUri"))
                                .replaceAll("\\%28", "(")
                                .replaceAll("\\%29", ")")
                                .replaceAll("\\+", "%2B")
                                .replaceAll("\\%27", "'")
                                .replaceAll("\\%21", "!")
                                .replaceAll("\\%7E", "~"));
                    }
                }
                OpenAppInfo openAppInfo = new OpenAppInfo();
                openAppInfo.url = scanMessage;
                openAppInfo.registerType = 4;
                new AppModuleRouter().openAppDisplay((Activity) mView.getContext(), openAppInfo);
            } else {
                ToastUtil.showTextViewPrompt(mView.getContext().getString(com.syvero.card.R.string.plugin_find_card_error_text));
            }
        } else {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(com.syvero.card.R.string.contact_oauth_error));
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (mAllMyCards != null) {
            mAllMyCards.clear();
            mAllMyCards = null;
        }
        mContext = null;
        mView = null;
        selectedFeed = null;
    }
}
