/*
 * Downloads the company-contact customer data and stores it locally, then signals when the
 * download has finished. updateAllCustomerFeed starts two requests side by side: the
 * customer-relation path (updateCustomerFeed, then updateFeedForCustomer and dealWithData) and the
 * customer group list. Both feed the public counter mInterfaceCount. The callback that brings it
 * to 2 posts a refresh event tagged "customer", clears the loading flag, marks the data as loaded
 * and settles the optional promise. Along the way each customer row is retyped. Feed-id customers
 * become "3" or "4" depending on the friend and colleague lookups, and phone customers become "5"
 * or "6" depending on whether their number is registered. The rows and the table version are then
 * written through onNext.
 */
package com.syvero.companycontact.util;

import android.text.TextUtils;

import com.syvero.companycontact.bean.CustomerDBEntity;
import com.syvero.companycontact.bean.CustomerData;
import com.syvero.companycontact.bean.CustomerEntity;
import com.syvero.companycontact.bean.CustomerEntitys;
import com.syvero.companycontact.bean.CustomerGroupData;
import com.syvero.companycontact.bean.CustomerGroupEntity;
import com.syvero.companycontact.contract.ICompanyContactColleagueDBModel;
import com.syvero.companycontact.contract.ICompanyContactCustomerDBModel;
import com.syvero.companycontact.contract.ICompanyContactCustomerNetworkModel;
import com.syvero.companycontact.model.CompanyContactColleagueDBModel;
import com.syvero.companycontact.model.CompanyContactCustomerDBModel;
import com.syvero.companycontact.model.CompanyContactCustomerNetworkModel;
import com.syvero.companycontact.router.AddressBookModuleRouter;
import com.syvero.companycontact.router.FeedModuleRouter;
import com.syvero.companycontact.router.FriendContactModuleRouter;
import com.syvero.db.model.VersionDBManager;
import com.syvero.toon.bean.rxevent.RefreshContactEvent;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.user.TNPUserGetUserIdByMobileOutput;
import com.solbeto.router.VPromise;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 客户数据本地化
 */

public class CompanyContactCustomerBusinessUtil {
    /**
     * Counts the callbacks that have ended either path. It is public, so outside code can read it
     * or change it. The finish test requires it to reach exactly 2 by increments made here.
     */
    public int mInterfaceCount = 0;

    /**
     * @param promise 可不传
     * @Description 获取全量客户网络数据本地化
     */
    public void updateAllCustomerFeed(final VPromise promise) {
        // Raised before either request starts. The finishing block writes "false" together with
        // the loaded flag.
        SharedPreferencesUtil.getInstance().setObject("sp_is_customer_loading", "true");
        // The relation chain is subscribed on the io thread, so the friend and colleague lookups
        // it runs happen off the main thread. Its callbacks are delivered on the main thread, as
        // the group list's are, so both paths update the counter on the main thread.
        updateCustomerFeed().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Every emitted item counts here, and so does an error below; completion
                        // does not. The shown branches emit one item per response.
                        mInterfaceCount++;
                        // The second callback decides the outcome. For example, if the group list
                        // errors first (count 1) and the relation item arrives next (count 2), the
                        // promise resolves with that item. The earlier error only gets logged.
                        if (mInterfaceCount == 2) {
                            RefreshContactEvent event = new RefreshContactEvent();
                            event.setObj("customer");
                            RxBus.getInstance().send(event);
                            SharedPreferencesUtil.getInstance().setObject("sp_is_customer_loading", "false");
                            SharedPreferencesUtil.getInstance().setIsCustomerDataLoad(true);
                            if (promise != null) {
                                promise.resolve(o);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mInterfaceCount++;
                        if (mInterfaceCount == 2) {
                            RefreshContactEvent event = new RefreshContactEvent();
                            event.setObj("customer");
                            RxBus.getInstance().send(event);
                            SharedPreferencesUtil.getInstance().setObject("sp_is_customer_loading", "false");
                            SharedPreferencesUtil.getInstance().setIsCustomerDataLoad(true);
                            if (promise != null) {
                                promise.reject(new Exception(e));
                            }
                        }
                    }
                });
        // The customer group list is requested only to count its end. Its contents are dropped in
        // onNext.
        ICompanyContactCustomerNetworkModel model = new CompanyContactCustomerNetworkModel();
        model.getCustomerGroupList()
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CustomerGroupData<CustomerGroupEntity>>() {
                    @Override
                    public void onCompleted() {
                        // Completion counts here, so a group list that emits many items still adds
                        // one.
                        mInterfaceCount++;
                        if (mInterfaceCount == 2) {
                            RefreshContactEvent event = new RefreshContactEvent();
                            event.setObj("customer");
                            RxBus.getInstance().send(event);
                            SharedPreferencesUtil.getInstance().setObject("sp_is_customer_loading", "false");
                            SharedPreferencesUtil.getInstance().setIsCustomerDataLoad(true);
                            if (promise != null) {
                                promise.resolve(new Object());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged, then counted. If this is the second callback, the
                        // promise is rejected with it wrapped.
                        ToonLog.log_e("contact", e.getMessage());
                        mInterfaceCount++;
                        if (mInterfaceCount == 2) {
                            RefreshContactEvent event = new RefreshContactEvent();
                            event.setObj("customer");
                            RxBus.getInstance().send(event);
                            SharedPreferencesUtil.getInstance().setObject("sp_is_customer_loading", "false");
                            SharedPreferencesUtil.getInstance().setIsCustomerDataLoad(true);
                            if (promise != null) {
                                promise.reject(new Exception(e));
                            }
                        }
                    }

                    @Override
                    public void onNext(CustomerGroupData<CustomerGroupEntity> companyDataEntity) {
                    }
                });
    }

    /**
     * @Description 更新客户数据本地化库
     */
    public Observable<Object> updateCustomerFeed() {
        // Returns a cold chain that does nothing until subscribed. The caller picks the scheduler.
        ICompanyContactCustomerNetworkModel model = new CompanyContactCustomerNetworkModel();
        return model.getUsersCustomerbyFeedIds()
                .flatMap(new Func1<CustomerData<CustomerEntitys>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(CustomerData<CustomerEntitys> entity) {
                        // A null response or an empty custData list becomes a single null item:
                        // the path counts as finished and nothing is stored.
                        if (entity == null) {
                            return Observable.just(null);
                        } else if (entity.getCustData() == null || entity.getCustData().size() == 0) {
                            return Observable.just(null);
                        } else {
                            return updateFeedForCustomer(entity);
                        }
                    }
                });
    }

    /**
     * 请求到客户列表后，判断是否为我的好友或同事，请求feed详情信息，组装客户数据
     */
    private Observable<Object> updateFeedForCustomer(CustomerData<CustomerEntitys> entity) {
        Observable<Object> observable;
        if (entity == null) {
            observable = null;
        } else {
            // Flattens each outer entry's custList into one database row per customer, tagging
            // each row with that entry's curFeedId as myFeedId.
            List<CustomerEntitys> listCustomer = entity.getCustData();
            final List<String> phoneList = new ArrayList<>();
            final List<String> feedIdList = new ArrayList<>();
            final List<CustomerDBEntity> customerList = new ArrayList<>();
            for (CustomerEntitys entitys : listCustomer) {
                String myFeedId = entitys.getCurFeedId();
                List<CustomerEntity> child = entitys.getCustList();
                for (CustomerEntity customer : child) {
                    CustomerDBEntity dbEntity = new CustomerDBEntity();
                    dbEntity.setMyFeedId(myFeedId);
                    dbEntity.setRelationId(customer.getRelationId());
                    dbEntity.setFeedId(customer.getFeedId());
                    dbEntity.setSubTitle(customer.getSubTitle());
                    dbEntity.setCustName(customer.getCustName());
                    dbEntity.setCustPhone(customer.getCustPhone());
                    dbEntity.setGroupId(customer.getGroupId());
                    dbEntity.setCustRemarks(customer.getCustRemarks());
                    dbEntity.setStatus(customer.getStatus());
                    dbEntity.setType(customer.getType());
                    dbEntity.setOrderValue(customer.getOrderValue());
                    // An empty pinyin is not copied, so the row keeps its default value. The same
                    // applies to the name pinyin below.
                    if(!TextUtils.isEmpty(customer.getCustRemarksPinyin())) {
                        dbEntity.setCustRemarksPinyin(customer.getCustRemarksPinyin());
                    }
                    if(!TextUtils.isEmpty(customer.getCustNamePinyin())) {
                        dbEntity.setCustNamePinyin(customer.getCustNamePinyin());
                    }
                    customerList.add(dbEntity);
                    //checktype 2 phone
                    if (TextUtils.equals(customer.getType(), "2")) {
                        phoneList.add(customer.getCustPhone());
                    }
                    //checktype 1 fid 是否我的朋友或同事
                    else if (TextUtils.equals(customer.getType(), "1")) {
                        // Type "1" rows are checked one at a time against the friend router and
                        // the colleague table. A match rewrites the type to "3", otherwise to "4",
                        // so no row leaves this loop still typed "1". Rows of any other type are
                        // stored with their type unchanged.
                        feedIdList.add(customer.getFeedId());
                        boolean isFriend = isFriend(myFeedId, customer.getFeedId());
                        if (isFriend) {
                            dbEntity.setType("3");
                        } else {
                            dbEntity.setType("4");
                        }
                    }
                }
            }
            // The lists are passed on as filled here. dealWithData mutates the same row objects
            // before storing them.
            observable = dealWithData(customerList, entity, phoneList, feedIdList);
        }
        return observable;
    }

    /**
     * Chooses one of four branches by which lists are empty: neither, phones only, feed ids only,
     * or both. Every branch ends by calling onNext to store the rows. The exception is the phone
     * branches when their registration map comes back empty.
     */
    private Observable<Object> dealWithData(final List<CustomerDBEntity> customerList, final CustomerData<CustomerEntitys> entity,
                                            final List<String> phoneList, final List<String> feedIdList) {
        Observable<Object> objectObservable;
        //1无feedid 无电话
        if (feedIdList.size() == 0 && phoneList.size() == 0) {
            // With nothing to look up, the rows are stored as soon as someone subscribes, followed
            // by one null item and completion.
            objectObservable = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    onNext(customerList, entity);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            });
        }
        //2只有电话
        else if (feedIdList.size() == 0 && phoneList.size() != 0) {
            // Phone-only branch: the rows wait for the registration map. Every type "2" row takes
            // its own myFeedId as its feedId, and then becomes "5" if its number is registered or
            // "6" if not.
            objectObservable = isHaveToon(phoneList).map(new Func1<Map<String, Boolean>, Object>() {
                @Override
                public Object call(Map<String, Boolean> stringBooleanMap) {
                    if (stringBooleanMap != null && stringBooleanMap.size() != 0) {
                        for (CustomerDBEntity cus : customerList) {
                            //type 2 phoneNum
                            if (TextUtils.equals(cus.getType(), "2")) {
                                //使用我的feedId
                                cus.setFeedId(cus.getMyFeedId());
                                // Unboxing is safe here because every type "2" row added its phone
                                // to phoneList, and isHaveToon seeds each of those phones with
                                // false. The lookup therefore finds a value for every row checked.
                                if (stringBooleanMap.get(cus.getCustPhone())) {
                                    //已注册toon
                                    cus.setType("5");
                                } else {
                                    //需要邀请注册toon
                                    cus.setType("6");
                                }
                            }
                        }
                        onNext(customerList, entity);
                    } else {
                        // When the map is empty, nothing is stored, and the emitted item is an
                        // Observable object rather than null. The caller only counts the item.
                        return Observable.just(null);
                    }
                    return null;
                }
            });
        }
        //3.只有feedid
        else if (phoneList.size() == 0 && feedIdList.size() != 0){
            // Feed-only branch: the feed lookup just gates the write. Rows are stored even if the
            // returned list is null or empty, unlike the cooperative version of this step.
            objectObservable = new FeedModuleRouter().obtainFeedList(feedIdList).map(new Func1<List<TNPFeed>, Object>() {
                @Override
                public Object call(List<TNPFeed> feedList) {
                    onNext(customerList, entity);
                    return null;
                }
            });
        }
        //4有feedid 有电话
        else {
            // Both lists are non-empty in this branch. The feed lookup runs first, then the phone
            // check, and the returned feeds themselves are not used.
            objectObservable = new FeedModuleRouter().obtainFeedList(feedIdList).flatMap(new Func1<List<TNPFeed>, Observable<Object>>() {
                @Override
                public Observable<Object> call(List<TNPFeed> tnpFeeds) {
                    // The same retyping as the phone-only branch: type "2" rows take their
                    // myFeedId as feedId and become "5" or "6".
                    return isHaveToon(phoneList).map(new Func1<Map<String, Boolean>, Object>() {
                        @Override
                        public Object call(Map<String, Boolean> stringBooleanMap) {
                            if (stringBooleanMap != null && stringBooleanMap.size() != 0) {
                                for (CustomerDBEntity cus : customerList) {
                                    //type 2 phoneNum
                                    if (TextUtils.equals(cus.getType(), "2")) {
                                        //使用我的feedId
                                        if (feedIdList.size() > 0) {
                                            // When both feeds and phones exist, phone customers
                                            // take their own myFeedId.
                                            cus.setFeedId(cus.getMyFeedId());
                                        }
                                        if (stringBooleanMap.get(cus.getCustPhone())) {
                                            //已注册toon
                                            cus.setType("5");
                                        } else {
                                            //需要邀请注册toon
                                            cus.setType("6");
                                        }
                                    }
                                }
                                onNext(customerList, entity);
                            } else {
                                return Observable.just(null);
                            }
                            return null;
                        }
                    });
                }
            });
        }
        return objectObservable;
    }

    /**
     * Writes every row in the list, then records the response version under
     * "customer_group_relation_info". The version is written only after the rows, so a failed
     * insert that throws leaves the stored version unchanged.
     */
    private void onNext(List<CustomerDBEntity> customerList, CustomerData<CustomerEntitys> entity) {
        ICompanyContactCustomerDBModel model = new CompanyContactCustomerDBModel();
        model.insertCustomerInfo(customerList);
        VersionDBManager.getInstance().replace("customer_group_relation_info"
                , entity.getVersion());
    }

    /**
     * 是否已经是朋友或同事
     */
    private boolean isFriend(String myFeedId, String feedId) {
        // Returns true when the friend router reports a friendship or the colleague table holds
        // the pair. This runs synchronously for every type "1" customer.
        ICompanyContactColleagueDBModel model = new CompanyContactColleagueDBModel();
        if (new FriendContactModuleRouter().isFriend(myFeedId, feedId) ||
                model.isColleague(myFeedId, feedId)) {
            return true;
        } else {
            return false;
        }
    }

    //判断手机号是否注册为toon用户
    private Observable<Map<String, Boolean>> isHaveToon(final List<String> phones) {
        // Maps each phone number to whether the user-lookup service returned it. A failed lookup
        // does not stop the chain.
        return new AddressBookModuleRouter().getUserIdByMobile(phones)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<TNPUserGetUserIdByMobileOutput>>>() {
                    @Override
                    public Observable<? extends List<TNPUserGetUserIdByMobileOutput>> call(Throwable throwable) {
                        // On failure an empty list is returned. The objects built in the loop are
                        // not added to it, so every phone ends up mapped to false.
                        List<TNPUserGetUserIdByMobileOutput> list = new ArrayList<>();
                        TNPUserGetUserIdByMobileOutput output;
                        for (String s : phones) {
                            output = new TNPUserGetUserIdByMobileOutput();
                            output.setMobilePhone("");
                        }
                        return Observable.just(list);
                    }
                }).flatMap(new Func1<List<TNPUserGetUserIdByMobileOutput>, Observable<Map<String, Boolean>>>() {
            @Override
            public Observable<Map<String, Boolean>> call(List<TNPUserGetUserIdByMobileOutput> tnpUserGetUserIdByMobileOutputs) {
                // Every requested phone is seeded with false first, so the map has an entry for
                // each number even when the lookup returns nothing.
                Map<String, Boolean> haveToon = new HashMap<>();
                int size = phones.size();
                for (int i = 0; i < size; i++) {
                    haveToon.put(phones.get(i), false);
                }
                if (tnpUserGetUserIdByMobileOutputs != null && tnpUserGetUserIdByMobileOutputs.size() > 0) {
                    for (TNPUserGetUserIdByMobileOutput havePhone : tnpUserGetUserIdByMobileOutputs) {
                        // Each returned phone is marked true. For example, phones [A, B] with a
                        // response containing only B give {A=false, B=true}.
                        haveToon.put(havePhone.getMobilePhone(), true);
                    }
                }
                return Observable.just(haveToon);
            }
        });
    }
}
