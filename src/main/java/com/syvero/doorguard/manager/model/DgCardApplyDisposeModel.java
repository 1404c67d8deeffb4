/*
 * Fetches card application search results by posting a string request to a domain and url given by
 * the caller, then turns the raw response into a typed list. The pipeline first maps the MetaBean
 * and raw payload into a pair of MetaBean and parsed list. It then hands that pair to
 * BaseModel.toObservable to decide the outcome. The request runs on the io scheduler and results
 * are delivered on the Android main thread.
 */
package com.syvero.doorguard.manager.model;

import android.support.v4.util.Pair;

import com.syvero.doorguard.base.BaseModel;
import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminApplicationSearchItemResult;
import com.syvero.doorguard.manager.contract.DoorGuardCardApplyManageActivityContract;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DgCardApplyDisposeModel implements DoorGuardCardApplyManageActivityContract.Model{
    /**
     * Unlike the repair models, the domain and url come from the caller, and the body is sent with
     * addPostStringRequest rather than addPostJsonRequest.
     */
    @Override
    public Observable<List<TNPBeaconAdminApplicationSearchItemResult>> getCardApplyData
            (
            String dispatchDomain,String url,
             TNPDoorGuardCommonInput input) {


        return ToonServiceRxWrapper.getInstance().
                addPostStringRequest(dispatchDomain, url, input)
                //针对请求得到数据做处理
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean,
                        List<TNPBeaconAdminApplicationSearchItemResult>>>() {

                    @Override
                    public Pair<MetaBean, List<TNPBeaconAdminApplicationSearchItemResult>> call(Pair<MetaBean, Object> metaBeanObjectPair) {

                        // Like the other models, second is checked for null here, so a
                        // response with no data keeps a null list and its meta result.
                        List<TNPBeaconAdminApplicationSearchItemResult> resultData = null;
                        if (metaBeanObjectPair.second != null) {
                            // The payload is turned back into text with toString and parsed as a
                            // JSON array of TNPBeaconAdminApplicationSearchItemResult items.
                            resultData = JsonConversionUtil.fromJsonList(metaBeanObjectPair.second.toString(),
                                    TNPBeaconAdminApplicationSearchItemResult.class);
                        }

                        return new Pair<MetaBean, List<TNPBeaconAdminApplicationSearchItemResult>>(metaBeanObjectPair.first, resultData);
                    }
                })
                //针对请求得到数据来判断请求是否成功
                .flatMap(new Func1<Pair<MetaBean, List<TNPBeaconAdminApplicationSearchItemResult>>,
                        Observable<List<TNPBeaconAdminApplicationSearchItemResult>>>() {

                    @Override
                    public Observable<List<TNPBeaconAdminApplicationSearchItemResult>> call(Pair<MetaBean, List<TNPBeaconAdminApplicationSearchItemResult>> metaBeanListPair) {
                        // BaseModel.toObservable receives the meta together with the possibly null
                        // list, so whether the request counts as successful is decided there and
                        // not in this model.
                        return BaseModel.toObservable(metaBeanListPair);
                    }
                })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
