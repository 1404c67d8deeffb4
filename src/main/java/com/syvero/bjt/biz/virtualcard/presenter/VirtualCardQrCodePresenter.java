/*
 * Drives a screen that shows a card's QR code, refreshing it on a timer and reacting to scan and
 * card-loaded events. handleIntent must run first: it sets the card number, title, card type and
 * cert type, either from a launcher shortcut action (using the stored virtual number) or from the
 * intent extras. Each refresh tick calls doRefreshQrCode, which takes one of two paths through
 * VirtualCardHelper callbacks. The certificate path runs loadCert, then getCertificateSign. The
 * payment path runs qrCodePayInit. Both end in buildQrCodeBitmap, which hands the drawable to the
 * view. RxBus subscriptions pass scan results to the view and supply a card number when none was
 * given. onDestroy stops the polling and the bus subscriptions and drops the view.
 */
package com.syvero.bjt.biz.virtualcard.presenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.syvero.bjt.biz.virtualcard.VirtualCardHelper;
import com.syvero.bjt.biz.virtualcard.bean.QrCodeScanSuccessBean;
import com.syvero.bjt.biz.virtualcard.contract.VirtualCardQrCodeContract;
import com.syvero.toon.citycore.util.DLog;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.core.qrcode.QRCodeUtil;
import com.selratro.virtualcard.QrCodeResult;
import com.selratro.virtualcard.SignResult;
import com.selratro.virtualcard.VirtualCard;
import com.selratro.virtualcard.VirtualCert;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class VirtualCardQrCodePresenter implements VirtualCardQrCodeContract.Presenter {

    public static final String TAG = VirtualCardQrCodePresenter.class.getSimpleName();
    VirtualCardQrCodeContract.View view;

    /**
     * Polling subscription from startRefreshQRCode, kept apart from mSubscriptions and
     * unsubscribed separately in onDestroy.
     */
    private Subscription subscription;

    /**
     * Result code in a scan event that counts as a successful payment; any other code is reported
     * to the view as a failure.
     */
    private static final String SCAN_CODE_SUCCESS = "0";
    private CompositeSubscription mSubscriptions;
    /**
     * Card number passed to the helper on both the payment and the certificate path; it is set by
     * handleIntent or, if still empty, by the card-loaded event.
     */
    private String virtualNumber;

    private String title;
    /**
     * Selects the refresh path: virtualcert means certificate signing, and any other value,
     * including null, means a payment code.
     */
    private String cardType;
    private String certType;


    public String getTitle() {
        return title;
    }

    public VirtualCardQrCodePresenter(VirtualCardQrCodeContract.View view) {
        this.view = view;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void handleIntent(Intent intent) {

        // A null intent leaves every field unset, so each refresh takes the payment path and only
        // logs an error until the card-loaded event supplies a number.
        if (intent == null) {
            DLog.e(TAG, "===intent is null");
        } else {
            //判断是否是快捷方式过来的
            if (intent.getAction() != null && intent.getAction().equals("com.android.launcher.action.INSTALL_SHORTCUT")) {
                DLog.d(TAG, "===快捷方式进入");

                virtualNumber = BJSharedPreferencesUtil.getInstance().getVirtualNumber();
                title = "示例企业e助理卡二维码";
                cardType = "virtualcard";
                intent.putExtra("isMasterCard", true);
            } else {
                // Extras that lack a key leave the matching field null.
                if (intent.getExtras() != null) {
                    title = intent.getExtras().getString("title");
                    virtualNumber = intent.getExtras().getString("card_id");
                    cardType = intent.getExtras().getString("card_type");
                    certType = intent.getExtras().getString("cert_type");
                }
            }
        }
    }

    @Override
    public void startRefreshQRCode() {

        //启动轮询,每一分钟刷新一次二维码
        subscription = Observable.interval(0, 60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        doRefreshQrCode();
                    }
                });
    }

    @Override
    public void registerScanResultEvent() {
        Subscription scanResultSubscription = RxBus.getInstance().toObservable(QrCodeScanSuccessBean.class)
                .filter(new Func1<QrCodeScanSuccessBean, Boolean>() {
                    @Override
                    public Boolean call(QrCodeScanSuccessBean qrCodeScanSuccessBean) {
                        return qrCodeScanSuccessBean != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(new Action1<QrCodeScanSuccessBean>() {
                    @Override
                    public void call(QrCodeScanSuccessBean data) {
                        if (data.getResultCode().equals(SCAN_CODE_SUCCESS)) {
                            DLog.d(TAG, "===扫码消费成功");
                            if (view != null) {
                                view.onPayScanSuccess(data);
                            }
                        } else {
                            DLog.d(TAG, "===扫码消费失败");
                            if (view != null) {
                                view.onPayScanFailed(data);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(scanResultSubscription);
    }


    @Override
    public void doRefreshQrCode() {
        // The emptiness check keeps a null cardType from reaching equals; null and any other value
        // take the payment path.
        if (!TextUtils.isEmpty(cardType) && cardType.equals("virtualcert")) {
            loadCert();
        } else {
            qrCodePayInit();
        }
    }


    @Override
    public void onDestroy() {
        if (this.subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }

        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            // Nulled here, so registerScanResultEvent and registerVirtualCardLoadSuccessEvent must
            // be called before onDestroy.
            mSubscriptions = null;
        }

        view = null;
    }


    private void qrCodePayInit() {
        // Without a card number no request is made, and the view keeps whatever code it last
        // showed.
        if (TextUtils.isEmpty(virtualNumber)) {
            DLog.e(TAG, "===母卡#获取二维码失败， virtualNumber is null");
        } else {
            VirtualCardHelper.getInstance().qrCodePayInit(virtualNumber, new VirtualCardHelper.QrCodePayInitCallback() {
                @Override
                public void onQrCodePayInitSuccess(QrCodeResult qrCodeResult) {
                    buildQrCodeBitmap(qrCodeResult.getQrCodeStr());
                }
            });
        }
    }

    private void buildQrCodeBitmap(String qrCodeStr) {
        // The payload is prefixed with ToonMetaData.TOON_APP_TYPE before encoding; the view check
        // covers results that arrive after onDestroy.
        Drawable bmp = QRCodeUtil.getQrcodeBitmap(ToonMetaData.TOON_APP_TYPE + qrCodeStr, 0, null);
        if (view != null)
            view.onShowQRCode(bmp);
    }

    private void loadCert() {
        // Two-step certificate path: the loaded cert is signed together with the card number and
        // certType, and the signature becomes the QR payload.
        VirtualCardHelper.getInstance().loadCert(virtualNumber, new VirtualCardHelper.LoadCertCallback() {
            @Override
            public void onLoadCertSuccess(VirtualCert cert) {
                getCertificateSign(cert);
            }
        });
    }

    private void getCertificateSign(VirtualCert virtualCert) {
        VirtualCardHelper.getInstance().getCertificateSign(virtualCert, virtualNumber, certType, new VirtualCardHelper.LoadCertificateSignCallback() {
            @Override
            public void onLoadCertificateSignSuccess(SignResult result) {
                buildQrCodeBitmap(result.getCertificateSign());
            }
        });
    }

    public void registerVirtualCardLoadSuccessEvent() {
        Subscription virtualCardLoadSuccessSubscription = RxBus.getInstance().toObservable(VirtualCard.class)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(new Action1<VirtualCard>() {
                    @Override
                    public void call(VirtualCard virtualCard) {
                        // Acts only while no card number is known, for example when the screen
                        // opened without a card_id extra. It then takes the stored number, forces
                        // the payment path and builds a code at once. Events that arrive after a
                        // number is set are ignored.
                        if (TextUtils.isEmpty(virtualNumber)) {
                            virtualNumber = BJSharedPreferencesUtil.getInstance().getVirtualNumber();
                            cardType = "virtualcard";
                            qrCodePayInit();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(virtualCardLoadSuccessSubscription);

    }

}
