/*
 * Shows an organization card's details and its trends for the feed id passed in the Intent. On
 * every resume it takes the organization entity from the local card cache JSON if there is one, or
 * else fetches it through CompanyModel, then loads trend URLs through TrendsRouter. The loaded
 * mOrgCardEntity is shared state: both load paths set it, QR code and icon preview need it, and
 * once set it stops further network fetches. Returning from the trends list (request code 303)
 * reloads the trends, and all subscriptions are released in onDestroyPresenter.
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.db.dao.entity.CardInfo;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdStrInputForm;
import com.syvero.toon.business.company.configs.CompanyConfig;
import com.syvero.toon.business.company.contract.NewComMoreInfoContract;
import com.syvero.toon.business.company.model.CompanyModel;
import com.syvero.toon.business.company.router.CardRouter;
import com.syvero.toon.business.company.router.ImageRouter;
import com.syvero.toon.business.company.router.ScanRouter;
import com.syvero.toon.business.company.router.TrendsRouter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.solvotec.logger.log.ToonLog;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class NewComMoreInfoPresenter implements NewComMoreInfoContract.Presenter {

    /**
     * Fields are protected, so subclasses can reuse the load methods and state.
     */
    protected NewComMoreInfoContract.View mView;
    protected NewComMoreInfoContract.Model mModel;
    protected CompositeSubscription mSubscription = new CompositeSubscription();
    protected String mFeedId;
    protected int mAspect;
    /**
     * Null until the cache or the network supplies it; QR code and icon preview do nothing while
     * it is null.
     */
    protected OrgCardEntity mOrgCardEntity;
    private CardRouter mCardRouter;

    /**
     * The cast needs the passed view to implement NewComMoreInfoContract.View; any other IBaseView
     * throws ClassCastException here.
     */
    public NewComMoreInfoPresenter(IBaseView mView) {
        this.mView = (NewComMoreInfoContract.View) mView;
        this.mView.setPresenter(this);
        this.mModel = new CompanyModel();
        this.mCardRouter = new CardRouter();
    }

    @Override
    public int getAspect() {
        return mAspect;
    }

    @Override
    public String getFeedId() {
        return mFeedId;
    }

    @Override
    public void openQrcode() {
        if(mOrgCardEntity!=null){
            new ScanRouter().openQRcodeAcitvity((Activity) mView.getContext(), mOrgCardEntity.getFeedId());
        }
    }

    @Override
    public void showStaffIconPreview() {
        if(mOrgCardEntity!=null){
            String icon = mOrgCardEntity.getLogo();
            // An empty logo URL opens no preview.
            if(!TextUtils.isEmpty(icon)){
                new ImageRouter().openBigIcon((Activity) mView.getContext(), icon, 2);
            }
        }
    }

    @Override
    public void openTrendsDetails() {
        // Passes mFeedId as both feed ids; request code 303 is the one onActivityResult uses to
        // reload the trends.
        new TrendsRouter().goToPersonalTrendsList(mFeedId, mFeedId, (Activity) mView.getContext(), 303);
    }

    @Override
    public void onIntentInit(Intent intent) {
        // Defaults to -1 when the launching Intent carries no aspect.
        mAspect = intent.getIntExtra(CompanyConfig.ASPECT,-1);
        mFeedId = intent.getStringExtra("feedId");
    }

    @Override
    public void onCreatePresenter() {

    }

    @Override
    public void onResumePresenter() {
        // The card is loaded before the trends; the two requests don't depend on each other.
        loadStaffAndOrgCardEntity();
        loadOrgTrends();
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mOrgCardEntity = null;
        mCardRouter = null;
        mModel = null;
        mView = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 303 is handled, for any result code, so the trends are refreshed even when
        // the list was cancelled.
        switch (requestCode) {
            case 303:
                loadOrgTrends();
                break;
            default:
                break;
        }
    }

    protected void loadStaffAndOrgCardEntity() {
        //读取名片缓存，没有组织信息时从网络加载
        CardInfo cardInfo = mCardRouter.getMyCardInfoCache(mFeedId);
        // The cache is used only when its org JSON is non-empty; otherwise the network path runs.
        if(cardInfo!=null&& !TextUtils.isEmpty(cardInfo.getOrgEntity())){
            showOrgLocalEntity(cardInfo.getOrgEntity());
        }else{
            loadOrgData();
        }
    }

    protected void showOrgLocalEntity(String jsonInfo) {
        if(!TextUtils.isEmpty(jsonInfo)){
            // Replaces the current entity on every call, so a cached copy is re-read on each
            // resume.
            OrgCardEntity orgEntity = JsonConversionUtil.fromJson(jsonInfo, OrgCardEntity.class);
            mOrgCardEntity = orgEntity;
            mView.setData(mOrgCardEntity,mAspect);
        }
    }

    protected void loadOrgTrends(){
        // The router may return null, so the subscription is added only when present; an error
        // makes the view show empty trends.
        Subscription dynamicSubscription = new TrendsRouter().getTrendsUrlFromFrame(mFeedId, mFeedId, new Action1<List<String>>() {
            @Override
            public void call(List<String> trendsBeanBeen) {
                mView.showOrgTrends(trendsBeanBeen);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showOrgTrends(null);
            }
        });
        if (dynamicSubscription != null)
            mSubscription.add(dynamicSubscription);
    }

    protected void loadOrgData() {
        // Skips the request after destroy (model null) or once an entity exists, so a later resume
        // after a successful fetch makes no new call.
        if(mModel==null||mOrgCardEntity!=null){
            return;
        }
        mView.showLoadingDialog(true);
        TNPFeedIdStrInputForm tnpFeedIdStrInputForm = new TNPFeedIdStrInputForm();
        tnpFeedIdStrInputForm.setFeedIdStr(mFeedId);
        Subscription subscription = mModel.getListOrgCard(tnpFeedIdStrInputForm)
                .subscribe(new Action1<OrgCardEntity>() {
                    @Override
                    public void call(OrgCardEntity orgCardEntity) {
                        if(mView!=null){
                            // A null entity keeps the previous state but still dismisses the
                            // dialog.
                            if(orgCardEntity!=null) {
                                mOrgCardEntity = orgCardEntity;
                                mView.setData(mOrgCardEntity,mAspect);
                            }
                            mView.dismissLoadingDialog();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A null throwable leaves the dialog open; RxError codes become a toast,
                        // and other errors are only logged.
                        if (mView != null&&throwable!=null) {
                            mView.dismissLoadingDialog();
                            if (throwable instanceof RxError) {
                                String msg = ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage;
                                ToastUtil.showTextViewPrompt(msg);
                            } else {
                                ToonLog.log_d(mView.getTag(), throwable.getMessage());
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }



}
