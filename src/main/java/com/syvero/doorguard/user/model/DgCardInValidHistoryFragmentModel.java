/*
 * Fetches the history list for the invalid-card screen. It posts a string request, parses the
 * response body into history entries, and passes the response meta with that list to
 * BaseModel.toObservable. The request runs on the IO scheduler and results arrive on the Android
 * main thread, so subscribers can update views directly. The class holds no state, and each call
 * builds a new chain.
 */
package com.syvero.doorguard.user.model;

import android.support.v4.util.Pair;

import com.syvero.doorguard.base.BaseModel;
import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardGiveOutAndAuthorizeHistoryResult;
import com.syvero.doorguard.user.contract.DgCardInValidHistoryFragmentContract;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DgCardInValidHistoryFragmentModel implements DgCardInValidHistoryFragmentContract.Model {

    /**
     * Domain and url come from the caller, so this model serves whatever history endpoint the
     * presenter picks.
     */
    @Override
    public Observable<List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult>> getHistoryData(String domain, String url, TNPDoorGuardCommonInput input) {
        // The wrapper emits a pair of response meta (first) and raw body (second); the map step
        // keeps the meta and replaces only the body.
        return ToonServiceRxWrapper.getInstance().addPostStringRequest(domain, url, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult>>>() {
                         @Override
                         public Pair<MetaBean, List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult>> call(Pair<MetaBean, Object> data) {
                             List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult> result = null;
                             // A response without a body yields an empty list, so the status
                             // is still checked in toObservable.
                             if (data.second != null) {
                                 // The body is turned into text with toString and parsed as a JSON
                                 // array of history entries.
                                 result = JsonConversionUtil.fromJsonList(data.second.toString(), TNPDoorGuardGiveOutAndAuthorizeHistoryResult.class);
                             } else {
                                 result = new ArrayList<TNPDoorGuardGiveOutAndAuthorizeHistoryResult>();
                             }

                             // Carrying the MetaBean forward lets the next step see the server
                             // status alongside the parsed list.
                             return new Pair<MetaBean, List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult>>(data.first, result);
                         }
                     }
                ).flatMap(new Func1<Pair<MetaBean, List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult>>, Observable<List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult>>>() {
                    @Override
                    public Observable<List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult>> call(Pair<MetaBean, List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult>> data) {
                        // flatMap is used because toObservable returns an Observable of its own,
                        // so it decides from the meta what the chain emits.
                        return BaseModel.toObservable(data);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
