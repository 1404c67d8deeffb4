/*
 * Presenter for the card-claim screen, sitting between the view and a CardClaimModel.
 * doGiveUpClaim and loadClaimCardInfo subscribe to model observables on the io scheduler and
 * handle the results on the main thread. Their callbacks check the shared view field first, so
 * results that arrive after onDestroyPresenter change nothing. openH5Claim builds a web-page URL
 * and hands it to the router, passing the view's context as the activity.
 */
package com.syvero.bjt.biz.virtualcard.presenter;

import com.syvero.bjt.biz.virtualcard.bean.CardClaimInfo;
import com.syvero.bjt.biz.virtualcard.contract.CardClaimContract;
import com.syvero.bjt.biz.virtualcard.model.CardClaimModel;
import com.syvero.toon.citycore.common.configs.ToonDomainConfig;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.solbeto.router.AndroidRouter;
import com.solvotec.logger.log.ToonLog;

import java.net.URLEncoder;
import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CardClaimPresenter implements CardClaimContract.Presenter {

    /**
     * Set in the constructor and nulled by onDestroyPresenter; the Rx callbacks below test it
     * before touching the UI.
     */
    CardClaimContract.View view;
    /**
     * Created once in the constructor and never replaced.
     */
    CardClaimContract.Model model;

    public CardClaimPresenter(CardClaimContract.View view) {
        this.view = view;
        model = new CardClaimModel();
    }

    @Override
    public void doGiveUpClaim(String token, String ecardTypeCode) {
        // Runs on the io scheduler and delivers on the main thread. A false result, like an error,
        // only dismisses the loading dialog.
        model.doGiveUpClaim(token, ecardTypeCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged and the loading dialog is dismissed.
                        ToonLog.log_e("CardClaimPresenter", e.getMessage());
                        if (view != null) {
                            view.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // A live view is needed, and onGiveUpClaim also needs a true result. After
                        // onDestroyPresenter the result is dropped silently.
                        if (view != null) {
                            view.dismissLoadingDialog();
                            if (aBoolean) {
                                view.onGiveUpClaim();
                            }
                        }
                    }
                });
    }

    @Override
    public void openH5Claim(String token,String name , String ecardTypeCode) {
        try {
            // Only the name is URL-encoded (UTF-8), so a name of "A B" becomes ecardName=A+B.
            // Token and type code are appended as given, and several parameters are deliberately
            // left empty.
            StringBuffer linkUrl = new StringBuffer(ToonDomainConfig.ECard.DOMAIN).append("/m/#!/ecardAddPhoto?")
                    .append("token="+token)
                    .append("&auditStatus=")
                    .append("&consummate=2")
                    .append("&ecardId=")
                    .append("&ecardName="+URLEncoder.encode(name, "utf-8"))
                    .append("&ecardSource=")
                    .append("&ecardTypeCode="+ecardTypeCode)
                    .append("&isComplete=")
                    .append("&claim=1")
                    .append("&toonType="+ToonMetaData.TOON_APP_TYPE);
            // The link URL is the only string given to OpenAppInfo; visitType and hasExtraParams
            // are set after construction.
            OpenAppInfo info = new OpenAppInfo(null, null, null, null, linkUrl.toString(), null, null, true, 0);
            info.visitType = 1;
            info.hasExtraParams = true;
            HashMap<String, Object> m = new HashMap<>();
            // Requires an attached view: after onDestroyPresenter this line throws a
            // NullPointerException, which the catch below swallows.
            m.put("activity", this.view.getContext());
            m.put("info", info);
            // Routes to "/openAppDisplay" on the "toon"/"appProvider" target with the activity and
            // info in the parameter map; call() performs the navigation.
            AndroidRouter.open("toon", "appProvider", "/openAppDisplay", m).call();
        } catch ( Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadClaimCardInfo(String token, String ecardTypeCode) {
        // Uses the same threading as doGiveUpClaim; an error only dismisses the loading dialog and
        // leaves the current info in place.
        model.loadClaimCardInfo(token , ecardTypeCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CardClaimInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToonLog.log_e("CardClaimPresenter", e.getMessage());
                        if (view != null) {
                            view.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(CardClaimInfo cardClaimInfo) {
                        if (view != null) {
                            // The info is handed to the view before the dialog is dismissed.
                            view.setCardClaimInfo(cardClaimInfo);
                            view.dismissLoadingDialog();
                        }
                    }
                });
    }

    @Override
    public void onDestroyPresenter() {
        this.view = null;
    }


}
