/*
 * Drives the contact list screen: it imports device contacts into a local store, asks a user
 * service which phone numbers belong to registered users, then reads the stored contacts back,
 * orders them by status and hands them to the view. Work runs on RxJava io threads, and results
 * the view needs come back on the main thread. Each background job adds its subscriber or
 * subscription to one shared composite, which onDestroyPresenter unsubscribes. loadData starts the
 * flow: it listens for refresh events and calls syncAddressBook, which ends in loadLocalData
 * either directly or through checkPhoneStatus and updateAndLoadData. Search filters the last
 * loaded list in the background and passes the matches to the search fragment.
 */
package com.syvero.addressBook.presenter;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.syvero.addressBook.R;
import com.syvero.addressBook.bean.AddressBookExtendBean;
import com.syvero.addressBook.contract.AddressBookListContract;
import com.syvero.addressBook.contract.AddressBookListSearchContract;
import com.syvero.addressBook.contract.IAddressBookModel;
import com.syvero.addressBook.model.AddressBookModel;
import com.syvero.addressBook.model.UserModel;
import com.syvero.addressBook.mutual.OpenAddressBookAssistant;
import com.syvero.addressBook.router.ContactModuleRouter;
import com.syvero.addressBook.util.AddressBookOperationUtil;
import com.syvero.addressBook.util.AddressBookSearchResultUtil;
import com.syvero.network.common.IPGroupMgr;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.contact.RefreshContactEvent;
import com.syvero.toon.router.provider.user.TNPUserGetUserIdByMobileOutput;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AddressBookListPresenter implements AddressBookListContract.Presenter {

    /**
     * Last contacts read from the model. getSelectData orders it, searchData filters it, and after
     * each load it is refilled on the main thread with the ordered list.
     */
    private List<AddressBookBean> mAllList;

    private AddressBookListContract.View mView;

    private IAddressBookModel mModel;

    /**
     * Helper that opens the detail page; it is null after onDestroyPresenter.
     */
    private OpenAddressBookAssistant mOpenPresenter;

    /**
     * Last bean passed to openDetailPage.
     */
    private AddressBookBean mSelectBean;

    /**
     * Cancels every background job in one call from onDestroyPresenter, and is null after that
     * call.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Last non-empty search key. A null or empty key passed to searchData keeps this value, so
     * that call reruns the previous search.
     */
    private String mSearchKey;

    /**
     * Results of the latest search whose key still matched the view. The search presenter indexes
     * into this list by tapped position.
     */
    private List<AddressBookBean> mSearchList;

    /**
     * When this is null, search results are stored but only the fragment visibility changes.
     */
    private AddressBookListSearchContract.View mSearchFragment;

    /**
     * Set once the retry dialog has been shown after a failed lookup, so later failures in this
     * presenter show no further dialog.
     */
    private boolean mSyncAgain;

    /**
     * Contacts whose status is neither 4, 1 nor 2. Each getSelectData call rebuilds it, and
     * getNoInstallListNum reports its size.
     */
    private List<AddressBookExtendBean> noInstallList;

    /**
     * Status-4 contacts collected across loads. setContactReaded marks them status 1, saves them
     * and empties the list.
     */
    private List<AddressBookBean> mFirstList;

    /**
     * The view must implement the list contract. Other methods also cast it to BaseTitleActivity,
     * so in practice it must be that activity.
     */
    public AddressBookListPresenter(IBaseView view) {
        mView = (AddressBookListContract.View) view;
        mOpenPresenter = new OpenAddressBookAssistant();
        mSubscriptions = new CompositeSubscription();
        mModel = new AddressBookModel();
        mFirstList = new ArrayList();
    }


    /**
     * Remembers the bean and opens the detail screen through the assistant, with the title string
     * and the fixed value 10003.
     */
    @Override
    public void openDetailPage(AddressBookBean bean) {
        BaseTitleActivity activity = (BaseTitleActivity) mView;
        mSelectBean = bean;
        mOpenPresenter.openAddressBookDetail(activity, mSelectBean, activity.getString(R.string.address_book_title), 10003);
    }

    /**
     * Registers the refresh listener first. Below API 23, where there are no runtime permissions,
     * it checks on an io thread whether contact data exists and syncs if it does. From API 23 on,
     * it syncs only when READ_CONTACTS is granted and otherwise requests that permission.
     */
    @Override
    public void loadData(String selectIndex) {
        receiveRxBus();
        BaseTitleActivity activity = (BaseTitleActivity) mView;

        if (Build.VERSION.SDK_INT < 23) {
            Observable observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    // syncAddressBook only starts its own background job, so this emit does not
                    // wait for the sync to finish.
                    boolean isExist = mModel.isExist();
                    if (isExist) {
                        syncAddressBook();
                    }
                    subscriber.onNext(isExist);
                    mSubscriptions.add(subscriber);
                }
            });
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean isExit) {
                    // When no data exists, the list is cleared and the view shows its no-data
                    // dialog.
                    if (!isExit) {
                        if (mView != null) {
                            mView.showListViewData(null);
                            mView.showNoDataDialog();
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                    // On failure, falls back to whatever the local store already holds.
                    loadLocalData();
                }
            });
        } else {
            if (((BaseTitleActivity) mView).hasPermission(Manifest.permission.READ_CONTACTS)) {
                //有权限
                syncAddressBook();
            } else {
                //没有权限
                activity.requestPermissions(Manifest.permission.READ_CONTACTS);
            }
        }
    }

    /**
     * 监听Rxbus
     */
    private void receiveRxBus() {
        // Each RefreshContactEvent on the bus reloads the list from the local store. The
        // subscription lasts until onDestroyPresenter.
        Subscription sub = RxBus.getInstance().toObservable(RefreshContactEvent.class).subscribe(new Action1<RefreshContactEvent>() {
            @Override
            public void call(RefreshContactEvent refreshContactEvent) {
                loadLocalData();
            }
        });
        mSubscriptions.add(sub);
    }

    /**
     * 同步通讯录
     */
    @Override
    public void syncAddressBook() {
        // Runs on an io thread. If contacts were imported before, it shows the stored list at
        // once, calls the model's clear, and rechecks the not-installed numbers with isFirst
        // false. On the first import, AddressBookOperationUtil inserts the device contacts and
        // returns numbers to check with isFirst true; if it returns none, the store is loaded
        // directly.
        Observable observable = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                if (SharedPreferencesUtil.getInstance().isContactsLoaded()) {//加载过通讯录
                    // Showing the stored data before the network lookup gives an immediate list. A
                    // successful lookup then triggers another reload.
                    loadLocalData();
                    mModel.clear();
                    List<String> phoneList = mModel.getNotInstalledPhone(null);
                    checkPhoneStatus(false, phoneList);
                } else {
                    AddressBookOperationUtil util = new AddressBookOperationUtil();
                    List<String> phoneList = util.insertLocalData();
                    if (phoneList != null && phoneList.size() > 0) {
                        // isFirst true makes checkPhoneStatus load the store itself when the
                        // lookup fails or returns nothing, because nothing has been shown yet on
                        // this path.
                        checkPhoneStatus(true, phoneList);
                    } else {
                        loadLocalData();
                    }
                }
                subscriber.onNext("");
                mSubscriptions.add(subscriber);
            }
        });
        // No observeOn here: the success action is empty, and loadLocalData switches threads
        // itself.
        observable.subscribeOn(Schedulers.io()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object object) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                loadLocalData();
            }
        });

    }

    /**
     * 从本地数据库中查询通讯录数据
     */
    private void loadLocalData() {
        // Reads all stored contacts and orders them with getSelectData on an io thread, holding
        // the presenter lock. It then resets the unread counters and shows the ordered list on the
        // main thread.
        Observable observable = Observable.create(new Observable.OnSubscribe<List<AddressBookBean>>() {
            @Override
            public void call(Subscriber<? super List<AddressBookBean>> subscriber) {
                synchronized (AddressBookListPresenter.this) {
                    mAllList = mModel.getListByStatus(null);
                    subscriber.onNext(getSelectData());
                }
                mSubscriptions.add(subscriber);
            }
        });
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<AddressBookBean>>() {
            @Override
            public void call(List<AddressBookBean> addressBookBeens) {
                if (mView != null) {
                    // 通讯录未读消息
                    SharedPreferencesUtil.getInstance().setObject("sp_address_book_unread_count", "0");
                    SharedPreferencesUtil.getInstance().setObject("address_book_unread_new_phones", new ArrayList<>());
                    // 通讯录new未读消息
                    String count = SharedPreferencesUtil.getInstance().getObject("new_friend_unread_count", String.class);
                    // A non-numeric stored count makes Integer.valueOf throw. RxJava then routes
                    // that exception to the error action below, which shows an empty list.
                    int unReadCount = !TextUtils.isEmpty(count) ? Integer.valueOf(count).intValue() : 0;
                    new ContactModuleRouter().showContactUnReadCount(unReadCount);

                    // Replaces the contents under the same lock the loading thread holds while
                    // ordering.
                    synchronized (AddressBookListPresenter.this) {
                        mAllList.clear();
                        if (addressBookBeens != null)
                            mAllList.addAll(addressBookBeens);
                    }
                    mView.showListViewData(addressBookBeens);

                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                if (mView != null) {
                    mView.showListViewData(null);
                }
            }
        });
    }

    /**
     * 按状态分组后合并到一个list中：
     * 新朋友(4)在前，其次状态1、状态2，最后是未安装
     */
    private List<AddressBookBean> getSelectData() {
        List<AddressBookBean> tmpList = new ArrayList<>();
        List<AddressBookBean> installList = new ArrayList<>();
        List<AddressBookBean> exchangeList = new ArrayList<>();
        noInstallList = new ArrayList<>();
        noInstallList.clear();
        if (mAllList != null && mAllList.size() > 0) {
            for (AddressBookBean bean : mAllList) {
                if (bean != null) {
                    if (TextUtils.equals("4", bean.getStatus())) {//新朋友
                        tmpList.add(bean);
                        mFirstList.add(bean);
                    } else if (TextUtils.equals("1", bean.getStatus())) {
                        installList.add(bean);
                    } else if (TextUtils.equals("2", bean.getStatus())) {
                        exchangeList.add(bean);
                    } else {
                        // Every bean with any other status is cast to AddressBookExtendBean, so
                        // the model must return that subtype for such rows or a ClassCastException
                        // is thrown.
                        AddressBookExtendBean beans = (AddressBookExtendBean) bean;
                        noInstallList.add(beans);
                    }
                }
            }
        }
        // The status-2 group and then the other-status group are chained after the status-1 group,
        // and the whole chain goes behind the status-4 group. With no status-4 beans, installList
        // is returned as is.
        if (exchangeList.size() > 0) {
            installList.addAll(exchangeList);
        }
        if (noInstallList.size() > 0) {
            installList.addAll(noInstallList);
        }

        if (tmpList.size() > 0) {
            tmpList.addAll(installList);
        } else {
            tmpList = installList;
        }
        return tmpList;
    }


    @Override
    public void deleteItem(AddressBookBean bean) {
        Observable<Object> observable = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                mModel.deleteAddressBook(bean.getContactId(), true);
                loadLocalData();
                subscriber.onNext("");
                mSubscriptions.add(subscriber);
            }
        });
        observable.subscribeOn(Schedulers.io()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 根据手机号查询是否已激活app
     *
     * @param isFirst   是否首次加载通讯录
     * @param phoneList 未安装的手机号码
     */
    @Override
    public void checkPhoneStatus(boolean isFirst, List<String> phoneList) {
        // A null or empty list returns at once, so nothing is reloaded here even when isFirst is
        // true.
        if (phoneList == null || phoneList.size() == 0) {
            return;
        }

        UserModel mUserModel = new UserModel();
        // Sends the numbers with an empty first argument and the fixed "0086" code, and delivers
        // the results on the main thread.
        Subscription sub = mUserModel.getUserIdByMobile("", phoneList, "0086")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPUserGetUserIdByMobileOutput>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToonLog.log_e("addressBook", e.getMessage());
                        // The store is reloaded only on the first import, because only then has
                        // nothing been shown yet. The sync dialog for the same numbers appears at
                        // most once per presenter, and only while the network is available.
                        if (isFirst) {
                            loadLocalData();
                        }
                        if (!mSyncAgain && mView != null && mView.getContext() != null
                                && NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                            mView.showSyncDialog(phoneList);
                            mSyncAgain = true;
                        }
                    }

                    @Override
                    public void onNext(List<TNPUserGetUserIdByMobileOutput> result) {
                        // A non-empty result updates the install state and then reloads. An empty
                        // result reloads only on the first import, since otherwise the list is
                        // already shown.
                        if (result != null && result.size() > 0) {
                            updateAndLoadData(result);
                        } else {
                            if (isFirst) {
                                loadLocalData();
                            }
                        }
                    }
                });
        mSubscriptions.add(sub);
    }

    /**
     * Writes the install state from the lookup results on an io thread, then reloads the list
     * after the write emits. A failed write is only printed and skips the reload.
     */
    private void updateAndLoadData(List<TNPUserGetUserIdByMobileOutput> result) {
        Observable observable = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                new AddressBookOperationUtil().updateInstallState(result);
                subscriber.onNext("");
                mSubscriptions.add(subscriber);
            }
        });
        observable.subscribeOn(Schedulers.io()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object object) {
                loadLocalData();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }


    /**
     * 发送短信
     */
    @Override
    public void sendSMS(AddressBookBean b) {
        String id = b.getContactId();
        AddressBookBean bean = mModel.getAndroidAddressBook(id);
        if (bean != null && bean.getPhoneList() != null && bean.getPhoneList().size() > 0) {
            String shareTextContent = getSMS();
            StringBuilder sb = new StringBuilder("");
            for (String phone : bean.getPhoneList()) {
                sb.append(phone).append(";");
            }
            Intent it = new Intent(Intent.ACTION_SENDTO);
            it.setData(Uri.parse("smsto:" + sb.toString()));
            it.putExtra("sms_body", shareTextContent);
            mView.getContext().startActivity(it);
        } else {
            mView.showToast(mView.getContext().getString(R.string.phonenumber_is_null));
        }
    }

    /**
     * Appends the download address from IPGroupMgr's share_default_address entry to the invite
     * text, or a fixed address when that entry is empty. Subclasses override this method to change
     * the message.
     */
    protected String getSMS() {
        String addressbookStr = IPGroupMgr.getInstance().getIPByDomain("share_default_address");
        return !TextUtils.isEmpty(addressbookStr) ?
                "一个APP搞定多个朋友圈！分享身边新鲜事儿，认识更多新朋友，不同身份随心换! 想和我一样？一同开启Nova之旅吧！下载地址:" + addressbookStr :
                "一个APP搞定多个朋友圈！分享身边新鲜事儿，认识更多新朋友，不同身份随心换! 想和我一样？一同开启Nova之旅吧！下载地址:http://app.share-download.example";
    }

    /**
     * 进入通讯录列表，默认可见的新朋友，统计设置为已读
     */
    @Override
    public void setContactReaded() {
        if (mFirstList != null && mFirstList.size() > 0) {
            for (AddressBookBean bean : mFirstList) {
                bean.setStatus("1");
            }
            if (mModel == null) {
                mModel = new AddressBookModel();
            }
            mModel.updateStatusByBeans(mFirstList);
            mFirstList.clear();
        }
    }

    /**
     * 查询通讯录姓名
     */
    @Override
    public void searchData(String searchKey) {
        if (searchKey != null && !TextUtils.isEmpty(searchKey)) {
            mSearchKey = searchKey;
        }
        if (TextUtils.isEmpty(mSearchKey) || mAllList == null || mAllList.size() == 0)
            return;

        Observable.create(new Observable.OnSubscribe<List<AddressBookBean>>() {
            @Override
            public void call(Subscriber<? super List<AddressBookBean>> subscriber) {
                subscriber.onNext(AddressBookSearchResultUtil.backSearchResult(mSearchKey, mAllList));
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<AddressBookBean>>() {
            @Override
            public void call(List<AddressBookBean> addressBookBeen) {
                //只显示与当前搜索词一致的结果
                if (mView != null && mView.getSearchKey().equals(mSearchKey)) {
                    mSearchList = addressBookBeen;
                    // With a fragment attached, it is shown with the results. Otherwise the
                    // results stay only in mSearchList and the view is told to change the fragment
                    // visibility.
                    if (mSearchFragment != null) {
                        mView.changeFragmentHidden(false);
                        mSearchFragment.showListView(addressBookBeen, mSearchKey);
                    } else {
                        mView.changeFragmentHidden(true);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToonLog.log_e("addressBook", throwable.getMessage());
            }
        });
    }

    @Override
    public List<AddressBookBean> getSearchList() {
        return mSearchList;
    }

    @Override
    public void setSearchFragment(AddressBookListSearchContract.View fragment) {
        mSearchFragment = fragment;
    }


    @Override
    public int getNoInstallListNum() {
        return (noInstallList != null && noInstallList.size() > 0) ? noInstallList.size() : 0;
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mSelectBean = null;
        mOpenPresenter = null;
        mModel = null;
        mSearchKey = null;
        mSearchFragment = null;
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        if (mAllList != null) {
            mAllList.clear();
            mAllList = null;
        }
        if (mSearchList != null) {
            mSearchList.clear();
            mSearchList = null;
        }
        if (mFirstList != null) {
            mFirstList.clear();
            mFirstList = null;
        }
    }
}
