/*
 * Presents a contact list screen: it loads friend or recent-contact rows from local database
 * models on an IO thread and hands them to the view on the main thread. It also sends item clicks,
 * long-press options and add actions to other modules through router objects. The constructor
 * registers an event-bus listener that updates friend nicknames when a feed refreshes, and
 * setRefreshFrameReceiver adds one that reloads the list two seconds after a refresh broadcast.
 * setContactSavePhone stores the feed id, avatar bytes and row view that savePhone and
 * handleActivityResult read later, so it must run first. Bus and phone-saving subscriptions share
 * one composite, which onDestroyPresenter unsubscribes before clearing the view and context.
 */
package com.syvero.contact.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syvero.contact.R;
import com.syvero.contact.contract.ContactListContract;
import com.syvero.contact.contract.IContactFriendDBModel;
import com.syvero.contact.contract.IContactRecentDBModel;
import com.syvero.contact.model.ContactFriendDBModel;
import com.syvero.contact.model.ContactRecentDBModel;
import com.syvero.contact.router.AddressBookModuleRouter;
import com.syvero.contact.router.CardModuleRouter;
import com.syvero.contact.router.FrameModuleRouter;
import com.syvero.contact.router.MarkManageModuleRouter;
import com.syvero.contact.router.MessageModuleRouter;
import com.syvero.contact.router.RelationshipModuleRouter;
import com.syvero.contact.router.RoundModuleRouter;
import com.syvero.contact.util.ContactBusinessUtil;
import com.syvero.contact.util.ContactSearchResultUtil;
import com.syvero.contact.util.ContactToolUtil;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.bean.rxevent.RefreshFeedEvent;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.permissions.PermissionsMgr;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.feed.TNPStaffCardItem;
import com.syvero.toon.router.provider.frame.FrameOperateBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ContactListPresenter implements ContactListContract.Presenter {
    /**
     * Friend rows: read by loadFriendData, and written by the nickname update in
     * registerFeedReceiver.
     */
    private IContactFriendDBModel contactFriendDBModel;
    /**
     * Recent-contact rows: read by loadRecentContact and deleted by DelRecentContact.
     */
    private IContactRecentDBModel model;
    private   ContactListContract.View mView;
    /**
     * Selects which page openAddContactActivity opens and whether a click opens a chat (11). It is
     * also passed to the view's empty state and reused by the delayed reload.
     */
    private   int mType;
    /**
     * Sent to the view's empty-state call together with mType; nothing in this class sets it to
     * true.
     */
    private boolean mSearchMode=false;
    private Context mContext;
    private CompositeSubscription mSubscriptions;
    /**
     * Last list shown, replaced as a whole by showListData and searched by searchData. It is null
     * after a friend query finds nothing, and after onDestroyPresenter.
     */
    private List<TNPFeed> mDataList=new ArrayList<>();
    /**
     * Owner feed id for friend queries, and the own-side id when a plain TNPFeed frame opens;
     * loadData overwrites it on every call.
     */
    private String mCurrentFeedId="-1";
    /**
     * mPhoneFeedId, mPhotoByte and mParentView are filled only by setContactSavePhone with
     * position 0, then consumed by savePhone and by the address-book result in
     * handleActivityResult.
     */
    private String mPhoneFeedId;
    private byte[] mPhotoByte;
    private View mParentView;
    /**
     * 设置最近联系人数量
     */
    private int maxNum=30;
    /**
     * This value and bizCategory are only sent with the operation log in openManagerLabel.
     */
    private String mPlaceholder="1";  //占位符
    private String bizCategory="TXL0009"; // 业务归属

    /**
     * Takes the context from the view at once, so the view must already have one. Registering the
     * feed listener here keeps nickname updates active from construction until onDestroyPresenter.
     */
    public ContactListPresenter(ContactListContract.View view,String feedId, int type){
        this. mView=view;
        mContext=mView.getContext();
        mCurrentFeedId=feedId;
        this. mType=type;
        contactFriendDBModel=new ContactFriendDBModel();
        model=new ContactRecentDBModel();
        mSubscriptions = new CompositeSubscription();
        registerFeedReceiver();
    }

    /**
     * 添加好友
     */
    @Override
    public void openAddContactActivity() {
        // Types 0, 1 and any type not listed open the friend-add page. Types 2, 6 and 7 open the
        // vicinity page with their own title strings (6 and 7 pass the same ones), and 4 opens
        // card creation. The casts need the view's context to be an Activity.
        if(mType == 0 || 1 == mType) {
            new RelationshipModuleRouter().openFriendAddPage((Activity) mContext);
        }else if(2 == mType){
            new RoundModuleRouter().openVicinityActivity(mContext, mContext.getString(R.string.agency_home_rec_more_text), mContext.getString(R.string.main_app_social), "", mContext.getString(R.string.near_service));
        }else if(6 == mType){
            new RoundModuleRouter().openVicinityActivity(mContext, mContext.getString(R.string.vicinity), mContext.getString(R.string.main_app_contacts), "", "");
        }else if(7 == mType){
            new RoundModuleRouter().openVicinityActivity(mContext, mContext.getString(R.string.vicinity), mContext.getString(R.string.main_app_contacts), "", "");
        }else if(4 == mType){
            new CardModuleRouter().openAgainCreateCard();
        }else {
            new RelationshipModuleRouter().openFriendAddPage((Activity) mContext);
        }
    }

    /**
     * 跳转到聊点
     */
    protected void openRecentFriend(TNPFeed obj) {
        // Only a ContactFeed with both its own and target feed ids non-empty opens a chat; any
        // other item does nothing.
        if(obj instanceof ContactFeed){
            ContactFeed feed=(ContactFeed)obj;
            if(!TextUtils.isEmpty(feed.getMyFeedId()) && !TextUtils.isEmpty(feed.getFeedId())){
                new MessageModuleRouter().openChatActivity((Activity) mView.getContext(), 52, feed.getMyFeedId(), feed.getFeedId(),1);
            }
        }
    }

    /**
     * 点击条目事件
     * @param objs
     */
    @Override
    public void setSelectedListItem(TNPFeed objs) {
        TNPFeed obj=objs;
        // Type 11 always goes to the chat path, whatever the item class. Otherwise the specific
        // classes are checked before plain TNPFeed so they supply their own myFeedId. The last
        // branch uses mCurrentFeedId instead: with mCurrentFeedId "f1" and item id "f2" the frame
        // opens as ("f1", "f2").
        if(mType== 11){
            openRecentFriend(obj);
        }else if (obj instanceof ContactFeed){
            ContactFeed feed=(ContactFeed)obj;
            new FrameModuleRouter().openFrame((Activity) mContext, feed.getMyFeedId(), feed.getFeedId(),mContext.getString(R.string.main_app_contacts));
        } else if (obj instanceof TNPStaffCardItem){
            TNPStaffCardItem feed=(TNPStaffCardItem)obj;
            new FrameModuleRouter().openFrame((Activity) mContext, feed.getMyFeedId(), feed.getFeedId(),mContext.getString(R.string.main_app_contacts));
        } else if (obj instanceof TNPFeed){
            TNPFeed feed=obj;
            new FrameModuleRouter().openFrame((Activity) mContext, mCurrentFeedId, feed.getFeedId(),mContext.getString(R.string.main_app_contacts));
        }
    }

    /**
     * 保存手机地址
     * @param obj
     * @param position
     * @param view
     */
    @Override
    public void setContactSavePhone(Object obj, int position, View view) {
        // Position 0 saves the contact to the phone address book, position 1 opens the
        // frame-operation screen, and other positions are ignored.
        if(position == 0){
            if (obj instanceof ContactFeed){
                ContactFeed feed=(ContactFeed)obj;
                mPhoneFeedId=feed.getFeedId();
                // Avatar bytes are taken from the image the row currently shows. They are set to
                // null when there is no avatar id, so a photo from an earlier contact is never
                // saved with this one.
                if(!TextUtils.isEmpty(feed.getAvatarId())){
                    ImageView photoView = (ImageView) view.findViewById(R.id.avatar_image);
                    mPhotoByte = ContactToolUtil.getImageByte(photoView);
                }else {
                    mPhotoByte = null;
                }
            } else if (obj instanceof TNPStaffCardItem){
                TNPStaffCardItem feed=(TNPStaffCardItem)obj;
                mPhoneFeedId=feed.getFeedId();
                if(!TextUtils.isEmpty(feed.getAvatarId())){
                    ImageView photoView = (ImageView) view.findViewById(R.id.avatar_image);
                    mPhotoByte = ContactToolUtil.getImageByte(photoView);
                }else {
                    mPhotoByte = null;
                }
            }
            // Without the contacts permission only a request is issued. The id, bytes and view
            // stored above stay in place for a later savePhone call.
            mParentView=view;
            if(PermissionsMgr.getInstance().hasPermission(mContext,Manifest.permission.READ_CONTACTS)){
                savePhone();
            }else {
                ((BaseTitleActivity) mView.getContext()).requestPermissions(Manifest.permission.READ_CONTACTS);
            }
        } else if(1==position) {
            if (obj instanceof ContactFeed) {
                ContactFeed feed = (ContactFeed) obj;
                // The bean carries the target id, own id, title and a label string. Avatar bytes
                // are added only when an avatar id exists, and the router is opened with request
                // code 1.
                FrameOperateBean bean = new FrameOperateBean(2, feed.getFeedId(), feed.getMyFeedId(), feed.getTitle(), mContext.getResources().getString(R.string.contact_commun), "0");
                if(!TextUtils.isEmpty(feed.getAvatarId())){
                    ImageView photoView = (ImageView) view.findViewById(R.id.avatar_image);
                    bean.setAvatarByte(ContactToolUtil.getImageByte(photoView));
                }
                new FrameModuleRouter().openFrameOperator((Activity) mContext, bean, 1);
            } else if (obj instanceof TNPStaffCardItem) {
                TNPStaffCardItem feed = (TNPStaffCardItem) obj;
                FrameOperateBean bean = new FrameOperateBean(2, feed.getFeedId(), feed.getMyFeedId(), feed.getTitle(), mContext.getResources().getString(R.string.contact_commun), "0");
                if(!TextUtils.isEmpty(feed.getAvatarId())){
                    ImageView photoView = (ImageView) view.findViewById(R.id.avatar_image);
                    bean.setAvatarByte(ContactToolUtil.getImageByte(photoView));
                }
                new FrameModuleRouter().openFrameOperator((Activity) mContext, bean, 1);
            }
        }
    }

    /**
     * 根据数据展示ListView
     * @param type
     */
    @Override
    public void loadData(int type, String feedId ) {
        // The id is stored before dispatch so the friend query uses it. Types other than 1 and 11
        // only update the id and load nothing.
        mCurrentFeedId = feedId;
        if(1==type){
            loadFriendData();
        }else if(11==type){
            loadRecentContact();
        }
    }

    /**
     * 设置最后条目关系人信息
     * @param contactList
     * @param type
     */
    @Override
    public String getFooterViewText(List<TNPFeed> contactList,int type) {
        // Only type 1 gets text, for example 12 friends gives the total prefix, then "12", then
        // the friend-count suffix; every other type gets an empty string.
        String footerViewText = "";
        if(1==type){
            footerViewText =mContext.getString(R.string.contact_total) + contactList.size() + mContext.getString(R.string.contact_friend_num);
        }
        return footerViewText;
    }

    /**
     * 加载最近联系人
     */
    protected void loadRecentContact() {
        Observable.create(new Observable.OnSubscribe<List<TNPFeed>>() {
            @Override
            public void call(Subscriber<? super List<TNPFeed>> subscriber) {
                // Passes maxNum (30) to the model and emits a single list, then unsubscribes
                // without calling onCompleted.
                subscriber.onNext(model.getContactRecent(maxNum));
                subscriber.unsubscribe();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TNPFeed>>() {
                    @Override
                    public void call(List<TNPFeed> tnpFeeds) {
                        showListData(tnpFeeds);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * 显示列表数据
     * @param dataList
     */
    private void showListData(List<TNPFeed> dataList) {
        // After onDestroyPresenter mView is null, so a query that finishes late is dropped instead
        // of touching a destroyed view.
        if (mView != null) {
            mDataList = dataList;
            setListViewData();
        }
    }

    /**
     * 加载好友数据
     */
    private void loadFriendData() {
        Observable.create(new Observable.OnSubscribe<List<TNPFeed>>() {
            @Override
            public void call(Subscriber<? super List<TNPFeed>> subscriber) {
                // Runs the model's initial-row update before the query on the same IO thread, so
                // the query sees its result.
                contactFriendDBModel.onlyUpdateInitialRow();
                getFriendsByFeedId(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TNPFeed>>() {
                    @Override
                    public void call(List<TNPFeed> tnpFeeds) {
                        showListData(tnpFeeds);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * 查询好友数据,为空时发送null
     *
     * @param subscriber
     */
    private void getFriendsByFeedId(Subscriber<? super List<TNPFeed>> subscriber) {
        // A null or empty result is sent as null, which setListViewData turns into the empty-state
        // view.
        List<TNPFeed> feedList = contactFriendDBModel.getFriendsByFeedId(mCurrentFeedId, "0", "2" );
        if (null == feedList || feedList.size() == 0) {
            subscriber.onNext(null);
        } else {
            subscriber.onNext(feedList);
        }
    }



    private void setListViewData() {
        if (mView != null) {
            // Null and empty lists both close the loading dialog and show the empty state. A
            // filled list is handed to the view before the dialog closes.
            if (mDataList == null || mDataList.size() == 0) {
                mView.closeLoadingDialog();
                mView.showEmptyData(mType, mSearchMode);
            } else {
                mView.setListViewData(mDataList);
                mView.closeLoadingDialog();
            }
        }
    }

    /**
     * 监听feed刷新
     */
    private void registerFeedReceiver() {
        // Observed on an IO thread because the handler writes to the database. Events whose feed
        // id is empty are skipped, and errors are only printed.
        Subscription subscription = RxBus.getInstance().toObservable(RefreshFeedEvent.class)
                .observeOn(Schedulers.io())
                .subscribe(new rx.functions.Action1<RefreshFeedEvent>() {
                    @Override
                    public void call(RefreshFeedEvent bean) {
                        String feedId = bean.getFeedId();
                        if (bean != null && !TextUtils.isEmpty(feedId)) {
                            contactFriendDBModel.updateNicknamefromFeed(feedId);
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 刷新页面
     */
    @Override
    public void setRefreshFrameReceiver() {
               // Only non-null intents whose action equals "broadcast_refresh" pass. Each call
               // adds another subscription, so calling twice reloads twice per broadcast.
               Subscription mSubscription = RxBus.getInstance().toObservable(Intent.class).filter(new Func1<Intent, Boolean>() {
            @Override
            public Boolean call(Intent intent) {
                return intent == null ? false : android.text.TextUtils.equals(intent.getAction(),
                        "broadcast_refresh") ? true : false;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        refreshFrameReceiver();
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        mSubscriptions.add(mSubscription);
    }

    /**
     * 刷新页面
     */
    private void refreshFrameReceiver() {
        // Waits two seconds on the main thread and then reloads with the current type and feed id;
        // a broadcast at time t reloads at t + 2 s.
        Observable.timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                loadData(mType, mCurrentFeedId);
            }
        });
    }

    /**
     * 保存手机地址
     */
    @Override
    public void savePhone() {
        // Uses the feed id and avatar bytes stored by setContactSavePhone. The resulting bean goes
        // to the address-book router together with the stored row view.
        Subscription subscription = new ContactBusinessUtil().savePhone(mPhotoByte, mPhoneFeedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<AddressBookBean>() {
                    @Override
                    public void call(AddressBookBean bean) {

                        new AddressBookModuleRouter().saveAddressBook((Activity) mContext, mParentView, bean);
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (e != null) {
                            // Only an RxError with code -1 shows the prompt toast; every non-null
                            // error is printed.
                            if (e instanceof RxError && -1 == ((RxError) e).errorCode) {
                                ToastUtil.showTextViewPrompt(mContext.getString(R.string.common_000_001));
                            }
                            e.printStackTrace();
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 系统返回返回事件
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, final Intent data) {
        // Code 9 redraws the empty state. Code 10006 with RESULT_OK repeats the savePhone
        // conversion and passes the returned intent to openSystemContact. All other codes are
        // ignored.
        if (9 == requestCode) {
            if (mView != null) {
                mView.showEmptyData(mType, mSearchMode);
            }
        } else if (10006 == requestCode) {  //跳转到系统通讯录
            if (Activity.RESULT_OK == resultCode) {
                // data is final so this callback can pass it to openSystemContact once the save
                // finishes.
                Subscription subscription = new ContactBusinessUtil().savePhone(mPhotoByte, mPhoneFeedId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<AddressBookBean>() {
                            @Override
                            public void call(AddressBookBean bean) {
                                new AddressBookModuleRouter().openSystemContact((Activity) mContext, data, bean);
                            }
                        }, new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                e.printStackTrace();
                            }
                        });
                mSubscriptions.add(subscription);
            }
        }
    }

    /**
     * 管理标签
     */
    @Override
    public void openManagerLabel(String feedId) {
        // A feed id of "-1" is logged as an empty string, but the mark-manage page still receives
        // the original id.
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), "-1".equals(feedId) ? "" : feedId, mPlaceholder,
                bizCategory, null, null, "3");
        new MarkManageModuleRouter().path_openMarkManageActivity((Activity) mView.getContext(),feedId);
    }

    /**
     * 删除最近联系人
     * @param feed
     * @param mType
     * @param feedId
     */
 @Override
 public  void DelRecentContact(TNPFeed feed,int mType,String feedId){
        // Only a ContactFeed whose two ids are both non-empty and not "-1" is deleted. The
        // deletion runs on the caller's thread, unlike the loads, and is followed by a toast and a
        // fresh recent-contact load. The mType and feedId parameters are not read.
        if (feed instanceof ContactFeed){
            ContactFeed feeds=(ContactFeed)feed;
              if (feed != null && !TextUtils.isEmpty(feeds.getFeedId()) && !TextUtils.equals(feeds.getFeedId(), "-1") && !TextUtils.isEmpty(feeds.getMyFeedId()) && !TextUtils.equals(feeds.getMyFeedId(), "-1")) {
                   model.deleteRecent(feed.getFeedId(), feeds.getMyFeedId());
                   if (mView != null) {
                       mView.showToast(mContext.getResources().getString(R.string.group_delete_success));
                   }
                      loadRecentContact();
               }
        }
 }

    /**
     * 搜索数据
     * @param key
     */
    @Override
    public void searchData(String key) {
      // Searches the list currently loaded in mDataList. Results are shown only if the view's
      // search key still equals key: if the user has typed "ab" by the time the search for "a"
      // finishes, the results for "a" are dropped.
      List<ContactFeed> searchResult= ContactSearchResultUtil.backSearchResult(key,mDataList);
        if (mView != null && TextUtils.equals(mView.getSearchKey(), key)) {
            mView.showSearchResultView(searchResult, key);
        }
    }

    /**
     * 销毁数据
     */
    @Override
    public void onDestroyPresenter() {
        // Unsubscribing stops the bus listeners and any pending saves. The fields are then nulled
        // so late callbacks that check mView do nothing. savePhone, the two receiver setters and
        // handleActivityResult must not be called afterwards, because mSubscriptions is null.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
        mDataList = null;
        mView = null;
        mContext = null;
    }

}
