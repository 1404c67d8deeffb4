/*
 * Loads the details of one repair request by posting the given input as JSON to a fixed gateway
 * path. The raw payload, when present, is parsed into a single DgRepairDeviceDetailResult and
 * paired with its MetaBean. That pair goes to BaseModel.toObservable. The request is subscribed on
 * the io scheduler and observed on the main thread.
 */
package com.syvero.doorguard.manager.model;

import android.support.v4.util.Pair;

import com.syvero.doorguard.base.BaseModel;
import com.syvero.doorguard.manager.bean.DgRepairDeviceDetailInput;
import com.syvero.doorguard.manager.bean.DgRepairDeviceDetailResult;
import com.syvero.doorguard.manager.contract.DgRepairDeviceDetailActivityContract;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DgRepairDeviceDetailModel implements DgRepairDeviceDetailActivityContract.Model{

    /**
     * 获取报修的详情的网络数据
     * @param doorGuardCommonInput
     * @return
     */
    @Override
    public Observable<DgRepairDeviceDetailResult> doGetRepairDeviceDetails(DgRepairDeviceDetailInput doorGuardCommonInput) {
        //请求数据的网络路径
        String dispatchDomain = "gateway.example";
        // The endpoint is fixed inside the method, so callers pass only the request body.
        String url = "/app/admin/repair/applyDetailList";
        return ToonServiceRxWrapper.getInstance().
                addPostJsonRequest(dispatchDomain, url, doorGuardCommonInput)
                //针对请求得到数据做处理
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean,
                        DgRepairDeviceDetailResult>>() {

                    @Override
                    public Pair<MetaBean, DgRepairDeviceDetailResult> call
                            (Pair<MetaBean, Object> metaBeanObjectPair) {

                        // Stays null when the response carries no payload, and that null still
                        // travels on together with the meta.
                        DgRepairDeviceDetailResult resultData=null;
                        if (metaBeanObjectPair.second != null) {
                            // fromJson parses a single object rather than a list, matching the one
                            // DgRepairDeviceDetailResult that this method emits.
                            resultData = JsonConversionUtil.fromJson(
                                    metaBeanObjectPair.second.toString(),
                                    DgRepairDeviceDetailResult.class);
                        }


                        return new Pair<MetaBean, DgRepairDeviceDetailResult>(metaBeanObjectPair.first, resultData);
                    }
                })
                //针对请求得到数据来判断请求是否成功
                .flatMap(new Func1<Pair<MetaBean, DgRepairDeviceDetailResult>, Observable<DgRepairDeviceDetailResult>>() {

                    @Override
                    public Observable<DgRepairDeviceDetailResult> call(Pair<MetaBean, DgRepairDeviceDetailResult> metaBeanListPair) {
                        // Despite its name, this pair carries a single detail result; toObservable
                        // turns it into the observable the caller subscribes to.
                        return BaseModel.toObservable(metaBeanListPair);
                    }
                })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
