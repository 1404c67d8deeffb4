/*
 * Fetches a card's activity list with one GET request through ToonServiceRxWrapper and maps the
 * reply to an Observable of TNPActivitiesOutput. The wrapper emits a pair of meta and raw body,
 * and the flatMap turns that pair into either an error or a parsed object.
 */
package syvero.com.app.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import rx.Observable;
import rx.functions.Func1;
import syvero.com.app.bean.TNPActivitiesInput;
import syvero.com.app.bean.TNPActivitiesOutput;

/**
 * 名片的活动列表
 */
public class ActivitiesModel {

    private static final String domain = "activities.service.example";
    private static final String url_getActivityList = "/user/getActivityList";

    public Observable<TNPActivitiesOutput> getActivityList(TNPActivitiesInput input) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, url_getActivityList, input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<TNPActivitiesOutput>>() {
                    @Override
                    public Observable<TNPActivitiesOutput> call(Pair<MetaBean, Object> pair) {
                        // A missing pair or meta becomes RxError(-1, -1), the same code AppModel
                        // uses for that case.
                        if (pair == null || pair.first == null) {
                            return Observable.error(RxError.create(-1, -1));
                        }
                        // Any non-zero meta code fails the stream with that code and the server
                        // message, e.g. code 5 gives RxError.create(1, 5, message).
                        if (pair.first.getCode() != 0) {
                            return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
                        }
                        // The body is turned into text with String.valueOf before a new Gson
                        // parses it, so it must already be JSON text; a null body becomes "null"
                        // and parses to null.
                        return Observable.just(new Gson().fromJson(String.valueOf(pair.second), TNPActivitiesOutput.class));
                    }
                });
    }
}
