/*
 * Builds address-book entries from cards and refreshes the locally stored colleague data.
 * savePhone picks a card loader by the feed's card type and maps the result into an
 * AddressBookBean, copying name, avatar and selected attach fields into phone, email and address
 * lists. The update methods fetch colleague lists and group relations from the network and load
 * the referenced feeds through the feed router. They then write staff items or group relations to
 * the database and record the returned version. The VPromise variant starts three requests at once
 * and counts their callbacks in mInterfaceCount, clearing the loading flag and settling the
 * promise when the count reaches COMPLETE_COUNT.
 */
package com.syvero.companycontact.util;

import android.text.TextUtils;

import com.syvero.companycontact.bean.ColleagueEntity;
import com.syvero.companycontact.bean.CompanyDataEntity;
import com.syvero.companycontact.bean.FeedEntity;
import com.syvero.companycontact.bean.OrgGroupEntity;
import com.syvero.companycontact.bean.OrgGroupMemberOutput;
import com.syvero.companycontact.bean.OrgGroupRelation;
import com.syvero.companycontact.contract.ICompanyContactColleagueDBModel;
import com.syvero.companycontact.contract.ICompanyContactColleagueGroupRelationDBModel;
import com.syvero.companycontact.contract.ICompanyContactColleagueNetworkModel;
import com.syvero.companycontact.model.CompanyContactColleagueDBModel;
import com.syvero.companycontact.model.CompanyContactColleagueGroupRelationDBModel;
import com.syvero.companycontact.model.CompanyContactColleagueNetworkModel;
import com.syvero.companycontact.router.CardModuleRouter;
import com.syvero.companycontact.router.ComModuleRouter;
import com.syvero.companycontact.router.FeedModuleRouter;
import com.syvero.db.dao.entity.ColleagueGroupRelation;
import com.syvero.db.model.VersionDBManager;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.card.TNPGetListConfigFieldValueResult;
import com.syvero.toon.router.provider.company.AttachFieldEntity;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.feed.TNPStaffCardItem;
import com.solbeto.router.VPromise;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CompanyContactBusinessUtil {
    /**
     * Counts callbacks of the three requests started by updateAllColleagueFeed(VPromise). It is
     * reset there and shared by all of those callbacks, which are inner classes of this instance.
     */
    private int mInterfaceCount = 0;

    /**
     * Must equal the number of callbacks expected in updateAllColleagueFeed(VPromise); with one
     * callback per request, the third one settles the promise.
     */
    private static final int COMPLETE_COUNT = 3;  //三个接口从后台获取完全部数据最终视为完成

    //根据名片类型获取名片信息，组装成通讯录数据
    public Observable<AddressBookBean> savePhone(final byte[] imageByte, String feedId) {
        // The bean is created before the card is fetched and captured by the mapping function, so
        // the feed id and avatar bytes are already set when card fields are added.
        final AddressBookBean bean = new AddressBookBean();
        bean.setFriendFeedId(feedId);
        bean.setAvatarByte(imageByte);
        // Card type "1" loads a list card mapped by getPersonInfo, "2" an org card mapped by
        // getOrgInfo, and "3" a staff card mapped by getStaffInfo. getCardType is called again for
        // each branch tested.
        if (TextUtils.equals("1", new FeedModuleRouter().getCardType(feedId))) {
            return new CardModuleRouter().getListCard(feedId).map(new Func1<TNPGetListCardResult, AddressBookBean>() {
                @Override
                public AddressBookBean call(TNPGetListCardResult data) {
                    return getPersonInfo(data, bean);
                }
            });
        } else if (TextUtils.equals("2", new FeedModuleRouter().getCardType(feedId))) {
            return new ComModuleRouter().getListOrgCard(feedId).map(new Func1<OrgCardEntity, AddressBookBean>() {
                @Override
                public AddressBookBean call(OrgCardEntity data) {
                    return getOrgInfo(data, bean);
                }
            });
        } else if (TextUtils.equals("3", new FeedModuleRouter().getCardType(feedId))) {
            return new ComModuleRouter().getListStaffCard(feedId).map(new Func1<StaffCardEntity, AddressBookBean>() {
                @Override
                public AddressBookBean call(StaffCardEntity data) {
                    return getStaffInfo(data, bean);
                }
            });
        }
        // Any other card type, including none, emits a single null instead of a bean, so
        // subscribers see null here.
        return Observable.just(null);
    }

    private AddressBookBean getPersonInfo(TNPGetListCardResult tnpCard, AddressBookBean bean) {

        // A null card maps to null, which the map in savePhone emits as its item.
        if (tnpCard == null) {
            return null;
        }

        if (!TextUtils.isEmpty(tnpCard.getTitle())) {
            bean.setName(tnpCard.getTitle());
        }
        if (!TextUtils.isEmpty(tnpCard.getAvatarId())) {
            bean.setAvatarId(tnpCard.getAvatarId());
        }

        List<String> phoneList = new ArrayList<>();
        List<String> emailList = new ArrayList<>();
        List<TNPGetListConfigFieldValueResult> fieldValueList = tnpCard.getConfigFieldValueList();
        if (fieldValueList != null && fieldValueList.size() > 0) {
            for (TNPGetListConfigFieldValueResult item : fieldValueList) {
                // Only fields 4 and 6 with non-empty values are collected, in list order, into the
                // phone and email lists; other field ids are ignored.
                if (4 == item.getFieldId() && !TextUtils.isEmpty(item.getFieldValue())) {
                    phoneList.add(item.getFieldValue());
                }
                if (6 == item.getFieldId() && !TextUtils.isEmpty(item.getFieldValue())) {
                    emailList.add(item.getFieldValue());
                }
            }
        }
        // Lists are set only when non-empty, so a card without such fields leaves the bean's lists
        // as they were.
        if (phoneList.size() > 0) {
            bean.setPhoneList(phoneList);
        }
        if (emailList.size() > 0) {
            bean.setEmailList(emailList);
        }
        return bean;
    }

    private AddressBookBean getOrgInfo(OrgCardEntity orgCard, AddressBookBean bean) {

        if (orgCard == null) {
            return null;
        }

        if (!TextUtils.isEmpty(orgCard.getDisplayName())) {
            bean.setName(orgCard.getDisplayName());
        }
        if (!TextUtils.isEmpty(orgCard.getLogo())) {
            bean.setAvatarId(orgCard.getLogo());
        }

        List<String> phoneList = new ArrayList<>();
        List<String> emailList = new ArrayList<>();
        List<String> addressList = new ArrayList<>();
        List<AttachFieldEntity> fieldValueList = orgCard.getFieldList();
        // Same scheme as getPersonInfo with org field ids: 58 goes to phones, 59 to emails and 57
        // to addresses.
        if (fieldValueList != null && fieldValueList.size() > 0) {
            for (AttachFieldEntity item : fieldValueList) {
                if (58 == item.getFieldId() && !TextUtils.isEmpty(item.getFieldValue())) {
                    phoneList.add(item.getFieldValue());
                }
                if (59 == item.getFieldId() && !TextUtils.isEmpty(item.getFieldValue())) {
                    emailList.add(item.getFieldValue());
                }
                if (57 == item.getFieldId() && !TextUtils.isEmpty(item.getFieldValue())) {
                    addressList.add(item.getFieldValue());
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

    private AddressBookBean getStaffInfo(StaffCardEntity staffCard, AddressBookBean bean) {

        if (staffCard == null) {
            return null;
        }

        if (!TextUtils.isEmpty(staffCard.getName())) {
            bean.setName(staffCard.getName());
        }
        if (!TextUtils.isEmpty(staffCard.getAvatar())) {
            bean.setAvatarId(staffCard.getAvatar());
        }
        // Staff cards also fill company from the org name and the position, which the other two
        // card kinds leave unset.
        if (!TextUtils.isEmpty(staffCard.getOrgName())) {
            bean.setCompany(staffCard.getOrgName());
        }
        if (!TextUtils.isEmpty(staffCard.getPosition())) {
            bean.setPosition(staffCard.getPosition());
        }
        List<String> phoneList = new ArrayList<>();
        List<String> emailList = new ArrayList<>();
        List<String> addressList = new ArrayList<>();
        List<AttachFieldEntity> fieldValueList = staffCard.getFieldList();
        if (fieldValueList != null && fieldValueList.size() > 0) {
            // Staff field ids 77, 78 and 86 feed the phone, email and address lists respectively;
            // an item matching none of them is skipped.
            for (AttachFieldEntity item : fieldValueList) {
                if (77 == item.getFieldId() && !TextUtils.isEmpty(item.getFieldValue())) {
                    phoneList.add(item.getFieldValue());
                }
                if (78 == item.getFieldId() && !TextUtils.isEmpty(item.getFieldValue())) {
                    emailList.add(item.getFieldValue());
                }
                if (86 == item.getFieldId() && !TextUtils.isEmpty(item.getFieldValue())) {
                    addressList.add(item.getFieldValue());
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

    //更新所有的同事分组，1.获取同事分组信息传入，2.获取同事分组对应的同事名片传入
    public Observable<Object> updateAllColleagueGroup() {
        /*获取到网络Model*/
        ICompanyContactColleagueNetworkModel networkModel = new CompanyContactColleagueNetworkModel();
        return networkModel.getListGroupContactByUserId().flatMap(new Func1<CompanyDataEntity<OrgGroupMemberOutput>, Observable<Object>>() {
            @Override
            public Observable<Object> call(CompanyDataEntity<OrgGroupMemberOutput> feedCompanyDataEntity) {
                // A null response or an empty member list emits null without touching the
                // database, so no relation version is recorded.
                if (feedCompanyDataEntity == null) {
                    return Observable.just(null);
                } else if (feedCompanyDataEntity.getList() == null || feedCompanyDataEntity.getList().size() == 0) {
                    return Observable.just(null);
                } else {
                    return updateFeedForColleagueGroup(feedCompanyDataEntity);
                }
            }
        });
    }

    //根据同事分组中的同事名片列表，获取同事名片并保存分组关系
    public Observable<Object> updateFeedForColleagueGroup(final CompanyDataEntity<OrgGroupMemberOutput> data) {
        // Returns null, not an Observable, for null input; updateAllColleagueGroup only calls this
        // with a non-empty list.
        if (data == null) {
            return null;
        }
        List<OrgGroupMemberOutput> orgOutput = data.getList();
        final List<ColleagueGroupRelation> relationList = new ArrayList<>();
        List<String> feedIdList = new ArrayList<>();
        // Each colleague under a member entry becomes one relation holding the member's own feed
        // id plus the group and staff ids. The colleague's feed id is also collected for the feed
        // lookup, duplicates included.
        for (OrgGroupMemberOutput item : orgOutput) {
            List<OrgGroupRelation> feedList = item.getColleagueList();
            if (feedList != null && feedList.size() > 0) {
                for (OrgGroupRelation feedItem : feedList) {
                    ColleagueGroupRelation relation = new ColleagueGroupRelation();
                    relation.setStatus(feedItem.getStatus());
                    relation.setFeedId(item.getMyFeedId());
                    relation.setGroupId(feedItem.getGroupId());
                    relation.setStaffId(feedItem.getFeedId());
                    relation.setOrderValue(feedItem.getOrderValue());
                    relationList.add(relation);
                    feedIdList.add(feedItem.getFeedId());
                }
            }
        }
        // Relations and version are stored only when at least one feed comes back. A null or empty
        // feed list leaves the database and version untouched, and either way the emitted item is
        // null.
        return new FeedModuleRouter().obtainFeedList(feedIdList).map(new Func1<List<TNPFeed>, Object>() {
            @Override
            public Object call(List<TNPFeed> tnpFeeds) {
                if (tnpFeeds != null && tnpFeeds.size() > 0) {
                    ICompanyContactColleagueGroupRelationDBModel model = new CompanyContactColleagueGroupRelationDBModel();
                    model.addOrUpdateRelation(relationList);
                    // The version is written after the relations, so if addOrUpdateRelation
                    // throws, the stored version is not replaced.
                    VersionDBManager.getInstance().replace("colleagueGroupRelation", data.getVersion());
                    return null;
                }
                return null;
            }
        });
    }

    //更新所有的同事
    public Observable<Object> updateAllColleagueFeed() {
        /*获取到网络Model*/
        ICompanyContactColleagueNetworkModel networkModel = new CompanyContactColleagueNetworkModel();
        return networkModel.getListStaffContactByUserId().flatMap(new Func1<CompanyDataEntity<ColleagueEntity>, Observable<Object>>() {
            @Override
            public Observable<Object> call(CompanyDataEntity<ColleagueEntity> data) {
                // As in updateAllColleagueGroup, no data or an empty list emits null and skips the
                // database.
                if (null == data) {
                    return Observable.just(null);
                } else if (null == data.getList() || data.getList().size() == 0) {
                    return Observable.just(null);
                } else {
                    return updateFeedForColleague(data);
                }
            }
        });
    }

    private Observable<Object> updateFeedForColleague(final CompanyDataEntity<ColleagueEntity> data) {
        List<ColleagueEntity> entityList = data.getList();
        final List<TNPStaffCardItem> staffList = new ArrayList<>();
        List<String> feedIdList = new ArrayList<>();
        // Builds one staff item per colleague feed, pairing its feed id and use status with the
        // owner's myFeedId; these are the only fields set on the item.
        for (ColleagueEntity item : entityList) {
            List<FeedEntity> feedList = item.getColleagueList();
            if (feedList != null && feedList.size() > 0) {
                for (FeedEntity feedItem : feedList) {
                    TNPStaffCardItem joinStaff = new TNPStaffCardItem();
                    joinStaff.setUseStatus(feedItem.getUseStatus());
                    joinStaff.setFeedId(feedItem.getFeedId());
                    joinStaff.setMyFeedId(item.getMyFeedId());
                    staffList.add(joinStaff);
                    feedIdList.add(feedItem.getFeedId());
                }
            }
        }
        return new FeedModuleRouter().obtainFeedList(feedIdList).map(new Func1<List<TNPFeed>, Object>() {
            @Override
            public Object call(List<TNPFeed> tnpFeeds) {
                // Staff items are inserted and the version recorded under "JoinStaffCard" only if
                // the feed lookup returns at least one feed.
                if (tnpFeeds != null && tnpFeeds.size() > 0) {
                    ICompanyContactColleagueDBModel colleagueDBModel = new CompanyContactColleagueDBModel();
                    colleagueDBModel.insertColleagueInfo(staffList);
                    VersionDBManager.getInstance().replace("JoinStaffCard", data.getVersion());
                    return null;
                }
                return null;
            }
        });
    }

    //加载同事详情
    public void updateAllColleagueFeed(VPromise vPromise){
        // Resets the counter so each call starts from zero. The loading flag set next stays "true"
        // until the callback that brings the count to COMPLETE_COUNT.
        mInterfaceCount = 0;
        //加载同事数据的开始
        SharedPreferencesUtil.getInstance().setObject("sp_is_colleague_loading", "true");
        //获取接口1：联系人-同事名片
        VPromise updateAllColleagueFeedsPromise = vPromise;
        // Request 1 runs on the computation scheduler and reports on the main thread; each emitted
        // item, or its error, counts as one callback.
        new CompanyContactBusinessUtil().updateAllColleagueFeed()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Whichever callback brings the count to COMPLETE_COUNT clears the loading
                        // flag, marks colleague data loaded and settles the promise, resolving on
                        // success or rejecting on error. For example, if request 2 fails last, the
                        // promise is rejected even though requests 1 and 3 succeeded. Earlier
                        // callbacks only count.
                        mInterfaceCount++;
                        if (mInterfaceCount == COMPLETE_COUNT) {
                            //对同事文件标记取消
                            SharedPreferencesUtil.getInstance().setObject("sp_is_colleague_loading", "false");
                            SharedPreferencesUtil.getInstance().setIsColleagueDataLoad(true);
                            if(updateAllColleagueFeedsPromise != null){
                                updateAllColleagueFeedsPromise.resolve(o);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mInterfaceCount++;
                        if (mInterfaceCount == COMPLETE_COUNT) {
                            //对同事文件标记取消
                            SharedPreferencesUtil.getInstance().setObject("sp_is_colleague_loading", "false");
                            SharedPreferencesUtil.getInstance().setIsColleagueDataLoad(true);
                            if(updateAllColleagueFeedsPromise != null){
                                updateAllColleagueFeedsPromise.reject(new Exception(throwable));
                            }
                        }
                    }
                });

        //获取接口2：网络获取同事分组列表
        ICompanyContactColleagueNetworkModel networkModel = new CompanyContactColleagueNetworkModel();
        // Value handed to resolve by requests 2 and 3; request 1 resolves with its own emitted
        // item instead.
        final Object o = new Object();
        // Request 2 counts on completion or error, not per item. onNext ignores the group list, so
        // this request only adds to the count.
        networkModel.getOrgGroupList().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CompanyDataEntity<OrgGroupEntity>>() {
            @Override
            public void onCompleted() {
                mInterfaceCount++;
                if (mInterfaceCount == COMPLETE_COUNT) {
                    //对同事文件标记取消
                    SharedPreferencesUtil.getInstance().setObject("sp_is_colleague_loading", "false");
                    SharedPreferencesUtil.getInstance().setIsColleagueDataLoad(true);
                    if(updateAllColleagueFeedsPromise != null){
                        updateAllColleagueFeedsPromise.resolve(o);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors from request 2 are logged before counting; a rejection only happens if
                // this is the last callback.
                ToonLog.log_e("contact", e.getMessage()); //打错误的log
                mInterfaceCount++;
                if (mInterfaceCount == COMPLETE_COUNT) {
                    //对同事文件标记取消
                    SharedPreferencesUtil.getInstance().setObject("sp_is_colleague_loading", "false");
                    SharedPreferencesUtil.getInstance().setIsColleagueDataLoad(true);
                    if(updateAllColleagueFeedsPromise != null){
                        updateAllColleagueFeedsPromise.reject(new Exception(e));
                    }
                }
            }

            @Override
            public void onNext(CompanyDataEntity<OrgGroupEntity> companyGroupEntityData) {

            }
        });

        //获取接口3：联系人-同事分组关系
        new CompanyContactBusinessUtil().updateAllColleagueGroup()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        // Request 3 counts each emitted item. No subscribeOn is applied here, only
                        // observeOn the main thread.
                        mInterfaceCount++;
                        if (mInterfaceCount == COMPLETE_COUNT) {
                            //对同事文件标记取消
                            SharedPreferencesUtil.getInstance().setObject("sp_is_colleague_loading", "false");
                            SharedPreferencesUtil.getInstance().setIsColleagueDataLoad(true);
                            if(updateAllColleagueFeedsPromise != null){
                                updateAllColleagueFeedsPromise.resolve(o);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from request 3 are logged, then counted like a success; the
                        // promise is rejected only if this callback is the one that reaches
                        // COMPLETE_COUNT.
                        ToonLog.log_e("contact", throwable.getMessage()); //打错误的log
                        mInterfaceCount++;
                        if (mInterfaceCount == COMPLETE_COUNT) {
                            //对同事文件标记取消
                            SharedPreferencesUtil.getInstance().setObject("sp_is_colleague_loading", "false");
                            SharedPreferencesUtil.getInstance().setIsColleagueDataLoad(true);
                            if(updateAllColleagueFeedsPromise != null){
                                updateAllColleagueFeedsPromise.reject(new Exception(throwable));
                            }
                        }
                    }
                });
    }

}
