/*
 * Wraps the cashier network calls as RxJava Observables and provides field encryption and request
 * signing. Each request maps the raw response body into a typed form paired with its MetaBean. It
 * then passes only a code-0 response on as the payload and turns anything else into an RxError.
 * The class is a lazily created singleton shared by all callers, and it keeps no per-request
 * state.
 */
package com.syvero.toonpay.cashierdesk.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.EncryptUtil;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonpay.baseutil.PayUtils;
import com.syvero.toonpay.cashierdesk.bean.TNPGetListPayMethodInput;
import com.syvero.toonpay.cashierdesk.bean.TNPGetListPayMethodOutput;
import com.syvero.toonpay.cashierdesk.bean.WalletCreatePayOrderInputForm;
import com.syvero.toonpay.cashierdesk.bean.WalletCreatePayOrderOutputForm;
import com.syvero.toonpay.cashierdesk.bean.WalletGetPayKeyOutputForm;
import com.syvero.toonpay.wallet.bean.WalletPayChannelInputForm;
import com.syvero.toonpay.wallet.utils.WalletUtils;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class CashierDeskModel {

    /**
     * volatile makes a fully built instance visible to other threads under the double-checked
     * locking in getInstance.
     */
    private volatile static CashierDeskModel mInstance;

    private CashierDeskModel() {
        // Refuses a second construction, for example through reflection, once the singleton
        // exists.
        if (mInstance != null) {
            throw new IllegalStateException("Already initialized.");
        }
    }

    public static CashierDeskModel getInstance() {
        CashierDeskModel result = mInstance;
        // The first check avoids taking the lock once the instance exists. The second check inside
        // the lock stops two threads that both saw null from creating two instances.
        if (result == null) {
            synchronized (CashierDeskModel.class) {
                result = mInstance;
                if (result == null) {
                    result = new CashierDeskModel();
                    mInstance = result;
                }
            }
        }
        return result;
    }

    /**
     * A null MetaBean becomes RxError.create(-1, -1). Code 0 emits the payload. Any other code,
     * for example 5 with message "m", becomes RxError.create(1, 5, "m"), so subscribers only ever
     * see data in onNext for successful responses.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> groupPageForm) {
        return groupPageForm.first == null ? Observable.error(RxError.create(-1, -1))
                : groupPageForm.first.getCode() == 0 ? Observable.just(groupPageForm.second)
                : Observable.error(RxError.create(1, groupPageForm.first.getCode(), groupPageForm.first.getMessage()));
    }

    /**
     * 获取可用支付渠道列表
     */
    public Observable<List<String>> getListPayChannel(WalletPayChannelInputForm inputForm) {
        String domain = "paygate.example";
        String url = "/user/getListPayChannel";
        // Sends a GET request with the input form as parameters. The body is expected to be a JSON
        // array of strings.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<String>>>() {
                    @Override
                    public Pair<MetaBean, List<String>> call(Pair<MetaBean, Object> obj) {
                        // Parsing runs before the code check, so the body is converted even when
                        // the MetaBean reports failure. toString is called on it in every case.
                        List<String> pageForm = JsonConversionUtil.fromJsonList(obj.second.toString(), String.class);
                        return new Pair(obj.first, pageForm);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<String>>, Observable<List<String>>>() {
                    @Override
                    public Observable<List<String>> call(Pair<MetaBean, List<String>> groupPageForm) {
                        return toObservable(groupPageForm);
                    }
                });
    }

    /**
     * 获取支付渠道
     */
    public Observable<List<TNPGetListPayMethodOutput>> getListPayMethod(TNPGetListPayMethodInput inputForm) {
        String domain = "paygate.example";
        String url = "/user/getListPayMethod";
        // Same pipeline as getListPayChannel, except that each array element is parsed into a
        // TNPGetListPayMethodOutput.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPGetListPayMethodOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<TNPGetListPayMethodOutput>> call(Pair<MetaBean, Object> obj) {
                        List<TNPGetListPayMethodOutput> pageForm = JsonConversionUtil.fromJsonList(obj.second.toString(), TNPGetListPayMethodOutput.class);
                        return new Pair(obj.first, pageForm);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<TNPGetListPayMethodOutput>>, Observable<List<TNPGetListPayMethodOutput>>>() {
                    @Override
                    public Observable<List<TNPGetListPayMethodOutput>> call(Pair<MetaBean, List<TNPGetListPayMethodOutput>> groupPageForm) {
                        return toObservable(groupPageForm);
                    }
                });
    }

    /**
     * 获取支付申请的主键
     */
    public Observable<WalletGetPayKeyOutputForm> getPayKey() {
        String domain = "paygate.example";
        String url = "/user/getPayKey";
        // Takes no parameters, so null is passed as the request form. The body is parsed as a
        // single object.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, WalletGetPayKeyOutputForm>>() {
                    @Override
                    public Pair<MetaBean, WalletGetPayKeyOutputForm> call(Pair<MetaBean, Object> obj) {
                        WalletGetPayKeyOutputForm pageForm = JsonConversionUtil.fromJson(obj.second.toString(), WalletGetPayKeyOutputForm.class);
                        return new Pair(obj.first, pageForm);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, WalletGetPayKeyOutputForm>, Observable<WalletGetPayKeyOutputForm>>() {
                    @Override
                    public Observable<WalletGetPayKeyOutputForm> call(Pair<MetaBean, WalletGetPayKeyOutputForm> groupPageForm) {
                        // Applies the same code check as toObservable, written inline.
                        return groupPageForm.first == null ? Observable.error(RxError.create(-1, -1))
                                : groupPageForm.first.getCode() == 0 ? Observable.just(groupPageForm.second)
                                : Observable.error(RxError.create(1, groupPageForm.first.getCode(), groupPageForm.first.getMessage()));
                    }
                });
    }

    /**
     * 创建交易订单
     */
    public Observable<WalletCreatePayOrderOutputForm> createPayOrder(WalletCreatePayOrderInputForm form) {
        String domain = "paygate.example";
        String url = "/user/createPayOrder";
        // Unlike the GET calls above, this one posts the form as JSON and adds the headers from
        // PayUtils.getHttpHeaderWithOutRetry.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(domain, url, form, PayUtils.getHttpHeaderWithOutRetry())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, WalletCreatePayOrderOutputForm>>() {
                    @Override
                    public Pair<MetaBean, WalletCreatePayOrderOutputForm> call(Pair<MetaBean, Object> obj) {
                        WalletCreatePayOrderOutputForm pageForm = JsonConversionUtil.fromJson(obj.second.toString(), WalletCreatePayOrderOutputForm.class);
                        return new Pair(obj.first, pageForm);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, WalletCreatePayOrderOutputForm>, Observable<WalletCreatePayOrderOutputForm>>() {
                    @Override
                    public Observable<WalletCreatePayOrderOutputForm> call(Pair<MetaBean, WalletCreatePayOrderOutputForm> groupPageForm) {
                        return groupPageForm.first == null ? Observable.error(RxError.create(-1, -1))
                                : groupPageForm.first.getCode() == 0 ? Observable.just(groupPageForm.second)
                                : Observable.error(RxError.create(1, groupPageForm.first.getCode(), groupPageForm.first.getMessage()));
                    }
                });
    }

    /**
     * Encrypts a field with a key derived from the current user id. An empty or null field returns
     * "" without encrypting.
     */
    public String encryptField(String field) {
        if (TextUtils.isEmpty(field)) return "";
        String key = WalletUtils.getIntance().getMD5Sign(SharedPreferencesUtil.getInstance().getUserId());
        // Keeps the first 8 characters of the signature, in upper case. For example, a signature
        // starting "ab12cd34" gives the key "AB12CD34". substring needs the signature to have at
        // least 8 characters.
        key = key.substring(0, 8).toUpperCase();
        return EncryptUtil.encode(key, field);
    }

    /**
     * Builds an MD5 signature over an object's fields, the user id and an optional token. Any
     * exception on the way makes it return "" instead of throwing.
     */
    public String sign(Object object, String token) {
        StringBuffer sb = new StringBuffer();
        String signString;
        try {
            Map<String, Object> params = WalletUtils.getIntance().javaBean2Map(object);
            signString = WalletUtils.getIntance().getSignString(params);
            // For example, a sign string "a=1&b=2", user id "u1" and token "t" give
            // "a=1&b=2&key=u1&token=t", and that whole string is then hashed.
            sb.append(signString)
                    .append("&key=")
                    .append(SharedPreferencesUtil.getInstance().getUserId());
            // An empty or null token leaves out the "&token=" part entirely rather than adding an
            // empty value.
            if (!TextUtils.isEmpty(token)) {
                sb.append("&token=").append(token);
            }
            signString = WalletUtils.getIntance().getMD5Sign(sb.toString());
        } catch (Exception e) {
            signString = "";
            e.printStackTrace();
        }
        return signString;
    }
}
