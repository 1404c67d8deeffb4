/*
 * Contact-side helpers that fetch and reshape card data and keep the local contact friend tables
 * in step with the server. savePhone picks a card fetch by the feed's card type and maps the
 * result onto one AddressBookBean through getPersonInfo, getOrgInfo or getStaffInfo.
 * updateAllContactFeed reads the stored contact version and clears local friends when it is "0".
 * It then downloads the contact list for that version and hands it to updateFeedForContact, which
 * looks up each contact's feed and stores the contacts together with the new version.
 * addOrUpdateFriend runs the same lookup and store for a given list on the io scheduler. The last
 * two methods post an unread-count event and run a confirm dialog that adds a VIP friend.
 */
package com.syvero.contact.util;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.contact.R;
import com.syvero.contact.bean.TNPContactFeedInputForm;
import com.syvero.contact.bean.TNPContactFeedList;
import com.syvero.contact.contract.IContactFriendDBModel;
import com.syvero.contact.contract.IContactNetworkModel;
import com.syvero.contact.model.ContactFriendDBManager;
import com.syvero.contact.model.ContactFriendDBModel;
import com.syvero.contact.model.ContactNetworkModel;
import com.syvero.contact.router.CardModuleRouter;
import com.syvero.contact.router.ComModuleRouter;
import com.syvero.contact.router.FeedModuleRouter;
import com.syvero.contact.router.ViewModuleRouter;
import com.syvero.db.model.VersionDBManager;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.rxevent.RefreshIndicatorEvent;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.card.TNPGetListConfigFieldValueResult;
import com.syvero.toon.router.provider.company.AttachFieldEntity;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.contact.TNPContactFriendInput;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ContactBusinessUtil {
    /**
     * Index of the first element in the initial-row list that updateAllContactFeed checks.
     */
    private int FIRST_PLACE = 0;


    /**
     * 手机号下载，获取名片信息
     *
     * @param photoByte
     * @param feedId
     * @return
     */
    public Observable<AddressBookBean> savePhone(final byte[] photoByte, final String feedId) {
        // One bean is created up front and shared by whichever mapper runs, so friendFeedId and
        // the avatar bytes are set before any card fields.
        final AddressBookBean bean = new AddressBookBean();
        bean.setFriendFeedId(feedId);
        bean.setAvatarByte(photoByte);
        //个人名片
        if (TextUtils.equals("1", new FeedModuleRouter().getCardType(feedId))) {
            return new CardModuleRouter().getListCard(feedId).map(new Func1<TNPGetListCardResult, AddressBookBean>() {
                @Override
                public AddressBookBean call(TNPGetListCardResult result) {
                    return getPersonInfo(result, bean);
                }
            });
        } else if (TextUtils.equals("2", new FeedModuleRouter().getCardType(feedId))) {
            //组织
            return new ComModuleRouter().getListOrgCard(feedId).map(new Func1<OrgCardEntity, AddressBookBean>() {
                @Override
                public AddressBookBean call(OrgCardEntity result) {
                    return getOrgInfo(result, bean);
                }
            });
        } else if (TextUtils.equals("3", new FeedModuleRouter().getCardType(feedId))) {
            //员工名片
            return new ComModuleRouter().getListStaffCard(feedId).map(new Func1<StaffCardEntity, AddressBookBean>() {
                @Override
                public AddressBookBean call(StaffCardEntity result) {
                    return getStaffInfo(result, bean);
                }
            });
        } else {
            // Any other card type, including null, emits a single null instead of a bean.
            return Observable.just(null);
        }
    }

    /**
     * 未保存个人名片通讯录取值
     *
     * @param data
     * @return
     */
    private AddressBookBean getPersonInfo(TNPGetListCardResult data, AddressBookBean bean) {
        // A null card yields null, which the Observable from savePhone then emits in place of the
        // bean.
        if (data == null) {
            return null;
        }
        // Name and avatar are copied only when non-empty, so empty card values never overwrite
        // what the bean already has.
        if (!TextUtils.isEmpty(data.getTitle())) {
            bean.setName(data.getTitle());
        }
        if (!TextUtils.isEmpty(data.getAvatarId())) {
            bean.setAvatarId(data.getAvatarId());
        }

        List<String> phoneList = new ArrayList<>();
        List<String> emailList = new ArrayList<>();
        List<TNPGetListConfigFieldValueResult> resultList = data.getConfigFieldValueList();
        if (resultList != null && resultList.size() > 0) {
            for (TNPGetListConfigFieldValueResult result : resultList) {
                // Fields are sorted by id: id 4 goes to the phone list and id 6 to the email list,
                // and empty values are skipped. For example, fields (4,"a"), (6,"") and (4,"b")
                // give phones [a, b] and no emails.
                if (4 == result.getFieldId() && !TextUtils.isEmpty(result.getFieldValue())) {
                    phoneList.add(result.getFieldValue());
                }
                if (6 == result.getFieldId() && !TextUtils.isEmpty(result.getFieldValue())) {
                    emailList.add(result.getFieldValue());
                }
            }
        }

        // Each list is set on the bean only when it gained at least one entry; otherwise the
        // bean's list is left untouched.
        if (phoneList.size() > 0) {
            bean.setPhoneList(phoneList);
        }

        if (emailList.size() > 0) {
            bean.setEmailList(emailList);
        }
        return bean;
    }

    /**
     * 组织名片
     *
     * @param data
     * @return
     */
    private AddressBookBean getOrgInfo(OrgCardEntity data, AddressBookBean bean) {
        if (data == null) {
            return null;
        }

        if (!TextUtils.isEmpty(data.getDisplayName())) {
            bean.setName(data.getDisplayName());
        }
        if (!TextUtils.isEmpty(data.getLogo())) {
            bean.setAvatarId(data.getLogo());
        }

        List<String> phoneList = new ArrayList<>();
        List<String> emailList = new ArrayList<>();
        List<String> addressList = new ArrayList<>();
        List<AttachFieldEntity> entityList = data.getFieldList();
        if (entityList != null && entityList.size() > 0) {
            for (AttachFieldEntity entity : entityList) {
                // Organization cards use id 58 for phones, 59 for emails and 57 for addresses, and
                // ignore all other ids.
                if (58 == entity.getFieldId() && !TextUtils.isEmpty(entity.getFieldValue())) {
                    phoneList.add(entity.getFieldValue());
                }
                if (59 == entity.getFieldId() && !TextUtils.isEmpty(entity.getFieldValue())) {
                    emailList.add(entity.getFieldValue());
                }
                if (57 == entity.getFieldId() && !TextUtils.isEmpty(entity.getFieldValue())) {
                    addressList.add(entity.getFieldValue());
                }
            }
        }

        if (phoneList.size() > 0) {
            bean.setPhoneList(phoneList);
        }

        if (emailList.size() > 0) {
            bean.setEmailList(emailList);
        }

        if (addressList.size() > 0) {
            bean.setAddressList(addressList);
        }
        return bean;
    }

    /**
     * 员工名片
     *
     * @param data
     * @return
     */
    private AddressBookBean getStaffInfo(StaffCardEntity data, AddressBookBean bean) {
        if (data == null) {
            return null;
        }

        if (!TextUtils.isEmpty(data.getName())) {
            bean.setName(data.getName());
        }
        if (!TextUtils.isEmpty(data.getAvatar())) {
            bean.setAvatarId(data.getAvatar());
        }
        // Staff cards also carry company and position, each copied only when non-empty.
        if (!TextUtils.isEmpty(data.getOrgName())) {
            bean.setCompany(data.getOrgName());
        }
        if (!TextUtils.isEmpty(data.getPosition())) {
            bean.setPosition(data.getPosition());
        }

        List<String> phoneList = new ArrayList<>();
        List<String> emailList = new ArrayList<>();
        List<String> addressList = new ArrayList<>();
        List<AttachFieldEntity> entityList = data.getFieldList();
        if (entityList != null && entityList.size() > 0) {
            for (AttachFieldEntity entity : entityList) {
                // Staff cards use id 77 for phones, 78 for emails and 86 for addresses.
                if (77 == entity.getFieldId() && !TextUtils.isEmpty(entity.getFieldValue())) {
                    phoneList.add(entity.getFieldValue());
                }
                if (78 == entity.getFieldId() && !TextUtils.isEmpty(entity.getFieldValue())) {
                    emailList.add(entity.getFieldValue());
                }
                if (86 == entity.getFieldId() && !TextUtils.isEmpty(entity.getFieldValue())) {
                    addressList.add(entity.getFieldValue());
                }
            }
        }

        if (phoneList.size() > 0) {
            bean.setPhoneList(phoneList);
        }

        if (emailList.size() > 0) {
            bean.setEmailList(emailList);
        }

        if (addressList.size() > 0) {
            bean.setAddressList(addressList);
        }
        return bean;
    }

    /**
     * 全量更新联系人列表
     *
     * @return
     */
    public Observable<Object> updateAllContactFeed() {
        // getVersion runs when updateAllContactFeed is called, not when the result is subscribed,
        // because Observable.just takes a value that has already been computed.
        return Observable.just(VersionDBManager.getInstance().getVersion("contact"))
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String localContactVersion) {
                        // 如果 version = 0，则清空，相当于初始化
                        if (TextUtils.equals(localContactVersion, "0")) {
                            // clear() runs as a side effect of map, once per subscription, and
                            // before the network request below is made.
                            IContactFriendDBModel contactFriendDBModel = new ContactFriendDBModel();
                            contactFriendDBModel.clear();
                        }
                        return localContactVersion;
                    }
                })
                .flatMap(new Func1<String, Observable<TNPContactFeedList>>() {
                    @Override
                    public Observable<TNPContactFeedList> call(String localContactVersion) {
                        TNPContactFeedInputForm input = new TNPContactFeedInputForm();

                        // The request pairs the current user id from shared preferences with the
                        // local version string.
                        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
                        input.setVersion(localContactVersion);
                        IContactNetworkModel model = new ContactNetworkModel();
                        return model.getContactFriendFeed(input);
                    }
                }).flatMap(new Func1<TNPContactFeedList, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(TNPContactFeedList data) {
                        // A null or empty response stores no contacts. It still calls
                        // onlyUpdateInitialRow and then emits a single null.
                        if (data == null) {
                            IContactFriendDBModel model = new ContactFriendDBModel();
                            model.onlyUpdateInitialRow();
                            return Observable.just(null);
                        }
                        if (data.getContactList() == null || data.getContactList().size() == 0) {
                            IContactFriendDBModel model = new ContactFriendDBModel();
                            model.onlyUpdateInitialRow();
                            return Observable.just(null);
                        }
                        //判断originalRow表中数据
                        long friendNum = ContactFriendDBManager.getInstance().getFriendCount();
                        List<Integer> list = ContactFriendDBManager.getInstance().getInitialRow();
                        if (friendNum > 0) {
                            // By operator precedence this reads (list empty || first entry null) ?
                            // true : first entry == 0. So when friends are stored, the initial row
                            // is refreshed if the list is empty or starts with null or 0. For
                            // example, friendNum 5 with list [0] triggers it, and list [3] does
                            // not.
                            if (list.size() == 0 ||
                                    list.get(FIRST_PLACE) == null ? true : (list.get(FIRST_PLACE) == 0 ? true : false)) {

                                IContactFriendDBModel model = new ContactFriendDBModel();
                                model.onlyUpdateInitialRow();
                            }
                        }

                        //只查联系人Feed名片，不查联系人feed
                        return updateFeedForContact(data);
                    }
                });
    }


    /**
     * 只查联系人Feed名片，不查联系人feed
     *
     * @param data
     * @return
     */
    private Observable<Object> updateFeedForContact(final TNPContactFeedList data) {
        // Returns null instead of an Observable when data has no contacts. updateAllContactFeed
        // calls it only after ruling that case out.
        if (data != null && data.getContactList() != null && data.getContactList().size() != 0) {
            List<String> feedIds = new ArrayList<String>();
            final List<ContactFeed> contactList = new ArrayList<>();
            // feedIds and contactList are built in the same order, one entry per contact, with
            // duplicates kept.
            for (ContactFeed tcf : data.getContactList()) {
                feedIds.add(tcf.getFeedId());
                contactList.add(tcf);
            }
            return new FeedModuleRouter().obtainFeedMap(feedIds).map(new Func1<HashMap<String, TNPFeed>, Object>() {
                @Override
                public Object call(HashMap<String, TNPFeed> feedMap) {
                    //返回不为空才存数据库，不然服务器挂了后数据就没有了
                    if (feedMap != null && feedMap.size() > 0) {
                        // The version is replaced only after the contacts are written. If the feed
                        // map comes back empty, the stored version stays, and the next full update
                        // asks again from the old version.
                        IContactFriendDBModel model = new ContactFriendDBModel();
                        model.addOrUpdateContactFeeds(contactList, feedMap);
                        VersionDBManager.getInstance().replace("contact", data.getVersion());
                    }
                    // The map emits null in both cases, so subscribers receive no result value.
                    return null;
                }
            });
        }
        return null;
    }

    /**
     * Does nothing for a null or empty list. Otherwise it fetches feeds for the contacts and
     * writes them on the io scheduler, leaving the stored version unchanged. The observer ignores
     * completion, errors and values, so the caller is never told the outcome.
     */
    public void addOrUpdateFriend(final List<ContactFeed> contactList) {
        if (contactList == null || contactList.size() == 0) {
            return;
        }
        // The Observable is subscribed on the io scheduler, and the inner obtainFeedMap chain
        // reports to its subscriber.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                List<String> feedIds = new ArrayList<String>();
                for (ContactFeed tcf : contactList) {
                    feedIds.add(tcf.getFeedId());
                }

                // Subscribing the inner chain with the outer subscriber forwards its null, its
                // completion or its error to the observer below.
                new FeedModuleRouter().obtainFeedMap(feedIds).map(new Func1<HashMap<String, TNPFeed>, Object>() {
                    @Override
                    public Object call(HashMap<String, TNPFeed> feedMap) {
                        //只有不为空才执行sql，不然服务器挂了后数据就没有了
                        if (feedMap != null && feedMap.size() > 0) {
                            IContactFriendDBModel model = new ContactFriendDBModel();
                            model.addOrUpdateContactFeeds(contactList, feedMap);
                        }
                        return null;
                    }
                }).subscribe(subscriber);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {

            }
        });

    }

    /**
     * 显示通信录信息未读数
     *
     * @param unReadCount
     */
    public void showContactUnReadCount(int unReadCount) {

        // The event carries the count as its corner count, with type "1" and function type 2, and
        // is posted on the shared RxBus.
        RefreshIndicatorEvent refreshIndicatorEvent = new RefreshIndicatorEvent();
        refreshIndicatorEvent.setCornerCount(unReadCount);
        refreshIndicatorEvent.setType("1");
        refreshIndicatorEvent.setFunctionType(2);
        RxBus.getInstance().send(refreshIndicatorEvent);
    }

    public void showTowBtnDialog(final Activity activity, final TNPFeed feed){

        // All three texts come from string resources: the contact_add_vip message with cancel and
        // ok buttons. The user's answer arrives later through the returned CPromise.
        CPromise cPromise = new ViewModuleRouter().showDialogNoColor(activity,activity.getResources().getString(R.string.contact_add_vip),
                activity.getResources().getString(R.string.cancel),
                activity.getResources().getString(R.string.ok));

        cPromise.call(new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                //点击了确定按钮
                if(result == 1){
                    // A new CompositeSubscription is made for each confirmation; it is local and
                    // holds only this one request.
                    final CompositeSubscription mSubscriptions = new CompositeSubscription();
                    IContactNetworkModel contactNetworkModel = new ContactNetworkModel();
                    TNPContactFriendInput input = new TNPContactFriendInput();
                    // Only ContactFeed instances are sent, because the request needs getMyFeedId.
                    // For any other TNPFeed, confirming does nothing.
                    if(feed instanceof ContactFeed){
                        final ContactFeed feeds = (ContactFeed) feed;

                        // The request's feedId is the user's own feed, and friendFeedId is the
                        // target feed.
                        input.setFeedId(feeds.getMyFeedId());
                        input.setFriendFeedId(feed.getFeedId());

                        // The network call runs on the io scheduler and its results are handled on
                        // the main thread, where the toasts and finish() run.
                        Subscription subscription = contactNetworkModel.addFriendToVIP(input)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Object>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        ToastUtil.showTextViewPrompt(activity,activity.getResources().getString(R.string.contact_add_vip_fail));
                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        // On success the activity is finished first, then the
                                        // success toast is shown using that same activity.
                                        activity.finish();
                                        ToastUtil.showTextViewPrompt(activity,activity.getResources().getString(R.string.contact_add_vip_success));
                                    }
                                });
                        // 加入订阅
                        mSubscriptions.add(subscription);
                    }

                }
            }
        });

    }
}
