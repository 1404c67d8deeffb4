/*
 * Wraps the group-collection HTTP endpoints as RxJava Observables behind one lazily created
 * instance. Each method sends a request to one domain through ToonServiceRxWrapper and maps the
 * raw body, pair.second, to a typed value by JSON parsing or toString. It then flatMaps the pair
 * through toObservable, which turns the MetaBean code into either one emitted value or an RxError.
 * Bill creation posts with extra headers and parses twice, the remind and stop posts return the
 * body text, and the list and info queries use string GET requests.
 */
package com.syvero.toonpay.gathering.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toonpay.baseutil.PayUtils;
import com.syvero.toonpay.gathering.bean.TNPCreateGroupPayBillInput;
import com.syvero.toonpay.gathering.bean.TNPCreateGroupPayBillOutput;
import com.syvero.toonpay.gathering.bean.TNPGetGroupPayBillInfoOutput;
import com.syvero.toonpay.gathering.bean.TNPGetGroupPayOrderInfoOutput;
import com.syvero.toonpay.gathering.bean.TNPGetListGroupPayBillOutput;
import com.syvero.toonpay.gathering.bean.TNPGroupPayBillInput;
import com.syvero.toonpay.gathering.bean.TNPPagingBillInput;
import com.syvero.toonpay.gathering.config.GatheringConfig;
import com.syvero.toonpay.luckymoney.bean.TNPRedPacket;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class GatheringModel {
    /**
     * Every url below is only a path; all are sent to this one domain.
     */
    private static final String domain = "groupchatpay.example";
    /**
     * volatile is needed for the double-checked locking in getInstance. Without it, another thread
     * could see a non-null reference before the constructor has finished.
     */
    private static volatile GatheringModel mInstance = null;

    private GatheringModel() {
        if (mInstance != null) {
            throw new IllegalStateException("Already initialized."); //防止反射获取第二个实例
        }
    }

    public static GatheringModel getInstance() {
        // Reading the volatile field into a local once keeps the fast path to a single volatile
        // read when the instance already exists.
        GatheringModel inst = mInstance;
        if (inst == null) {
            synchronized (GatheringModel.class) {
                // Re-reading under the lock catches another thread that created the instance
                // between the first check and taking the monitor.
                inst = mInstance;
                if (inst == null) {
                    inst = new GatheringModel();
                    // The field is assigned only after construction, so the constructor's own
                    // check still sees null during this first build.
                    mInstance = inst;
                }
            }
        }
        return inst;
    }

    /**
     * Converts a (meta, body) pair into a one-shot Observable. A null meta becomes
     * RxError.create(-1, -1) whatever the body holds, code 0 emits pair.second as it is, and any
     * other code becomes an error carrying that code and the meta's message.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        }
        // For example, code 0 with a list L emits L and then completes, while code 1001 with
        // message m errors with RxError.create(1, 1001, m). On success, a null body is emitted as
        // null.
        return pair.first.getCode() == 0 ? Observable.just(pair.second) :
                Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
    }

    /**
     * 创建收款
     */
    public Observable<TNPRedPacket> createGroupPayBill(TNPCreateGroupPayBillInput infoInput) {
        String url = "/user/createGroupPayBill";
        // Only this request sends the header set from PayUtils.getHttpHeaderWithOutRetry(); the
        // other posts use plain addPostJsonRequest.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(domain, url, infoInput,
                PayUtils.getHttpHeaderWithOutRetry())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPRedPacket>>() {
                    @Override
                    public Pair<MetaBean, TNPRedPacket> call(Pair<MetaBean, Object> pair) {
                        // The body is turned into text with toString and parsed as the wrapper
                        // output type.
                        TNPCreateGroupPayBillOutput result = JsonConversionUtil.fromJson(pair.second.toString(), TNPCreateGroupPayBillOutput.class);
                        Pair<MetaBean, TNPRedPacket> pair1;
                        // A missing wrapper or empty content keeps the meta but pairs it with a
                        // null packet, so a success code still emits null from toObservable.
                        if (result == null || TextUtils.isEmpty(result.getContent())) {
                            pair1 = new Pair<>(pair.first, null);
                        } else {
                            // content holds a second JSON document, which is parsed here into the
                            // red packet that callers receive.
                            TNPRedPacket red = JsonConversionUtil.fromJson(result.getContent(), TNPRedPacket.class);
                            pair1 = new Pair<>(pair.first, red);
                        }
                        return pair1;
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TNPRedPacket>, Observable<TNPRedPacket>>() {
                    @Override
                    public Observable<TNPRedPacket> call(Pair<MetaBean, TNPRedPacket> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * 发送付款提醒
     */
    public Observable<String> remindGroupPayBill(TNPGroupPayBillInput input) {
        String url = "/user/remindGroupPayBill";
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> pair) {
                        // Remind does no parsing: callers get the body's toString text, and
                        // success is decided only by the meta code.
                        return new Pair<>(pair.first, pair.second.toString());
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * 停止收款
     */
    public Observable<String> stopGroupPayBill(TNPGroupPayBillInput input) {
        String url = "/user/stopGroupPayBill";
        // Same shape as remind: the raw body as a string, with the meta code deciding success or
        // error.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> pair) {
                        return new Pair<>(pair.first, pair.second.toString());
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * 获得收款列表
     */
    public Observable<List<TNPGetListGroupPayBillOutput>> getListGroupPayBill(int page) {
        String url = "/user/getListGroupPayBill";
        TNPPagingBillInput input = new TNPPagingBillInput();
        // The page number is sent as a string built by concatenation, for example page 3 becomes
        // "3", with page size "20" from GatheringConfig.
        input.setPage("" + page);
        input.setPageSize(GatheringConfig.GATHERING_PAGE_SIZE);
        // This query goes through addGetStringRequest with the paging object as input, unlike the
        // JSON posts above.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPGetListGroupPayBillOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<TNPGetListGroupPayBillOutput>> call(Pair<MetaBean, Object> pair) {
                        // The body is parsed as a JSON array of bill records, and the resulting
                        // list goes to toObservable without its own null check.
                        List<TNPGetListGroupPayBillOutput> result = JsonConversionUtil
                                .fromJsonList(pair.second.toString(), TNPGetListGroupPayBillOutput.class);
                        return new Pair<>(pair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<TNPGetListGroupPayBillOutput>>, Observable<List<TNPGetListGroupPayBillOutput>>>() {
                    @Override
                    public Observable<List<TNPGetListGroupPayBillOutput>> call(Pair<MetaBean, List<TNPGetListGroupPayBillOutput>> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * 获得成员状态
     */
    public Observable<TNPGetGroupPayOrderInfoOutput> getGroupPayOrderInfo(TNPGroupPayBillInput input) {
        String url = "/user/getGroupPayOrderInfo";
        // Member payment state and bill details share this GET-and-parse path and differ only in
        // path and result type.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGetGroupPayOrderInfoOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPGetGroupPayOrderInfoOutput> call(Pair<MetaBean, Object> pair) {
                        TNPGetGroupPayOrderInfoOutput result = JsonConversionUtil
                                .fromJson(pair.second.toString(), TNPGetGroupPayOrderInfoOutput.class);
                        return new Pair<>(pair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TNPGetGroupPayOrderInfoOutput>, Observable<TNPGetGroupPayOrderInfoOutput>>() {
                    @Override
                    public Observable<TNPGetGroupPayOrderInfoOutput> call(Pair<MetaBean, TNPGetGroupPayOrderInfoOutput> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * 获取收款详情
     */
    public Observable<TNPGetGroupPayBillInfoOutput> getGroupPayBillInfo(TNPGroupPayBillInput input) {
        String url = "/user/getGroupPayBillInfo";
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGetGroupPayBillInfoOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPGetGroupPayBillInfoOutput> call(Pair<MetaBean, Object> pair) {
                        // The parsed detail object goes to toObservable as it is; whether the
                        // request counts as a success rests on the meta code alone.
                        TNPGetGroupPayBillInfoOutput result = JsonConversionUtil
                                .fromJson(pair.second.toString(), TNPGetGroupPayBillInfoOutput.class);
                        return new Pair<>(pair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TNPGetGroupPayBillInfoOutput>, Observable<TNPGetGroupPayBillInfoOutput>>() {
                    @Override
                    public Observable<TNPGetGroupPayBillInfoOutput> call(Pair<MetaBean, TNPGetGroupPayBillInfoOutput> pair) {
                        return toObservable(pair);
                    }
                });
    }

}
