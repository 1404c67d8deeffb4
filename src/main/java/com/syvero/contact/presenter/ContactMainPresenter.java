/*
 * Presenter for a contacts home screen. The constructor reads four customization switches, then
 * builds every contact group from two config-center JSON entries, or from a bundled contact.json
 * when those are absent. It records each group's position and which groups are visible.
 * mGroupingDataAll holds every accepted group, and mGroupingData and typeMapBean are rebuilt from
 * it whenever an item is shown or hidden. View calls start background loads (new friends, recent
 * and VIP contacts, colleague, customer and partner visibility, the card panel) that run on the io
 * scheduler and report back to the view on the main thread. Bus subscriptions and several load
 * subscribers go into mSubscriptions, which onDestroyPresenter unsubscribes before clearing the
 * view and every collection.
 */
package com.syvero.contact.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.syvero.contact.bean.ContactConfigsBean;
import com.syvero.contact.bean.ContactGroupBean;
import com.syvero.contact.bean.ContactMode;
import com.syvero.contact.bean.FriendUnConfirmFeed;
import com.syvero.contact.bean.RefreshRedPointEvent;
import com.syvero.contact.contract.ContactMainContract;
import com.syvero.contact.model.ContactRecentDBModel;
import com.syvero.contact.model.ContactVipDBModel;
import com.syvero.contact.router.CardModuleRouter;
import com.syvero.contact.router.CompanyContactRouter;
import com.syvero.contact.router.ConfigCenterModuleRouter;
import com.syvero.contact.router.FeedModuleRouter;
import com.syvero.contact.router.MessageModuleRouter;
import com.syvero.contact.router.RelationshipModuleRouter;
import com.syvero.contact.util.ContactCustomiztaionUtils;
import com.syvero.contact.util.ContactStyleBasicConfigs;
import com.syvero.contact.util.ContactToolUtil;
import com.syvero.toon.bean.CardListPanelParamBean;
import com.syvero.toon.bean.rxevent.RefreshContactEvent;
import com.syvero.toon.bean.rxevent.RefreshStaffEvent;
import com.syvero.toon.bean.rxevent.RefreshWorkBenchEvent;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Callbacks that touch the view check mView for null, because onDestroyPresenter clears it while
 * background loads may still deliver.
 */
public class ContactMainPresenter implements ContactMainContract.Presenter {

    protected ContactMainContract.View mView;
    /**
     * Unsubscribed as a whole and then set to null in onDestroyPresenter.
     */
    protected CompositeSubscription mSubscriptions;
    private CompanyContactRouter mCompanyContactRouter;
    private CardModuleRouter cardModuleRouter;
    private RelationshipModuleRouter relationshipModuleRouter;
    /**
     * Maps each of my card feed ids to its number of unread new-friend requests, storing only
     * counts above zero. showMyAllCards and onResumeShowRedPoint fill it and isShowRedPoint reads
     * it.
     */
    private Map<String, Long> myFeedMap;
    /**
     * The last list delivered by loadRecentContacts. openRecentFriend indexes into it, so it stays
     * null until that load has delivered.
     */
    private List<TNPFeed> recentContactsList;
    /**
     * The current card feed id, set by loadNewFriendData, loadRecentContacts, loadData and
     * switchCard, and compared against RefreshWorkBenchEvent ids.
     */
    private String mFeedId;

    /**
     * These flags start from the customization switches, and ConfigAvailableData later recomputes
     * them from which groups actually exist.
     */
    private boolean isShowORG;//组织
    private boolean isShowColleague;//同事
    private boolean isShowCustomer;//客户
    private boolean isShowCooperative;//合作伙伴
    private boolean isShowMyContact;//我的联系人-默认展示

    private List<ContactGroupBean> mGroupingData;//调用该接口显示分组的数据
    private List<ContactGroupBean> mGroupingDataAll;//包含隐藏后的分组数据
    /**
     * Covers every non-null group, visible or not. operateContactGroupBeanList depends on the
     * requested key being present here.
     */
    private Map<String, Integer> typePosMap;//保存对应typekey在mGroupingDataAll中的位置
    /**
     * Holds the same beans as mGroupingData, keyed by app id. Both are always cleared and refilled
     * together.
     */
    private Map<String, ContactGroupBean> typeMapBean;//保存所有展示的分组

    public ContactMainPresenter(IBaseView view) {
        mView = (ContactMainContract.View) view;
        mSubscriptions = new CompositeSubscription();
        mCompanyContactRouter = new CompanyContactRouter();
        cardModuleRouter = new CardModuleRouter();
        relationshipModuleRouter = new RelationshipModuleRouter();
        myFeedMap = new HashMap<>();
        // The handlers registered here read only mView and mFeedId, not the grouping lists created
        // below.
        registerRxBus();
        mGroupingData = new ArrayList<>();
        mGroupingDataAll = new ArrayList<>();
        typePosMap = new HashMap<>();
        typeMapBean = new HashMap<>();

        // The customization values act as hide switches: only emptiness is tested. A missing key
        // (default "") shows the group, while any non-empty value, for example "0", hides it.
        String contact_show_org = ContactCustomiztaionUtils.getInstance().getStringValue(ContactStyleBasicConfigs.CONTACT_SHOW_ORG, "");
        String contact_show_colleague = ContactCustomiztaionUtils.getInstance().getStringValue(ContactStyleBasicConfigs.CONTACT_SHOW_COLLEAGUE, "");
        String contact_show_customer = ContactCustomiztaionUtils.getInstance().getStringValue(ContactStyleBasicConfigs.CONTACT_SHOW_CUSTOMER, "");
        String contact_show_cooperative = ContactCustomiztaionUtils.getInstance().getStringValue(ContactStyleBasicConfigs.CONTACT_SHOW_COOPERATIVE, "");

        isShowORG = TextUtils.isEmpty(contact_show_org);
        isShowColleague = TextUtils.isEmpty(contact_show_colleague);
        isShowCustomer = TextUtils.isEmpty(contact_show_customer);
        isShowCooperative = TextUtils.isEmpty(contact_show_cooperative) ? true : false;

        // Must run after the four flags are set, because ShallowCustomGrouping consults them while
        // filtering groups.
        InitConfigCenterData();
    }

    /**
     * 获取并优先使用配置中心传递过来的数据
     */
    private void InitConfigCenterData() {
        // Both keys are requested in a single config-center call.
        List<String> listmap = new ArrayList<>();
        listmap.add("CONTACT_GROUP_BANNER");
        listmap.add("CONTACT_HOME_CONFIG");
        mGroupingDataAll.clear();
        Map<String, String> configMap = new ConfigCenterModuleRouter().getControlConfigValue(listmap);
        // Falls back to the bundled JSON when the map is null or empty, or when it holds neither
        // key. A map with only CONTACT_GROUP_BANNER does not fall back here.
        if (configMap == null || configMap.size() <= 0 || (configMap.get("CONTACT_GROUP_BANNER") == null && configMap.get("CONTACT_HOME_CONFIG") == null)) {
            InitNativeData();
            return;
        }
        // Banner entries are appended first, so they come before the home-config groups in
        // mGroupingDataAll. The return value is ignored.
        FifterData(configMap, "CONTACT_GROUP_BANNER");
        // True whenever the key exists, even if its JSON yields no entries, so an empty home
        // config does not trigger the fallback.
        boolean isHomeConfigHasValue = FifterData(configMap, "CONTACT_HOME_CONFIG");
        if (isHomeConfigHasValue) {
            ConfigAvailableData();
        } else {
            // InitNativeData does not clear mGroupingDataAll, so banner groups already added above
            // stay in front of the bundled groups.
            InitNativeData();
        }
    }

    /**
     * 获取并处理本地数据
     */
    private void InitNativeData() {
        // The bundled contact.json is read through the view's context and parsed into ContactMode.
        String strJson = ContactToolUtil.getJson("contact.json", mView.getContext());
        ContactMode listBean = JsonConversionUtil.fromJson(strJson, ContactMode.class);
        // On a parse failure nothing is added and ConfigAvailableData is not called, so
        // mGroupingData stays empty and the flags keep their customization values.
        if (listBean == null) {
            return;
        }
        List<ContactGroupBean> mBeanList = listBean.getContactdata();
        if (mBeanList != null && mBeanList.size() > 0) {
            int size = mBeanList.size();
            for (int i = 0; i < size; i++) {
                ContactGroupBean mBean = mBeanList.get(i);
                if (TextUtils.equals(mBean.getGroupId(), "CONTACT_GROUP_BANNER")) {
                    // In the ad layout the banner group is forced visible, both as a group and as
                    // an item.
                    if (mView != null && mView.isADLayout()) {
                        mBean.setShowGroupItem(true);
                        mBean.setShowGroup(true);
                    }
                    // Inside this branch the group id already equals CONTACT_GROUP_BANNER, so the
                    // banner subtitle always becomes "$CONTACT_GROUP_BANNER".
                    if (TextUtils.isEmpty(mBean.getTitle()) || TextUtils.equals(mBean.getGroupId(), "CONTACT_GROUP_BANNER")) {
                        mBean.setSubtitle("$" + mBean.getGroupId());
                    }
                }
                if (TextUtils.equals(mBean.getGroupId(), "CONTACT_GROUP_COMPANY")) {
                    // Customization can rename the company group. The current subtitle is passed
                    // as the default, so an absent key leaves it unchanged.
                    String title = ContactCustomiztaionUtils.getInstance().getStringValue("contact_group_company_title", mBean.getSubtitle());
                    if (!TextUtils.equals(title, mBean.getSubtitle())) {
                        mBean.setSubtitle(title);
                    }
                }
                if (TextUtils.equals(mBean.getGroupId(), "CONTACT_GROUP_MYCONTACTS")) {
                    String title = ContactCustomiztaionUtils.getInstance().getStringValue("contact_group_mycontact_title", mBean.getSubtitle());
                    if (!TextUtils.equals(title, mBean.getSubtitle())) {
                        mBean.setSubtitle(title);
                    }
                }
                // A bean is kept only when neither its group id nor its app id is switched off and
                // it is marked as a shown group. Beans with isShowGroup false never enter
                // mGroupingDataAll, so no later call can show them.
                if (ShallowCustomGrouping(mBean.getGroupId()) && ShallowCustomGrouping(mBean.getAppId()) && mBean != null && mBean.isShowGroup()) {
                    mGroupingDataAll.add(mBean);
                }
            }
            // Only reached when the bundled list is non-empty.
            ConfigAvailableData();
        }
    }

    /**
     * 过滤掉多余的配置项
     */
    private boolean FifterData(Map<String, String> configMap, String DataType) {
        // The result reports only whether the key is present; parse results do not affect it.
        boolean hasValue = false;
        if (configMap.containsKey(DataType)) {
            hasValue = true;
            String bannerJson = configMap.get(DataType);
            List<ContactConfigsBean> mContactBanner = JsonConversionUtil.fromJsonList(bannerJson, ContactConfigsBean.class);
            if (mContactBanner != null && mContactBanner.size() > 0) {
                for (ContactConfigsBean grouping : mContactBanner) {
                    // A whole group is skipped when its group id is switched off, and single
                    // entries are skipped when their app id is.
                    if (ShallowCustomGrouping(grouping.getGroupId())) {
                        List<ContactGroupBean> entryList = grouping.getEntryList();
                        if (entryList != null && entryList.size() > 0) {
                            for (ContactGroupBean mBean : entryList) {
                                if (mBean != null && ShallowCustomGrouping(mBean.getAppId())) {

                                    // Each entry takes its group's id and is marked as a shown
                                    // group, whatever the JSON said.
                                    mBean.setGroupId(grouping.getGroupId());
                                    mBean.setShowGroup(true);
                                    String title = grouping.getTitle();
                                    // The subtitle becomes "$" plus the group id when the group
                                    // has no title, or always for the banner group. Otherwise it
                                    // is the group title. A banner group titled "Ads" therefore
                                    // still gets "$CONTACT_GROUP_BANNER".
                                    if (TextUtils.isEmpty(grouping.getTitle()) || TextUtils.equals(grouping.getGroupId(), "CONTACT_GROUP_BANNER")) {
                                        mBean.setSubtitle("$" + grouping.getGroupId());
                                    } else {
                                        if (TextUtils.isEmpty(title)) {
                                            title = "";
                                        }
                                        mBean.setSubtitle(title);
                                    }

                                    if (!TextUtils.isEmpty(grouping.getTitle())) {

                                    }

                                    // Colleague, customer, partner and concern entries start with
                                    // their item hidden, so they stay out of mGroupingData until
                                    // operateContactGroupBeanList shows them. All other entries
                                    // start shown.
                                    if (!TextUtils.equals(mBean.getAppId(), "CONTACT_GROUP_COMPANY_COLLEAGUE") && !TextUtils.equals(mBean.getAppId(), "CONTACT_GROUP_COMPANY_CUSTOMER") && !TextUtils.equals(mBean.getAppId(), "CONTACT_GROUP_COMPANY_PARTNER") && !TextUtils.equals(mBean.getAppId(), "CONTACT_GROUP_MYCONTACTS_CONCERN")) {
                                        mBean.setShowGroupItem(true);
                                    }
                                    // Integer group type: 1 for the banner entry, 2 for recent
                                    // contacts, 0 for everything else.
                                    if (TextUtils.equals(mBean.getAppId(), "CONTACT_GROUP_BANNER_BANNER")) {//广告
                                        mBean.setIntegerGroupType(1);
                                    } else if (TextUtils.equals(mBean.getAppId(), "CONTACT_GROUP_RECENTCONTACTS_CONTACT")) {//最近联系人
                                        mBean.setIntegerGroupType(2);
                                    } else {
                                        mBean.setIntegerGroupType(0);
                                    }
                                    mGroupingDataAll.add(mBean);
                                }
                            }
                        }
                    }
                }
            }
        }
        return hasValue;
    }

    /**
     * 判断分组显隐
     */
    private boolean ShallowCustomGrouping(String type) {
        // Returns false only for the four company ids whose flag is off. Any other string,
        // including null, returns true. For example, "CONTACT_GROUP_COMPANY_CUSTOMER" with
        // isShowCustomer false returns false.
        boolean isCustom = true;
        if (TextUtils.equals(type, "CONTACT_GROUP_COMPANY")) {
            if (!isShowORG) {
                isCustom = false;
            }
        } else if (TextUtils.equals(type, "CONTACT_GROUP_COMPANY_COLLEAGUE")) {
            if (!isShowColleague) {
                isCustom = false;
            }
        } else if (TextUtils.equals(type, "CONTACT_GROUP_COMPANY_CUSTOMER")) {
            if (!isShowCustomer) {
                isCustom = false;
            }
        } else if (TextUtils.equals(type, "CONTACT_GROUP_COMPANY_PARTNER")) {
            if (!isShowCooperative) {
                isCustom = false;
            }
        }
        return isCustom;
    }

    /**
     * 整理可展示的分组数据
     */
    private void ConfigAvailableData() {
        // Appends to mGroupingData without clearing it. Each construction path calls this at most
        // once.
        int allSize = mGroupingDataAll.size();
        for (int j = 0; j < allSize; j++) {
            ContactGroupBean mBeanall = mGroupingDataAll.get(j);
            if (mBeanall != null) {
                // Every non-null bean's position is recorded, even a hidden one. With duplicate
                // app ids, typePosMap and typeMapBean keep the last bean, while mGroupingData
                // keeps both.
                typePosMap.put(mBeanall.getAppId(), j);
                if (mBeanall.isShowGroup() && mBeanall.isShowGroupItem()) {
                    typeMapBean.put(mBeanall.getAppId(), mBeanall);
                    mGroupingData.add(mBeanall);
                }
            }
        }
        // From here on the flags mean "the group exists in mGroupingDataAll". Switched-off ids
        // were filtered out earlier, so they stay off. A group that is allowed but missing from
        // the data also turns off: customer allowed but no CONTACT_GROUP_COMPANY_CUSTOMER entry
        // gives isShowCustomer false.
        isShowColleague = typePosMap.containsKey("CONTACT_GROUP_COMPANY_COLLEAGUE");
        isShowCustomer = typePosMap.containsKey("CONTACT_GROUP_COMPANY_CUSTOMER");
        isShowCooperative = typePosMap.containsKey("CONTACT_GROUP_COMPANY_PARTNER");
        isShowMyContact = true;
        // isShowORG is derived only from the three sub-group entries, replacing the value read
        // from CONTACT_SHOW_ORG.
        if (isShowColleague || isShowCustomer || isShowCooperative) {
            isShowORG = true;
        } else {
            isShowORG = false;
        }
    }

    @Override
    public void loadNewFriendData(final String myFeedId) {
        // Set on the calling thread, before the query runs on the io scheduler.
        mFeedId = myFeedId;
        Observable.create(new Observable.OnSubscribe<List<FriendUnConfirmFeed>>() {
            @Override
            public void call(Subscriber<? super List<FriendUnConfirmFeed>> subscriber) {
                // The query runs on the io scheduler, and its result, even a null list, goes to
                // showNewFriendUI on the main thread. The stream unsubscribes after onNext instead
                // of completing, and errors are ignored.
                subscriber.onNext(relationshipModuleRouter.getUnReadNewFriend(myFeedId));
                subscriber.unsubscribe();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<FriendUnConfirmFeed>>() {
                    @Override
                    public void call(List<FriendUnConfirmFeed> feedList) {
                        if (mView != null) {
                            mView.showNewFriendUI(feedList);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {

                    }
                });
    }

    @Override
    public void loadRecentContacts(final String myFeedId, final int number) {
        Observable.create(new Observable.OnSubscribe<List<TNPFeed>>() {
            @Override
            public void call(Subscriber<? super List<TNPFeed>> subscriber) {
                // Unlike the other loaders, this assigns mFeedId on the io thread.
                mFeedId = myFeedId;
                // number is passed straight to getContactRecent. The subscription is not added to
                // mSubscriptions, so destroy relies on the mView check below.
                subscriber.onNext(new ContactRecentDBModel().getContactRecent(number));
                subscriber.unsubscribe();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TNPFeed>>() {
                    @Override
                    public void call(List<TNPFeed> data) {
                        if (mView == null) {
                            return;
                        }
                        // Stored for openRecentFriend. A null or empty result hides the
                        // recent-contacts section.
                        recentContactsList = data;
                        if (recentContactsList != null && recentContactsList.size() > 0) {
                            mView.showRecontContactsUI(recentContactsList);
                        } else {
                            mView.hideRecontContactsUI();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void loadVipContacts() {
        Observable.create(new Observable.OnSubscribe<List<TNPFeed>>() {
            @Override
            public void call(Subscriber<? super List<TNPFeed>> subscriber) {
                // Only whether any VIP exists reaches the view; the list itself is not kept.
                subscriber.onNext(new ContactVipDBModel().getVipList());
                subscriber.unsubscribe();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TNPFeed>>() {
                    @Override
                    public void call(List<TNPFeed> data) {
                        if (mView == null) {
                            return;
                        }
                        if (data != null && data.size() > 0) {
                            mView.showVipContactsUI(true);
                        } else {
                            mView.showVipContactsUI(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void loadData(String feedId) {
        mFeedId = feedId;
        // When the org section is off, the colleague item is hidden directly and isShowColleague
        // is not consulted.
        if (isShowORG) {
            getColleagueData();
        } else {
            mView.showColleagueItem(false);
        }
    }

    /**
     * 同事数据
     */
    private void getColleagueData() {
        // When the colleague group is absent, the view is still told to show the colleague item,
        // and no card lookup runs.
        if (!isShowColleague) {
            if (mView != null) {
                mView.showColleagueItem(true);
            }
            return;
        }
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // On the io thread, checks whether a card of type "1" or "2" exists. The
                // main-thread handler passes that answer to showColleagueItem.
                Boolean isShow = cardModuleRouter.isCardExistByTypes("1", "2");
                subscriber.onNext(isShow);
                // Adding the subscriber lets onDestroyPresenter unsubscribe it. The stream never
                // calls onCompleted.
                mSubscriptions.add(subscriber);
            }
        }).doOnCompleted(new Action0() {
            @Override
            public void call() {
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isShow) {
                        if (mView != null) {
                            mView.showColleagueItem(isShow);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }


    @Override
    public void isShowCustomerList(String mFeedId) {
        // Returns silently when the customer group is absent, leaving the customer view as it is.
        if (!isShowCustomer) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // This mFeedId is the parameter, which shadows the field. An empty or null id is
                // sent as "-1", so "" becomes isShowCustomerList("-1").
                boolean isShowCustomerList = mCompanyContactRouter.isShowCustomerList(!TextUtils.isEmpty(mFeedId) ? mFeedId : "-1");
                subscriber.onNext(isShowCustomerList);
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean showView) {
                        if (mView != null) {
                            mView.showCustomerView(showView);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void isShowCooperativeList(String mFeedId) {
        // Same flow as isShowCustomerList, for the partner group: it returns early when that group
        // is absent and sends "-1" for an empty id.
        if (!isShowCooperative) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean isShowCooperativeList = mCompanyContactRouter.isShowCooperativeList(!TextUtils.isEmpty(mFeedId) ? mFeedId : "-1");
                subscriber.onNext(isShowCooperativeList);
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean showView) {
                        if (mView != null) {
                            mView.showCooperativeView(showView);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void jumpToColleagueItem(String feedId) {
        if (!TextUtils.isEmpty(feedId)) {
            mCompanyContactRouter.openColleagueList(mView.getContext(), mFeedId);
        } else {
            mCompanyContactRouter.openColleagueList(mView.getContext(), "");
        }
    }

    @Override
    public void jumpToClienteleItem(String feedId) {
        // Null or empty feed ids are passed to the list screen as "".
        if (!TextUtils.isEmpty(feedId)) {
            mCompanyContactRouter.openCustomerList(mView.getContext(), feedId);
        } else {
            mCompanyContactRouter.openCustomerList(mView.getContext(), "");
        }

    }

    @Override
    public void jumpToPartnerItem(String feedId) {
        if (!TextUtils.isEmpty(feedId)) {
            mCompanyContactRouter.openCooperativeList(mView.getContext(), feedId);
        } else {
            mCompanyContactRouter.openCooperativeList(mView.getContext(), "");
        }
    }


    @Override
    public void openRecentFriend(int index) {
        // index must be valid for the list from the last loadRecentContacts delivery. Only
        // ContactFeed entries with both my feed id and the peer feed id open a chat; others are
        // ignored.
        if (recentContactsList.get(index) instanceof ContactFeed) {
            ContactFeed feed = (ContactFeed) recentContactsList.get(index);
            if (!TextUtils.isEmpty(feed.getMyFeedId()) && !TextUtils.isEmpty(feed.getFeedId())) {
                // The view's context is cast to Activity, so this must be called from an
                // Activity-backed view.
                new MessageModuleRouter().openChatActivity((Activity) mView.getContext(), 52, feed.getMyFeedId(), feed.getFeedId(), 1);
            }
        }
    }


    @Override
    public void showMyAllCards(final View view, final String feedId, final int lastPosition, final int lastOffSet) {
        Observable.create(new Observable.OnSubscribe<CardListPanelParamBean>() {
            @Override
            public void call(Subscriber<? super CardListPanelParamBean> subscriber) {
                // On the io thread, counts the unread new-friend requests for each of my cards
                // into myFeedMap, then builds the card panel parameters.
                List<TNPFeed> myFeedList = cardModuleRouter.getAllMyCards(true);
                if (myFeedList != null && myFeedList.size() > 0) {
                    // Cleared only when cards exist, so with no cards the previous counts remain.
                    myFeedMap.clear();
                    for (TNPFeed feed : myFeedList) {
                        String myFeedId = feed.getFeedId();
                        if (!TextUtils.isEmpty(myFeedId)) {
                            List<FriendUnConfirmFeed> rList = relationshipModuleRouter.getUnReadNewFriend(myFeedId);
                            if (rList != null && rList.size() > 0) {
                                myFeedMap.put(myFeedId, (long) rList.size());
                            }
                        }
                    }
                    CardListPanelParamBean cardListPanelParamBean = new CardListPanelParamBean();
                    cardListPanelParamBean.setFeedId(feedId);
                    cardListPanelParamBean.setShowCorner(true);
                    cardListPanelParamBean.setNoAll(false);
                    cardListPanelParamBean.setAddCreate(false);
                    cardListPanelParamBean.setLastPosition(lastPosition);
                    cardListPanelParamBean.setLastOffSet(lastOffSet);
                    // The spot map is attached only when at least one card has unread requests.
                    if (myFeedMap.size() > 0) {
                        cardListPanelParamBean.setShowSpotMap(myFeedMap);
                    }
                    subscriber.onNext(cardListPanelParamBean);
                } else {
                    // No cards yields null, and the handler below then skips switching the panel.
                    subscriber.onNext(null);
                }
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CardListPanelParamBean>() {
                    @Override
                    public void call(CardListPanelParamBean bean) {
                        if (bean != null && mView != null) {
                            mView.switchCardView(view, bean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged; the panel stays as it was.
                        ToonLog.log_e(ContactMainPresenter.class.getSimpleName(), throwable.getMessage());
                    }
                });
    }

    @Override
    public boolean isShowRedPoint(String feedId) {
        boolean result = false;
        if (!TextUtils.isEmpty(feedId)) {
            // Compares the count returned for an empty feed id with the count stored for feedId.
            // For example, 5 and 2 give 3, which is above zero, so the result is true; 2 and 2
            // give false. Before myFeedMap is filled the stored count is 0, so any unread request
            // gives true. An empty feedId always gives false.
            List<FriendUnConfirmFeed> rList = relationshipModuleRouter.getUnReadNewFriend("");

            int sum = (rList == null || rList.size() == 0) ? 0 : rList.size();

            int unReadnum = myFeedMap.containsKey(feedId) ? new Long(myFeedMap.get(feedId)).intValue() : 0;
            if ((sum - unReadnum) > 0) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public boolean onResumeShowRedPoint(String feedId) {
        boolean result = false;
        if (!TextUtils.isEmpty(feedId)) {
            // Same comparison as isShowRedPoint, but it first refills myFeedMap synchronously on
            // the calling thread, so every router query blocks the caller. With no cards the map
            // is untouched and the result is false.
            List<TNPFeed> myFeedList = cardModuleRouter.getAllMyCards(true);
            if (myFeedList != null && myFeedList.size() > 0) {
                myFeedMap.clear();
                for (TNPFeed feed : myFeedList) {
                    String myFeedId = feed.getFeedId();
                    if (!TextUtils.isEmpty(myFeedId)) {
                        List<FriendUnConfirmFeed> rList = relationshipModuleRouter.getUnReadNewFriend(myFeedId);
                        if (rList != null && rList.size() > 0) {
                            myFeedMap.put(myFeedId, (long) rList.size());
                        }
                    }
                }
                List<FriendUnConfirmFeed> rList = relationshipModuleRouter.getUnReadNewFriend("");
                int sum = (rList == null || rList.size() == 0) ? 0 : rList.size();

                int unReadnum = myFeedMap.containsKey(feedId) ? new Long(myFeedMap.get(feedId)).intValue() : 0;
                if ((sum - unReadnum) > 0) {
                    result = true;
                } else {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * The check made before the government contacts open; the base build asks for no real-name
     * state and goes straight on.
     */
    public void getAuthenticationState() {
        loadGovernmentData();
    }

    /**
     * Loads the government units and opens them; only the BJ build has government contacts.
     */
    public void loadGovernmentData() {
    }

    /**
     * The show getters return the values left by ConfigAvailableData, not the raw customization
     * switches.
     */
    @Override
    public boolean getShowORG() {
        return isShowORG;
    }

    @Override
    public boolean getShowColleague() {
        return isShowColleague;
    }

    @Override
    public boolean getShowCustomer() {
        return isShowCustomer;
    }

    @Override
    public boolean getShowCooperative() {
        return isShowCooperative;
    }

    @Override
    public boolean getShowMyContact() {
        return isShowMyContact;
    }

    @Override
    public List<ContactGroupBean> getGroupingData() {
        return mGroupingData;
    }

    @Override
    public List<ContactGroupBean> hideOrgGrouping() {
        // Walks mGroupingDataAll from the end, marks the three company sub-items as hidden on the
        // beans themselves, and rebuilds both views of visible groups. The reverse restores the
        // original order: all = [A, COLLEAGUE, B] is collected as [B, A] and becomes [A, B].
        int allSize = mGroupingDataAll.size() - 1;
        mGroupingData.clear();
        typeMapBean.clear();
        for (int i = allSize; i >= 0; i--) {
            ContactGroupBean bean = mGroupingDataAll.get(i);
            if (bean != null && (TextUtils.equals(bean.getAppId(), "CONTACT_GROUP_COMPANY_COLLEAGUE") || TextUtils.equals(bean.getAppId(), "CONTACT_GROUP_COMPANY_CUSTOMER") || TextUtils.equals(bean.getAppId(), "CONTACT_GROUP_COMPANY_PARTNER"))) {
                // The hidden flag stays on the bean, so later rebuilds by
                // operateContactGroupBeanList also leave these out until one is shown again.
                bean.setShowGroupItem(false);
            }
            if (bean.isShowGroup() && bean.isShowGroupItem()) {
                typeMapBean.put(bean.getAppId(), bean);
                mGroupingData.add(bean);
            }
        }
        Collections.reverse(mGroupingData);
        return mGroupingData;
    }

    @Override
    public Map<String, ContactGroupBean> getGroupingMap() {
        return typeMapBean;
    }

    @Override
    public List<ContactGroupBean> operateContactGroupBeanList(boolean prune, String typeKey, List<TNPFeed> feedList) {
        // typeKey must be an app id recorded in typePosMap; otherwise unboxing the missing Integer
        // throws a NullPointerException. The change is made on the shared bean in
        // mGroupingDataAll.
        ContactGroupBean bean = mGroupingDataAll.get(typePosMap.get(typeKey));
        if (prune) {
            bean.setShowGroupItem(false);
        } else {
            bean.setShowGroupItem(true);
            // Only the recent-contacts group takes a feed list, and a null or empty list keeps the
            // one it already has.
            if (TextUtils.equals(typeKey, "CONTACT_GROUP_RECENTCONTACTS_CONTACT")) {
                if (feedList != null && feedList.size() > 0) {
                    bean.setFeedList(feedList);
                }
            }
        }
        // Rebuilt in mGroupingDataAll order. The same list instance as getGroupingData is
        // returned.
        int allSize = mGroupingDataAll.size();
        mGroupingData.clear();
        typeMapBean.clear();
        for (int i = 0; i < allSize; i++) {
            ContactGroupBean mBeanall = mGroupingDataAll.get(i);
            if (mBeanall != null && mBeanall.isShowGroup() && mBeanall.isShowGroupItem()) {
                typeMapBean.put(mBeanall.getAppId(), mBeanall);
                mGroupingData.add(mBeanall);
            }
        }
        return mGroupingData;
    }


    @Override
    public int PartialUpdate(String typeKey, List<TNPFeed> feedList, int redPointNum) {
        // Returns the index in mGroupingData of the bean that needs redrawing, or -1. The search
        // stops at the first bean whose app id matches.
        int currentPos = -1;
        if (mGroupingData != null && mGroupingData.size() > 0) {
            int size = mGroupingData.size();
            for (int i = 0; i < size; i++) {
                ContactGroupBean bean = mGroupingData.get(i);
                if (bean != null && TextUtils.equals(bean.getAppId(), typeKey)) {
                    // Recent contacts always get the new feed list and return their index, even if
                    // the list is null.
                    if (TextUtils.equals(typeKey, "CONTACT_GROUP_RECENTCONTACTS_CONTACT")) {
                        bean.setFeedList(feedList);
                        currentPos = i;
                        break;
                    } else if (TextUtils.equals(typeKey, "CONTACT_GROUP_NEWFRIEND_FRIEND")) {
                        // A red-count group with old and new counts both 0 needs no redraw and
                        // returns -1. Otherwise the count is stored and the index returned: old 0,
                        // new 3 sets 3 and returns i.
                        if (bean.getRedNum() == 0 && redPointNum == 0) {
                            currentPos = -1;
                        } else {
                            currentPos = i;
                            bean.setRedNum(redPointNum);
                        }
                        break;
                    } else if (TextUtils.equals(typeKey, "CONTACT_GROUP_MOBILECONTACTS_MOBILE")) {
                        if (bean.getRedNum() == 0 && redPointNum == 0) {
                            currentPos = -1;
                        } else {
                            currentPos = i;
                            bean.setRedNum(redPointNum);
                        }
                        break;
                    } else {
                        // Other matching keys return -1 without any change.
                        break;
                    }
                }
            }
        }
        return currentPos;
    }

    @Override
    public void switchCard(String feedId) {
        mFeedId = feedId;
        // An empty id reruns the asynchronous colleague check. A card whose type is "3" shows the
        // colleague item, and any other type hides it.
        if (TextUtils.isEmpty(mFeedId)) {
            getColleagueData();
        } else if ("3".equals(new FeedModuleRouter().getCardType(mFeedId))) {
            mView.showColleagueItem(true);
        } else {
            mView.showColleagueItem(false);
        }

    }


    /**
     * 更新部门和同事数据
     */
    @Override
    public void updateColleague() {
        new CompanyContactRouter().updateAllColleagueFeed();
    }

    @Override
    public void registerDataListener() {
        // Each call adds new bus subscriptions to mSubscriptions, so calling it twice delivers
        // every event twice.
        registerStaffReceiver();
        registerViewIsShowReceiver();

    }

    /**
     * 监听同事角标表示的更新
     */
    private void registerStaffReceiver() {
        Subscription subscription = RxBus.getInstance().toObservable(RefreshStaffEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RefreshStaffEvent>() {

                    @Override
                    public void call(RefreshStaffEvent bean) {
                        // Runs on the main thread; getColleagueData then moves its card check to
                        // the io scheduler.
                        getColleagueData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(subscription);
    }

    private void registerRxBus() {
        // Every RefreshRedPointEvent asks the view to redraw its address-book view, if the view
        // still exists.
        Subscription refreshRedEvent = RxBus.getInstance().toObservable(RefreshRedPointEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RefreshRedPointEvent>() {
                    @Override
                    public void call(RefreshRedPointEvent event) {
                        if (mView != null) {
                            mView.setAddressBookView();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(refreshRedEvent);

        // Registered from the constructor, so these cards events are handled for the presenter's
        // whole life, until onDestroyPresenter.
        Subscription workBenchEvent = RxBus.getInstance().toObservable(RefreshWorkBenchEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RefreshWorkBenchEvent>() {

                    @Override
                    public void call(RefreshWorkBenchEvent event) {
                        handleRefreshCard(event);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(workBenchEvent);

    }

    private void handleRefreshCard(RefreshWorkBenchEvent event) {
        if (event == null) {
            return;
        }
        // mFeedId is whichever id a load or switchCard set last. TextUtils.equals treats two nulls
        // as equal, so a null event id matches a null mFeedId.
        String feedId = event.getBeVisitFeedId();
        int refreshType = event.getRefreshType();
        // 刷新类型为1且针对当前feed时，名片面板切回全部
        if (1 == refreshType && TextUtils.equals(mFeedId, feedId)) {
            mView.changeCardPanelToToonAll();
        }
    }

    /***
     * 域内其他视图显隐监听
     */
    private void registerViewIsShowReceiver() {
        Subscription subscription = RxBus.getInstance().toObservable(RefreshContactEvent.class)
                .filter(new Func1<RefreshContactEvent, Boolean>() {
                    @Override
                    public Boolean call(RefreshContactEvent contactRxUseEvent) {
                        // Null events are dropped before reaching onNext.
                        return contactRxUseEvent != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RefreshContactEvent>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(RefreshContactEvent contactRxUseEvent) {
                        // The event's object is cast to String: "customer" reruns the customer
                        // check, "cooper" the partner check, and any other value is ignored.
                        String config = (String) contactRxUseEvent.getObj();
                        // This local shadows the field. It comes from the view's own feed id, or
                        // stays "" when the view is gone, which the checks then send as "-1".
                        String mFeedId = "";
                        if (mView != null) {
                            mFeedId = mView.getMyFeedId();
                        }
                        if (!TextUtils.isEmpty(config)) {
                            if (config.equals("customer")) {
                                isShowCustomerList(mFeedId);
                            } else if (config.equals("cooper")) {
                                isShowCooperativeList(mFeedId);
                            }
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            // Unsubscribing stops the bus listeners and the loads whose subscribers were added.
            // Loads that were never added may still deliver, and they rely on the mView null
            // checks.
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        if (mView != null) {
            // After this the collections are null, so the presenter cannot be reused and must be
            // created again.
            mView = null;
        }
        if (recentContactsList != null) {
            recentContactsList.clear();
            recentContactsList = null;
        }
        if (myFeedMap != null) {
            myFeedMap.clear();
            myFeedMap = null;
        }
        if (mGroupingData != null) {
            mGroupingData.clear();
            mGroupingData = null;
        }
        if (mGroupingDataAll != null) {
            mGroupingDataAll.clear();
            mGroupingDataAll = null;
        }
        if (typePosMap != null) {
            typePosMap.clear();
            typePosMap = null;
        }
        if (typeMapBean != null) {
            typeMapBean.clear();
            typeMapBean = null;
        }
    }
}
