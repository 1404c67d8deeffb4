/*
 * Parses incoming message text into TrendsIMUnReadBean and can fetch test messages to feed into
 * TrendsIMReceiver. verifyTNMessage accepts either a wrapper object with a "content" field or the
 * bean's JSON directly. The private test method fetches strings through getIMMsgTest on the io
 * scheduler and passes each one to TrendsIMReceiver.getInstance().getTrendsMsg.
 */
package com.syvero.trends.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.trends.bean.TrendsIMUnReadBean;
import com.syvero.trends.config.TrendsConfig;
import com.solvotec.logger.log.ToonLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 专门测试消息使用,暴露在外面的方法供测试
 */
public class TrendsVerifyUtil {

    /**
     * Returns null for null or empty text, for text that JSONObject rejects, and when
     * JsonConversionUtil yields null.
     */
    public static TrendsIMUnReadBean verifyTNMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject json = new JSONObject(message);
                // A wrapped message such as {"content":"{...}"} is unpacked first, and only the
                // inner string is parsed as the bean.
                if (json.has("content")) {
                    message = json.getString("content");
                    TrendsIMUnReadBean bean = JsonConversionUtil.fromJson(message, TrendsIMUnReadBean.class);
                    if(bean != null){
                        return bean;
                    }
                } else {
                    // Without a "content" key, the whole message is parsed as the bean.
                    TrendsIMUnReadBean bean = JsonConversionUtil.fromJson(message, TrendsIMUnReadBean.class);
                    if(bean != null){
                        return bean;
                    }
                }
            } catch (JSONException e) {
                // A JSONException is printed and not rethrown, so the method falls through to the
                // null return.
                e.printStackTrace();
            }

        }
        return null;
    }

    static Observable<List<String>> getIMMsgTest() {
        // GETs /user/getIMMsgTest with null parameters and expects a JSON array of strings.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(TrendsConfig.DOMAIN, "/user/getIMMsgTest", null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<String>>>() {
                    @Override
                    public Pair<MetaBean, List<String>> call(Pair<MetaBean, Object> data) {
                        final List<String> imMsgTest = JsonConversionUtil.fromJsonList(data.second.toString(), String.class);
                        return new Pair<>(data.first, imMsgTest);
                    }
                }).flatMap(new Func1<Pair<MetaBean, List<String>>, Observable<List<String>>>() {
                    @Override
                    public Observable<List<String>> call(Pair<MetaBean, List<String>> data) {
                        return toObservable(data);
                    }
                });
    }


    private static <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        return pair.first == null ? Observable.<T>error(RxError.create(-1, -1)) :
                pair.first.getCode() == 0 ? Observable.just(pair.second) :
                        Observable.<T>error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
    }

    /**
     * Subscribes and observes on Schedulers.io(), so the receiver is called off the main thread,
     * once per string and in list order.
     */
    private static void test() {
        ToonLog.log_d("TrendsVerifyUtil", "测试消息逻辑 test ");
        Observable<List<String>> listObservable = getIMMsgTest();
        listObservable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<List<String>>() {
            @Override
            public void onCompleted() {
                unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(List<String> strings) {
                List<String> result = strings;
                for (String s : result) {
                    ToonLog.log_d("TrendsVerifyUtil", "msg:" + s);
                    TrendsIMReceiver.getInstance().getTrendsMsg(s);
                }
            }
        });
    }

}
