/*
 * Exposes the staff feed store as RxJava 1 observables. Each call defers the singleton's database
 * work until subscription and runs it on the computation scheduler. Only the insert observable
 * switches delivery back to the Android main thread. The other observables deliver on a
 * computation thread unless the subscriber adds observeOn.
 */
package com.syvero.toon.business.company.dao;

import com.syvero.db.dao.entity.StaffFeed;

import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class StaffFeedDBMgrRxWrapper {

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private static volatile StaffFeedDBMgrRxWrapper mInstance;

    public static StaffFeedDBMgrRxWrapper getInstance() {
        if (mInstance == null) {
            synchronized (StaffFeedDBMgrRxWrapper.class) {
                if (mInstance == null) {
                    mInstance = new StaffFeedDBMgrRxWrapper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 插入数据
     */
    public Observable<List<StaffFeed>> addStaffFeeds(final List<StaffFeed> staffFeeds, final String comId) {

        // The insert runs inside the emitter callback, so every subscription repeats it.
        return Observable.fromEmitter(new Action1<Emitter<List<StaffFeed>>>() {
            @Override
            public void call(Emitter<List<StaffFeed>> listEmitter) {
                StaffFeedDBMgr.getInstance().addStaffFeeds(staffFeeds, comId);
                // The original input list is emitted, not the stored copies with merged status.
                listEmitter.onNext(staffFeeds);
                listEmitter.onCompleted();
            }
        }, Emitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 通过成员id更新数据
     */
    public Observable<Object> updateStaffFeeds(final String feedId, final String userstatus) {
        // Emits no items, only completion, so subscribers should react in onCompleted.
        return Observable.fromEmitter(new Action1<Emitter<Object>>() {
            @Override
            public void call(Emitter<Object> objectEmitter) {
                StaffFeedDBMgr.getInstance().updateStaffFeeds(feedId, userstatus);
                objectEmitter.onCompleted();
            }
        }, Emitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation());
    }

    /**
     * 获取指定公司下的成员通过状态进行查询
     */
    public Observable<List<StaffFeed>> getStaffFeedsWithStatus(final String comId, final String userStatus) {
        return Observable.fromEmitter(new Action1<Emitter<List<StaffFeed>>>() {
            @Override
            public void call(Emitter<List<StaffFeed>> listEmitter) {
                // Emits once and then completes.
                listEmitter.onNext(StaffFeedDBMgr.getInstance().getStaffFeedsWithStatus(comId, userStatus));
                listEmitter.onCompleted();
            }
        }, Emitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation());
    }

    /**
     * 获取指定公司下的所有成员id
     */
    public Observable<List<StaffFeed>> getStaffFeedsAll(final String comId) {
        // Like the other observables, this reruns the query for each subscriber instead of sharing
        // one result.
        return Observable.fromEmitter(new Action1<Emitter<List<StaffFeed>>>() {
            @Override
            public void call(Emitter<List<StaffFeed>> listEmitter) {
                // Emits the company's full list, which is empty when nothing matches or when a
                // read failure was logged.
                listEmitter.onNext(StaffFeedDBMgr.getInstance().getStaffFeedsAll(comId));
                listEmitter.onCompleted();
            }
        }, Emitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation());
    }
}
