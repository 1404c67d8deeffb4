/*
 * Drives a contact-picking screen: it loads friend contacts for a source card, and colleagues too
 * when that card's enter type is 5, into one shared list. It then filters that list, marks
 * preselected rows, builds a letter index and per-feed counts off the main thread, and hands
 * everything to the view. The current selection lives in mHeadList, and each selected row carries
 * the reserved flag "true" so the list and the head strip stay in step. getData must run before
 * loadData, because the loads read mFromFeedId and the filtering reads the ignore and select
 * lists. The finishing actions turn the selection into ContactHeadBean objects and drop members
 * whose black status is "2" after the user confirms a dialog listing them. They then create a
 * group chat or return the members to the calling activity. Every Rx subscription is collected in
 * one CompositeSubscription, which onDestroyPresenter releases.
 */
package com.syvero.contact.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.contact.bean.TNPFeedGroupChat;
import com.syvero.contact.config.ContactConfig;
import com.syvero.contact.contract.ContactChoosePeopleContract;
import com.syvero.contact.contract.IContactFriendDBModel;
import com.syvero.contact.model.ContactFriendDBModel;
import com.syvero.contact.router.CardModuleRouter;
import com.syvero.contact.router.ComContactModuleRouter;
import com.syvero.contact.router.CompanyContactRouter;
import com.syvero.contact.router.FeedModuleRouter;
import com.syvero.contact.router.MessageModuleRouter;
import com.syvero.contact.router.ViewModuleRouter;
import com.syvero.contact.util.ContactSearchResultUtil;
import com.syvero.contact.util.ContactToolUtil;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.common.base.ClassifyBaseAdapter;
import com.syvero.toon.common.utils.SearchResultUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.feed.TNPStaffCardItem;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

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

public class ContactChoosePeoplePresenter implements ContactChoosePeopleContract.Presenter {
    /**
     * Upper bound on mHeadList size for operate types 0, 2 and 3. onItemClickMainList checks it
     * before it looks up the tapped row, so once the count equals 50 the tap is answered with a
     * toast and nothing changes.
     */
    private int MAX_CHOOSE_PEOPLE_OPERATE = 50;

    /**
     * Minimum selection counts that isNextStep requires: one in the general case, two for the
     * stricter cases.
     */
    private static final int SELECT_NUM_ONE = 1;
    private static final int SELECT_NUM_TWO = 2;

    private ContactChoosePeopleContract.View mView;
    /**
     * Merged result of the friend and colleague loads. Each onNext appends to it,
     * setDataForContactListView replaces it with the formatted and filtered version, and
     * onDestroyPresenter sets it to null.
     */
    private List<TNPFeed> mContactList = new ArrayList<>();
    /**
     * Feed ids to preselect. filterFeedData flags every matching row as reserved "true" and adds
     * it to mHeadList.
     */
    private ArrayList<String> mSelectIdList;
    private String mFromFeedId;
    /**
     * Feed ids removed from the list entirely. getData appends mSelectId here, so that contact
     * never appears as a choice.
     */
    private ArrayList<String> mIgnoreIdList;
    private int mOperateType;
    private int mGroupChatOperate;
    /**
     * Single-chat partner built by addSingleChatFriendData. getResultBeanList always places it
     * first in the result when it is non-null.
     */
    private ContactHeadBean mSelectHead;
    /**
     * Section index built from the filtered mContactList. It is null when the list is empty.
     */
    private ClassifyBaseAdapter.ContactsSectionIndexer mIndexer;
    /**
     * Maps each feedId to the number of ContactFeed rows that share it. The same person reached
     * through two of my cards counts 2.
     */
    private Map<String, Integer> mFeedMap = new HashMap<>();
    /**
     * Maps each of my own card feed ids to that card's avatar id. It is rebuilt on every list
     * build.
     */
    private Map<String, String> mMyCardMap = new HashMap<>();
    private String mSelectId;

    /**
     * Current selection shown as heads. Membership is mirrored by the reserved flag "true" on the
     * same row objects in mContactList.
     */
    private List<TNPFeed> mHeadList = new ArrayList<>();

    /**
     * Set from getData. Together with operate type 9 it raises the minimum selection in isNextStep
     * from one to two.
     */
    private boolean isLimitLeast = false;
    /**
     * Number of loads started. loadFriendList always adds one, and loadColleagueList adds one only
     * for enter type 5.
     */
    private int mLoadCount = 0;
    /**
     * Number of loads that have finished, by completion or by error. When it equals mLoadCount the
     * list is built. Example: with both loads started mLoadCount is 2, so the first finish (1)
     * waits and the second (2) triggers setDataForContactListView.
     */
    private int mLoadCompleteCount = 0;

    private CompositeSubscription mSubscription;
    private CompanyContactRouter mCompanyContactRout;

    /**
     * Keeps the view and creates the subscription container used by every async step, plus the
     * router used for the colleague check.
     */
    public ContactChoosePeoplePresenter(ContactChoosePeopleContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
        mCompanyContactRout = new CompanyContactRouter();
    }

    @Override
    public void getData(int operateType, int groupChatOperate, String fromFeedId, ArrayList<String> selectIdList, ArrayList<String> ignoreIdList, String selectId, boolean isLimit) {
        mOperateType = operateType;
        this.mGroupChatOperate = groupChatOperate;

        this.mFromFeedId = fromFeedId;
        this.mSelectIdList = selectIdList;
        this.mIgnoreIdList = ignoreIdList;
        this.mSelectId = selectId;
        this.isLimitLeast = isLimit;
        // A non-empty selectId is excluded by adding it to the ignore list. When the caller passed
        // a list, that same list object receives the extra id. Otherwise a new list is created.
        if (!TextUtils.isEmpty(mSelectId)) {
            if (mIgnoreIdList == null) {
                mIgnoreIdList = new ArrayList<>();
            }
            mIgnoreIdList.add(mSelectId);
        }
    }

    @Override
    public void setDynamicResult() {
        Intent intent = new Intent();
        intent.putExtra(ContactConfig.CONTACT_FEED, getResultBeanList());
        ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
        mView.finishActivity();
    }

    /**
     * 整理列表数据，生成索引和同源联系人集合后刷新界面
     */
    private void setDataForContactListView() {
        // The map step runs on a computation thread and works only on presenter fields, so its
        // null return just signals completion. Formatting runs before filtering so that ignore and
        // preselect matching see the final rows. The indexer and feed map are built last so their
        // counts match the rows the view will show.
        Subscription subscription = Observable.just(mContactList).map(new Func1<List<TNPFeed>, Object>() {
            @Override
            public Object call(List<TNPFeed> feedList) {
                mContactList = ContactToolUtil.formatContactFeed(mContactList);
                filterFeedData();
                getMyCardMap();
                mIndexer = getIndexer(mContactList);
                mFeedMap = getFeedMap(mContactList);
                return null;
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    mView.showFeedList(mContactList, mHeadList, mIndexer, mFeedMap, mMyCardMap);
                }
            }
        }, new Action1<Throwable>() {
            // On failure the view still gets whatever state the fields reached, so the loading
            // dialog is never left open.
            @Override
            public void call(Throwable e) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    mView.showFeedList(mContactList, mHeadList, mIndexer, mFeedMap, mMyCardMap);
                }
            }
        });
        // Registered so onDestroyPresenter can cancel the work if the screen closes first.
        mSubscription.add(subscription);
    }

    /**
     * 根据名称数据，获取section位置信息
     */
    private ClassifyBaseAdapter.ContactsSectionIndexer getIndexer(List<TNPFeed> feedList) {
        // An empty or null list yields no indexer, and the view receives null.
        if (feedList == null || feedList.size() == 0) {
            return null;
        }
        List<String> sections = new ArrayList<>();

        List<Integer> countsForSection = new ArrayList<>();
        for (TNPFeed bean : feedList) {
            // Any row whose pinyin is empty, or does not start with a letter A–Z after
            // upper-casing, is grouped under "#".
            String fLetter = "#";

            if (!TextUtils.isEmpty(bean.getTitlePinYin())) {
                String sortString = bean.getTitlePinYin().toUpperCase();
                if(!TextUtils.isEmpty(sortString)){
                    String letter = sortString.substring(0, 1);
                    if (letter.matches("[A-Z]")) {
                        fLetter = letter;
                    }
                }
            }

            // Sections are kept in first-seen order with a running count each. Example: pinyins
            // "li", "liu", "wang", "9a" give sections [L, W, #] with counts [2, 1, 1].
            int i = sections.indexOf(fLetter);
            if (i == -1) {
                sections.add(fLetter);
                countsForSection.add(1);
            } else {
                countsForSection.set(i, countsForSection.get(i) + 1);
            }
        }

        // The indexer takes plain arrays, so both lists are copied out index by index. This keeps
        // section i aligned with count i.
        String[] sectionsArray = new String[sections.size()];
        int[] countsForSectionArray = new int[countsForSection.size()];

        sections.toArray(sectionsArray);
        for (int i = 0; i < countsForSectionArray.length; i++) {
            countsForSectionArray[i] = countsForSection.get(i);
        }
        return new ClassifyBaseAdapter.ContactsSectionIndexer(sectionsArray, countsForSectionArray);
    }

    /**
     * 统计数据中同源联系人数量，获取map集合
     */
    private Map<String, Integer> getFeedMap(List<TNPFeed> feedList) {
        // Returns null on an empty list, matching getIndexer.
        if (feedList == null || feedList.size() == 0) {
            return null;
        }
        Map<String, Integer> feedMap = new HashMap<>();
        for (TNPFeed feed : feedList) {
            // Only ContactFeed rows are counted. Example: feed ids "a", "a", "b" give {a=2, b=1}.
            if (feed instanceof ContactFeed) {
                String feedId = feed.getFeedId();
                if (feedMap.containsKey(feedId)) {
                    int value = feedMap.get(feedId) + 1;
                    feedMap.put(feedId, value);
                } else {
                    feedMap.put(feedId, 1);
                }
            }
        }
        return feedMap;
    }

    /**
     * 将数据依据卡片id，保存在map集合里
     */
    private void getMyCardMap() {
        // Cleared before refilling so cards no longer returned by getAllMyCards do not linger from
        // an earlier build.
        mMyCardMap.clear();
        CardModuleRouter cardModuleRouter = new CardModuleRouter();
        List<TNPFeed> myFeedList = cardModuleRouter.getAllMyCards( true);
        if (myFeedList != null && myFeedList.size() > 0) {
            for (TNPFeed feed : myFeedList) {
                mMyCardMap.put(feed.getFeedId(), feed.getAvatarId());
            }
        }
    }

    /**
     * 选择人员 头像集合处理
     */
    private void filterFeedData() {
        // Nothing to filter or preselect on an empty list. mHeadList is then left untouched.
        if (mContactList == null || mContactList.size() == 0) {
            return;
        }
        // Each row's feed id is compared with every ignore id. Matches are removed through the
        // iterator, because removing from the list directly while iterating it would throw
        // ConcurrentModificationException.
        if (mIgnoreIdList != null && mIgnoreIdList.size() > 0) { //过滤数据中忽略联系人
            TNPFeed info;
            String friendFeedId;
            String s;
            int idListSize = 0;
            for (Iterator<TNPFeed> it = mContactList.iterator(); it.hasNext(); ) {
                info = it.next();
                if (info != null && !TextUtils.isEmpty(info.getFeedId())) {
                    friendFeedId = info.getFeedId();
                    idListSize = mIgnoreIdList.size();
                    for (int i = 0; i < idListSize; i++) {
                        s = mIgnoreIdList.get(i);
                        // Null entries in the ignore list are skipped. The inner loop stops at the
                        // first match, since the row is already gone.
                        if (s != null && s.equals(friendFeedId)) {
                            it.remove();
                            break;
                        }
                    }
                }
            }
        }

        // Preselected rows stay in the list but are flagged "true" and added to mHeadList. Every
        // row whose feed id matches is added, so two rows sharing a feed id both become heads.
        if (mSelectIdList != null && mSelectIdList.size() > 0) { //过滤数据中头像集合
            TNPFeed info;
            String friendFeedId;
            String s;
            int idListSize = 0;
            for (Iterator<TNPFeed> it = mContactList.iterator(); it.hasNext(); ) {
                info = it.next();
                if (info != null && !TextUtils.isEmpty(info.getFeedId())) {
                    friendFeedId = info.getFeedId();
                    idListSize = mSelectIdList.size();
                    for (int i = 0; i < idListSize; i++) {
                        s = mSelectIdList.get(i);
                        if (s != null && s.equals(friendFeedId)) {
                            info.setReserved("true");
                            mHeadList.add(info);
                            break;
                        }
                    }
                }
            }
        }

    }

    /**
     * 将feed数据處理成ContactHeadBean数据
     */
    private ArrayList<ContactHeadBean> getResultBeanList() {
        // mSelectHead, when set, is always the first entry. An empty selection then returns a list
        // of just that head, or an empty list.
        ArrayList<ContactHeadBean> resultList = new ArrayList<>();
        if (mSelectHead != null) {
            resultList.add(mSelectHead);
        }
        if (mHeadList == null || mHeadList.size() == 0) {
            return resultList;
        }

        // Only non-empty fields are copied. The ContactFeed-only fields (owning card id, remark,
        // black status) are read when the row is a ContactFeed. Black status is what the finishing
        // actions later filter on.
        for (TNPFeed feed : mHeadList) {
            ContactHeadBean contactHeadBean = new ContactHeadBean();
            if (!TextUtils.isEmpty(feed.getFeedId())) {
                contactHeadBean.setFeedId(feed.getFeedId());
            }
            if (!TextUtils.isEmpty(feed.getAvatarId())) {
                contactHeadBean.setImageUrl(feed.getAvatarId());
            }
            if (!TextUtils.isEmpty(feed.getTitle())) {
                contactHeadBean.setTitle(feed.getTitle());
            }
            if (!TextUtils.isEmpty(feed.getUserId())) {
                contactHeadBean.setUserId(feed.getUserId());
            }
            if (feed instanceof ContactFeed) {
                ContactFeed contactFeed = (ContactFeed) feed;
                if (!TextUtils.isEmpty(contactFeed.getMyFeedId())) {
                    contactHeadBean.setBelongWithFeedId(contactFeed.getMyFeedId());
                }
                if (!TextUtils.isEmpty(contactFeed.getRemarkName())) {
                    contactHeadBean.setRemarkName(contactFeed.getRemarkName());
                }
                if (!TextUtils.isEmpty(contactFeed.getBlackStatus())) {
                    contactHeadBean.setBlackStatus(contactFeed.getBlackStatus());
                }
            }
            resultList.add(contactHeadBean);
        }
        return resultList;
    }



    /**
     * 拼接头像集合中id，以逗号分隔
     */
    @Override
    public String getChoseContacts(ArrayList<ContactHeadBean> headList) {
        // Joins the feed ids with commas and trims the last comma. Example: heads with ids "a" and
        // "b" build "a,b," and return "a,b". An empty list returns "".
        String member = "";
        int headListSize = headList.size();
        if (headListSize == 0) {
            return member;
        } else {
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < headListSize; i++) {
                sb.append(headList.get(i).getFeedId()).append(",");
            }

            member = sb.toString().substring(0, sb.toString().length() - 1);
            return member;
        }
    }



    /**
     * 设置单聊人员
     *
     * @param friendId 对方名片id
     * @param feedId   我的名片id
     */
    @Override
    public void addSingleChatFriendData(String friendId, String feedId) {
        // Looks up the partner's feed by friendId and then checks the relationship between my card
        // feedId and that feed.
        FeedModuleRouter feedModuleRouter = new FeedModuleRouter();
        TNPFeed feedBean = feedModuleRouter.getFeedById(friendId);
        String blackStatus = "0";
        String remarkName = null;
        IContactFriendDBModel contactFriendDBModel = new ContactFriendDBModel();
        boolean isFriend=contactFriendDBModel.isFriend( feedId, feedBean.getFeedId());
        boolean isColleague=mCompanyContactRout.isColleague(feedId, feedBean.getFeedId());

        if(!isFriend&&!isColleague){
            mSelectHead = null;
        }

        // Black status and remark come from the first stored contact record, and only for friends.
        // A colleague who is not a friend keeps the default black status "0" and no remark.
        if(isFriend){
            List<ContactFeed> bean=contactFriendDBModel.getContactsByFriendFeedId(feedBean.getFeedId());
            if (bean!=null&&bean.size()>0){
                blackStatus = bean.get(0).getBlackStatus();
                remarkName = bean.get(0).getRemarkName();
            }
        }

        ContactHeadBean selectHead = new ContactHeadBean();
        // Null fields are not copied, so the bean keeps its own defaults for them.
        if (feedId != null) {
            selectHead.setBelongWithFeedId(feedId);
        }
        if (feedBean.getFeedId() != null) {
            selectHead.setFeedId(feedBean.getFeedId());
        }
        if (feedBean.getAvatarId() != null) {
            selectHead.setImageUrl(feedBean.getAvatarId());
        }
        if (feedBean.getTitle() != null) {
            selectHead.setTitle(feedBean.getTitle());
        }

        if (blackStatus != null) {
            selectHead.setBlackStatus(blackStatus);
        }
        if (remarkName != null) {
            selectHead.setRemarkName(remarkName);
        }

        // Stored for getResultBeanList, which places this head ahead of the picked contacts.
        mSelectHead = selectHead;

    }

    /***********************************获取通讯录列表数据***************************************/
    /**
     * 获取数据
     */
    @Override
    public void loadData() {
        // Starts both loads. The list is built once, when every load that was actually started has
        // finished.
        loadFriendList();
        loadColleagueList();
    }

    /**
     * 获取联系人列表
     */
    private void loadFriendList() {
        // Counted before subscribing so the completion check compares against all started loads.
        mLoadCount++;
        IContactFriendDBModel contactFriendDBModel = new ContactFriendDBModel();
        Subscription subscription = contactFriendDBModel.getRxContactsByCardFeedId(mFromFeedId, "0",
                "2").subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<List<ContactFeed>>() {
                    @Override
                    public void onCompleted() {
                        // Completion and error both count as finished, so a failed load still lets
                        // the list appear with whatever the other load supplied.
                        mLoadCompleteCount++;
                        if (mLoadCompleteCount == mLoadCount) {
                            setDataForContactListView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoadCompleteCount++;
                        if (mLoadCompleteCount == mLoadCount) {
                            setDataForContactListView();
                        }
                    }

                    @Override
                    public void onNext(List<ContactFeed> contactFeedList) {
                        if (contactFeedList != null) {
                            // Rows are appended to the shared list. A null emission adds nothing.
                            mContactList.addAll(contactFeedList);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 获取同事列表
     */
    private void loadColleagueList() {
        FeedModuleRouter feedModuleRouter=new FeedModuleRouter();
        // The colleague load runs only when the source card's enter type equals 5. Otherwise
        // mLoadCount stays at 1 and the friend load alone triggers the build.
        int enterType=feedModuleRouter.getEnterType(mFromFeedId);
        if (enterType==5) {
            mLoadCount++;
            ComContactModuleRouter comContactModuleRouter = new ComContactModuleRouter();
            Subscription subscription = comContactModuleRouter.getColleaguesByMyFeedId(mFromFeedId)
                    .map(new Func1<List<TNPFeed>, List<ContactFeed>>() {
                        @Override
                        public List<ContactFeed> call(List<TNPFeed> feedList) {
                            // An empty colleague list maps to null, which onNext ignores.
                            if (feedList == null || feedList.size() == 0) {
                                return null;
                            }

                            List<ContactFeed> contactFeedList = new ArrayList<>();
                            for (TNPFeed feed : feedList) {
                                // Only TNPStaffCardItem entries are converted to ContactFeed, and
                                // any other feed type is dropped. The conversion lets colleagues
                                // share the ContactFeed-based matching, counting and result code
                                // with friends.
                                if (feed instanceof TNPStaffCardItem) {
                                    TNPStaffCardItem staffFeed = (TNPStaffCardItem) feed;
                                    ContactFeed contactFeed = new ContactFeed();
                                    contactFeed.setAvatarId(staffFeed.getAvatarId());
                                    contactFeed.setFeedId(staffFeed.getFeedId());
                                    contactFeed.setUserId(staffFeed.getUserId());
                                    contactFeed.setTitle(staffFeed.getTitle());
                                    contactFeed.setTitlePinYin(staffFeed.getTitlePinYin());
                                    // The short pinyin and the second pinyin form are set only
                                    // when the helper returns exactly two strings. Otherwise those
                                    // fields stay unset.
                                    String[] titles= SearchResultUtil.getPinyinSubSetsAndFirstSpell(staffFeed.getTitlePinYin());
                                    if(titles!=null&&titles.length==2) {
                                        contactFeed.setTitleShortPY(titles[0]);
                                        contactFeed.setSFTitlePinYin(titles[1]);
                                    }
                                    contactFeed.setSubtitle(staffFeed.getSubtitle());
                                    // The owning card id is copied so rows can be matched on
                                    // feedId plus myFeedId in the click handlers.
                                    contactFeed.setMyFeedId(staffFeed.getMyFeedId());
                                    contactFeedList.add(contactFeed);
                                }
                            }
                            return contactFeedList;
                        }
                    }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).
                            subscribe(new Subscriber<List<ContactFeed>>() {
                                @Override
                                public void onCompleted() {
                                    mLoadCompleteCount++;
                                    // Uses the same shared counters as the friend load, so
                                    // whichever load finishes last triggers the build.
                                    if (mLoadCompleteCount == mLoadCount) {
                                        setDataForContactListView();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    mLoadCompleteCount++;
                                    if (mLoadCompleteCount == mLoadCount) {
                                        setDataForContactListView();
                                    }
                                }

                                @Override
                                public void onNext(List<ContactFeed> contactFeedList) {
                                    if (contactFeedList != null) {
                                        mContactList.addAll(contactFeedList);
                                    }
                                }
                            });
            mSubscription.add(subscription);
        }
    }
	
    /***********************************创建群聊***************************************/
    /**
     * 打开群临时会话
     */
    @Override
    public void openGroupChat() {
        // Proceeds only when the minimum selection is met and mGroupChatOperate equals 1001. Any
        // other value does nothing.
        if (isNextStep()) {
            if (mGroupChatOperate == 1001) {
                startGroupChat();
            }
        }
    }

    /**
     * 1、点击添加按钮，加入群聊或新建临时会话
     * 2、邀请入群，添加群成员
     */
    @Override
    public void groupChatInvite() {
        // Acts only when isNextStep passes. Operate type 2 creates a chat group, type 3 hands the
        // members back to the caller, and other types do nothing.
        if (isNextStep()) {
            if(mOperateType== 2){
                List<ContactHeadBean> friendData = getResultBeanList();
                StringBuilder builder = new StringBuilder();

                if (friendData != null && friendData.size() > 0) {
                    // Walks backwards so that removing index i does not shift the entries still to
                    // be visited. Example: with 3 entries, removing index 2 and then index 1
                    // leaves index 0 in place.
                    for (int i = friendData.size() - 1; i >= 0; i--) {
                        // Members whose black status is "2" are removed from the result, and their
                        // names are collected for the prompt, with the remark name preferred over
                        // the title.
                        if ("2".equals(friendData.get(i).getBlackStatus())) {
                            if (!TextUtils.isEmpty(friendData.get(i).getRemarkName())) {
                                builder.append(friendData.get(i).getRemarkName()).append("、");
                            } else {
                                builder.append(friendData.get(i).getTitle()).append("、");
                            }
                            friendData.remove(i);
                        }
                    }
                }
                String mToastString = builder.toString();
                if (!TextUtils.isEmpty(mToastString)) {
                    // Drops the trailing "、" and appends the reject message. Example: "A、B、"
                    // becomes "A、B" followed by that text.
                    String mDialogString = mToastString.substring(0, mToastString.length() - 1) + mView.getContext().getString(com.syvero.contact.R.string.contact_reject_join_group);
                    CPromise cPromise = new ViewModuleRouter().showDialog(mView.getContext(), mView.getContext().getString(com.syvero.contact.R.string.prompt), mDialogString);
                    // Only a resolve handler is registered, so the group is created only after the
                    // dialog resolves.
                    cPromise.call(new Resolve() {
                        @Override
                        public void call(Object result) {
                            mView.showLoadingDialog(true);
                            // Creates the group from the remaining members. On success it opens
                            // the chat activity with type 53 and the returned creator feed and
                            // group id, then finishes this screen. On failure it dismisses the
                            // loading dialog and toasts the error message when one exists.
                            new MessageModuleRouter().obtainCreateChatGroup(friendData, new Resolve<TNPFeedGroupChat>() {
                                @Override
                                public void call(TNPFeedGroupChat result) {
                                    mView.dismissLoadingDialog();
                                    new MessageModuleRouter().openChatActivity((Activity) mView.getContext(), 53, result.getCreatorFeedId(), result.getGroupId());
                                    ((Activity) mView.getContext()).finish();
                                }
                            }, new Reject() {
                                @Override
                                public void call(Exception e) {
                                    mView.dismissLoadingDialog();
                                    if (e != null) {
                                        ToastUtil.showTextViewPrompt(e.getMessage());
                                    }
                                }
                            });
                        }
                    });
                } else {
                    // No member was removed, so the group is created immediately without a prompt.
                    mView.showLoadingDialog(true);
                    new MessageModuleRouter().obtainCreateChatGroup(friendData, new Resolve<TNPFeedGroupChat>() {
                        @Override
                        public void call(TNPFeedGroupChat result) {
                            mView.dismissLoadingDialog();
                            new MessageModuleRouter().openChatActivity((Activity) mView.getContext(), 53, result.getCreatorFeedId(), result.getGroupId());
                            ((Activity) mView.getContext()).finish();
                        }
                    }, new Reject() {
                        @Override
                        public void call(Exception e) {
                            mView.dismissLoadingDialog();
                            if (e != null) {
                                ToastUtil.showTextViewPrompt(e.getMessage());
                            }
                        }
                    });
                }
            }else if(mOperateType==3){
                StringBuilder builder = new StringBuilder();

                // Type 3 applies the same removal of black status "2" members, then returns the
                // rest to the caller instead of creating a group.
                ArrayList<ContactHeadBean> friendData = getResultBeanList();
                if (friendData != null && friendData.size() > 0) {
                    for (int i = friendData.size() - 1; i >= 0; i--) {
                        if ("2".equals(friendData.get(i).getBlackStatus())) {
                            if (!TextUtils.isEmpty(friendData.get(i).getRemarkName())) {
                                builder.append(friendData.get(i).getRemarkName()).append("、");
                            } else {
                                builder.append(friendData.get(i).getTitle()).append("、");
                            }
                            friendData.remove(i);
                        }
                    }
                }
                String mToastString = builder.toString();
                if (!TextUtils.isEmpty(mToastString)) {
                    String mDialogString = mToastString.substring(0, mToastString.length() - 1) + mView.getContext().getString(com.syvero.contact.R.string.contact_reject_join_group);
                    CPromise cPromise = new ViewModuleRouter().showDialog(mView.getContext(), mView.getContext().getString(com.syvero.contact.R.string.prompt), mDialogString);
                    cPromise.call(new Resolve() {
                        @Override
                        public void call(Object result) {
                            // Returns the filtered members once the prompt resolves.
                            groupChatAddFriendsSetResult(friendData);
                        }
                    });
                } else {
                    groupChatAddFriendsSetResult(friendData);
                }
            }
        }
    }

    //群聊中邀请人员，退回到会话中数据
    private void groupChatAddFriendsSetResult(ArrayList<ContactHeadBean> friendData){
        // Sends back the member beans and their comma-joined feed ids under result code 13, then
        // closes through the view.
        Intent intent = new Intent();
        intent.putExtra("chat_group_members", friendData);

        intent.putExtra("chat_group_member_feedIds", getChoseContacts(friendData));

        ((Activity) mView.getContext()).setResult(13, intent);
        mView.finishActivity();
    }

    //点击头像集合，移除数据
    @Override
    public void onItemClickSelectList(TNPFeed feed) {
        // Finds the list row behind a tapped head. When both sides are ContactFeed they must match
        // on feedId and myFeedId, because one person can appear under several of my cards.
        // Otherwise feedId alone is compared.
        if (feed != null) {
            TNPFeed resultFeed = null;
            for (TNPFeed item : mContactList) {
                if (feed instanceof ContactFeed && item instanceof ContactFeed) {
                    ContactFeed selectContactFeed = (ContactFeed) feed;
                    ContactFeed contactFeed = (ContactFeed) item;
                    if (TextUtils.equals(selectContactFeed.getFeedId(), contactFeed.getFeedId()) &&
                            TextUtils.equals(selectContactFeed.getMyFeedId(), contactFeed.getMyFeedId())) {
                        resultFeed = item;
                        break;
                    }
                } else if (TextUtils.equals(item.getFeedId(), feed.getFeedId())) {
                    resultFeed = item;
                    break;
                }
            }
            // Clears the row's flag so the main list shows it unselected, then drops the head and
            // redraws with the existing index and maps.
            resultFeed.setReserved("false");
            mHeadList.remove(feed);

            mView.showFeedList(mContactList, mHeadList, mIndexer, mFeedMap, mMyCardMap);
        }
    }

    /***********************************搜素数据***************************************/

    /**
     * 搜索联系人结果
     *
     * @param searchKey 搜索内容
     */
    @Override
    public void searchFeedList(String searchKey) {
        // With no loaded rows the search is skipped and the view gets no result.
        if (mContactList == null || mContactList.size() == 0) {
            return;
        }

        // The search is evaluated when this line builds the Observable, on the calling thread. The
        // schedulers apply only to delivering the result. An error delivers a null result with the
        // same key.
        Subscription subscription = Observable.just(ContactSearchResultUtil.searchResult(searchKey, mContactList))
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TNPFeed>>() {
                    @Override
                    public void call(List<TNPFeed> feedList) {
                        if (mView != null) {
                            mView.showSearchResult(feedList, searchKey);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (mView != null) {
                            mView.showSearchResult(null, searchKey);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    //主界面人员列表，点击事件
    @Override
    public void onItemClickMainList(boolean isSearch, int position, TNPFeed selectFeed) {
        //最多选人限制
        if((mOperateType==3||mOperateType==2||mOperateType==0)
                &&mHeadList.size()==MAX_CHOOSE_PEOPLE_OPERATE){
            ToastUtil.showTextViewPrompt(mView.getContext(),mView.getContext().getResources().getString(com.syvero.contact.R.string.contact_max_choose_people));
            return;
        }

        TNPFeed feed = null;
        // A search row's position does not index mContactList, so the row is found by the same
        // feedId plus myFeedId rule as onItemClickSelectList. Without search, position indexes
        // mContactList directly.
        if (isSearch) {
            for (TNPFeed item : mContactList) {
                if (selectFeed instanceof ContactFeed && item instanceof ContactFeed) {
                    ContactFeed selectContactFeed = (ContactFeed) selectFeed;
                    ContactFeed contactFeed = (ContactFeed) item;
                    if (TextUtils.equals(selectContactFeed.getFeedId(), contactFeed.getFeedId()) &&
                            TextUtils.equals(selectContactFeed.getMyFeedId(), contactFeed.getMyFeedId())) {
                        feed = item;
                        break;
                    }
                } else if (TextUtils.equals(item.getFeedId(), selectFeed.getFeedId())) {
                    feed = item;
                    break;
                }
            }
        } else {
            feed = mContactList.get(position);
        }

        // Toggles selection. The reserved flag and mHeadList membership change together, then the
        // whole list is re-sent to the view.
        if ("true".equals(feed.getReserved())) {
            feed.setReserved("false");
            mHeadList.remove(feed);
        } else {
            feed.setReserved("true");
            mHeadList.add(feed);
        }

        mView.showFeedList(mContactList, mHeadList, mIndexer, mFeedMap, mMyCardMap);
    }


    /**
     * 判断是否可下一步
     */
    @Override
    public boolean isNextStep() {
        // Returns the minimum-selection check. Operate type 0 with group operate 1001 needs two.
        // Type 9 with isLimitLeast needs two. Every other case needs one. A null mHeadList always
        // fails. Example: type 0, 1001 and one head returns false.
        boolean state = true;
        if (mHeadList != null) {
            if (mOperateType == 0 && mGroupChatOperate == 1001) {
                if (mHeadList.size() < SELECT_NUM_TWO) {
                    state = false;
                }
            } else if (isLimitLeast && mOperateType == 9) {
                if (mHeadList.size() < SELECT_NUM_TWO) {
                    state = false;
                }
            } else {
                if (mHeadList.size() < SELECT_NUM_ONE) {
                    state = false;
                }
            }

        } else {
            state = false;
        }
        return state;
    }

    /**
     * 打开群聊天
     */
    @Override
    public void startGroupChat() {
        // Performs the same removal of black status "2" members and the same prompt and group
        // creation as groupChatInvite type 2. It does not call isNextStep itself, and
        // openGroupChat checks it before calling.
        ArrayList<ContactHeadBean> friendData = getResultBeanList();
        StringBuilder builder = new StringBuilder();

        if (friendData != null && friendData.size() > 0) {
            for (int i = friendData.size() - 1; i >= 0; i--) {
                if ("2".equals(friendData.get(i).getBlackStatus())) {
                    if (!TextUtils.isEmpty(friendData.get(i).getRemarkName())) {
                        builder.append(friendData.get(i).getRemarkName()).append("、");
                    } else {
                        builder.append(friendData.get(i).getTitle()).append("、");
                    }
                    friendData.remove(i);
                }
            }
        }
        String mToastString = builder.toString();
        if (!TextUtils.isEmpty(mToastString)) {
            String mDialogString = mToastString.substring(0, mToastString.length() - 1) + mView.getContext().getString(com.syvero.contact.R.string.contact_reject_join_group);
            CPromise cPromise = new ViewModuleRouter().showDialog(mView.getContext(), mView.getContext().getString(com.syvero.contact.R.string.prompt), mDialogString);
            cPromise.call(new Resolve() {
                @Override
                public void call(Object result) {
                    mView.showLoadingDialog(true);
                    // On success it opens the new chat with type 53 and finishes this activity
                    // directly. On failure it keeps the screen and toasts the error.
                    new MessageModuleRouter().obtainCreateChatGroup(friendData, new Resolve<TNPFeedGroupChat>() {
                        @Override
                        public void call(TNPFeedGroupChat result) {
                            mView.dismissLoadingDialog();
                            new MessageModuleRouter().openChatActivity((Activity) mView.getContext(), 53, result.getCreatorFeedId(), result.getGroupId());
                            ((Activity) mView.getContext()).finish();
                        }
                    }, new Reject() {
                        @Override
                        public void call(Exception e) {
                            mView.dismissLoadingDialog();
                            if (e != null) {
                                ToastUtil.showTextViewPrompt(e.getMessage());
                            }
                        }
                    });
                }
            });
        } else {
            mView.showLoadingDialog(true);
            new MessageModuleRouter().obtainCreateChatGroup(friendData, new Resolve<TNPFeedGroupChat>() {
                @Override
                public void call(TNPFeedGroupChat result) {
                    mView.dismissLoadingDialog();
                    new MessageModuleRouter().openChatActivity((Activity) mView.getContext(), 53, result.getCreatorFeedId(), result.getGroupId());
                    ((Activity) mView.getContext()).finish();
                }
            }, new Reject() {
                @Override
                public void call(Exception e) {
                    mView.dismissLoadingDialog();
                    if (e != null) {
                        ToastUtil.showTextViewPrompt(e.getMessage());
                    }
                }
            });
        }
    }

    @Override
    public void setCommonResult() {
        // Performs the same removal of black status "2" members, then returns the rest under
        // CONTACT_FEED_LIST with RESULT_OK.
        ArrayList<ContactHeadBean> friendData = getResultBeanList();
        StringBuilder builder = new StringBuilder();

        if (friendData != null && friendData.size() > 0) {
            for (int i = friendData.size() - 1; i >= 0; i--) {
                if ("2".equals(friendData.get(i).getBlackStatus())) {
                    if (!TextUtils.isEmpty(friendData.get(i).getRemarkName())) {
                        builder.append(friendData.get(i).getRemarkName()).append("、");
                    } else {
                        builder.append(friendData.get(i).getTitle()).append("、");
                    }
                    friendData.remove(i);
                }
            }
        }
        String mToastString = builder.toString();
        if (!TextUtils.isEmpty(mToastString)) {
            String mDialogString = mToastString.substring(0, mToastString.length() - 1) + mView.getContext().getString(com.syvero.contact.R.string.contact_reject_join_group);
            CPromise cPromise = new ViewModuleRouter().showDialog(mView.getContext(), mView.getContext().getString(com.syvero.contact.R.string.prompt), mDialogString);
            cPromise.call(new Resolve() {
                @Override
                public void call(Object result) {
                    Intent intent = new Intent();
                    // Runs only after the prompt resolves, so the screen stays open until then.
                    intent.putExtra(ContactConfig.CONTACT_FEED_LIST, friendData);
                    ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
                    mView.finishActivity();
                }
            });
        } else {
            Intent intent = new Intent();
            intent.putExtra(ContactConfig.CONTACT_FEED_LIST, friendData);
            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
            mView.finishActivity();

        }

    }

    @Override
    public void onDestroyPresenter() {
        // Drops the view so pending callbacks that check mView skip their UI work. It clears and
        // nulls the lists and unsubscribes every pending load and search.
        if (mView != null) {
            mView = null;
        }
        if (mContactList != null) {
            mContactList.clear();
            mContactList = null;
        }
        if (mSelectIdList != null) {
            mSelectIdList.clear();
            mSelectIdList = null;
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
