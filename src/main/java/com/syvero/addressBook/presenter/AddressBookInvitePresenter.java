/*
 * Presenter for a contacts page that lists people whose install status is "0" and lets the user
 * pick several of them for an SMS invitation. loadInviteData reads those contacts off the main
 * thread into mDataList and records each contact id's row index in positionMap. Check toggles keep
 * the chosen ids in inviteMap, which drives the invite count shown by the view, the checked state
 * restored in search results, and the recipient list of the SMS built by getBatchInvitationInfo.
 * Subscribers are gathered in mSubscriptions and unsubscribed by onDestroyPresenter, which also
 * nulls the shared maps and model, so the presenter cannot be reused after it.
 */
package com.syvero.addressBook.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.addressBook.bean.AddressBookExtendBean;
import com.syvero.addressBook.contract.AddressBookInviteContract;
import com.syvero.addressBook.contract.IAddressBookModel;
import com.syvero.addressBook.model.AddressBookModel;
import com.syvero.addressBook.model.UserModel;
import com.syvero.addressBook.util.AddressBookSearchResultUtil;
import com.syvero.addressBook.util.AddressBookToolUtil;
import com.syvero.addressBook.util.AddressbookCustomiztaionUtils;
import com.syvero.network.common.IPGroupMgr;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.user.TNPUserGetUserIdByMobileOutput;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 通讯录未安装的页面presenter
 */
public class AddressBookInvitePresenter implements AddressBookInviteContract.Presenter{
    private IAddressBookModel mModel;
    private List<AddressBookBean> mInviteDataList;
    private AddressBookInviteContract.View mView;
    /**
     * Request code passed to startActivityForResult so the hosting activity can recognise the
     * result coming back from the SMS screen.
     */
    private int RETURN_CODE = 1005;//短信返回码
    private CompositeSubscription mSubscriptions;
    private List<AddressBookExtendBean> mDataList;
    /**
     * Maps a contact id to its index in the loaded list; setIinvietContactStatus uses it to tell
     * the view which row to refresh.
     */
    private Map<String,Integer> positionMap;
    /**
     * Acts as a set of checked contact ids, with the id stored as both key and value; its size is
     * the invite count.
     */
    private Map<String, String> inviteMap;
    /**
     * Contacts with this status are the ones loaded for invitation and kept in search results; the
     * card-exchange lookup instead matches per-number status "1".
     */
    private String INSTALL_STATUS_0 = "0";
    private String INSTALL_STATUS_1 = "1";
    /**
     * Passed as the first constructor argument of every RelationOfCardBean built by getUserIdInfo.
     */
    private String fromWhere = "1";
    public AddressBookInvitePresenter(AddressBookInviteContract.View mView) {
        this.mDataList = new ArrayList<>();
        this.positionMap = new HashMap<>();
        this.mView = mView;
        this.mModel = new AddressBookModel();
        this.mSubscriptions = new CompositeSubscription();
        this.inviteMap = new HashMap<>();
    }

    @Override
    public void loadInviteData() {
        Observable.create(new Observable.OnSubscribe<List<AddressBookExtendBean>>() {
            @Override
            public void call(Subscriber<? super List<AddressBookExtendBean>> subscriber) {
                // Runs on the io scheduler, so the database read happens off the main thread; the
                // result replaces mInviteDataList, which searchData filters later.
                mInviteDataList = mModel.getListByStatus(INSTALL_STATUS_0);
                int count = mInviteDataList.size();
                if (mInviteDataList != null && count > 0) {
                    for (int i = 0; i < count; i++) {
                        mDataList.add((AddressBookExtendBean) mInviteDataList.get(i));
                        positionMap.put(mInviteDataList.get(i).getContactId(), i);
                    }
                }
                // Registering the subscriber lets onDestroyPresenter unsubscribe it if the page
                // closes before delivery.
                mSubscriptions.add(subscriber);
                subscriber.onNext(mDataList);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<AddressBookExtendBean>>() {
                    @Override
                    public void call(List<AddressBookExtendBean> dataList) {
                        // mInviteDataList is refilled from the emitted list on the main thread, so
                        // searches see the same entries the view shows.
                        mInviteDataList.clear();
                        mInviteDataList.addAll(dataList);
                        if (mView != null) {
                            mView.showAddressBookData(dataList);
                            ((BaseTitleActivity) mView.getContext()).dismissLoadingDialog();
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
    public void setBatchInvite(AddressBookExtendBean bean) {
        // Returns without change once the presenter is destroyed (inviteMap null) or when the
        // contact has no id.
        if (inviteMap == null || TextUtils.isEmpty(bean.getContactId())) {
            return;
        }

        if (bean.isChecked()) {
            inviteMap.put(bean.getContactId(), bean.getContactId());
        } else {
            if (inviteMap.containsKey(bean.getContactId())) {
                inviteMap.remove(bean.getContactId());
            }
        }

        if (mView != null) {
            // The view's invite counter is refreshed after every toggle, so it always reflects the
            // current size of inviteMap.
            mView.setInviteNum(getBatchInvite());
        }
    }

    @Override
    public int getBatchInvite() {
        int num = 0;
        // Returns 0 both when nothing is selected and after onDestroyPresenter has nulled the map.
        if (inviteMap != null && inviteMap.size() > 0) {
            num = inviteMap.size();
        }

        return num;
    }

    @Override
    public void setIinvietContactStatus(AddressBookExtendBean bean) {
        if (bean != null) {
            // The flag must be flipped before setBatchInvite, because that method decides between
            // adding and removing by reading isChecked.
            bean.setChecked(!bean.isChecked());
            setBatchInvite(bean);
            if (mView != null) {
                // A contact missing from positionMap is reported to the view with index -1.
                mView.setContactInviteStatus(bean, positionMap.containsKey(bean.getContactId()) ? positionMap.get(bean.getContactId()) : -1);
            }
        }
    }

    @Override
    public void getBatchInvitationInfo() {
        String sms = "";
        // With no contact selected, no SMS screen opens and only the loading dialog is dismissed
        // below.
        if (inviteMap != null && inviteMap.size() > 0) {
            // The download address comes from the domain lookup; if it is empty, a fixed text with
            // a built-in link is used instead.
            String addressbookStr = IPGroupMgr.getInstance().getIPByDomain("share_default_address");
            if (!TextUtils.isEmpty(addressbookStr)) {
                sms = "一个APP搞定多个朋友圈！" +
                        "分享身边新鲜事儿，认识更多新朋友，不同身份随心换! 想和我一样？一同开启toon之旅吧！" +
                        "下载地址:" + addressbookStr;
            } else {
                sms = "一个APP搞定多个朋友圈！分享身边新鲜事儿，" +
                        "认识更多新朋友，不同身份随心换! 想和我一样？" +
                        "一同开启toon之旅吧！下载地址:http://app.download.example";
            }

            // The customisation utility can replace the message; the text assembled above is only
            // the default.
            String smsContent = AddressbookCustomiztaionUtils.getInstance().getStringValue(
                    "addressbook_invite_sms", sms);

            List<String> ids = new ArrayList<>();
            for (Map.Entry<String, String> item :
                    inviteMap.entrySet()) {
                ids.add(item.getKey());
            }

            // Contact ids are turned into phone numbers by the model; the resulting numbers are
            // joined with ";" so two numbers a and b become "a;b;".
            List<String> phoneArr = mModel.getNotInstalledPhone(ids, true);
            StringBuilder phones = new StringBuilder("");
            if (phoneArr != null && phoneArr.size() > 0) {
                for (String s :
                        phoneArr) {
                    phones.append(s);
                    phones.append(";");
                }
            }
            // ACTION_SENDTO with an smsto: URI opens the SMS app with the recipients filled in and
            // the body preset from sms_body.
            Intent it = new Intent(Intent.ACTION_SENDTO);
            it.setData(Uri.parse("smsto:" + phones.toString()));
            //短信界面默认显示的内容
            it.putExtra("sms_body", smsContent);
            ((Activity) mView.getContext()).startActivityForResult(it, RETURN_CODE);
        }

        // Runs whether or not an invitation was sent, so the dialog shown by the caller is always
        // closed.
        if (mView != null) {
            ((BaseTitleActivity) mView.getContext()).dismissLoadingDialog();
        }
    }

    @Override
    public void clearBatchInvite() {
        // Only the id set is emptied; the beans' checked flags and the count shown by the view are
        // left unchanged.
        if (inviteMap != null) {
            inviteMap.clear();
        }
    }

    @Override
    public void searchData(String searchKey) {
        // An empty key starts no search and sends nothing to the view.
        if (!TextUtils.isEmpty(searchKey)) {
            final String mSearchKey = searchKey;
            Observable.create(new Observable.OnSubscribe<List<AddressBookBean>>() {
                @Override
                public void call(Subscriber<? super List<AddressBookBean>> subscriber) {
                    // Filters the full invite list held by the presenter, so results depend on
                    // loadInviteData having finished.
                    subscriber.onNext(AddressBookSearchResultUtil.backSearchResult(mSearchKey, mInviteDataList));
                    mSubscriptions.add(subscriber);
                }
            }).flatMap(new Func1<List<AddressBookBean>, Observable<List<AddressBookExtendBean>>>() {
                @Override
                public Observable<List<AddressBookExtendBean>> call(
                        List<AddressBookBean> searchResultList) {
                    if (searchResultList != null && searchResultList.size() > 0) {
                        List<AddressBookExtendBean> dataList = new ArrayList<>();
                        for (AddressBookBean bean : searchResultList) {
                            if (bean != null) {
                                // Only status "0" entries are kept; any already in inviteMap are
                                // marked checked again so selections survive filtering.
                                if (bean != null && TextUtils.equals(bean.getStatus(), INSTALL_STATUS_0)) {
                                    if (inviteMap != null && inviteMap.size() > 0 &&
                                            inviteMap.containsKey(bean.getContactId())) {
                                        ((AddressBookExtendBean) bean).setChecked(true);
                                    }
                                    dataList.add((AddressBookExtendBean) bean);
                                }
                            }
                        }

                        return Observable.just(dataList);
                    } else {
                        // When nothing matches, null is emitted and passed to showSearchResultView
                        // as the result list.
                        return Observable.just(null);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<AddressBookExtendBean>>() {//对结果处理
                                   @Override
                                   public void call(List<AddressBookExtendBean> beanList) {
                                       // Results are dropped if the view's current key differs
                                       // from the one searched, so a slow earlier search cannot
                                       // overwrite a newer one.
                                       if (mView != null && mView.getSearchKey().equals(mSearchKey)) {
                                           mView.showSearchResultView(beanList, mSearchKey);
                                       }
                                   }
                               }
                            , new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    ToonLog.log_e("addressBook", throwable.getMessage());
                                }
                            });

        }
    }

    //获取0086手机号下注册过的信息
    private Observable<RelationOfCardBean> getInfoForCardExchange(List<AddressBookExtendBean> list) {
        //整理被邀请者信息
        return Observable.just(list).flatMap(new Func1<List<AddressBookExtendBean>, Observable<RelationOfCardBean>>() {
            @Override
            public Observable<RelationOfCardBean> call(List<AddressBookExtendBean> list) {
                // Collects phone-to-name pairs for numbers whose status is "1", to be sent for a
                // user-id lookup.
                HashMap<String, String> nameMap = new HashMap<>();
                String phone;
                String[] strings, strings1;
                //通讯录中已绑定用户的号码列表
                ArrayList<String> itemPhonList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) != null) {
                        String id = list.get(i).getContactId();//联系人id
                        IAddressBookModel db = new AddressBookModel();
                        // The stored record is read again by contact id, and its status and phone
                        // fields are used instead of the list entry's.
                        AddressBookExtendBean bean = (AddressBookExtendBean) db.getAddressBook(id);

                        if (bean == null) {
                            // A contact not found in the model ends the scan, so later entries in
                            // the list are not examined.
                            break;
                        }
                        // Status and mobile phone are parallel comma-separated lists; for status
                        // "0,1" with phones "a,b", only b is formatted and recorded.
                        strings = bean.getStatus().split(",");
                        strings1 = bean.getMobilePhone().split(",");
                        if (strings == null || strings1 == null || strings.length <= 0 || strings.length != strings1.length) {
                            continue;
                        }
                        for (int j = 0; j < strings.length; j++) {
                            if (TextUtils.equals(INSTALL_STATUS_1, strings[j])) {
                                phone = AddressBookToolUtil.formatPhoneNumber(strings1[j]);
                                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(bean.getName())) {
                                    nameMap.put(phone, bean.getName());
                                    itemPhonList.add(phone);
                                }
                            }
                        }
                    }
                }
                // With no matching number, null is emitted and no network request is made.
                if (itemPhonList == null || itemPhonList.size() == 0) {
                    return Observable.just(null);
                }
                return getUserIdInfo(itemPhonList, nameMap);
            }
        });
    }

    //获取手机号信息
    private Observable<RelationOfCardBean> getUserIdInfo(ArrayList<String> phoneList, HashMap<String, String> nameMap) {
        UserModel model = new UserModel();
        // Sends the collected numbers to the user-id lookup and maps the returned outputs into one
        // card-exchange bean.
        return model.getUserIdByMobile("", phoneList, "0086")
                .map(new Func1<List<TNPUserGetUserIdByMobileOutput>, RelationOfCardBean>() {
                    @Override
                    public RelationOfCardBean call(List<TNPUserGetUserIdByMobileOutput> outputs) {
                        // A null or empty response yields a null bean rather than an empty one.
                        if (outputs == null || outputs.size() == 0) {
                            return null;
                        }
                        ArrayList<String> itemPhoneList = new ArrayList<>();
                        HashMap<String, String> nameMapData = new HashMap<>();
                        HashMap<String, String> userIdMap = new HashMap<>();
                        for (TNPUserGetUserIdByMobileOutput output : outputs) {
                            itemPhoneList.add(output.getMobilePhone());
                            nameMapData.put(output.getMobilePhone(), nameMap.get(output.getMobilePhone()));
                            // Each returned phone is mapped to its user id, which is attached to
                            // the bean through setUserIdMap.
                            userIdMap.put(output.getMobilePhone(), output.getUserId());
                        }

                        RelationOfCardBean inviteCardList = new RelationOfCardBean(
                                fromWhere,
                                10,
                                nameMap,
                                itemPhoneList
                        );
                        inviteCardList.setUserIdMap(userIdMap);
                        return inviteCardList;
                    }
                });
    }

    @Override
    public void onDestroyPresenter() {
        // Dropping the view reference stops pending callbacks from updating the page, since each
        // callback checks mView first.
        mView = null;
        mModel = null;
        if (mDataList != null) {
            mDataList.clear();
            mDataList = null;
        }

        if (inviteMap != null) {
            inviteMap.clear();
            inviteMap = null;
        }

        if (positionMap != null) {
            positionMap.clear();
            positionMap = null;
        }

        if (mSubscriptions != null) {
            // Unsubscribing cancels any load or search still registered, so none of their results
            // arrive after destruction.
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
    }
}
