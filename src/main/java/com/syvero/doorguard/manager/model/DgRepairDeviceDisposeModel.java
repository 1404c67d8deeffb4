/*
 * Backs repair disposal with two network calls to fixed gateway paths: one fetches the list of
 * dispose types, and the other submits a dispose action and yields a DgRequestHoldStateOutput.
 * Both post their input as JSON and parse the payload only when it is present. Both pair the
 * payload with the response MetaBean and let BaseModel.toObservable produce the result. The two
 * methods share no state and can be called in any order.
 */
package com.syvero.doorguard.manager.model;

import android.support.v4.util.Pair;

import com.syvero.doorguard.base.BaseModel;
import com.syvero.doorguard.bean.DgRequestHoldStateOutput;
import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.manager.bean.DgRepairDeviceDisposeInput;
import com.syvero.doorguard.manager.bean.DgRepairDeviceDisposeTypeResult;
import com.syvero.doorguard.manager.contract.DgRepairDeviceDisposeActivityContract;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DgRepairDeviceDisposeModel implements DgRepairDeviceDisposeActivityContract.Model{

    /**
     * Dispose types are parsed with fromJsonList into a list of DgRepairDeviceDisposeTypeResult,
     * so a JSON array payload yields one element per entry.
     */
    @Override
    public Observable<List<DgRepairDeviceDisposeTypeResult>> doGetRepairDeviceDisposeTypeList(TNPDoorGuardCommonInput doorGuardCommonInput) {
        //请求数据的网络路径
        String dispatchDomain = "gateway.example";
        String url = "/app/admin/repair/disposeTypeList";
        // subscribeOn(io) runs the post off the main thread, while observeOn hands the results
        // back on it, so subscribers can update the UI directly.
        return ToonServiceRxWrapper.getInstance().
                addPostJsonRequest(dispatchDomain, url, doorGuardCommonInput)
                //针对请求得到数据做处理
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean,
                        List<DgRepairDeviceDisposeTypeResult>>>() {

                    @Override
                    public Pair<MetaBean, List<DgRepairDeviceDisposeTypeResult>> call
                            (Pair<MetaBean, Object> metaBeanObjectPair) {

                        // Null when the payload is missing; the meta is still passed on so
                        // toObservable can judge the response.
                        List<DgRepairDeviceDisposeTypeResult> resultData=null;
                        if (metaBeanObjectPair.second != null) {
                            resultData = JsonConversionUtil.fromJsonList(
                                    metaBeanObjectPair.second.toString(),
                                    DgRepairDeviceDisposeTypeResult.class);
                        }


                        return new Pair<MetaBean, List<DgRepairDeviceDisposeTypeResult>>(metaBeanObjectPair.first, resultData);
                    }
                })
                //针对请求得到数据来判断请求是否成功
                .flatMap(new Func1<Pair<MetaBean, List<DgRepairDeviceDisposeTypeResult>>, Observable<List<DgRepairDeviceDisposeTypeResult>>>() {

                    @Override
                    public Observable<List<DgRepairDeviceDisposeTypeResult>> call(Pair<MetaBean, List<DgRepairDeviceDisposeTypeResult>> metaBeanListPair) {
                        return BaseModel.toObservable(metaBeanListPair);
                    }
                })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Submits the dispose request; unlike the type lookup, its payload is parsed as a single
     * object.
     */
    @Override
    public Observable<DgRequestHoldStateOutput> doRepairDispose(DgRepairDeviceDisposeInput repairDeviceDisposeInput) {
        //请求数据的网络路径
        String dispatchDomain = "gateway.example";
        // Only the path differs from the type lookup; the domain and the post method are the same.
        String url = "/app/admin/repair/applyDispose";
        return ToonServiceRxWrapper.getInstance().
                addPostJsonRequest(dispatchDomain, url, repairDeviceDisposeInput)
                //针对请求得到数据做处理
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean,
                        DgRequestHoldStateOutput>>() {

                    @Override
                    public Pair<MetaBean, DgRequestHoldStateOutput> call
                            (Pair<MetaBean, Object> metaBeanObjectPair) {

                        // Left null when the response has no payload, and the pair is still built
                        // so that the meta reaches toObservable.
                        DgRequestHoldStateOutput resultData=null;
                        if (metaBeanObjectPair.second != null) {
                            resultData = JsonConversionUtil.fromJson(
                                    metaBeanObjectPair.second.toString(),
                                    DgRequestHoldStateOutput.class);
                        }


                        return new Pair<MetaBean, DgRequestHoldStateOutput>(metaBeanObjectPair.first, resultData);
                    }
                })
                //针对请求得到数据来判断请求是否成功
                .flatMap(new Func1<Pair<MetaBean, DgRequestHoldStateOutput>, Observable<DgRequestHoldStateOutput>>() {

                    @Override
                    public Observable<DgRequestHoldStateOutput> call(Pair<MetaBean, DgRequestHoldStateOutput> metaBeanListPair) {
                        // This is the same outcome check as in the list call, so both methods
                        // report to their subscribers in one way.
                        return BaseModel.toObservable(metaBeanListPair);
                    }
                })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
