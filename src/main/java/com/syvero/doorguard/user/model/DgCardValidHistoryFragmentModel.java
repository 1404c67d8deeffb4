/*
 * Serves the valid-card history screen. It fetches history entries by posting a string request,
 * parsing the body into a list and passing the response meta with that list to
 * BaseModel.toObservable, which is subscribed on IO and observed on the main thread. It also sends
 * a retake-card request through BaseModel.doGetDefaultResponse. Both calls take domain and url
 * from the caller, and the class keeps no state between calls.
 */
package com.syvero.doorguard.user.model;

import android.support.v4.util.Pair;

import com.syvero.doorguard.base.BaseModel;
import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardGiveOutAndAuthorizeHistoryResult;
import com.syvero.doorguard.user.contract.DgCardValidHistoryFragmentContract;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DgCardValidHistoryFragmentModel implements DgCardValidHistoryFragmentContract.Model {

    /**
     * The chain is built anew on each call, and the caller supplies both domain and url.
     */
    @Override
    public Observable<List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult>> getHistoryData(String domain, String url, TNPDoorGuardCommonInput input) {
        // The wrapper emits a pair: response meta first, raw body second; only the body is
        // transformed in the map step.
        return ToonServiceRxWrapper.getInstance().addPostStringRequest(domain, url, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult>>>() {
                         @Override
                         public Pair<MetaBean, List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult>> call(Pair<MetaBean, Object> data) {
                             List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult> result = null;
                             // A response without a body yields an empty list, so the status
                             // is still checked in toObservable.
                             if (data.second != null) {
                                 // The body text is parsed as a JSON array, so a body holding a
                                 // single object would not produce entries here.
                                 result = JsonConversionUtil.fromJsonList(data.second.toString(), TNPDoorGuardGiveOutAndAuthorizeHistoryResult.class);
                             } else {
                                 result = new ArrayList<TNPDoorGuardGiveOutAndAuthorizeHistoryResult>();
                             }

                             // The meta stays paired with the list so the status check in
                             // toObservable still sees it.
                             return new Pair<MetaBean, List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult>>(data.first, result);
                         }
                     }
                ).flatMap(new Func1<Pair<MetaBean, List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult>>, Observable<List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult>>>() {
                    @Override
                    public Observable<List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult>> call(Pair<MetaBean, List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult>> data) {
                        // flatMap lets toObservable decide from the meta what the subscriber
                        // receives, rather than emitting the pair as is.
                        return BaseModel.toObservable(data);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Delegates the whole request, including response handling and scheduling, to
     * BaseModel.doGetDefaultResponse, so retaking a card yields an untyped Object result.
     */
    @Override
    public Observable<Object> retakeCard(String domain, String url, TNPDoorGuardCommonInput input) {
        return BaseModel.doGetDefaultResponse(domain, url, input);
    }
}
