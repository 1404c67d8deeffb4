/*
 * Presents a selectable list of contact feeds. loadData gathers entries from a list supplied in
 * the config, a router call, or local friend, colleague and forum sources.
 * setDataForContactListView then formats, filters and indexes them off the main thread before
 * handing everything to the view. The list of all entries (mContactList) and the list of chosen
 * entries (mHeadList) share the same objects: an entry counts as chosen when its reserved flag is
 * "true". The click handlers keep that flag and mHeadList in step. onDestroyPresenter cancels
 * tracked work and nulls the shared state, so late callbacks must check for null.
 */
package com.syvero.contact.presenter;

import android.text.TextUtils;

import com.syvero.contact.bean.MyForumBean;
import com.syvero.contact.contract.FeedSelectContract;
import com.syvero.contact.contract.IContactFriendDBModel;
import com.syvero.contact.model.ContactFriendDBModel;
import com.syvero.contact.router.CardModuleRouter;
import com.syvero.contact.router.ComContactModuleRouter;
import com.syvero.contact.router.FeedModuleRouter;
import com.syvero.contact.router.ForumModuleRouter;
import com.syvero.contact.util.ContactSearchResultUtil;
import com.syvero.contact.util.ContactToolUtil;
import com.syvero.toon.common.base.ClassifyBaseAdapter;
import com.syvero.toon.common.utils.SearchResultUtil;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.contact.FeedSelectConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.feed.TNPStaffCardItem;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FeedSelectPresenter implements FeedSelectContract.Presenter{

    private final String TAG = "FeedSelectPresenter";
    /**
     * Every candidate entry. It is filled by whichever loaders run, then replaced by the formatted
     * list, and later indexed by position from the main list.
     */
    private List<TNPFeed> mContactList = new ArrayList<>();
    private FeedSelectContract.View mView;
    /**
     * Maps a feedId to how many ContactFeed entries carry it. For example, the same friend reached
     * through two of my cards gives a count of 2.
     */
    private Map<String, Integer> mFeedMap = new HashMap<>();
    /**
     * Maps each of my own card feedIds to that card's avatar id. It is rebuilt on every refresh.
     */
    private Map<String, String> mMyCardMap = new HashMap<>();
    private ClassifyBaseAdapter.ContactsSectionIndexer mIndexer;
    private FeedSelectConfig mConfig;
    /**
     * Entries currently chosen, in the order they were picked. Each entry here should have its
     * reserved flag set to "true".
     */
    private List<TNPFeed> mHeadList = new ArrayList<>();
    /**
     * Number of asynchronous local loads started. Each completion or error bumps
     * mLoadCompleteCount, and the list is built once the two are equal, so that all sources are
     * merged first.
     */
    private int mLoadCount = 0;
    private int mLoadCompleteCount = 0;

    /**
     * Holds the Rx work that onDestroyPresenter can cancel. The forum load uses router callbacks
     * and is not tracked here.
     */
    private CompositeSubscription mSubscription;

    public FeedSelectPresenter(FeedSelectContract.View view){
        mView = view;
        mSubscription = new CompositeSubscription();
    }

    /**
     * Builds the final list and pushes it to the view.
     */
    private void setDataForContactListView() {
        // The mapping step ignores its argument and works directly on the fields, running
        // formatting, then filtering, then indexing in that order on a computation thread.
        // Filtering must come after formatting so that removals act on the formatted list.
        Subscription subscription = Observable.just(mContactList).map(new Func1<List<TNPFeed>, Object>() {

            @Override
            public Object call(List<TNPFeed> feedList) {

                   // The formatted result replaces the field, so later steps and the view see the
                   // new list object.
                   mContactList = ContactToolUtil.formatContactFeed(mContactList);
                   filterFeedData();
                   getOtherListData();
                return null;
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {

                // mView is null after onDestroyPresenter, so a result that arrives late is
                // dropped.
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    mView.showFeedList(mContactList, mHeadList, mIndexer, mFeedMap, mMyCardMap);
                }
            }
        }, new Action1<Throwable>() {
            // On failure the view is still refreshed with whatever the fields hold, so the loading
            // dialog never stays up.
            @Override
            public void call(Throwable e) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    mView.showFeedList(mContactList, mHeadList, mIndexer, mFeedMap, mMyCardMap);
                }
            }
        });

        mSubscription.add(subscription);
    }

    /**
     * Derives the section indexer and the two lookup maps from the filtered list. It does nothing
     * on an empty list, which leaves mIndexer as it was, possibly null.
     */
    private void getOtherListData() {
        if(mContactList == null || mContactList.size() == 0) return;
        List<String> sections = new ArrayList<>();
        List<Integer> countsForSection = new ArrayList<>();
        // Each entry falls under the upper-cased first letter of its pinyin title, or under "#"
        // when that pinyin is empty or starts with something other than A to Z. For example,
        // pinyin values "zhang", "123" and "" give sections ["Z", "#"] with counts [1, 2].
        for (TNPFeed bean : mContactList) {
            String fLetter = "#";
            if(!TextUtils.isEmpty(bean.getTitlePinYin())) {
                String sortString = bean.getTitlePinYin().toUpperCase();
                if (!TextUtils.isEmpty(sortString)) {
                    String letter = sortString.substring(0, 1);
                    if (letter.matches("[A-Z]")) {
                        fLetter = letter;
                    }
                }
            }
            // Sections appear in first-seen order. Counting therefore matches the list layout only
            // if entries of one section are contiguous.
            int i = sections.indexOf(fLetter);
            if (i == -1) {
                sections.add(fLetter);
                countsForSection.add(1);
            } else {
                countsForSection.set(i, countsForSection.get(i) + 1);
            }
        }

        String[] sectionsArray = new String[sections.size()];
        int[] countsForSectionArray = new int[countsForSection.size()];
        sections.toArray(sectionsArray);
        for (int i = 0; i < countsForSectionArray.length; i++) {
            countsForSectionArray[i] = countsForSection.get(i);
        }

        // The indexer receives two parallel arrays: section labels and the number of entries under
        // each.
        mIndexer = new ClassifyBaseAdapter.ContactsSectionIndexer(sectionsArray, countsForSectionArray);

        mFeedMap.clear();
        for(TNPFeed item : mContactList){
            // Only ContactFeed entries are counted. Forum or other feed types never appear in
            // mFeedMap.
            if(item instanceof ContactFeed){
                String feedId = item.getFeedId();
                if (mFeedMap.containsKey(feedId)) {
                    int count = mFeedMap.get(feedId) + 1;
                    mFeedMap.put(feedId,count);
                } else {
                    mFeedMap.put(feedId,1);
                }
            }
        }

        mMyCardMap.clear();
        // My own cards are fetched each time so avatars reflect the current set. A null or empty
        // result leaves the map empty.
        List<TNPFeed> myFeedList = new CardModuleRouter().getAllMyCards(true);
        if(myFeedList != null && myFeedList.size() > 0) {
            for (TNPFeed bean : myFeedList) {
                mMyCardMap.put(bean.getFeedId(), bean.getAvatarId());
            }
        }
    }

    /**
     * Applies the config's pre-selection and exclusion lists. Each entry is either "feedId" or
     * "feedId,myFeedId". A two-part entry matches only a ContactFeed whose feedId and myFeedId
     * both match.
     */
    private void filterFeedData() {
        if(mContactList == null || mContactList.size() == 0) return;
        // mConfig must be set before this runs. loadData sets it on entry.
        List<String> selectIdList = mConfig.getSelectIdList();
        if(selectIdList != null && selectIdList.size() > 0){
           for(Iterator<TNPFeed> it = mContactList.iterator();it.hasNext();){
                   TNPFeed item = it.next();
                   // Entries without a feedId can never match and are skipped.
                   if(item == null || TextUtils.isEmpty(item.getFeedId())) continue;
                   for(int i = 0,s = selectIdList.size();i < s;i++){
                       String idList[] = null;
                       if(selectIdList.get(i) != null){
                           idList = selectIdList.get(i).split(",");
                       }
                       if(idList != null){
                           // Any other split length, such as three ids, matches nothing.
                           if (idList.length == 1) {
                               if(idList[0].equals(item.getFeedId())){
                                   // A match is marked chosen and added to mHeadList. The break
                                   // stops one entry from being added twice when several select
                                   // ids match it.
                                   item.setReserved("true");
                                   mHeadList.add(item);
                                   break;
                               }
                           }else if(idList.length == 2){
                               if(item instanceof ContactFeed && idList[0].equals(item.getFeedId())
                                       && idList[1].equals(((ContactFeed) item).getMyFeedId())){
                                   item.setReserved("true");
                                   mHeadList.add(item);
                                   break;
                               }
                           }
                       }
                   }
            }
        }

        // The exclusion pass runs after pre-selection and removes matches from mContactList
        // through the iterator, so iteration stays valid while removing.
        List<String> ignoreIdList = mConfig.getIgnoreIdList();
        if(ignoreIdList != null && ignoreIdList.size() > 0) {
            for (Iterator<TNPFeed> it = mContactList.iterator(); it.hasNext(); ) {
                TNPFeed item = it.next();
                if(item == null || TextUtils.isEmpty(item.getFeedId())) continue;
                for (int i = 0, s = ignoreIdList.size(); i < s; i++) {
                    String idList[] = null;
                    if (ignoreIdList.get(i) != null) {
                        idList = ignoreIdList.get(i).split(",");
                    }
                    if (idList != null) {
                        if (idList.length == 1) {
                            if (idList[0].equals(item.getFeedId())) {
                                it.remove();
                                break;
                            }
                        } else if (idList.length == 2) {
                            if (item instanceof ContactFeed
                                    && idList[0].equals(item.getFeedId())
                                    && idList[1].equals(((ContactFeed) item).getMyFeedId())) {
                                it.remove();
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks one data source in priority order. A non-empty feed list in the config wins, then a
     * router data path, then local loads: friends always, with colleagues and forums added by
     * config flags.
     */
    @Override
	public void loadData(FeedSelectConfig config) {
        mConfig = config;
        if(config.getFeedList() != null && config.getFeedList().size() > 0){
            // A supplied list skips all loading and goes straight to formatting and indexing.
            mContactList.addAll(config.getFeedList());
            setDataForContactListView();
        }else if(!TextUtils.isEmpty(config.getDataRouterPath())){
            loadDataByRouter();
        }else {
            loadFriendList();
            if(config.isShowColleague()){
                loadColleagueList();
            }
            if(config.isShowForum()){
                loadForumList();
            }
        }
    }

    /**
     * Obtains an Observable of feeds from a router target named in the config. If the router
     * rejects or yields null, the list is built from whatever mContactList already holds.
     */
    private void loadDataByRouter() {

        Observable<List<TNPFeed>> feedObservable = (Observable<List<TNPFeed>>) AndroidRouter.open(mConfig.getDataRouterScheme(),
                mConfig.getDataRouterHost(), mConfig.getDataRouterPath(), mConfig.getDataRouterParams())
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        ToonLog.log_e(TAG, e.getMessage());
                    }
                });
        if (feedObservable != null) {
            mSubscription.add(feedObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<TNPFeed>>() {
                        @Override
                        public void call(List<TNPFeed> feedList) {
                            // Empty or null results still trigger the build, so the view always
                            // leaves its loading state.
                            if ((feedList != null) && (feedList.size() > 0)) {
                                mContactList.addAll(feedList);
                            }
                            setDataForContactListView();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ToonLog.log_e(TAG, throwable.getMessage());
                            setDataForContactListView();
                        }
                    }));
        }else{
            setDataForContactListView();
        }
    }

    /**
     * Reads contacts for the configured card from the local store. The string arguments "0" and
     * "2" are passed as given.
     */
    private void loadFriendList() {
        // The count is raised before subscribing, so the completion check further down sees every
        // load that loadData has already started.
        mLoadCount++;
        IContactFriendDBModel contactFriendDBModel = new ContactFriendDBModel();
        Subscription subscription = contactFriendDBModel.getRxContactsByCardFeedId(mConfig.getMyFeedId(), "0", "2").subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ContactFeed>>() {
                    // Both completion and error count as finished. Either path can be the one that
                    // triggers the build.
                    @Override
                    public void onCompleted() {
                        mLoadCompleteCount++;
                        if(mLoadCompleteCount == mLoadCount) {
                            setDataForContactListView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoadCompleteCount++;
                        if(mLoadCompleteCount == mLoadCount) {
                            setDataForContactListView();
                        }
                    }

                    @Override
                    public void onNext(List<ContactFeed> feedList) {
                        // Results accumulate in mContactList. The build waits until every started
                        // load has reported.
                        if(feedList != null){
                            mContactList.addAll(feedList);
                        }
                    }
                });

        mSubscription.add(subscription);
    }

    /**
     * Returns early, without touching the counters, when a feed id is set and its enter type is
     * anything other than 5. With an empty feed id the colleague load always proceeds.
     */
    private void loadColleagueList() {
        if(!TextUtils.isEmpty(mConfig.getMyFeedId()) &&
                new FeedModuleRouter().getEnterType(mConfig.getMyFeedId()) != 5){
            return;
        }
        mLoadCount++;
        // Each TNPStaffCardItem becomes a ContactFeed carrying the same ids, titles and pinyin.
        // Items of other types are dropped. An empty or null input maps to null, and onNext skips
        // that.
        Subscription subscription = new ComContactModuleRouter().getColleaguesByMyFeedId(mConfig.getMyFeedId()).map(new Func1<List<TNPFeed>, List<ContactFeed>>() {
            @Override
            public List<ContactFeed> call(List<TNPFeed> feedList) {
                List<ContactFeed> list = null;
                if(feedList != null && feedList.size() != 0){
                    list = new ArrayList<>();
                    for(TNPFeed feed : feedList){
                        if(feed instanceof TNPStaffCardItem){
                            TNPStaffCardItem staffCardItem = (TNPStaffCardItem) feed;
                            ContactFeed contactFeed = new ContactFeed();
                            contactFeed.setAvatarId(staffCardItem.getAvatarId());
                            contactFeed.setFeedId(staffCardItem.getFeedId());
                            contactFeed.setUserId(staffCardItem.getUserId());
                            contactFeed.setTitle(staffCardItem.getTitle());
                            contactFeed.setTitlePinYin(staffCardItem.getTitlePinYin());
                            // The pinyin helper is expected to return two parts: short pinyin
                            // first, then first spell. Any other shape leaves those fields unset.
                            String[] title = SearchResultUtil.getPinyinSubSetsAndFirstSpell(staffCardItem.getTitlePinYin());
                            if(title != null && title.length == 2){
                                contactFeed.setTitleShortPY(title[0]);
                                contactFeed.setSFTitlePinYin(title[1]);
                            }
                            contactFeed.setSubtitle(staffCardItem.getSubtitle());
                            contactFeed.setMyFeedId(staffCardItem.getMyFeedId());
                            list.add(contactFeed);
                        }
                    }
                }
                return list;
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ContactFeed>>() {
                    @Override
                    public void onCompleted() {
                        mLoadCompleteCount++;
                        if(mLoadCompleteCount == mLoadCount) {
                            setDataForContactListView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoadCompleteCount++;
                        if(mLoadCompleteCount == mLoadCount) {
                            setDataForContactListView();
                        }
                    }

                    @Override
                    public void onNext(List<ContactFeed> feedList) {
                        if(feedList != null){
                            mContactList.addAll(feedList);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Loads forums through router callbacks instead of Rx, so these calls are not cancelled on
     * destroy.
     */
    private void loadForumList() {
        mLoadCount++;
        new ForumModuleRouter().getForumInfo(mConfig.getMyFeedId()).call(new Resolve<List<MyForumBean>>() {
            @Override
            public void call(List<MyForumBean> dataList) {
                // After onDestroyPresenter these fields are null. The callback exits before
                // changing counters or touching the list.
                if(mContactList == null || mSubscription == null) return;
                mLoadCompleteCount++;
                if(dataList != null){
                    for(MyForumBean bean :dataList){
                        // Forum beans get the same two-part pinyin fields as colleagues, so search
                        // can match them by initials.
                        String[] title = SearchResultUtil.getPinyinSubSetsAndFirstSpell(bean.getTitlePinYin());
                        if(title != null && title.length == 2){
                            bean.setTitleShortPY(title[0]);
                            bean.setSfTitlePinYin(title[1]);
                        }
                    }
                    mContactList.addAll(dataList);
                }
                if(mLoadCompleteCount == mLoadCount) {
                    setDataForContactListView();
                }
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                if(mContactList == null || mSubscription == null) return;
                mLoadCompleteCount++;
                if(mLoadCompleteCount == mLoadCount) {
                    setDataForContactListView();
                }
            }
        });
    }

    /**
     * ContactSearchResultUtil.searchResult runs immediately on the calling thread, because
     * Observable.just evaluates its argument eagerly. Only delivery moves to the main thread.
     */
    @Override
    public void searchFeedList(final String searchKey) {
        if(mContactList == null || mContactList.size() == 0) return;
        Subscription  subscription = Observable.just(ContactSearchResultUtil.searchResult(searchKey, mContactList))
                .debounce(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TNPFeed>>() {
                    @Override
                    public void call(List<TNPFeed> data) {
                        if (mView != null) {
                            mView.showSearchResult(data, searchKey);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // A failed search reports null results, leaving the view to decide what to
                        // show.
                        if (mView != null) {
                            mView.showSearchResult(null, searchKey);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Handles a tap in the chosen-items strip. The matching entry in the main list gets its flag
     * cleared, and the tapped object is removed from mHeadList.
     */
    @Override
    public void onItemClickSelectList(TNPFeed selectFeed) {
        if(selectFeed == null) return;
        TNPFeed feed = null;
        for(TNPFeed item : mContactList){
            // A ContactFeed matches only on both feedId and myFeedId, because one friend can
            // appear once per card of mine. In every other case feedId alone is compared.
            if(selectFeed instanceof ContactFeed && item instanceof ContactFeed){
                ContactFeed contactFeed1 = (ContactFeed) selectFeed;
                ContactFeed contactFeed2 = (ContactFeed) item;
                if(TextUtils.equals(contactFeed1.getFeedId(), contactFeed2.getFeedId())
                        && TextUtils.equals(contactFeed1.getMyFeedId(), contactFeed2.getMyFeedId())){
                    feed = item;
                    break;
                }
            }else{
                if(TextUtils.equals(item.getFeedId(), selectFeed.getFeedId())){
                    feed = item;
                    break;
                }
            }
        }
        if(feed != null) feed.setReserved("false");
        mHeadList.remove(selectFeed);
        mView.showFeedList(mContactList, mHeadList, mIndexer, mFeedMap, mMyCardMap);
    }

    /**
     * Toggles an entry's chosen state after two limit checks, and only when something is already
     * chosen. Reaching maxSelectCount shows a toast. The second check counts excluded ids as well
     * as chosen ones against maxCount. For example, maxCount 10 with 3 ignore ids and 7 chosen
     * gives 10, which is at least 10, so the dialog is shown.
     */
    @Override
    public void onItemClickMainList(boolean isSearch,int position, TNPFeed selectFeed) {
        if(mHeadList.size() > 0 && mConfig.getMaxSelectCount() > 0
                && mHeadList.size() >= mConfig.getMaxSelectCount()){
            mView.showToast(mConfig.getExceedMaxSelectHint());
            return;
        }
        if(mHeadList.size() > 0 && mConfig.getMaxCount() > 0){
            int count = mHeadList.size();
            if(mConfig.getIgnoreIdList() != null){
                count += mConfig.getIgnoreIdList().size();
            }
            if(count >= mConfig.getMaxCount()){
                mView.showExceedMaxDialog(mConfig.getExceedMaxHint());
                return;
            }
        }
        TNPFeed feed = null;
        // In search mode the position refers to the search results, so the matching entry is found
        // in mContactList by id. Outside search mode the position indexes mContactList directly.
        if(isSearch){
            for(TNPFeed item : mContactList){
                if(selectFeed instanceof ContactFeed && item instanceof ContactFeed){
                    ContactFeed contactFeed1 = (ContactFeed) selectFeed;
                    ContactFeed contactFeed2 = (ContactFeed) item;
                    if(TextUtils.equals(contactFeed1.getFeedId(), contactFeed2.getFeedId())
                            && TextUtils.equals(contactFeed1.getMyFeedId(), contactFeed2.getMyFeedId())){
                        feed = item;
                        break;
                    }
                }else{
                    if(TextUtils.equals(item.getFeedId(), selectFeed.getFeedId())){
                        feed = item;
                        break;
                    }
                }
            }
        }else{
            feed = mContactList.get(position);
        }

        // The reserved flag decides the direction of the toggle, and mHeadList is updated to
        // match.
        if(TextUtils.equals("true",feed.getReserved())){
            feed.setReserved("false");
            mHeadList.remove(feed);
        }else{
            feed.setReserved("true");
            mHeadList.add(feed);
        }
        mView.showFeedList(mContactList, mHeadList, mIndexer, mFeedMap, mMyCardMap);
    }

    /**
     * Cancels tracked Rx work and nulls the fields. The null checks in the callbacks above rely on
     * this to ignore results that arrive late.
     */
    @Override
    public void onDestroyPresenter() {
        if(mSubscription != null){
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if(mContactList != null){
            mContactList.clear();
            mContactList = null;
        }
        if(mHeadList != null){
            mHeadList.clear();
            mHeadList = null;
        }
        if(mConfig != null){
            mConfig = null;
        }
        if(mView != null){
            mView = null;
        }
    }
}
