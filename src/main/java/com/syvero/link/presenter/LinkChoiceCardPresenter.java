/*
 * Builds the list of contacts and groups a user can pick from for one card, and filters that list
 * by a search key. Contacts are read synchronously into the shared bean, and then groups are
 * fetched. When groups exist, their member counts are requested on an IO thread and applied on the
 * main thread. showListView then merges both lists, stores the result, and either shows it or runs
 * the filter again. A bus subscription repeats the same load on refresh intents, and
 * onDestroyPresenter cancels all subscriptions and drops the bean and the view, after which the
 * presenter cannot be used.
 */
package com.syvero.link.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.link.bean.LinkChoiceCardBean;
import com.syvero.link.contract.LinkChoiceCardContract;
import com.syvero.link.mutual.OpenLinkAssist;
import com.syvero.link.router.ContactRouter;
import com.syvero.link.router.ForumRouter;
import com.syvero.link.util.AppOrLinkUtils;
import com.syvero.link.util.AppUtils;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountOutput;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LinkChoiceCardPresenter implements LinkChoiceCardContract.Presenter {
    /**
     * Holds the loaded contacts, the merged data list, the search list and the current search key
     * and mode; the load path and the filter both read and write it.
     */
    private LinkChoiceCardBean cardBean;
    /**
     * Collects the refresh-bus and member-count subscriptions so onDestroyPresenter can cancel
     * them together.
     */
    private CompositeSubscription mSubscription;
    private LinkChoiceCardContract.View mView;

    public LinkChoiceCardPresenter(LinkChoiceCardContract.View mView) {
        this.mView = mView;
        this.cardBean = new LinkChoiceCardBean();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void registerRefreshReceiver(final String feedId) {
        // Each call adds another subscription, so calling this twice makes every refresh reload
        // twice. Only intents that carry extras and have the action "broadcast_refresh" pass the
        // filter, and handling moves to the main thread because the reload updates the view.
        Subscription subscribe = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        // An intent without extras is dropped even when its action matches.
                        if (intent == null || intent.getExtras() == null) {
                            return false;
                        }
                        String action = intent.getAction();
                        if (!TextUtils.equals(action, "broadcast_refresh")) {
                            return false;
                        }
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent bundle) {
                        // Contacts must be stored before loadGroupData runs, because showListView
                        // merges the groups with whatever getLoadCardData returns.
                        cardBean.setLoadCardData(loadCardData(feedId));
                        loadGroupData(feedId);
                    }
                }, new Action1<Throwable>() {
                    // Errors are swallowed, but by RxJava rules an onError still ends this bus
                    // subscription, so no refreshes are handled after it.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        mSubscription.add(subscribe);
    }

    /**
     * 根据联系人和群的名字查找
     *
     * @param searchKey
     * @param isSearchMode
     */
    @Override
    public void setSearchData(String searchKey, boolean isSearchMode) {
        // Key and mode are stored first so that showListView can apply this filter again after a
        // reload.
        cardBean.setmSearchKey(searchKey);
        cardBean.setmSearchMode(isSearchMode);
        if (!TextUtils.isEmpty(searchKey)) {
            //判断是否有数据需要显示
            List<TNPFeed> dataList = cardBean.getDataList();
            List<TNPFeed> searchList = cardBean.getSearchList();
            if (dataList != null && dataList.size() != 0) {
                if (null == searchList) {
                    searchList = new ArrayList<>();
                } else {
                    searchList.clear();
                }
                // Matching is a case-sensitive substring test, and null feeds are skipped; for
                // example, key "b" matches a contact whose remark name is "ab" even when its title
                // is "cd", while other feeds match on title only.
                for (TNPFeed feed : dataList) {
                    if (null != feed) {
                        String title = feed.getTitle();
                        if (feed instanceof ContactFeed) {
                            ContactFeed contactFeed = (ContactFeed) feed;
                            String remarkName = contactFeed.getRemarkName();
                            if (!TextUtils.isEmpty(remarkName) && remarkName.contains(searchKey)) {
                                searchList.add(contactFeed);
                                continue;
                            }
                            if (!TextUtils.isEmpty(title) && title.contains(searchKey)) {
                                searchList.add(contactFeed);
                                continue;
                            }
                        } else {
                            if (!TextUtils.isEmpty(title) && title.contains(searchKey)) {
                                searchList.add(feed);
                            }
                        }
                    }
                }
                mView.setSearchListViewData(cardBean.getSearchList());
            } else {
                // With no loaded data the view is told to show its empty state, and the mode is
                // passed along.
                mView.showEmptyData(isSearchMode);
            }
        } else {
            // An empty or null key restores the full unfiltered list.
            mView.setListViewData(cardBean.getDataList());
        }
    }

    /**
     * Shows the loading dialog, which loadGroupData or the member-count callbacks dismiss once the
     * list is ready; contacts are loaded before groups so that showListView can merge them.
     */
    @Override
    public void getChoiceListData(String currentFeedId) {
        //获取当前展示页面的所有数据
        mView.showLoadingDialog(true);//显示菊花loading
        //显示联系人
        cardBean.setLoadCardData(loadCardData(currentFeedId));
        //显示群组数据
        loadGroupData(currentFeedId);
    }

    @Override
    public void openLinkChoiceCardSearchActivity(String currentFeedId, boolean isAdded, int useScope, OrgAdminEntity entity) {
        // Casts the view's context to Activity, so the view must be hosted by an Activity.
        new OpenLinkAssist().openLinkChoiceCardSearchActivity((Activity) mView.getContext(), currentFeedId, isAdded, useScope, entity, 0);
    }

    /**
     * 获取cardData
     *
     * @return 返回当前card数据
     */
    private List<ContactFeed> loadCardData(String currentFeedId) {
        // Returns an empty list once onDestroyPresenter has cleared the bean; otherwise it reads
        // the card's contacts through the contact router.
        return null == cardBean ? new ArrayList<ContactFeed>() : new ContactRouter().getContactsByCardFeedId(currentFeedId);
    }

    /**
     * 获取group数据
     */
    public void loadGroupData(String currentFeedId) {
        final List<TNPFeed> feedList = ForumRouter.getGroupBySearch(currentFeedId, "1", null);
        // With no groups there are no counts to fetch, so the dialog is dismissed and the list is
        // shown at once; a null group list is passed on unchanged.
        if (null != feedList && feedList.size() != 0) {
            getGroupMemberCount(feedList);
        } else {
            mView.dismissLoadingDialog();
            showListView(feedList);
        }
    }

    public void showListView(List<TNPFeed> feedList) {
        // Merges the groups with the stored contacts, formats the merged list and makes it the
        // data list. In search mode the stored key is applied again so the visible results match
        // the new data.
        List<TNPFeed> list = AppOrLinkUtils.addCardData(feedList, cardBean.getLoadCardData());
        cardBean.setDataList(AppUtils.formatTNPFeed(list));
        if (cardBean.ismSearchMode()) {
            setSearchData(cardBean.getmSearchKey(), cardBean.ismSearchMode());
        } else {
            mView.setListViewData(cardBean.getDataList());
        }
    }

    private void getGroupMemberCount(final List<TNPFeed> feedList) {
        List<String> feedIds = new ArrayList<>();
        if (null != feedList) {
            for (TNPFeed feed : feedList) {
                // Ids are gathered in list order for a single batched count request.
                feedIds.add(feed.getFeedId());
            }
            TNPGetGroupMemberCountInput form = new TNPGetGroupMemberCountInput();
            form.setList(feedIds);
            // The request runs on an IO thread and its results arrive on the main thread, where
            // the view and the bean are used.
            Subscription subscribe = ForumRouter.getGroupMemberCount(form)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPGetGroupMemberCountOutput>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed count request still shows the list, just without counts;
                            // the mView check drops the result once the presenter is destroyed.
                            if (null != mView) {
                                mView.dismissLoadingDialog();
                                showListView(feedList);
                            }
                        }

                        @Override
                        public void onNext(TNPGetGroupMemberCountOutput data) {
                            if (null != mView) {
                                mView.dismissLoadingDialog();
                                Map<String, Integer> groupMemberCount = data.getUserListCounts();
                                for (TNPFeed feed : feedList) {
                                    // Each group's count is read from the map by its feed id and
                                    // stored as text.
                                    feed.setCount("" + groupMemberCount.get(feed.getFeedId()));
                                }
                                showListView(feedList);
                            }
                        }
                    });
            mSubscription.add(subscribe);
        }
    }

    /**
     * Splits feeds into those whose pinyin starts with a letter and the rest. Each letter feed
     * gets its upper-case initial in the reserved field, and letter feeds are sorted by that
     * initial and then by full pinyin, with the rest appended in input order. For example, pinyin
     * "zhang" gets "Z" and sorts after "an", while "1abc" or an empty pinyin goes to the end. Null
     * or empty input yields an empty list.
     */
    private List<TNPFeed> formatDataList(List<? extends TNPFeed> beans) {
        List<TNPFeed> letterList = new ArrayList<>();
        List<TNPFeed> noLetterList = new ArrayList<>();//没有拼音的
        if (beans != null && beans.size() > 0) {
            for (int i = 0; i < beans.size(); i++) {
                TNPFeed feed = beans.get(i);
                if (TextUtils.isEmpty(feed.getTitlePinYin())) {
                    noLetterList.add(feed);
                    continue;
                }
                String s = feed.getTitlePinYin().substring(0, 1);
                // s holds exactly one character here, so the pattern accepts a single ASCII letter
                // and nothing else.
                if (s.matches("^[a-zA-Z]*")) {
                    letterList.add(feed);
                    char c = s.charAt(0);
                    if (Character.isLowerCase(c)) {
                        feed.setReserved(Character.toUpperCase(c) + "");
                    } else {
                        feed.setReserved(c + "");
                    }
                } else {
                    noLetterList.add(feed);
                }
            }
            //按字母排序
            Collections.sort(letterList, new Comparator<TNPFeed>() {
                @Override
                public int compare(TNPFeed l, TNPFeed r) {
                    if (!TextUtils.equals(l.getReserved(), r.getReserved())) {
                        return l.getReserved().compareTo(r.getReserved());
                    }
                    // Feeds with the same initial fall back to full pinyin compared by char code,
                    // so "Abc" sorts before "abc".
                    return l.getTitlePinYin().compareTo(r.getTitlePinYin());
                }
            });
            //把非字母的数据放到最后
            letterList.addAll(noLetterList);
        }
        return letterList;
    }

    @Override
    public void onDestroyPresenter() {
        // Cancels the bus subscription and any pending count request. Because the bean and the
        // view are nulled afterwards, no method that uses them may be called again.
        if (null != mSubscription) {
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
            mSubscription = null;
        }
        cardBean = null;
        mView = null;
    }

}
