/*
 * Runs a colleague contact list for one card, covering loading, searching, refresh and saving a
 * contact to the phone. loadData reads a display flag from the config center, checks the card
 * type, and then shows data from memory, from the local DB with a network refresh, or from a first
 * full network fetch. getRemoteData starts three requests that share mInterfaceCount; when the
 * count reaches 3, doNext reloads the tree from the DB and builds the search index on a thread
 * pool. Search pairs searchCardList and searchPinyinList by index. All long-lived subscriptions go
 * into mSubscriptions, and onDestroyPresenter cancels them and nulls the view, which is why
 * callbacks check mView first.
 */
package com.syvero.companycontact.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syvero.companycontact.R;
import com.syvero.companycontact.bean.CompanyDataEntity;
import com.syvero.companycontact.bean.Node;
import com.syvero.companycontact.bean.OrgGroupEntity;
import com.syvero.companycontact.bean.TNPStaffCardPinyinItem;
import com.syvero.companycontact.contract.CompanyContactContactListColleagueContract;
import com.syvero.companycontact.contract.ICompanyContactColleagueDBModel;
import com.syvero.companycontact.contract.ICompanyContactColleagueNetworkModel;
import com.syvero.companycontact.model.CompanyContactColleagueDBModel;
import com.syvero.companycontact.model.CompanyContactColleagueNetworkModel;
import com.syvero.companycontact.router.AddressBookModuleRouter;
import com.syvero.companycontact.router.ConfigCenterModuleRouter;
import com.syvero.companycontact.router.FeedModuleRouter;
import com.syvero.companycontact.router.FrameModuleRouter;
import com.syvero.companycontact.util.ComapnyContactUtil;
import com.syvero.companycontact.util.CompanyContactBusinessUtil;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.bean.CheckHasKeyBean;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.SearchResultUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.permissions.PermissionsMgr;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.feed.TNPStaffCardItem;
import com.syvero.toon.router.provider.frame.FrameOperateBean;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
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

public class CompanyContactListColleaguePresenter implements CompanyContactContactListColleagueContract.Presenter{

    private CompanyContactContactListColleagueContract.View mView;
    private Context mContext;
    /**
     * Empty or "-1" means no card filter: getCurrentList then returns every node, and loadData
     * skips the card-type check.
     */
    private String mCurrentFeedId = "-1";
    /**
     * Replaced on an io thread in loadTreeColleague with the DB node list; getCurrentList reads it
     * as the source for both the filtered and the unfiltered view.
     */
    List<Node> mNodeList = new ArrayList<>();
    private CompositeSubscription mSubscriptions;
    /**
     * Becomes true once the DB node list has been read; after that loadColleagueData only
     * re-filters the list in memory and never touches the DB or network.
     */
    private boolean mIsLoad = false;
    /**
     * Counts finished calls from getRemoteData, whether they succeed or fail; only the shown
     * callbacks increase it, and doNext acts when it equals 3.
     */
    private int mInterfaceCount = 0;
    /**
     * Passed to showDataView with each tree; it stays true unless the COMPANY_GROUP_NUMBER config
     * value is present and not "1".
     */
    private boolean isShowNum=true;

    /**
     * mPhoneFeedId, mPhotoByte and mParentView are kept because saving may be deferred by a
     * permission request; savePhone and handleActivityResult read them later.
     */
    private String mPhoneFeedId;
    private byte[] mPhotoByte;
    private View mParentView;

    //search
    private List<TNPStaffCardPinyinItem> searchPinyinList;
    /**
     * Filled together with searchPinyinList by getLocalColleagueData; getSearchData reads the
     * pinyin entry at the same index as each card.
     */
    private List<TNPFeed> searchCardList;

    /**
     * The context comes from the view, so the view must already be attached when the presenter is
     * built; feedId is the first card filter.
     */
    public CompanyContactListColleaguePresenter(CompanyContactContactListColleagueContract.View view, String feedId){
        this.mView = view;
        this.mContext = mView.getContext();
        this.mCurrentFeedId = feedId;
        this.mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void setStaffSavePhone(Object obj, int pos, View mParentView) {
        // With pos 0 the contact is saved to the phone; with pos 1 the frame operator opens; any
        // other pos does nothing.
        TNPStaffCardItem data = (TNPStaffCardItem)obj;
        if(pos == 0){
            mPhoneFeedId = data.getFeedId();
            // An avatar is copied from the shown ImageView only when the item has an avatar id;
            // otherwise mPhotoByte is reset so a previous contact's photo is not reused.
            if(!TextUtils.isEmpty(data.getAvatarId())) {
                ImageView imageView = (ImageView) mParentView.findViewById(R.id.avatar_image);
                mPhotoByte = ComapnyContactUtil.getImageByte(imageView);
            }else {
                mPhotoByte = null;
            }
            this.mParentView = mParentView;
            // Without READ_CONTACTS only the permission request is made; the fields stored above
            // let savePhone run later with the same contact.
            if(PermissionsMgr.getInstance().hasPermission(mContext,Manifest.permission.READ_CONTACTS)){
                savePhone();
            }else {
                ((BaseTitleActivity) mView.getContext()).requestPermissions(Manifest.permission.READ_CONTACTS);
            }
        }else if(1 == pos){
            FrameOperateBean frameOperateBean = new FrameOperateBean(2,data.getFeedId(),data.getMyFeedId(), data.getTitle(),
                    mContext.getResources().getString(R.string.company_contact_commun),"1");
            if(!TextUtils.isEmpty(data.getAvatarId())) {
                ImageView imageView = (ImageView) mParentView.findViewById(R.id.avatar_image);
                frameOperateBean.setAvatarByte(ComapnyContactUtil.getImageByte(imageView));
            }
            // Opened with request code 1; handleActivityResult only reacts to 10006, so results of
            // this screen are not handled here.
            new FrameModuleRouter().openFrameOperator((Activity) mContext,frameOperateBean,1);
        }
    }

    @Override
    public void loadData(String feedId) {
        List<String> keys = new ArrayList<>();
        keys.add("COMPANY_GROUP_NUMBER");
        Map<String, String> values= new ConfigCenterModuleRouter().getControlConfigValue(keys);
        // The flag changes only for a non-empty value: "1" sets it true and any other value sets
        // it false, while a missing key keeps the previous value.
        if(values != null && !TextUtils.isEmpty(values.get("COMPANY_GROUP_NUMBER")))
            isShowNum="1".equals(values.get("COMPANY_GROUP_NUMBER"));
        mCurrentFeedId = feedId;
        if(TextUtils.isEmpty(mCurrentFeedId) || "-1".equals(mCurrentFeedId)) {
            loadColleagueData();
        } else {
            String cardType = new FeedModuleRouter().getCardType(mCurrentFeedId);
            // Only card type "3" loads colleagues; for any other type the loading dialog is closed
            // and the empty state is shown.
            if ("3".equals(cardType)) {
                loadColleagueData();
            } else {
                mView.closeLoadingDialog();
                mView.showEmptyData();
            }
        }
    }

    /**
     * Picks the cheapest source that has data: the list in memory, then the DB with a background
     * refresh, then a full network fetch.
     */
    private void loadColleagueData() {
        //如果已经加载到内存，进行加载内存中的数据
        if (mIsLoad) {
            filterData();
            return;
        }
        //如果已经加载过数据，直接从DB里面拿数据，并从网络更新
        if (SharedPreferencesUtil.getInstance().isColleagueDataLoad()) {
            loadTreeColleague(true);
            return;
        }
        //如果没有数据，加载
        getRemoteData();

    }

    private void getRemoteData() {
        // Only this first stream gets subscribeOn(io); the other two run on whatever scheduler
        // their own observables use. Its Action1 success callback counts once per emitted item.
        Subscription subscription = new CompanyContactBusinessUtil().updateAllColleagueFeed()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        mInterfaceCount++;
                        doNext();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToonLog.log_e("contact", throwable.getMessage());
                        mInterfaceCount++;
                        doNext();
                    }
                });
        mSubscriptions.add(subscription);

        ICompanyContactColleagueNetworkModel networkModel = new CompanyContactColleagueNetworkModel();
        Subscription groupListsubscription = networkModel.getOrgGroupList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CompanyDataEntity<OrgGroupEntity>>() {
                    @Override
                    public void onCompleted() {
                        mInterfaceCount++;
                        doNext();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToonLog.log_e("contact", e.getMessage());
                        mInterfaceCount++;
                        doNext();
                    }

                    @Override
                    public void onNext(CompanyDataEntity<OrgGroupEntity> orgGroupEntityCompanyDataEntity) {
                    }
                });
        mSubscriptions.add(groupListsubscription);

        // Like the first stream, its Action1 callback counts each emitted item, so the total of 3
        // assumes each Action1 stream emits once or fails.
        Subscription groupMemberSubscription = new CompanyContactBusinessUtil().updateAllColleagueGroup()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        mInterfaceCount++;
                        doNext();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToonLog.log_e("contact", throwable.getMessage());
                        mInterfaceCount++;
                        doNext();
                    }
                });
        mSubscriptions.add(groupMemberSubscription);
    }

    /**
     * Acts only when the count is exactly 3; for example, after two callbacks the count is 2 and
     * nothing happens, and the third brings it to 3. The tree then reloads with false so no
     * further network refresh is started, and the search index is built off the main thread.
     */
    private void doNext(){
        if(mInterfaceCount == 3){
            SharedPreferencesUtil.getInstance().setIsColleagueDataLoad(true);
            loadTreeColleague(false);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    getLocalColleagueData(mCurrentFeedId);
                }
            });
        }
    }

    /**
     * 从DB里面拿数据，isHasUpdatpe为true时再从网络更新
     */
    private void loadTreeColleague(boolean isHasUpdatpe) {
        // Reads the DB on an io thread, replaces the field mNodeList and sets mIsLoad. The local
        // mNodeList below hides the field and holds the filtered result. With isHasUpdatpe true,
        // getRemoteData starts after the cached list is emitted, so DB data appears before the
        // network refresh.
        Observable.create(new Observable.OnSubscribe<List<Node>>() {
            @Override
            public void call(Subscriber<? super List<Node>> subscriber) {
                ICompanyContactColleagueDBModel dbModel = new CompanyContactColleagueDBModel();
                mNodeList = dbModel.getColleagueNodeList();
                mIsLoad = true;
                List<Node> mNodeList = getCurrentList();
                subscriber.onNext(mNodeList);
                if(isHasUpdatpe){
                    getRemoteData();
                }
                // The stream ends by unsubscribing instead of calling onCompleted, and it emits
                // exactly one list.
                subscriber.unsubscribe();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<List<Node>, Boolean>() {
                    @Override
                    public Boolean call(List<Node> companyBeen) {
                        // Drops the result if onDestroyPresenter has already nulled the view while
                        // the DB read was running.
                        return mView != null ? true : false;
                    }
                })
                .subscribe(new Action1<List<Node>>() {
                    @Override
                    public void call(List<Node> companyBeenList) {
                        mView.closeLoadingDialog();
                        // getCurrentList returns null when no nodes are loaded and an empty list
                        // when none match the card, and both show the empty state.
                        if (companyBeenList == null || companyBeenList.size() == 0) {
                            mView.showEmptyData();
                        } else {
                            mView.showDataView(companyBeenList, false, null,isShowNum);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToonLog.log_e("contact", throwable.getMessage());
                    }
                });
    }

    /**
     * 加载搜索用到的兄弟部数据
     */
    private void getLocalColleagueData(String myFeedId) {
        // Runs on a ThreadPool thread after doNext. For each non-null card, element 0 of the split
        // pinyin goes to setShortPinyin and element 1 to setInputPinyin; an empty or null split
        // leaves the item blank, but it is still added.
        searchPinyinList = new ArrayList<>();
        searchCardList = new CompanyContactColleagueDBModel().getColleaguesByFeedId(myFeedId);
        if (searchCardList != null&&searchCardList.size()>0) {
            try {
                for (TNPFeed bean : searchCardList) {
                    if (bean != null) {
                        TNPStaffCardPinyinItem beanPinyin = new TNPStaffCardPinyinItem();
                        String[] strPinyin = SearchResultUtil.getPinyinSubSetsAndFirstSpell(bean.getTitlePinYin());
                        if (strPinyin != null && strPinyin.length > 0) {
                            beanPinyin.setShortPinyin(strPinyin[0]);
                            beanPinyin.setInputPinyin(strPinyin[1]);
                        }
                        if (searchPinyinList != null) {
                            searchPinyinList.add(beanPinyin);
                        }
                    }
                    // Stops the loop if onDestroyPresenter nulls the field meanwhile; other
                    // exceptions, such as those from a list cleared during the loop, are caught
                    // below and leave the lists partly built.
                    if(searchCardList == null){
                        break;
                    }
                }
            }catch (Exception e){
                ToonLog.log_e("error",e.getMessage());
            }
        }
    }

    private void filterData(){
        // Re-filters the list already in memory on an io thread with the current mCurrentFeedId,
        // with no DB read; unlike loadTreeColleague it has no error handler.
        Observable.create(new Observable.OnSubscribe<List<Node>>() {
            @Override
            public void call(Subscriber<? super List<Node>> subscriber) {
                List<Node> mNodeList = getCurrentList();
                subscriber.onNext(mNodeList);
                subscriber.unsubscribe();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<List<Node>, Boolean>() {
                    @Override
                    public Boolean call(List<Node> companyBeen) {
                        return mView != null ? true : false;
                    }
                })
                .subscribe(new Action1<List<Node>>() {
                    @Override
                    public void call(List<Node> companyBeen) {
                        mView.closeLoadingDialog();
                        if (companyBeen == null || companyBeen.size() == 0) {
                            mView.showEmptyData();
                        } else {
                            mView.showDataView(companyBeen, false, null,isShowNum);
                        }
                    }
                });
    }

    /**
     * Returns null when nothing is loaded. With no filter it returns the same mNodeList instance,
     * not a copy; otherwise it returns a new list of the nodes whose feed id matches. For example,
     * with filter "abc" and node feed ids abc, xyz, abc, it returns the two abc nodes in their
     * original order.
     */
    private List<Node> getCurrentList(){
        List<Node> companyBeanList = null;
        if (mNodeList != null && mNodeList.size() != 0) {
            if (TextUtils.isEmpty(mCurrentFeedId) || "-1".equals(mCurrentFeedId)) {
                companyBeanList = mNodeList;
            }else{
                companyBeanList = new ArrayList<>();
                for(Node companyBean:mNodeList){
                    if(mCurrentFeedId.equals(companyBean.getFeedId())){
                        companyBeanList.add(companyBean);
                    }
                }
            }
        }
        return companyBeanList;
    }

    /**
     * 监听刷新广播，延时重新加载数据
     */
    @Override
    public void setRefreshFrameReceiver() {
        // Lives until onDestroyPresenter; each matching event schedules its own delayed reload, so
        // several broadcasts within two seconds cause several reloads.
        Subscription subscription =
                RxBus.getInstance().toObservable(Intent.class)
                        .filter(new Func1<Intent, Boolean>() {
                            @Override
                            public Boolean call(Intent intent) {
                                // Null intents are filtered out before the action is compared,
                                // because RxBus can deliver any Intent posted to it.
                                if (intent == null) {
                                    return false;
                                }
                                return (TextUtils.equals(intent.getAction(), "broadcast_refresh"));
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Intent>() {
                            @Override
                            public void call(Intent intent) {
                                refreshFrameReceiver();
                            }
                        });
        mSubscriptions.add(subscription);
    }

    private void refreshFrameReceiver(){
        // The reload runs two seconds after the refresh broadcast, on the main thread. This
        // subscription is added to mSubscriptions, so onDestroyPresenter cancels it.
        Subscription subscription = Observable.timer(2L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Uses the current filter; once mIsLoad is true this reload only
                        // re-filters the list in memory, though it also re-reads the config flag.
                        loadData(mCurrentFeedId);
                    }
                });
        mSubscriptions.add(subscription);
    }

    //保存到手机
    @Override
    public void savePhone(){
        // Uses the photo bytes and feed id stored by setStaffSavePhone. The address-book result
        // goes to the router together with the row view that was tapped.
        Subscription subscription = new CompanyContactBusinessUtil().savePhone(mPhotoByte,mPhoneFeedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AddressBookBean>() {
                    @Override
                    public void call(AddressBookBean addressBookBean) {
                        new AddressBookModuleRouter().saveAddressBook((Activity) mContext,mParentView,addressBookBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToonLog.log_e("contact",throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void setAddTextChangedListener(String memberSearchKey,String feedId) {
        // Clearing the search text hides the empty view and shows the tree again from the DB, with
        // no network refresh.
        if(TextUtils.isEmpty(memberSearchKey)){
            mView.showEmptyView(false);
            loadTreeColleague(false);
        }else {
            searchData(memberSearchKey);
        }
    }

    private void searchData(final String mSearchKey){

        // The dialog is dismissed on success or failure as long as the view still exists.
        mView.showLoadingDialog(true);
        Observable.create(new Observable.OnSubscribe<List<TNPFeed>>() {
            @Override
            public void call(Subscriber<? super List<TNPFeed>> subscriber) {
                // The match runs on an io thread against the index built by getLocalColleagueData;
                // before that index exists, the result is null and the empty view is shown.
                subscriber.onNext(getSearchData(mSearchKey));
                subscriber.unsubscribe();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TNPFeed>>() {
                    @Override
                    public void call(List<TNPFeed> companyBeen) {
                        if(mView != null) {
                            mView.dismissLoadingDialog();
                            // Results are shown only if the box still holds the same key. For
                            // example, if "zh" finishes after the user has typed "zha", the older
                            // results are dropped and only the dialog is closed.
                            if (TextUtils.equals(mSearchKey, mView.getSearchText())) {
                                if (companyBeen == null || companyBeen.size() == 0) {
                                    mView.showEmptyView(true);
                                } else {
                                    mView.showSearchDataView(companyBeen,mSearchKey);
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }
                });
    }


    /**
     * A non-null result from checkHasKey2 counts as a match. Letter matches are put at the front
     * and others are appended, so letter matches end up in reverse order. For example, matches A
     * (not a letter), B (letter) and C (letter) give [C, B, A]. The result is null if the index is
     * empty.
     */
    private List<TNPFeed> getSearchData(String searchKey) {
        List<TNPFeed> cardList = null;
        if (searchCardList != null && searchCardList.size() != 0) {
            String filterSearchKey = SearchResultUtil.StringFilter(searchKey);
            cardList = new ArrayList<>();
            for (int i = 0, length = searchCardList.size(); i < length; i++) {
                TNPFeed bean = searchCardList.get(i);
                if (bean != null) {
                    TNPStaffCardPinyinItem pinyinBean = searchPinyinList.get(i);
                    CheckHasKeyBean checkHasKeyBean = SearchResultUtil.checkHasKey2(bean.getTitle(), pinyinBean.getInputPinyin(), pinyinBean.getShortPinyin(), filterSearchKey);
                    if (checkHasKeyBean != null) {
                        if (checkHasKeyBean.isLetter()) {
                            cardList.add(0, bean);
                        } else {
                            cardList.add(bean);
                        }
                    }
                }
            }
        }
        return cardList;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only request code 10006 with RESULT_OK is handled. It rebuilds the address-book data
        // from the stored fields and passes it, together with the returned intent, to
        // openSystemContact.
        if (10006 == requestCode && resultCode == Activity.RESULT_OK) {
            Subscription subscription = new CompanyContactBusinessUtil().savePhone(mPhotoByte,mPhoneFeedId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<AddressBookBean>() {
                        @Override
                        public void call(AddressBookBean addressBookBean) {
                            new AddressBookModuleRouter().openSystemContact((Activity)mContext,data,addressBookBean);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ToonLog.log_e("contact",throwable.getMessage());
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    @Override
    public void onDestroyPresenter() {
        if(searchPinyinList != null){
            searchPinyinList.clear();
            searchPinyinList = null;
        }
        if(searchCardList != null) {
            searchCardList.clear();
            searchCardList = null;
        }
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
        mParentView = null;
        mView = null;
        mContext = null;
    }
}
