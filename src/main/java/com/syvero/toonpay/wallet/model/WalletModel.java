/*
 * Wraps the wallet's payment-gateway HTTP calls as RxJava Observables and adds a few formatting
 * and contact helpers. Each request method builds or receives an input bean. Write calls first
 * encrypt sensitive fields with encryptField or WalletUtils.getBaseKeyData, then sign the bean,
 * and hand it to ToonServiceRxWrapper. Every chain then maps the raw (MetaBean, Object) reply into
 * a typed value and ends in toObservable, which turns a missing or non-zero MetaBean code into an
 * RxError. Encryption and signing both read the user id from SharedPreferencesUtil, and all of
 * this preparation runs when a method is called rather than when its Observable is subscribed.
 */
package com.syvero.toonpay.wallet.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.EncryptUtil;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonpay.baseutil.PayUtils;
import com.syvero.toonpay.wallet.bean.TNPAddBankCardInput;
import com.syvero.toonpay.wallet.bean.TNPAddBankCardOutput;
import com.syvero.toonpay.wallet.bean.TNPAuthAccountOutput;
import com.syvero.toonpay.wallet.bean.TNPCheckTradePasswordInput;
import com.syvero.toonpay.wallet.bean.TNPCreateRechargeOrderInput;
import com.syvero.toonpay.wallet.bean.TNPCreateRechargeOrderOutput;
import com.syvero.toonpay.wallet.bean.TNPDoChargeInput;
import com.syvero.toonpay.wallet.bean.TNPDoChargeOutput;
import com.syvero.toonpay.wallet.bean.TNPGetAccountInfoInput;
import com.syvero.toonpay.wallet.bean.TNPGetAccountInfoOutput;
import com.syvero.toonpay.wallet.bean.TNPGetBankCardInfoInput;
import com.syvero.toonpay.wallet.bean.TNPGetBankCardInfoOutput;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardInput;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardOutput;
import com.syvero.toonpay.wallet.bean.TNPGetListRechargeGoodsInput;
import com.syvero.toonpay.wallet.bean.TNPGetListRechargeGoodsOutput;
import com.syvero.toonpay.wallet.bean.TNPGetListRechargeInput;
import com.syvero.toonpay.wallet.bean.TNPGetListRechargeOutput;
import com.syvero.toonpay.wallet.bean.TNPGetListRefundOutput;
import com.syvero.toonpay.wallet.bean.TNPGetListTradeOutput;
import com.syvero.toonpay.wallet.bean.TNPGetListWithdrawOutput;
import com.syvero.toonpay.wallet.bean.TNPHomeItemsOutput;
import com.syvero.toonpay.wallet.bean.TNPModifyTradePasswordInput;
import com.syvero.toonpay.wallet.bean.TNPOrderStatusInput;
import com.syvero.toonpay.wallet.bean.TNPPayKeyInput;
import com.syvero.toonpay.wallet.bean.TNPPayKeyOutput;
import com.syvero.toonpay.wallet.bean.TNPPreChargeInput;
import com.syvero.toonpay.wallet.bean.TNPPreChargeOutput;
import com.syvero.toonpay.wallet.bean.TNPRechargeInput;
import com.syvero.toonpay.wallet.bean.TNPRemoveBankCardInput;
import com.syvero.toonpay.wallet.bean.TNPResendValcodeInput;
import com.syvero.toonpay.wallet.bean.TNPResendValcodeNewInput;
import com.syvero.toonpay.wallet.bean.TNPResendValcodeNewOutput;
import com.syvero.toonpay.wallet.bean.TNPResetTradePasswordInput;
import com.syvero.toonpay.wallet.bean.TNPResetTradePasswordInputNew;
import com.syvero.toonpay.wallet.bean.TNPSetTradePasswordInput;
import com.syvero.toonpay.wallet.bean.TNPWalletResetPayPasswordInfoVerifyInput;
import com.syvero.toonpay.wallet.bean.TNPWithdrawInput;
import com.syvero.toonpay.wallet.bean.WalletAddBankCardCommitVerifyCodeInput;
import com.syvero.toonpay.wallet.bean.WalletAddBankCardCommitVerifyCodeOutput;
import com.syvero.toonpay.wallet.bean.WalletAddBankCardSendVerifyCodeInput;
import com.syvero.toonpay.wallet.bean.WalletAuthAccountInputForm;
import com.syvero.toonpay.wallet.bean.WalletRechargeTipsOutput;
import com.syvero.toonpay.wallet.utils.WalletUtils;
import com.solvotec.logger.log.ToonLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Holds no state apart from the singleton reference. Every request method reads the user id fresh
 * and builds its own request, so the one instance serves all callers without any per-call setup.
 */
public class WalletModel {

    /**
     * volatile, so that the unsynchronized read in getInstance never sees a partly constructed
     * object published by another thread.
     */
    private static volatile WalletModel mInstance = null;


    /**
     * Private, so instances come only from getInstance. The check makes any further construction
     * throw once mInstance has been assigned, which keeps the singleton unique.
     */
    private WalletModel() {
        if (mInstance != null) {
            throw new IllegalStateException("Already initialized.");
        }

    }


    /**
     * Double-checked locking. The first null check keeps later calls lock-free. The second check
     * inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static WalletModel getInstance() {
        if (mInstance == null) {
            synchronized (WalletModel.class) {
                if (mInstance == null) {
                    mInstance = new WalletModel();
                }
            }
        }
        return mInstance;
    }

    /**
     * 转化为Observable数据
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> metaDataEntry) {
        // The last step of every request chain. A null MetaBean becomes RxError.create(-1, -1),
        // any code other than 0 becomes an error carrying that code and the server message, and
        // only code 0 emits the mapped value. That value is passed on as is, even when parsing
        // produced null.
        if (metaDataEntry.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (metaDataEntry.first.getCode() != 0) {
            return Observable.error(RxError.create(1, metaDataEntry.first.getCode(), metaDataEntry.first.getMessage()));
        } else {
            // Because this runs after the map step, the body has already been parsed and
            // post-processed by the time an error code is seen here.
            return Observable.just(metaDataEntry.second);
        }
    }

    //获取账户信息
    public Observable<TNPGetAccountInfoOutput> getAccountInfo(TNPGetAccountInfoInput obj) {
        // This GET sends the caller's bean as parameters, with no encryption or signature.
        String domain = "paygate.example";
        String url = "/user/getAccountInfo";
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url, obj)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGetAccountInfoOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPGetAccountInfoOutput> call(Pair<MetaBean, Object> objectPair) {
                        // If the payload is null, toString throws inside map. RxJava delivers that
                        // as onError before toObservable runs, so the MetaBean code is never
                        // looked at in that case.
                        TNPGetAccountInfoOutput tnpGetAccountInfoOutput = JsonConversionUtil.fromJson(objectPair.second.toString(), TNPGetAccountInfoOutput.class);
                        if (tnpGetAccountInfoOutput != null) {
                            // The bind-card id number is passed through WalletUtils.getDataByKey
                            // before it reaches the caller. The null check skips this when the
                            // JSON did not parse into an object.
                            tnpGetAccountInfoOutput.setBindCardIdNo(WalletUtils.getIntance().getDataByKey(tnpGetAccountInfoOutput.getBindCardIdNo()));
                        }
                        return new Pair<>(objectPair.first, tnpGetAccountInfoOutput);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TNPGetAccountInfoOutput>, Observable<TNPGetAccountInfoOutput>>() {
                    @Override
                    public Observable<TNPGetAccountInfoOutput> call(Pair<MetaBean, TNPGetAccountInfoOutput> objectPair) {
                        return toObservable(objectPair);
                    }
                });
    }


    //首页item
    public Observable<List<TNPHomeItemsOutput>> getHomeListItems() {
        // Unlike every other call in the class, this one goes to a separate configuration domain
        // and sends no parameters (a null input).
        String domain = "api.appconfig.example";
        String url = "/user/getListWalletHome";
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPHomeItemsOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<TNPHomeItemsOutput>> call(Pair<MetaBean, Object> objectPair) {
                        // fromJsonList parses the body as an array of home items. The list is not
                        // post-processed.
                        List<TNPHomeItemsOutput> tnpHomeItemsOutputList = JsonConversionUtil.fromJsonList(objectPair.second.toString(), TNPHomeItemsOutput.class);
                        return new Pair<>(objectPair.first, tnpHomeItemsOutputList);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<TNPHomeItemsOutput>>, Observable<List<TNPHomeItemsOutput>>>() {
                    @Override
                    public Observable<List<TNPHomeItemsOutput>> call(Pair<MetaBean, List<TNPHomeItemsOutput>> objectPair) {
                        return toObservable(objectPair);
                    }
                });
    }

    //设置支付密码
    public Observable<String> setTradePassword(TNPSetTradePasswordInput obj) {
        String domain = "paygate.example";
        String url = "/user/setTradePassword";

        // Both password entries are encrypted before signing, so the signature is computed over
        // the encrypted values, which are what the request sends.
        String password1 = encryptField(obj.getPassword1());
        obj.setPassword1(password1);
        String password2 = encryptField(obj.getPassword2());
        obj.setPassword2(password2);
        // sign must come after the last field change, because it maps the bean as it is at that
        // moment; editing a field afterwards would leave a signature for the old values. Passing a
        // null vcode leaves out the token part.
        String sign = sign(obj, null);
        obj.setSign(sign);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url, obj)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> objectPair) {
                        // The payload's string form is the result. Success emits it, and an error
                        // code becomes an RxError in toObservable.
                        return new Pair<>(objectPair.first, objectPair.second.toString());
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> objectPair) {
                        return toObservable(objectPair);
                    }
                });
    }

    //检查支付密码
    public Observable<String> checkTradePassword(TNPCheckTradePasswordInput obj) {
        String domain = "paygate.example";
        String url = "/user/checkTradePassword";
        // Only the password is encrypted. Unlike the other password calls, no sign is computed or
        // set before posting.
        String password1 = encryptField(obj.getPassWord());
        obj.setPassWord(password1);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url, obj)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> objectPair) {
                        return new Pair<>(objectPair.first, objectPair.second.toString());
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> objectPair) {
                        return toObservable(objectPair);
                    }
                });

    }

    //修改支付密码
    public Observable<String> modifyTradePassword(TNPModifyTradePasswordInput obj) {
        String domain = "paygate.example";
        String url = "/user/modifyTradePassword";
        // The old password and both new entries are each encrypted with the same user-derived key.
        // The caller's bean is overwritten in place, so passing the same object again would
        // encrypt values that are already encrypted.
        String oldPassword = encryptField(obj.getOldPassWord());
        obj.setOldPassWord(oldPassword);
        String newPassword1 = encryptField(obj.getNewPassWord1());
        obj.setNewPassWord1(newPassword1);
        String newPassword2 = encryptField(obj.getNewPassWord2());
        obj.setNewPassWord2(newPassword2);
        String s = sign(obj, null);
        obj.setSign(s);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url, obj)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> objectPair) {
                        return new Pair<>(objectPair.first, objectPair.second.toString());
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> objectPair) {
                        return toObservable(objectPair);
                    }
                });
    }

    //重置支付密码
    public Observable<String> resetTradePassword(TNPResetTradePasswordInput obj) {
        String domain = "paygate.example";
        String url = "/user/resetTradePassword";
        String oldPassword = encryptField(obj.getPassword());
        obj.setPassword(oldPassword);
        // Passing the verification code as vcode appends it as an "&token=" part of the signed
        // string, so the signature also covers that code.
        String s = sign(obj, obj.getVcode());
        obj.setSign(s);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url, obj)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> objectPair) {
                        // The response body is dropped and success emits an empty string. Callers
                        // learn only whether MetaBean reported code 0.
                        return new Pair<>(objectPair.first, "");
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> objectPair) {
                        return toObservable(objectPair);
                    }
                });
    }


    //重置支付密码
    public Observable<String> resetTradePasswordNew(TNPResetTradePasswordInputNew obj) {
        String domain = "paygate.example";
        String url = "/user/resetTradePasswordNew";
        // The same encrypt-then-sign-with-token sequence as resetTradePassword, sent to the
        // resetTradePasswordNew path. Success likewise yields an empty string.
        String oldPassword = encryptField(obj.getPassword());
        obj.setPassword(oldPassword);
        String s = sign(obj, obj.getVcode());
        obj.setSign(s);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url, obj)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> objectPair) {
                        return new Pair<>(objectPair.first, "");
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> objectPair) {
                        return toObservable(objectPair);
                    }
                });
    }


    //查询银行信息
    public Observable<TNPGetBankCardInfoOutput> getBankCardInfo(TNPGetBankCardInfoInput obj) {
        String domain = "paygate.example";
        String url = "/user/getBankCardInfo";

        // A plain GET with no encryption or signing. The body is parsed as
        // TNPGetBankCardInfoOutput, with no field post-processing.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url, obj)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGetBankCardInfoOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPGetBankCardInfoOutput> call(Pair<MetaBean, Object> objectPair) {
                        TNPGetBankCardInfoOutput tnpGetBankInfoOutput = JsonConversionUtil.fromJson(objectPair.second.toString(), TNPGetBankCardInfoOutput.class);
                        return new Pair<>(objectPair.first, tnpGetBankInfoOutput);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TNPGetBankCardInfoOutput>, Observable<TNPGetBankCardInfoOutput>>() {
                    @Override
                    public Observable<TNPGetBankCardInfoOutput> call(Pair<MetaBean, TNPGetBankCardInfoOutput> objectPair) {
                        return toObservable(objectPair);
                    }
                });
    }


    //添加银行卡
    public Observable<TNPAddBankCardOutput> addBankCard(TNPAddBankCardInput obj) {
        String domain = "paygate.example";
        String url = "/user/addBankCard";
        // The card number, id number and bank mobile are encrypted inside a try. If an
        // encryptField call throws, the exception is only printed. The bean is then signed and
        // sent with whichever fields had already been replaced.
        try {
            String cardNo = encryptField(obj.getCardNo());
            obj.setCardNo(cardNo);
            String idNo = encryptField(obj.getIdNo());
            obj.setIdNo(idNo);
            String bankMobile = encryptField(obj.getBankMobile());
            obj.setBankMobile(bankMobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Signed only after all three encrypted fields are set, so the signature covers the
        // encrypted card data.
        String sign = sign(obj, null);
        obj.setSign(sign);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url, obj)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPAddBankCardOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPAddBankCardOutput> call(Pair<MetaBean, Object> objectPair) {
                        TNPAddBankCardOutput tnpAddBankCardOutput = JsonConversionUtil.fromJson(objectPair.second.toString(), TNPAddBankCardOutput.class);
                        if (tnpAddBankCardOutput != null) {
                            // The returned content field is passed through
                            // WalletUtils.getDataByKey before the caller sees it; a null parse
                            // result skips this.
                            tnpAddBankCardOutput.setContent(WalletUtils.getIntance().getDataByKey(tnpAddBankCardOutput.getContent()));
                        }
                        return new Pair<>(objectPair.first, tnpAddBankCardOutput);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TNPAddBankCardOutput>, Observable<TNPAddBankCardOutput>>() {
                    @Override
                    public Observable<TNPAddBankCardOutput> call(Pair<MetaBean, TNPAddBankCardOutput> objectPair) {
                        return toObservable(objectPair);
                    }
                });
    }

    //移除银行卡
    public Observable<String> removeBankCard(TNPRemoveBankCardInput obj) {
        String domain = "paygate.example";
        String url = "/user/removeBankCard";
        // The card number is encrypted with the same user-derived key as in addBankCard, then the
        // bean is signed without a token.
        String cardNo = encryptField(obj.getCardNo());
        obj.setCardNo(cardNo);
        String sign = sign(obj, null);
        obj.setSign(sign);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url, obj)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> objectPair) {
                        return new Pair<>(objectPair.first, objectPair.second.toString());
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> objectPair) {
                        return toObservable(objectPair);
                    }
                });

    }

    //查询绑定卡列表
    public Observable<List<TNPGetListBindBankCardOutput>> getListBindBankCard(TNPGetListBindBankCardInput obj) {
        String domain = "paygate.example";
        String url = "/user/getListBindBankCard";
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url, obj)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPGetListBindBankCardOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<TNPGetListBindBankCardOutput>> call(Pair<MetaBean, Object> objectPair) {
                        List<TNPGetListBindBankCardOutput> tnpGetListBankCardOutputList = JsonConversionUtil.fromJsonList(objectPair.second.toString(), TNPGetListBindBankCardOutput.class);
                        // Each card number in the list is passed through WalletUtils.getDataByKey.
                        // A null or empty list skips the loop and is passed on unchanged.
                        if (tnpGetListBankCardOutputList != null && tnpGetListBankCardOutputList.size() > 0) {
                            for (TNPGetListBindBankCardOutput obj : tnpGetListBankCardOutputList) {
                                obj.setCardNo(WalletUtils.getIntance().getDataByKey(obj.getCardNo()));
                            }
                        }
                        return new Pair<>(objectPair.first, tnpGetListBankCardOutputList);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<TNPGetListBindBankCardOutput>>, Observable<List<TNPGetListBindBankCardOutput>>>() {
                    @Override
                    public Observable<List<TNPGetListBindBankCardOutput>> call(Pair<MetaBean, List<TNPGetListBindBankCardOutput>> objectPair) {
                        return toObservable(objectPair);
                    }
                });

    }


    //查询充值列表
    public Observable<List<TNPGetListRechargeOutput>> getListRecharge(int page) {
        String domain = "paygate.example";
        String url = "/user/getListRecharge";
        // Builds the paging query itself from the stored user id. The page is sent as its decimal
        // string, so page 3 becomes "3", and each request asks for 20 rows. List queries are not
        // signed.
        TNPGetListRechargeInput tnpInput = new TNPGetListRechargeInput();
        tnpInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        tnpInput.setUserType("01");
        tnpInput.setPage(page + "");
        tnpInput.setPageSize("20");
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url, tnpInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPGetListRechargeOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<TNPGetListRechargeOutput>> call(Pair<MetaBean, Object> objectPair) {
                        List<TNPGetListRechargeOutput> tnpGetListRechargeOutputList = JsonConversionUtil.fromJsonList(objectPair.second.toString(), TNPGetListRechargeOutput.class);
                        return new Pair<>(objectPair.first, tnpGetListRechargeOutputList);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<TNPGetListRechargeOutput>>, Observable<List<TNPGetListRechargeOutput>>>() {
                    @Override
                    public Observable<List<TNPGetListRechargeOutput>> call(Pair<MetaBean, List<TNPGetListRechargeOutput>> objectPair) {
                        return toObservable(objectPair);
                    }
                });
    }

    //查询退款列表
    public Observable<List<TNPGetListRefundOutput>> getListRefund(int page) {
        String domain = "paygate.example";
        String url = "/user/getListRefund";
        // Reuses TNPGetListRechargeInput as the query bean, with the same user id, userType and
        // page size of 20. Only the path and the parsed row type differ from getListRecharge.
        TNPGetListRechargeInput tnpInput = new TNPGetListRechargeInput();
        tnpInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        tnpInput.setUserType("01");
        tnpInput.setPage(page + "");
        tnpInput.setPageSize("20");
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url, tnpInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPGetListRefundOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<TNPGetListRefundOutput>> call(Pair<MetaBean, Object> objectPair) {
                        List<TNPGetListRefundOutput> tnpGetListRefundOutputList = JsonConversionUtil.fromJsonList(objectPair.second.toString(), TNPGetListRefundOutput.class);
                        return new Pair<>(objectPair.first, tnpGetListRefundOutputList);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<TNPGetListRefundOutput>>, Observable<List<TNPGetListRefundOutput>>>() {
                    @Override
                    public Observable<List<TNPGetListRefundOutput>> call(Pair<MetaBean, List<TNPGetListRefundOutput>> objectPair) {
                        return toObservable(objectPair);
                    }
                });

    }

    //查询交易列表
    public Observable<List<TNPGetListTradeOutput>> getListTrade(int page) {
        String domain = "paygate.example";
        String url = "/user/getListTrade";
        // The same query bean and paging as getListRecharge, sent to the trade-list path. Rows are
        // parsed as TNPGetListTradeOutput.
        TNPGetListRechargeInput tnpInput = new TNPGetListRechargeInput();
        tnpInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        tnpInput.setUserType("01");
        tnpInput.setPage(page + "");
        tnpInput.setPageSize("20");
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url, tnpInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPGetListTradeOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<TNPGetListTradeOutput>> call(Pair<MetaBean, Object> objectPair) {
                        List<TNPGetListTradeOutput> tnpGetListTradeOutputList = JsonConversionUtil.fromJsonList(objectPair.second.toString(), TNPGetListTradeOutput.class);
                        return new Pair<>(objectPair.first, tnpGetListTradeOutputList);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<TNPGetListTradeOutput>>, Observable<List<TNPGetListTradeOutput>>>() {
                    @Override
                    public Observable<List<TNPGetListTradeOutput>> call(Pair<MetaBean, List<TNPGetListTradeOutput>> objectPair) {
                        return toObservable(objectPair);
                    }
                });
    }

    //查询提现列表
    public Observable<List<TNPGetListWithdrawOutput>> getListWithdraw(int page) {
        String domain = "paygate.example";
        String url = "/user/getListWithdraw";
        // The same query bean and paging again, sent to the withdraw-list path. Rows are parsed as
        // TNPGetListWithdrawOutput.
        TNPGetListRechargeInput tnpInput = new TNPGetListRechargeInput();
        tnpInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        tnpInput.setUserType("01");
        tnpInput.setPage(page + "");
        tnpInput.setPageSize("20");
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url, tnpInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPGetListWithdrawOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<TNPGetListWithdrawOutput>> call(Pair<MetaBean, Object> objectPair) {
                        List<TNPGetListWithdrawOutput> tnpGetListWithdrawOutputList = JsonConversionUtil.fromJsonList(objectPair.second.toString(), TNPGetListWithdrawOutput.class);
                        return new Pair<>(objectPair.first, tnpGetListWithdrawOutputList);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<TNPGetListWithdrawOutput>>, Observable<List<TNPGetListWithdrawOutput>>>() {
                    @Override
                    public Observable<List<TNPGetListWithdrawOutput>> call(Pair<MetaBean, List<TNPGetListWithdrawOutput>> objectPair) {
                        return toObservable(objectPair);
                    }
                });
    }

    //查询交易详情
    public Observable<TNPGetListTradeOutput> getTradeDetail(TNPGetListRechargeInput input) {
        String domain = "paygate.example";
        String url = "/user/getTradeDetail";
        // The caller supplies the query bean (the recharge-list input type). The single result is
        // parsed with the same TNPGetListTradeOutput type used for trade-list rows.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGetListTradeOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPGetListTradeOutput> call(Pair<MetaBean, Object> objectPair) {
                        TNPGetListTradeOutput listTradeOutput = JsonConversionUtil.fromJson(objectPair.second.toString(), TNPGetListTradeOutput.class);
                        return new Pair<>(objectPair.first, listTradeOutput);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TNPGetListTradeOutput>, Observable<TNPGetListTradeOutput>>() {
                    @Override
                    public Observable<TNPGetListTradeOutput> call(Pair<MetaBean, TNPGetListTradeOutput> objectPair) {
                        return toObservable(objectPair);
                    }
                });

    }

    //预充值
    public Observable<TNPPreChargeOutput> preCharge(TNPPreChargeInput input) {
        String domain = "paygate.example";
        String url = "/user/preCharge";
        try {
            // The try also covers WalletUtils.javaBean2Map. If it throws, the exception is printed
            // and the request is still sent without a sign being set.
            WalletUtils.getIntance().javaBean2Map(input);
            String sgn = sign(input, null);
            input.setSign(sgn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted with the header from PayUtils.getHttpHeaderWithOutRetry, as are preChargeNew,
        // doCharge, recharge and createRechargeOrder.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(domain, url, input, PayUtils.getHttpHeaderWithOutRetry())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPPreChargeOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPPreChargeOutput> call(Pair<MetaBean, Object> objectPair) {
                        TNPPreChargeOutput preChargeOutPut = JsonConversionUtil.fromJson(objectPair.second.toString(), TNPPreChargeOutput.class);
                        return new Pair<>(objectPair.first, preChargeOutPut);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TNPPreChargeOutput>, Observable<TNPPreChargeOutput>>() {
                    @Override
                    public Observable<TNPPreChargeOutput> call(Pair<MetaBean, TNPPreChargeOutput> objectPair) {
                        return toObservable(objectPair);
                    }
                });

    }

    public Observable<TNPPreChargeOutput> preChargeNew(TNPPreChargeInput input) {
        // Identical to preCharge except for the preChargeNew path; both parse TNPPreChargeOutput.
        String domain = "paygate.example";
        String url = "/user/preChargeNew";
        try {
            WalletUtils.getIntance().javaBean2Map(input);
            String sgn = sign(input, null);
            input.setSign(sgn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(domain, url, input, PayUtils.getHttpHeaderWithOutRetry())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPPreChargeOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPPreChargeOutput> call(Pair<MetaBean, Object> objectPair) {
                        TNPPreChargeOutput preChargeOutPut = JsonConversionUtil.fromJson(objectPair.second.toString(), TNPPreChargeOutput.class);
                        return new Pair<>(objectPair.first, preChargeOutPut);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TNPPreChargeOutput>, Observable<TNPPreChargeOutput>>() {
                    @Override
                    public Observable<TNPPreChargeOutput> call(Pair<MetaBean, TNPPreChargeOutput> objectPair) {
                        return toObservable(objectPair);
                    }
                });

    }

    //重新发送验证码
    public Observable<String> reSendValcode(TNPResendValcodeInput input) {
        String domain = "paygate.example";
        String url = "/user/resendValcode";
        try {
            // Builds the same signature as sign(input, null) would, but inline: the bean's map
            // becomes a sign string, "&key=" and the user id are appended, and the result goes to
            // getMD5Sign. On failure the exception is printed and the sign field is left unset,
            // whereas sign would return an empty string.
            Map map = WalletUtils.getIntance().javaBean2Map(input);
            String signString = WalletUtils.getIntance().getSignString(map);
            String md5 = WalletUtils.getIntance().getMD5Sign(signString + "&key=" + SharedPreferencesUtil.getInstance().getUserId());
            input.setSign(md5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent through addsPostJsonRequest rather than addPostJsonRequest, as are reSendValcodeNew
        // and resetPayPasswordInfoVerify.
        return ToonServiceRxWrapper.getInstance().addsPostJsonRequest(domain, url, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> objectPair) {
                        return new Pair<>(objectPair.first, objectPair.second.toString());
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> objectPair) {
                        return toObservable(objectPair);
                    }
                });
    }

    //重新发送验证码new
    public Observable<TNPResendValcodeNewOutput> reSendValcodeNew(TNPResendValcodeNewInput input) {
        String domain = "paygate.example";
        String url = "/user/resendValcodeNew";
        try {
            // The same inline signing as reSendValcode. The difference is that the reply is parsed
            // into TNPResendValcodeNewOutput instead of being returned as a raw string.
            Map map = WalletUtils.getIntance().javaBean2Map(input);
            String signString = WalletUtils.getIntance().getSignString(map);
            String md5 = WalletUtils.getIntance().getMD5Sign(signString + "&key=" + SharedPreferencesUtil.getInstance().getUserId());
            input.setSign(md5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ToonServiceRxWrapper.getInstance().addsPostJsonRequest(domain, url, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPResendValcodeNewOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPResendValcodeNewOutput> call(Pair<MetaBean, Object> objectPair) {
                        TNPResendValcodeNewOutput resendValcodeNewOutput = JsonConversionUtil.fromJson(objectPair.second.toString(), TNPResendValcodeNewOutput.class);
                        return new Pair<>(objectPair.first, resendValcodeNewOutput);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TNPResendValcodeNewOutput>, Observable<TNPResendValcodeNewOutput>>() {
                    @Override
                    public Observable<TNPResendValcodeNewOutput> call(Pair<MetaBean, TNPResendValcodeNewOutput> objectPair) {
                        return toObservable(objectPair);
                    }
                });
    }

    //充值输入验证码
    public Observable<TNPDoChargeOutput> doCharge(final TNPDoChargeInput input) {
        String domain = "paygate.example";
        String url = "/user/doCharge";
        try {
            // Signed inline like reSendValcode, with no token part. Because input is final, the
            // same bean object is the one posted below.
            Map map = WalletUtils.getIntance().javaBean2Map(input);
            String signString = WalletUtils.getIntance().getSignString(map);
            String md5 = WalletUtils.getIntance().getMD5Sign(signString + "&key=" + SharedPreferencesUtil.getInstance().getUserId());
            input.setSign(md5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Debug log only. It records that this charge is posted with the no-retry header passed
        // just below.
        ToonLog.log_d(WalletModel.class.getSimpleName().toString(), "doing charge without retry");
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(
                domain,
                url,
                input,
                PayUtils.getHttpHeaderWithOutRetry())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPDoChargeOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPDoChargeOutput> call(Pair<MetaBean, Object> objectPair) {
                        TNPDoChargeOutput doChargeOutput = JsonConversionUtil.fromJson(objectPair.second.toString(), TNPDoChargeOutput.class);
                        return new Pair<>(objectPair.first, doChargeOutput);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TNPDoChargeOutput>, Observable<TNPDoChargeOutput>>() {
                    @Override
                    public Observable<TNPDoChargeOutput> call(Pair<MetaBean, TNPDoChargeOutput> objectPair) {
                        return toObservable(objectPair);
                    }
                });
    }

    //充值
    public Observable<String> recharge(TNPRechargeInput input) {
        String domain = "paygate.example";
        String url = "/user/recharge";
        // The password goes through WalletUtils.getBaseKeyData rather than encryptField. This
        // happens before the map is taken, so the signature covers the converted password.
        String pwd = WalletUtils.getIntance().getBaseKeyData(input.getPassword());
        input.setPassword(pwd);
        try {
            Map map = WalletUtils.getIntance().javaBean2Map(input);
            String signString = WalletUtils.getIntance().getSignString(map);
            String md5 = WalletUtils.getIntance().getMD5Sign(signString + "&key=" + SharedPreferencesUtil.getInstance().getUserId());
            input.setSign(md5);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(domain, url, input, PayUtils.getHttpHeaderWithOutRetry())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> objectPair) {
                        // The payload's string form is emitted on success, as in the password
                        // calls.
                        return new Pair<>(objectPair.first, objectPair.second.toString());
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> objectPair) {
                        return toObservable(objectPair);
                    }
                });

    }

    //提现
    public Observable<String> withdraw(TNPWithdrawInput input) {
        String domain = "paygate.example";
        String url = "/user/withdraw";
        // Both the password and the bank card number go through getBaseKeyData before signing.
        // Unlike recharge, this call is posted without the no-retry header.
        String pwd = WalletUtils.getIntance().getBaseKeyData(input.getPassword());
        String bankCardNo = WalletUtils.getIntance().getBaseKeyData(input.getBankCardNo());
        input.setPassword(pwd);
        input.setBankCardNo(bankCardNo);
        try {
            Map map = WalletUtils.getIntance().javaBean2Map(input);
            String signString = WalletUtils.getIntance().getSignString(map);
            String md5 = WalletUtils.getIntance().getMD5Sign(signString + "&key=" + SharedPreferencesUtil.getInstance().getUserId());
            input.setSign(md5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> objectPair) {
                        // The body is discarded and success emits an empty string.
                        return new Pair<>(objectPair.first, "");
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> objectPair) {
                        return toObservable(objectPair);
                    }
                });
    }

    //实名认证
    public Observable<TNPAuthAccountOutput> authAccount(WalletAuthAccountInputForm obj) {
        String domain = "paygate.example";
        String url = "/user/authAccount";
        // The id number and name are encrypted with the user-derived key, then the bean is signed
        // without a token. The reply is parsed into TNPAuthAccountOutput.
        String idNo = encryptField(obj.getIdNo());
        obj.setIdNo(idNo);
        String name = encryptField(obj.getName());
        obj.setName(name);
        String s = sign(obj, null);
        obj.setSign(s);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url, obj)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPAuthAccountOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPAuthAccountOutput> call(Pair<MetaBean, Object> objectPair) {
                        TNPAuthAccountOutput authAccount = JsonConversionUtil.fromJson(objectPair.second.toString(), TNPAuthAccountOutput.class);
                        return new Pair<>(objectPair.first, authAccount);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TNPAuthAccountOutput>, Observable<TNPAuthAccountOutput>>() {
                    @Override
                    public Observable<TNPAuthAccountOutput> call(Pair<MetaBean, TNPAuthAccountOutput> objectPair) {
                        return toObservable(objectPair);
                    }
                });

    }

    //修改支付/修改密码/ 获取验证码
    public Observable<TNPPayKeyOutput> sendVerifyCode(TNPPayKeyInput input) {
        String domain = "paygate.example";
        String url = "/user/sendVerifyCode";

        // A GET with the caller's bean as is; this method adds no encryption or signature.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPPayKeyOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPPayKeyOutput> call(Pair<MetaBean, Object> objectPair) {
                        TNPPayKeyOutput payKeyGetOutput = JsonConversionUtil.fromJson(objectPair.second.toString(), TNPPayKeyOutput.class);
                        return new Pair<>(objectPair.first, payKeyGetOutput);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TNPPayKeyOutput>, Observable<TNPPayKeyOutput>>() {
                    @Override
                    public Observable<TNPPayKeyOutput> call(Pair<MetaBean, TNPPayKeyOutput> objectPair) {
                        return toObservable(objectPair);
                    }
                });
    }

    //查询订单状态
    public Observable<String> queryOrderStatus(TNPOrderStatusInput input) {
        String domain = "paygate.example";
        String url = "/user/queryOrderStatus";

        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> objectPair) {
                        // Any order information in the body is dropped. The caller only learns
                        // whether MetaBean reported code 0, as an empty string or as an RxError.
                        return new Pair<>(objectPair.first, "");
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> objectPair) {
                        return toObservable(objectPair);
                    }
                });
    }

    //查询商品列表
    public Observable<TNPGetListRechargeGoodsOutput> getListRechargeGoods(TNPGetListRechargeGoodsInput input) {
        String domain = "paygate.example";
        String url = "/user/getListRechargeGoods";
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGetListRechargeGoodsOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPGetListRechargeGoodsOutput> call(Pair<MetaBean, Object> objectPair) {
                        // The body is parsed as a single TNPGetListRechargeGoodsOutput object, not
                        // as a list.
                        TNPGetListRechargeGoodsOutput output = JsonConversionUtil.fromJson(objectPair.second.toString(), TNPGetListRechargeGoodsOutput.class);
                        return new Pair<>(objectPair.first, output);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TNPGetListRechargeGoodsOutput>, Observable<TNPGetListRechargeGoodsOutput>>() {
                    @Override
                    public Observable<TNPGetListRechargeGoodsOutput> call(Pair<MetaBean, TNPGetListRechargeGoodsOutput> objectPair) {
                        return toObservable(objectPair);
                    }
                });
    }

    //创建充值订单
    public Observable<TNPCreateRechargeOrderOutput> createRechargeOrder(TNPCreateRechargeOrderInput input) {
        String domain = "paygate.example";
        String url = "/user/createRechargeOrder";
        // Posted unencrypted and unsigned, but with the no-retry header like the other charging
        // calls.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(domain, url, input, PayUtils.getHttpHeaderWithOutRetry())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPCreateRechargeOrderOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPCreateRechargeOrderOutput> call(Pair<MetaBean, Object> objectPair) {
                        TNPCreateRechargeOrderOutput output = JsonConversionUtil.fromJson(objectPair.second.toString(), TNPCreateRechargeOrderOutput.class);
                        return new Pair<>(objectPair.first, output);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TNPCreateRechargeOrderOutput>, Observable<TNPCreateRechargeOrderOutput>>() {
                    @Override
                    public Observable<TNPCreateRechargeOrderOutput> call(Pair<MetaBean, TNPCreateRechargeOrderOutput> objectPair) {
                        return toObservable(objectPair);
                    }
                });
    }

    //毫秒转日期
    public String getDateTimeFromMillisecond(Long millisecond) {
        // A new SimpleDateFormat is made on every call because SimpleDateFormat is not thread-safe
        // and must not be shared. It formats in the device's default time zone and locale; for
        // example, 0 ms with a UTC default zone gives "01-01 00:00". A null millisecond throws
        // NullPointerException when it is unboxed for new Date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        Date date = new Date(millisecond);
        return simpleDateFormat.format(date);
    }

    //毫秒转日期
    public String getTradeTimeFromMillisecond(Long millisecond) {
        // The pattern comes from the wallet_date_format string resource, so it follows whatever
        // value the app context resolves. A pattern that SimpleDateFormat rejects makes its
        // constructor throw IllegalArgumentException.
        String format = AppContextUtils.getAppContext().getString(com.syvero.toonpay.R.string.wallet_date_format);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date date = new Date(millisecond);
        return simpleDateFormat.format(date);
    }

    //毫秒转日期
    public String getTradeDetailTimeFromMillisecond(Long millisecond) {
        // Gives the full date with seconds; for example, 0 ms in a UTC default zone gives
        // "1970-01-01 00:00:00". Null input fails on unboxing as above.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(millisecond);
        return simpleDateFormat.format(date);
    }


    //字段加密，密钥取自用户id的MD5前8位
    public String encryptField(String value) {
        String resultData = "";
        // Null or empty input returns an empty string without deriving a key, so optional fields
        // stay empty instead of being encoded.
        if (TextUtils.isEmpty(value)) {
            resultData = "";
        } else {
            // The key is the MD5 sign of the stored user id, cut to its first 8 characters and
            // upper-cased. Every field for one user therefore shares a key. substring(0, 8) needs
            // getMD5Sign to return at least 8 characters, or it throws
            // StringIndexOutOfBoundsException.
            String aesKey = WalletUtils.getIntance().getMD5Sign(SharedPreferencesUtil.getInstance().getUserId()).substring(0, 8).toUpperCase();
            resultData = EncryptUtil.encode(aesKey, value);
        }
        return resultData;
    }

    //生成签名
    public String sign(Object form, String vcode) {
        // The hashed string is the bean's sign string, then "&key=" and the user id, then
        // "&token=" and vcode only when vcode is non-empty. For example, if getSignString gave
        // "a=1&b=2", the user id were "u1" and vcode were "9", getMD5Sign would receive
        // "a=1&b=2&key=u1&token=9"; with a null vcode it would receive "a=1&b=2&key=u1".
        StringBuffer sb = new StringBuffer();
        try {
            Map map = WalletUtils.getIntance().javaBean2Map(form);
            String signString = WalletUtils.getIntance().getSignString(map);
            sb.append(signString);
            sb.append("&key=").append(SharedPreferencesUtil.getInstance().getUserId());
            if (!TextUtils.isEmpty(vcode)) {
                sb.append("&token=").append(vcode);
            }
            return WalletUtils.getIntance().getMD5Sign(sb.toString());
        } catch (Exception e) {
            // Any failure while mapping or hashing is printed, and the method falls through to
            // return an empty string. Callers therefore always get a non-null sign.
            e.printStackTrace();
        }
        return "";
    }

    public String[] getPhoneContacts(Context context, Uri uri) {
        // Resolves a picked contact URI into a two-element array. It returns null when the query
        // gives no cursor or no rows. Otherwise index 0 holds the display name and index 1 the
        // first phone row's number, which stays null when the contact has no phone row.
        String[] contact = new String[2];
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            //取得联系人名字
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            String name = cursor.getString(nameFieldColumnIndex);
            contact[0] = name;
            //取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + ContactId, null, null);
            if (phone != null && phone.moveToFirst()) {
                String PhoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                contact[1] = PhoneNumber;
            }
            // The phone cursor is closed whether or not it had rows, and the contact cursor is
            // closed right after; both closes happen only within this found branch.
            if (phone != null) {
                phone.close();
            }
            cursor.close();
        } else {
            contact = null;
        }
        return contact;
    }

    /**
     * 设置手机号码为XXX XXXX XXXX
     */
    public String getPhoneNumber(String num) {
        String result = "";
        if (TextUtils.isEmpty(num)) {
            result = "";
        } else {
            // Spaces are removed first, so input that is already formatted is regrouped instead of
            // gaining extra spaces.
            String phoneNum = num.replace(" ", "");
            StringBuffer phoneNumber = new StringBuffer();
            // Longer than 8 characters: groups as 3, 4 and the rest. For example, "13812345678"
            // becomes "138 1234 5678" and "123456789" becomes "123 4567 89". The length check
            // keeps substring(3, 7) in range.
            if (phoneNum.length() > 8) {
                phoneNumber.append(phoneNum.substring(0, 3));
                phoneNumber.append(" ");
                phoneNumber.append(phoneNum.substring(3, 7));
                phoneNumber.append(" ");
                phoneNumber.append(phoneNum.substring(7));

            } else {
                // 4 to 8 characters: only the first 3 are split off, so "123456" becomes "123
                // 456". Three or fewer characters are returned unchanged.
                if (phoneNum.length() > 3) {
                    phoneNumber.append(phoneNum.substring(0, 3));
                    phoneNumber.append(" ");
                    phoneNumber.append(phoneNum.substring(3));

                } else {
                    phoneNumber.append(phoneNum);
                }
            }
            result = phoneNumber.toString();
        }
        return result;
    }


    /**
     * 重置密码信息验证
     */
    public Observable<String> resetPayPasswordInfoVerify(TNPWalletResetPayPasswordInfoVerifyInput obj) {
        String domain = "paygate.example";
        String url = "/user/validateAuthInfo";
        // Posts the verification bean unencrypted and unsigned through addsPostJsonRequest, and
        // emits the raw body string on success.
        return ToonServiceRxWrapper.getInstance().addsPostJsonRequest(domain, url, obj)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> objectPair) {
                        return new Pair<>(objectPair.first, objectPair.second.toString());
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> objectPair) {
                        return toObservable(objectPair);
                    }
                });
    }

    /**
     * 发送验证码
     */
    public Observable<String> sendBindCardVerifyCode(WalletAddBankCardSendVerifyCodeInput obj) {
        String domain = "paygate.example";
        String url = "/user/sendVerifyCodeLimit";
        // A GET to the sendVerifyCodeLimit path with the caller's bean, without a signature. The
        // body's string form is the result.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url, obj)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> objectPair) {
                        return new Pair<>(objectPair.first, objectPair.second.toString());
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> objectPair) {
                        return toObservable(objectPair);
                    }
                });
    }


    /**
     * Posts the entered code unsigned and parses the reply into
     * WalletAddBankCardCommitVerifyCodeOutput. A non-zero MetaBean code still surfaces as an
     * RxError through toObservable.
     */
    public Observable<WalletAddBankCardCommitVerifyCodeOutput> commitBindCardVerifyCode(WalletAddBankCardCommitVerifyCodeInput input) {
        String domain = "paygate.example";
        String url = "/user/commitVerifyCodeLimit";
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, WalletAddBankCardCommitVerifyCodeOutput>>() {
                    @Override
                    public Pair<MetaBean, WalletAddBankCardCommitVerifyCodeOutput> call(Pair<MetaBean, Object> objectPair) {
                        WalletAddBankCardCommitVerifyCodeOutput output = JsonConversionUtil.fromJson(objectPair.second.toString(), WalletAddBankCardCommitVerifyCodeOutput.class);
                        return new Pair<>(objectPair.first, output);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, WalletAddBankCardCommitVerifyCodeOutput>, Observable<WalletAddBankCardCommitVerifyCodeOutput>>() {
                    @Override
                    public Observable<WalletAddBankCardCommitVerifyCodeOutput> call(Pair<MetaBean, WalletAddBankCardCommitVerifyCodeOutput> objectPair) {
                        return toObservable(objectPair);
                    }
                });
    }

    /**
     * 充值提示
     */
    public Observable<List<WalletRechargeTipsOutput>> getListRechargeTips() {
        String domain = "paygate.example";
        String url = "/user/getListPayBank";
        // No parameters are sent. The path is getListPayBank, and the body is parsed as a list of
        // WalletRechargeTipsOutput with no post-processing.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<WalletRechargeTipsOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<WalletRechargeTipsOutput>> call(Pair<MetaBean, Object> objectPair) {
                        List<WalletRechargeTipsOutput> rechargeTips = JsonConversionUtil.fromJsonList(objectPair.second.toString(), WalletRechargeTipsOutput.class);
                        return new Pair<>(objectPair.first, rechargeTips);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<WalletRechargeTipsOutput>>, Observable<List<WalletRechargeTipsOutput>>>() {
                    @Override
                    public Observable<List<WalletRechargeTipsOutput>> call(Pair<MetaBean, List<WalletRechargeTipsOutput>> objectPair) {
                        return toObservable(objectPair);
                    }
                });
    }


}
