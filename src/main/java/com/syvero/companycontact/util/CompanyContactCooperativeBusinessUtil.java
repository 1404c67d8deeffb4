/*
 * Downloads the cooperative-partner data and stores it locally, then signals when the download has
 * finished. updateAllCooperativeFeed starts two requests side by side. One is the partner-relation
 * path: updateCooperativeFeed, then updateFeedForCustomer. The other is the partner group list.
 * Each callback that ends a path bumps the shared mInterfaceCount, and the callback that brings it
 * to 2 does the finishing work: it posts a refresh event tagged "cooper", clears the loading flag,
 * marks the data as loaded and settles the optional promise. The relation path flattens the
 * server's nested partner lists into database rows and writes them, with the table version, once
 * the feed details come back non-empty.
 */
package com.syvero.companycontact.util;

import android.text.TextUtils;

import com.syvero.companycontact.bean.CooperDbEntity;
import com.syvero.companycontact.bean.CooperEntity;
import com.syvero.companycontact.bean.CooperEntitys;
import com.syvero.companycontact.bean.CooperGroupEntity;
import com.syvero.companycontact.bean.CooperativeData;
import com.syvero.companycontact.bean.CooperativeGroupData;
import com.syvero.companycontact.contract.ICompanyContactColleagueDBModel;
import com.syvero.companycontact.contract.ICompanyContactCooperativeDBModel;
import com.syvero.companycontact.contract.ICompanyContactCooperativeNetworkModel;
import com.syvero.companycontact.model.CompanyContactColleagueDBModel;
import com.syvero.companycontact.model.CompanyContactCooperativeDBModel;
import com.syvero.companycontact.model.CompanyContactCooperativeNetworkModel;
import com.syvero.companycontact.router.FeedModuleRouter;
import com.syvero.companycontact.router.FriendContactModuleRouter;
import com.syvero.db.model.VersionDBManager;
import com.syvero.toon.bean.rxevent.RefreshContactEvent;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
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

/**
 * 合作方数据本地化
 */

public class CompanyContactCooperativeBusinessUtil {
    /**
     * Counts the callbacks that have ended either path. There are two paths, so the value 2 means
     * both are done. The field is only ever incremented, so the finishing block runs once per
     * instance, on the second counted callback.
     */
    private int mInterfaceCount = 0;

    /**
     * @param promise 可不传
     * @Description 获取全量合作方网络数据本地化
     */
    public void updateAllCooperativeFeed(final VPromise promise) {
        // Raised before either request starts. Each finishing block sets it back to "false"
        // together with the loaded flag.
        SharedPreferencesUtil.getInstance().setObject("sp_is_cooperative_loading", "true");
        // The feed work is subscribed on the io thread and its callbacks run on the main thread,
        // as the group list's do, so both count on one thread.
        updateCooperativeFeed().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Every item the relation path emits is counted here, and so is the error
                        // callback below. Completion is not counted. In the shown branches the
                        // relation path emits one null item per response.
                        mInterfaceCount++;
                        // Whichever path reports second decides the promise outcome. For example,
                        // if the relation path fails first, the count goes to 1 and nothing is
                        // settled. If the group list then completes, the count reaches 2 and the
                        // promise resolves, so the earlier failure is never passed to the caller.
                        if (mInterfaceCount == 2) {
                            RefreshContactEvent event = new RefreshContactEvent();
                            event.setObj("cooper");
                            RxBus.getInstance().send(event);
                            SharedPreferencesUtil.getInstance().setObject("sp_is_cooperative_loading", "false");
                            SharedPreferencesUtil.getInstance().setIsCooperativeDataLoad(true);
                            if (promise != null) {
                                promise.resolve(o);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // A failure still counts as the path having ended, so the finishing block
                        // can run without the relation data.
                        mInterfaceCount++;
                        if (mInterfaceCount == 2) {
                            RefreshContactEvent event = new RefreshContactEvent();
                            event.setObj("cooper");
                            RxBus.getInstance().send(event);
                            SharedPreferencesUtil.getInstance().setObject("sp_is_cooperative_loading", "false");
                            SharedPreferencesUtil.getInstance().setIsCooperativeDataLoad(true);
                            if (promise != null) {
                                promise.reject(new Exception(e));
                            }
                        }
                    }
                });
        // The group-list request runs alongside the relation path. Its results are not stored
        // here; only its end is counted.
        ICompanyContactCooperativeNetworkModel model = new CompanyContactCooperativeNetworkModel();
        model.getCooperativeGroupList()
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CooperativeGroupData<CooperGroupEntity>>() {
                    @Override
                    public void onCompleted() {
                        // On this path completion is counted, not onNext, so the group list adds
                        // one to the count however many items it emits.
                        mInterfaceCount++;
                        if (mInterfaceCount == 2) {
                            RefreshContactEvent event = new RefreshContactEvent();
                            event.setObj("cooper");
                            RxBus.getInstance().send(event);
                            SharedPreferencesUtil.getInstance().setObject("sp_is_cooperative_loading", "false");
                            SharedPreferencesUtil.getInstance().setIsCooperativeDataLoad(true);
                            if (promise != null) {
                                promise.resolve(new Object());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged before it is counted. If this is the second
                        // callback, the promise is rejected with it wrapped.
                        ToonLog.log_e("contact", e.getMessage());
                        mInterfaceCount++;
                        if (mInterfaceCount == 2) {
                            RefreshContactEvent event = new RefreshContactEvent();
                            event.setObj("cooper");
                            RxBus.getInstance().send(event);
                            SharedPreferencesUtil.getInstance().setObject("sp_is_cooperative_loading", "false");
                            SharedPreferencesUtil.getInstance().setIsCooperativeDataLoad(true);
                            if (promise != null) {
                                promise.reject(new Exception(e));
                            }
                        }
                    }

                    // Deliberately empty: this path only counts its end, and the group data it
                    // delivers is dropped.
                    @Override
                    public void onNext(CooperativeGroupData<CooperGroupEntity> companyDataEntity) {
                    }
                });

    }

    /**
     * @Description 更新合作方数据本地库
     */
    public Observable<Object> updateCooperativeFeed() {
        // Builds a cold chain that does nothing until it is subscribed. The caller chooses the
        // scheduler.
        ICompanyContactCooperativeNetworkModel model = new CompanyContactCooperativeNetworkModel();
        return model.getUsersCooperativebyFeedIds()
                .flatMap(new Func1<CooperativeData<CooperEntitys>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(CooperativeData<CooperEntitys> entity) {
                        // A null response or an empty partData list short-circuits to a single
                        // null item. The caller counts that item as the path finishing, and
                        // nothing is written to the database.
                        if (entity == null) {
                            return Observable.just(null);
                        } else if (entity.getPartData() == null || entity.getPartData().size() == 0) {
                            return Observable.just(null);
                        } else {
                            return updateFeedForCustomer(entity);
                        }
                    }
                });
    }

    /**
     * 请求到合作方列表feedid，请求feed详情信息，组装合作方数据
     */
    private Observable<Object> updateFeedForCustomer(final CooperativeData<CooperEntitys> entity) {
        Observable<Object> observable = null;
        if (entity == null) {
            observable = null;
        } else {
            // Flattens two levels: each outer entry carries the current user's feed id
            // (curFeedId), and its partList holds the partners. The result is one row per partner.
            // For example, outer entries with 2 and 3 partners yield 5 rows and 5 feed ids.
            List<CooperEntitys> listCooperative = entity.getPartData();
            final List<CooperDbEntity> cooperList = new ArrayList<>();
            final List<String> feedIdList = new ArrayList<>();
            for (CooperEntitys entitys : listCooperative) {
                String myFeedId = entitys.getCurFeedId();
                List<CooperEntity> child = entitys.getPartList();
                for (CooperEntity cooperEntity : child) {
                    CooperDbEntity dbEntity = new CooperDbEntity();
                    dbEntity.setRelationId(cooperEntity.getRelationId());
                    dbEntity.setMyFeedId(myFeedId);
                    dbEntity.setFeedId(cooperEntity.getFeedId());
                    dbEntity.setGroupId(cooperEntity.getGroupId());
                    dbEntity.setPartRemarks(cooperEntity.getPartRemarks());
                    dbEntity.setStatus(cooperEntity.getStatus());
                    dbEntity.setColorType(cooperEntity.getColorType());
                    dbEntity.setOrderValue(cooperEntity.getOrderValue());
                    // An empty pinyin from the server is not copied, so the row keeps whatever
                    // default the entity has.
                    if(!TextUtils.isEmpty(cooperEntity.getPartRemarksPinyin())) {
                        dbEntity.setPartRemarksPinyin(cooperEntity.getPartRemarksPinyin());
                    }
                    cooperList.add(dbEntity);
                    // Partner feed ids are collected in the same order as the rows, and duplicates
                    // are kept.
                    feedIdList.add(cooperEntity.getFeedId());
                }
            }
            // The feed details only decide whether anything is stored. Nothing from the returned
            // list is copied into the rows.
            observable = new FeedModuleRouter().obtainFeedList(feedIdList)
                    .map(new Func1<List<TNPFeed>, Object>() {
                        @Override
                        public Object call(List<TNPFeed> feedList) {
                            // Rows and the "cooper_group_relation_info" version are written
                            // together, and only when the feed lookup returned at least one feed.
                            // An empty or null result leaves the local table and its version
                            // unchanged.
                            if (feedList != null && feedList.size() > 0) {
                                ICompanyContactCooperativeDBModel model = new CompanyContactCooperativeDBModel();
                                model.insertCooperativeInfo(cooperList);
                                VersionDBManager.getInstance().replace(
                                        "cooper_group_relation_info"
                                        , entity.getVersion());
                            }
                            // The item's value is ignored downstream; only its arrival is counted.
                            return null;
                        }
                    });
        }
        return observable;
    }


    /**
     * 是否已经是朋友或同事
     */
    private boolean isFriend(String myFeedId, String feedId) {
        // Returns true when the friend router reports a friendship or the local colleague table
        // holds the pair. The friend check runs first, so the colleague lookup is skipped when it
        // already matches.
        ICompanyContactColleagueDBModel model = new CompanyContactColleagueDBModel();
        if (new FriendContactModuleRouter().isFriend(myFeedId, feedId) ||
                model.isColleague(myFeedId, feedId)) {
            return true;
        } else {
            return false;
        }
    }
}
