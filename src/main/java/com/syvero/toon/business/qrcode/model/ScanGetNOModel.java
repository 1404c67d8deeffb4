/*
 * Wraps four server queries used by the scan flow as RxJava Observables: the group list, a user's
 * staff card, a feed's org cards and the org cards of a company id. Each request goes through the
 * shared ToonServiceRxWrapper, which yields a pair of response metadata and an untyped payload. A
 * map step re-parses the payload's string form as JSON into typed beans. A flatMap step then hands
 * the pair to toObservable or toObservableByOne, which turn a meta code of 0 into emitted data and
 * any other code into an RxError. The public methods differ in whether they emit one value, each
 * list element or the whole list, and in whether delivery moves to the Android main thread.
 */
package com.syvero.toon.business.qrcode.model;

import android.support.v4.util.Pair;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.business.qrcode.bean.TNPFeedIdStrInputForm;
import com.syvero.toon.business.qrcode.bean.TNPGetOrgByComIdInput;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.group.TNPGetListGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGroupOutput;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ScanGetNOModel {

    /**
     * Unwraps a single-value response. Missing metadata becomes an error built from -1, -1. Code 0
     * emits the payload once and completes, even when the payload is null. Any other code becomes
     * an error carrying 1, that code and the server message.
     */
    private  <T> Observable<T> toObservable(Pair<MetaBean, T> httpResult) {
        if (httpResult.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (httpResult.first.getCode() == 0) {
            return Observable.just(httpResult.second);
        }
        return Observable.error(RxError.create(1,httpResult.first.getCode(),httpResult.first.getMessage()));
    }

    /**
     * Unwraps a list response into one emission per element, so a two-card list with code 0 emits
     * two items and then completes. Code 0 with a null or empty list completes without emitting. A
     * null pair gives the -1, -1 error, and a non-zero code gives the error with the server code
     * and message.
     */
    private  <T> Observable<T> toObservableByOne(Pair<MetaBean, List<T>> httpListResult) {
        if (httpListResult == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (httpListResult.first.getCode() == 0) {
            return (httpListResult.second != null && httpListResult.second.size() > 0) ? Observable.from(httpListResult.second) : Observable.from(new ArrayList<T>());
        }
        return Observable.error(RxError.create(1,httpListResult.first.getCode(),httpListResult.first.getMessage()));
    }

    /**
     * 查询群组列表
     *
     * @param tnpGetListGroupInputForm
     * @return
     */
    public Observable<TNPGroupOutput> getListGroup(TNPGetListGroupInputForm tnpGetListGroupInputForm) {
        // POSTs the form as JSON and emits the parsed group output once. No scheduler is applied,
        // so the caller chooses the thread it observes on.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest("group.service.example", "/user/getListGroup", tnpGetListGroupInputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGroupOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPGroupOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The payload arrives untyped, so it is turned back into a string and
                        // parsed into the target bean.
                        TNPGroupOutput resultData = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), TNPGroupOutput.class);
                        return new Pair<>(metaBeanObjectPair.first,resultData);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TNPGroupOutput>, Observable<TNPGroupOutput>>() {
                    @Override
                    public Observable<TNPGroupOutput> call(Pair<MetaBean, TNPGroupOutput> metaBeanTNPGroupOutputPair) {
                        return toObservable(metaBeanTNPGroupOutputPair);
                    }
                });
    }

    /**
     * 得到用户的个人名片
     *
     * @param userId
     * @return
     */
    public Observable<StaffCardEntity> getListStaffCard(String userId) {
        // The user id travels in the feedIdStr field of the query form.
        TNPFeedIdStrInputForm tnpFeedIdStrForm = new TNPFeedIdStrInputForm();
        tnpFeedIdStrForm.setFeedIdStr(userId);
        // Requests the card list with a GET, splits it into single cards and keeps only the first
        // through first(). When the server returns code 0 with an empty list, first() signals
        // NoSuchElementException instead of completing silently. Results are observed on the main
        // thread.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest("org.service.example", "/user/getListStaffCard", tnpFeedIdStrForm)
                .map((Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<StaffCardEntity>>>) result -> {
                    List<StaffCardEntity> resultData = JsonConversionUtil.fromJsonList(result.second.toString(), StaffCardEntity.class);
                    return new Pair<>(result.first, resultData);
                })
                .flatMap((Func1<Pair<MetaBean, List<StaffCardEntity>>, Observable<StaffCardEntity>>) it -> toObservableByOne(it))
                .first()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据身份ID(feedId)查询所有的组织名片
     * @param feedId
     * @return
     */
    public Observable<OrgCardEntity> getListOrgCard(String feedId) {
        TNPFeedIdStrInputForm tnpFeedIdStrForm = new TNPFeedIdStrInputForm();
        tnpFeedIdStrForm.setFeedIdStr(feedId);
        // Unlike getListStaffCard there is no first(), so subscribers receive every org card as a
        // separate onNext and then completion, on the main thread. An empty list ends in
        // completion alone.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest("org.service.example", "/user/getListOrgCard", tnpFeedIdStrForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<OrgCardEntity>>>() {
                    @Override
                    public Pair<MetaBean, List<OrgCardEntity>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        List<OrgCardEntity> resultData = JsonConversionUtil.fromJsonList(metaBeanObjectPair.second.toString(), OrgCardEntity.class);
                        return new Pair<>(metaBeanObjectPair.first,resultData);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<OrgCardEntity>>, Observable<OrgCardEntity>>() {
                    @Override
                    public Observable<OrgCardEntity> call(Pair<MetaBean, List<OrgCardEntity>> metaBeanListPair) {
                        return toObservableByOne(metaBeanListPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

    }

    public Observable<List<OrgCardEntity>> getListOrgByComId(String id) {
        TNPGetOrgByComIdInput tnpFeedIdStrForm = new TNPGetOrgByComIdInput();
        tnpFeedIdStrForm.setComId(id);
        // Sends the company id in the comId field and emits the whole parsed list as one value
        // through toObservable, so an empty list still arrives as one onNext. No main-thread
        // switch is applied here.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest("org.service.example", "/user/getListOrgByComId", tnpFeedIdStrForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<OrgCardEntity>>>() {
                    @Override
                    public Pair<MetaBean, List<OrgCardEntity>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        List<OrgCardEntity> resultData = JsonConversionUtil.fromJsonList(metaBeanObjectPair.second.toString(), OrgCardEntity.class);
                        return new Pair<>(metaBeanObjectPair.first,resultData);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<OrgCardEntity>>, Observable<List<OrgCardEntity>>>() {
                    @Override
                    public Observable<List<OrgCardEntity>> call(Pair<MetaBean, List<OrgCardEntity>> metaBeanListPair) {
                        return toObservable(metaBeanListPair);
                    }
                });
    }
}
