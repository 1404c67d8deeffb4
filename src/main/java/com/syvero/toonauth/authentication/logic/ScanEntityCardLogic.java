/*
 * Handles a scanned card by first sending its encrypted number to the server for decoding and
 * storing the decoded number back on the card. It then fetches the current user's real-name audit
 * info by the stored mobile number. An authenticated user must hold the same number as the card to
 * reach the electronic card page. Otherwise a lookup decides between the change-binding page and
 * the activation page. Each network step runs on the io scheduler, delivers on the main thread and
 * starts only from the previous step's onNext, so the order is fixed, and the branches that open a
 * page or reject the card then close the activity after one second.
 */
package com.syvero.toonauth.authentication.logic;

import android.app.Activity;
import android.widget.Toast;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonauth.authentication.bean.EncrypToonNoOutput;
import com.syvero.toonauth.authentication.bean.QueryByToonNoOutput;
import com.syvero.toonauth.authentication.bean.ScanBJCard;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.model.AuthCardModel;
import com.syvero.toonauth.authentication.model.AutoAuditModel;
import com.syvero.toonauth.authentication.presenter.AuthenticationProvider;
import com.syvero.toonauth.authentication.utils.AuthCheckUtil;
import com.syvero.toonauth.authentication.utils.JumpH5Utils;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.BJCardActivateActivity;
import com.syvero.toonauth.authentication.view.ScanChangeBoundActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ScanEntityCardLogic {
    /**
     * Entry point that only starts the decode step; every later step is chained from the callbacks
     * that follow.
     */
    public static void start(Activity activity, ScanBJCard card){
        encrypToonNo(activity, card);
    }

    /**
     * 解密
     * @param activity
     * @param card
     */
    private static void encrypToonNo(final Activity activity, final ScanBJCard card){
        // getbNum() supplies the encrypted value sent for decoding.
        new AuthCardModel().decodeEncrypToonNo(card.getbNum())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<EncrypToonNoOutput>() {
                            @Override
                            public void onCompleted() {

                            }
                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof RxError) {
                                    RxError rxError = ((RxError) e);

                                }
                            }

                            @Override
                            public void onNext(EncrypToonNoOutput output) {
                                if (output != null && output != null) {
                                    // The decoded number is stored on the card before moving on,
                                    // because both later branches compare or query with
                                    // getPlaintextToonNo().
                                    String toonNo = output.getToonNo();
                                    card.setPlaintextToonNo(toonNo);
                                    adjustIsAuthed(activity, card);
                                }
                            }
                        }
                );
    }

    /**
     * 判断是否已经实名
     * @param activity
     * @param card
     */
    private static void adjustIsAuthed(final Activity activity, final ScanBJCard card){
        //如果还没实名则需要判断是否已被占用
        AuthenticationProvider provider = new AuthenticationProvider();
        // The audit info is looked up by the mobile number kept in shared preferences, not by
        // anything on the card.
        provider.newQueryUserAuditInfo(SharedPreferencesUtil.getInstance().getMobile())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<TNPUserNewAuditInfo>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                if(throwable instanceof RxError){
                                    RxError error = (RxError)throwable;
                                    if(activity != null){
                                        // The error code is turned into a user-facing text through
                                        // ErrorCodeUtil, and no further step runs.
                                        Toast.makeText(activity, ErrorCodeUtil.getMessage(error.errorCode).userMessage, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onNext(TNPUserNewAuditInfo tnpUserAuditInfo) {
                                // A missing or finishing activity stops the chain here, so no page
                                // or toast is started for a closing screen.
                                if (tnpUserAuditInfo == null || activity == null
                                        || activity.isFinishing()) {
                                    return;
                                }
                                // The fresh info is stored in RealNameAuthUtil before checkAuthed
                                // runs, and the number compared below is read back from that store
                                // rather than taken from the callback argument.
                                RealNameAuthUtil.getInstance().saveRealNameInfo(tnpUserAuditInfo);
                                TNPUserNewAuditInfo realNameInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
                                if (AuthCheckUtil.checkAuthed()) {
                                    // An authenticated user may use the card only if it carries
                                    // the user's own number.
                                    verifyFitToonNo(activity, realNameInfo.getData().getToonNo(), card.getPlaintextToonNo());
                                } else {
                                    adjustIsOccupy(activity, card);
                                }
                            }
                        }
                );
    }

    /**
     * 判断TOONNO是否和解密的一致
     * @param activity
     * @param toonNo
     * @param plainTextToonNo
     */
    private static void verifyFitToonNo(Activity activity, String toonNo, String plainTextToonNo){
        // A null stored number counts as a mismatch. For example, a stored "123" and a decoded
        // "123" open the card page, while a stored "123" and a decoded "456" show the toast and
        // close the activity.
        if(toonNo != null && toonNo.equals(plainTextToonNo)){
            intoCardPage(activity, plainTextToonNo);
        }else{
            Toast.makeText(activity, "只为本人服务", Toast.LENGTH_LONG).show();
            delayFinsih(activity);
        }
    }

    private static void delayFinsih(final Activity activity){
        // The finish happens once, one second after this call, and is skipped when the activity is
        // null or already finishing.
        Observable.timer(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if(activity != null && !activity.isFinishing()){
                    activity.finish();
                }
            }
        });
    }

    /**
     * 跳转电子卡页面
     * @param activity
     */
    private static void intoCardPage(Activity activity, String plainTextToonNo){
        // This reads the copy cached by adjustIsAuthed. When the info or its data is missing, no
        // page opens and the activity is left open.
        TNPUserNewAuditInfo realNameInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        if (realNameInfo == null || realNameInfo.getData() == null) {
            return;
        }
        // The H5 page is opened with the app id and URL carried in the real-name data.
        JumpH5Utils.jumpH5(activity, realNameInfo.getData().getMyECardAppId(),
                realNameInfo.getData().getMyECardUrl(), null, 1);
        delayFinsih(activity);
    }

    /**
     * 判断一卡通是否被占用
     * @param activity
     * @param card
     */
    private static void adjustIsOccupy(final Activity activity, final ScanBJCard card){
        // The lookup uses the decoded number together with the card's organisation name.
        new AutoAuditModel().queryByToonNo(card.getPlaintextToonNo(), card.getOrgName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryByToonNoOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(QueryByToonNoOutput output) {
                        if (output != null && output != null) {
                            if (output.getData() != null){
                                // Only the status "1" counts as activated and leads to the
                                // change-binding page. Any other value, including null, leads to
                                // the activation page with the card's bound mobile.
                                if ("1".equals(output.getData().getStatus()) ) {//已激活
                                    //跳转更换绑定页
                                    ScanChangeBoundActivity.startActivity(activity, card, output.getData());
                                } else {//未激活
                                    //跳转本人激活绑定页
                                    BJCardActivateActivity.startActivity(activity, card, output.getData().getCardMobile());
                                }
                                // Closing is scheduled only when data was returned, so a response
                                // without data leaves the activity open.
                                delayFinsih(activity);
                            }
                        }
                    }
                });
    }

}
