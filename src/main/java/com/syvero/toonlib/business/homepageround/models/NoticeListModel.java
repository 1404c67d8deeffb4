/*
 * Loads the notice list as an RxJava stream. It posts a fixed form, parses the payload as a JSON
 * array of notice items and passes the list to HomeDataUtil.handleItemYear. The list is emitted
 * only when the response meta code is 0. Nothing is saved to preferences, unlike the home-page
 * model.
 */
package com.syvero.toonlib.business.homepageround.models;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toonlib.business.homepageround.bean.NoticeItem;
import com.syvero.toonlib.business.homepageround.configs.HomepageIPGroupMgr;
import com.syvero.toonlib.business.homepageround.contract.NoticeListContract;
import com.syvero.toonlib.business.homepageround.util.HomeDataUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class NoticeListModel implements NoticeListContract.Model {

    @Override
    public Observable<List<NoticeItem>> loadNoticeItems() {
        // The body is always the single pair notice=list; no caller input goes into this request.
        Map<String, String> map = new HashMap<>();
        map.put("notice", "list");
        return ToonServiceRxWrapper.getInstance()
                .addPostStringRequest(HomepageIPGroupMgr.BEIJING_HOME_DOMAIN, "/notice/list", map)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<NoticeItem>>>() {
                    @Override
                    public Pair<MetaBean, List<NoticeItem>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The anonymous TypeToken keeps the generic element type, so Gson builds
                        // NoticeItem objects for each array entry.
                        List<NoticeItem> result = new Gson().fromJson(metaBeanObjectPair.second.toString(),
                                new TypeToken<List<NoticeItem>>() {}.getType());
                        // This runs before the code check, so handleItemYear sees the parsed list
                        // even from a response whose code is nonzero.
                        HomeDataUtil.handleItemYear(result);
                        return new Pair<MetaBean, List<NoticeItem>>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, List<NoticeItem>>, Observable<List<NoticeItem>>>() {
                    @Override
                    public Observable<List<NoticeItem>> call(Pair<MetaBean, List<NoticeItem>> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * @param pair Observable Pair
     * @return Pair 中带有的 Code 转换为异常抛出
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        // A missing meta gives RxError.create(-1, -1), and code 0 emits the list. Any other code
        // gives an RxError carrying that code and the server's message.
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else {
            if (pair.first.getCode() == 0) {
                return Observable.just(pair.second);
            } else {
                return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
            }
        }
    }
}
