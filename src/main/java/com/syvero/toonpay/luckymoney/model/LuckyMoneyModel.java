/*
 * Exposes the red-packet server calls as RxJava 1 observables through one shared instance that
 * keeps no other state. Every call builds a request on the same host and sends it through
 * ToonServiceRxWrapper. A map step parses the string form of the reply body into a typed bean, and
 * toObservable then turns a missing or non-zero meta code into an error and otherwise emits the
 * body. Creating a packet first encrypts the password with encryptField and then signs the request
 * with sign, both keyed on the stored user id. Only create and open are JSON POSTs with the pay
 * header; the rest are GETs.
 */
package com.syvero.toonpay.luckymoney.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.EncryptUtil;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonpay.baseutil.PayUtils;
import com.syvero.toonpay.luckymoney.bean.TNPCreateRedPacketInput;
import com.syvero.toonpay.luckymoney.bean.TNPCreateRedPacketOutput;
import com.syvero.toonpay.luckymoney.bean.TNPGenRedPacketIdOutput;
import com.syvero.toonpay.luckymoney.bean.TNPGetListPacketReceiverInput;
import com.syvero.toonpay.luckymoney.bean.TNPGetListPacketReceiverOutputList;
import com.syvero.toonpay.luckymoney.bean.TNPGetListRecvPacketInput;
import com.syvero.toonpay.luckymoney.bean.TNPGetListRecvPacketOutput;
import com.syvero.toonpay.luckymoney.bean.TNPGetListSendPacketOutput;
import com.syvero.toonpay.luckymoney.bean.TNPGetRecvNumberInput;
import com.syvero.toonpay.luckymoney.bean.TNPGetRecvNumberOutput;
import com.syvero.toonpay.luckymoney.bean.TNPGetRecvPacketDetailOutput;
import com.syvero.toonpay.luckymoney.bean.TNPGetRedPacketDetailOutput;
import com.syvero.toonpay.luckymoney.bean.TNPGetSendPacketDetailOutput;
import com.syvero.toonpay.luckymoney.bean.TNPOpenRedPacketInput;
import com.syvero.toonpay.luckymoney.bean.TNPRedPacket;
import com.syvero.toonpay.wallet.utils.WalletUtils;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Holds no per-call state; the user id used for encryption and signing is read from
 * SharedPreferencesUtil on each call, so a change of user takes effect on the next request.
 */
public class LuckyMoneyModel {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * partly built instance.
     */
    private static volatile LuckyMoneyModel mInstance;

    // 禁止实例化
    private LuckyMoneyModel() {
        // A construction attempted after the field is set throws; the call made by getInstance
        // passes because the field is still null at that moment.
        if (mInstance != null) {
            throw new IllegalStateException("Already initialized.");
        }
    }

    /**
     * The outer null check skips locking once the instance exists, and the inner check under the
     * class lock stops two threads that both saw null from each building an instance.
     */
    public static LuckyMoneyModel getInstance() {
        if (mInstance == null) {
            synchronized (LuckyMoneyModel.class) {
                if (mInstance == null) {
                    mInstance = new LuckyMoneyModel();
                }
            }
        }
        return mInstance;
    }

    /**
     * Shared last step of every call: a null meta becomes RxError.create(-1, -1), a non-zero code
     * becomes RxError.create(1, code, message) carrying the server's code and message, and code 0
     * emits the parsed body. Only the meta is checked, so with code 0 the body is emitted as it
     * is, null included, as createRedPacket produces when the content is empty.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() != 0) {
            return Observable.error(RxError.create(1,
                    pair.first.getCode(), pair.first.getMessage()));
        }
        return Observable.just(pair.second);
    }

    /**
     * Changes the caller's input: the password field is replaced by its encrypted form and the
     * sign field by the request digest. One input object should therefore be sent once; a second
     * call would encrypt the already encrypted password and use the first digest as the token.
     */
    public Observable<TNPRedPacket> createRedPacket(TNPCreateRedPacketInput input) {
        String toonNetDomain = "redpacket.example";
        String path = "/user/createRedPacket";
        // Encryption must come before signing so that the digest covers the password exactly as it
        // is sent.
        input.setPassword(encryptField(input.getPassword()));
        // Whatever the sign field holds on entry is used as the token appended to the sign string,
        // and it is then overwritten by the result.
        String sign = sign(input, input.getSign());
        input.setSign(sign);
        // JSON POST with the header from getHttpHeaderWithOutRetry; the wrapper emits the meta and
        // the untyped body as a pair.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(toonNetDomain, path, input, PayUtils.getHttpHeaderWithOutRetry())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPRedPacket>>() {
                    @Override
                    public Pair<MetaBean, TNPRedPacket> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The reply is encoded twice: the body parses into an output bean whose
                        // content field is itself a JSON string, which is parsed a second time
                        // into the packet.
                        TNPCreateRedPacketOutput result = JsonConversionUtil.fromJson((metaBeanObjectPair.second
                                .toString()), TNPCreateRedPacketOutput.class);
                        if (result != null && !TextUtils.isEmpty(result.getContent())) {
                            TNPRedPacket tnpRedPacket = JsonConversionUtil.fromJson(result.getContent(), TNPRedPacket.class);
                            return new Pair<>(metaBeanObjectPair.first, tnpRedPacket);
                        }
                        // A missing output or empty content still keeps the meta, so a server
                        // error code is reported by toObservable rather than lost; with code 0 the
                        // packet emitted is null.
                        return new Pair<>(metaBeanObjectPair.first, null);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TNPRedPacket>, Observable<TNPRedPacket>>() {
                    @Override
                    public Observable<TNPRedPacket> call(Pair<MetaBean, TNPRedPacket> metaBeanContentDetailOutputPair) {
                        // Errors built here reach the subscriber's onError instead of onNext.
                        return toObservable(metaBeanContentDetailOutputPair);
                    }
                });
    }

    public Observable<TNPGenRedPacketIdOutput> genRedPacketId() {
        String toonNetDomain = "redpacket.example";
        String path = "/user/genRedPacketId";
        // The request takes no parameters, hence the null argument.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(toonNetDomain, path, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGenRedPacketIdOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPGenRedPacketIdOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPGenRedPacketIdOutput result = JsonConversionUtil.fromJson((metaBeanObjectPair.second
                                .toString()), TNPGenRedPacketIdOutput.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TNPGenRedPacketIdOutput>, Observable<TNPGenRedPacketIdOutput>>() {
                    @Override
                    public Observable<TNPGenRedPacketIdOutput> call(Pair<MetaBean, TNPGenRedPacketIdOutput> metaBeanContentDetailOutputPair) {
                        return toObservable(metaBeanContentDetailOutputPair);
                    }
                });
    }

    /**
     * Returns the receivers of a packet as one list bean, parsed with fromJson rather than
     * fromJsonList.
     */
    public Observable<TNPGetListPacketReceiverOutputList> getListPacketReceiver(TNPGetListPacketReceiverInput input) {
        String toonNetDomain = "redpacket.example";
        String path = "/user/getListPacketReceiverV2";
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(toonNetDomain, path, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGetListPacketReceiverOutputList>>() {
                    @Override
                    public Pair<MetaBean, TNPGetListPacketReceiverOutputList> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPGetListPacketReceiverOutputList result = JsonConversionUtil.fromJson((metaBeanObjectPair.second
                                .toString()), TNPGetListPacketReceiverOutputList.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TNPGetListPacketReceiverOutputList>, Observable<TNPGetListPacketReceiverOutputList>>() {
                    @Override
                    public Observable<TNPGetListPacketReceiverOutputList> call(Pair<MetaBean, TNPGetListPacketReceiverOutputList> metaBeanContentDetailOutputPair) {
                        return toObservable(metaBeanContentDetailOutputPair);
                    }
                });
    }

    /**
     * The body is a JSON array, so it is parsed with fromJsonList and the observable emits the
     * whole list as one item.
     */
    public Observable<List<TNPGetListRecvPacketOutput>> getListRecvPacket(TNPGetListRecvPacketInput input) {
        String toonNetDomain = "redpacket.example";
        String path = "/user/getListRecvPacket";
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(toonNetDomain, path, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPGetListRecvPacketOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<TNPGetListRecvPacketOutput>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        List<TNPGetListRecvPacketOutput> result = JsonConversionUtil.fromJsonList((metaBeanObjectPair.second
                                .toString()), TNPGetListRecvPacketOutput.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, List<TNPGetListRecvPacketOutput>>, Observable<List<TNPGetListRecvPacketOutput>>>() {
                    @Override
                    public Observable<List<TNPGetListRecvPacketOutput>> call(Pair<MetaBean, List<TNPGetListRecvPacketOutput>> metaBeanContentDetailOutputPair) {
                        return toObservable(metaBeanContentDetailOutputPair);
                    }
                });
    }

    /**
     * Takes the same input type as getListRecvPacket and differs only in path and element type.
     */
    public Observable<List<TNPGetListSendPacketOutput>> getListSendPacket(TNPGetListRecvPacketInput input) {
        String toonNetDomain = "redpacket.example";
        String path = "/user/getListSendPacket";
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(toonNetDomain, path, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPGetListSendPacketOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<TNPGetListSendPacketOutput>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        List<TNPGetListSendPacketOutput> result = JsonConversionUtil.fromJsonList((metaBeanObjectPair.second
                                .toString()), TNPGetListSendPacketOutput.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, List<TNPGetListSendPacketOutput>>, Observable<List<TNPGetListSendPacketOutput>>>() {
                    @Override
                    public Observable<List<TNPGetListSendPacketOutput>> call(Pair<MetaBean, List<TNPGetListSendPacketOutput>> metaBeanContentDetailOutputPair) {
                        return toObservable(metaBeanContentDetailOutputPair);
                    }
                });
    }

    /**
     * Same GET, parse and check chain as the other reads, returning the receive-count bean.
     */
    public Observable<TNPGetRecvNumberOutput> getRecvNumber(TNPGetRecvNumberInput input) {
        String toonNetDomain = "redpacket.example";
        String path = "/user/getRecvNumber";
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(toonNetDomain, path, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGetRecvNumberOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPGetRecvNumberOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPGetRecvNumberOutput result = JsonConversionUtil.fromJson((metaBeanObjectPair.second
                                .toString()), TNPGetRecvNumberOutput.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TNPGetRecvNumberOutput>, Observable<TNPGetRecvNumberOutput>>() {
                    @Override
                    public Observable<TNPGetRecvNumberOutput> call(Pair<MetaBean, TNPGetRecvNumberOutput> metaBeanContentDetailOutputPair) {
                        return toObservable(metaBeanContentDetailOutputPair);
                    }
                });
    }

    /**
     * Reuses the list input type to address a single received packet.
     */
    public Observable<TNPGetRecvPacketDetailOutput> getRecvPacketDetail(TNPGetListRecvPacketInput input) {
        String toonNetDomain = "redpacket.example";
        String path = "/user/getRecvPacketDetail";
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(toonNetDomain, path, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGetRecvPacketDetailOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPGetRecvPacketDetailOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPGetRecvPacketDetailOutput result = JsonConversionUtil.fromJson((metaBeanObjectPair.second
                                .toString()), TNPGetRecvPacketDetailOutput.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TNPGetRecvPacketDetailOutput>, Observable<TNPGetRecvPacketDetailOutput>>() {
                    @Override
                    public Observable<TNPGetRecvPacketDetailOutput> call(Pair<MetaBean, TNPGetRecvPacketDetailOutput> metaBeanContentDetailOutputPair) {
                        return toObservable(metaBeanContentDetailOutputPair);
                    }
                });
    }

    /**
     * Takes the receive-count input type as its query for the packet detail.
     */
    public Observable<TNPGetRedPacketDetailOutput> getRedPacketDetail(TNPGetRecvNumberInput input) {
        String toonNetDomain = "redpacket.example";
        String path = "/user/getRedPacketDetail";
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(toonNetDomain, path, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGetRedPacketDetailOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPGetRedPacketDetailOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPGetRedPacketDetailOutput result = JsonConversionUtil.fromJson((metaBeanObjectPair.second
                                .toString()), TNPGetRedPacketDetailOutput.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TNPGetRedPacketDetailOutput>, Observable<TNPGetRedPacketDetailOutput>>() {
                    @Override
                    public Observable<TNPGetRedPacketDetailOutput> call(Pair<MetaBean, TNPGetRedPacketDetailOutput> metaBeanContentDetailOutputPair) {
                        return toObservable(metaBeanContentDetailOutputPair);
                    }
                });
    }

    /**
     * Detail of a sent packet, queried with the list input type like getRecvPacketDetail.
     */
    public Observable<TNPGetSendPacketDetailOutput> getSendPacketDetail(TNPGetListRecvPacketInput input) {
        String toonNetDomain = "redpacket.example";
        String path = "/user/getSendPacketDetail";
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(toonNetDomain, path, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGetSendPacketDetailOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPGetSendPacketDetailOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPGetSendPacketDetailOutput result = JsonConversionUtil.fromJson((metaBeanObjectPair.second
                                .toString()), TNPGetSendPacketDetailOutput.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TNPGetSendPacketDetailOutput>, Observable<TNPGetSendPacketDetailOutput>>() {
                    @Override
                    public Observable<TNPGetSendPacketDetailOutput> call(Pair<MetaBean, TNPGetSendPacketDetailOutput> metaBeanContentDetailOutputPair) {
                        return toObservable(metaBeanContentDetailOutputPair);
                    }
                });
    }

    /**
     * Sends a JSON POST with the no-retry pay header, like createRedPacket, but neither encrypts
     * nor signs the input.
     */
    public Observable<String> openRedPacket(TNPOpenRedPacketInput input) {
        String toonNetDomain = "redpacket.example";
        String path = "/user/openRedPacket";
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(toonNetDomain, path, input, PayUtils.getHttpHeaderWithOutRetry())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The body is not parsed; its string form is emitted as is, and the caller
                        // must interpret it.
                        return new Pair<>(metaBeanObjectPair.first, metaBeanObjectPair.second.toString());
                    }
                }).flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> metaBeanContentDetailOutputPair) {
                        return toObservable(metaBeanContentDetailOutputPair);
                    }
                });
    }

    /**
     * Null or empty data gives an empty string, so a missing password is sent as empty rather than
     * encrypted.
     */
    public String encryptField(String data) {
        String encryptStr;
        if (TextUtils.isEmpty(data)) {
            encryptStr = "";
        } else {
            // The key is the first 8 characters of the user id's MD5 sign, upper-cased; a digest
            // starting "ab12cd34" yields the key "AB12CD34". The digest string must be at least 8
            // characters long for the substring to succeed.
            String encryptKey = WalletUtils.getIntance().getMD5Sign(SharedPreferencesUtil.getInstance().
                    getUserId()).substring(0, 8).toUpperCase();
            encryptStr = EncryptUtil.encode(encryptKey, data);
        }
        return encryptStr;
    }

    /**
     * Builds the request signature: the bean's fields go through javaBean2Map and getSignString,
     * "&key=" and the user id are appended, then "&token=" and the token if it is non-empty, and
     * the whole string is MD5-signed. For a sign string "a=1&b=2", user id "u9" and token "t", the
     * signed text is "a=1&b=2&key=u9&token=t"; with an empty token it ends at "&key=u9".
     */
    public String sign(Object tnpRequestBase, String token) {
        String md5Sign = "";
        StringBuffer stringBuffer = new StringBuffer();
        try {
            Map<String, Object> map = WalletUtils.getIntance().javaBean2Map(tnpRequestBase);
            String signStr = WalletUtils.getIntance().getSignString(map);
            stringBuffer.append(signStr).append("&key=").append(SharedPreferencesUtil.getInstance().getUserId());
            if (!TextUtils.isEmpty(token)) {
                stringBuffer.append("&token=").append(token);
            }
            md5Sign = WalletUtils.getIntance().getMD5Sign(stringBuffer.toString());
        } catch (Exception e) {
            // Any failure while mapping or hashing is only printed, and the method then returns
            // the empty string it started with, so callers get "" rather than an exception.
            e.printStackTrace();
        }

        return md5Sign;
    }
}
