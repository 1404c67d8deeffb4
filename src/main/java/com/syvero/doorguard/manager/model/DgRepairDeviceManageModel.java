/*
 * Fetches the list of repair records by posting the given common input as JSON to a fixed gateway
 * path. The raw payload, when present, is parsed into a list of DgRepairDeviceListResult, paired
 * with its MetaBean and handed to BaseModel.toObservable. The request runs on the io scheduler and
 * results arrive on the Android main thread.
 */
package com.syvero.doorguard.manager.model;

import android.support.v4.util.Pair;

import com.syvero.doorguard.base.BaseModel;
import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.manager.bean.DgRepairDeviceListResult;
import com.syvero.doorguard.manager.contract.DgRepairDeviceManageContract;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DgRepairDeviceManageModel implements DgRepairDeviceManageContract.Model{
    /**
     * 获取报修设备列表的网络数据
     * @param doorGuardCommonInput
     * @return
     */
    @Override
    public Observable<List<DgRepairDeviceListResult>> doGetRepairDeviceInfoList(TNPDoorGuardCommonInput doorGuardCommonInput) {
        //请求数据的网络路径
        String dispatchDomain = "gateway.example";
        // Both the domain and the path are fixed here, so pointing this model at another endpoint
        // means changing this method.
        String url = "/app/admin/repair/list";
        return ToonServiceRxWrapper.getInstance().
                addPostJsonRequest(dispatchDomain, url, doorGuardCommonInput)
                //针对请求得到数据做处理
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean,
                        List<DgRepairDeviceListResult>>>() {

                    @Override
                    public Pair<MetaBean, List<DgRepairDeviceListResult>> call
                            (Pair<MetaBean, Object> metaBeanObjectPair) {

                        // A response with no payload leaves this null rather than an empty list.
                        List<DgRepairDeviceListResult> resultData=null;
                        if (metaBeanObjectPair.second != null) {
                            // toString on the payload gives the text for fromJsonList, which reads
                            // it as a JSON array of records.
                            resultData = JsonConversionUtil.fromJsonList(
                                    metaBeanObjectPair.second.toString(),
                                    DgRepairDeviceListResult.class);
                        }


                        return new Pair<MetaBean, List<DgRepairDeviceListResult>>(metaBeanObjectPair.first, resultData);
                    }
                })
                //针对请求得到数据来判断请求是否成功
                .flatMap(new Func1<Pair<MetaBean, List<DgRepairDeviceListResult>>, Observable<List<DgRepairDeviceListResult>>>() {

                    @Override
                    public Observable<List<DgRepairDeviceListResult>> call(Pair<MetaBean, List<DgRepairDeviceListResult>> metaBeanListPair) {
                        // The meta travels with the list so that toObservable can decide, from the
                        // response status, what the subscriber receives.
                        return BaseModel.toObservable(metaBeanListPair);
                    }
                })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
