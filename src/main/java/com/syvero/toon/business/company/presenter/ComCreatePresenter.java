/*
 * Drives the screen that creates an organization card: choosing and uploading a logo, picking a
 * map location, then submitting the form and following up with an info update and default app
 * setup. The host forwards lifecycle calls and activity results, and onActivityResult routes
 * request codes 400 to 403 back from the camera, gallery, crop and map screens launched here.
 * updateCompanyLogo must run before a gallery pick so mCameraPath names the crop output file.
 * createCompanyCard needs the OrgAdminEntity read in onIntentInit. onDestroyPresenter nulls the
 * view and unsubscribes, which is why the asynchronous callbacks check mView.
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.network.utils.scould.UpDownManager;
import com.syvero.network.utils.scould.inteface.UpCallback;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.bean.PluginMapLocationBean;
import com.syvero.toon.bean.TNPRtnUploadReq;
import com.syvero.toon.bean.rxevent.RefreshWorkBenchEvent;
import com.syvero.toon.business.bean.CardLocation;
import com.syvero.toon.business.bean.toontnp.CompanyForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgCreateForm;
import com.syvero.toon.business.company.contract.ComCreateContract;
import com.syvero.toon.business.company.model.CompanyModel;
import com.syvero.toon.business.company.router.AppRouter;
import com.syvero.toon.business.company.router.CardRouter;
import com.syvero.toon.business.company.router.FeedRouter;
import com.syvero.toon.business.company.router.ImageRouter;
import com.syvero.toon.business.company.router.MainRouter;
import com.syvero.toon.business.company.router.MapRouter;
import com.syvero.toon.business.company.util.CompanyCameraUtil;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.cameras.GetPhotoWay;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.card.TNPCardFeed;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.solvotec.logger.log.ToonLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class ComCreatePresenter implements ComCreateContract.Presenter {

    private ComCreateContract.View mView;
    /**
     * Collects the create-card subscription so onDestroyPresenter can cancel it while it is still
     * running.
     */
    private CompositeSubscription mSubscription;
    private ComCreateContract.Model mModel;
    private AppRouter mAppRouter;
    private CardRouter mCardRouter;
    /**
     * True only until the first resume, so the logo is reset to its default once; later resumes,
     * such as returning from the camera or gallery, keep the chosen logo.
     */
    private boolean initCompanyLogo = true;
    /**
     * Set by updateCompanyLogo; used as the crop output file in case 401 and as the upload source
     * in case 402.
     */
    private String mCameraPath;
    /**
     * Supplies comId, admin account and auth key for every server call; if it is null,
     * createCompanyCard stops with a network error toast.
     */
    private OrgAdminEntity mOrgAdminEntity;
    /**
     * Feed id of the newly created card, set in doOnNext; the completion handler uses it to choose
     * where to navigate.
     */
    private String mOrgFeedId;

    /**
     * Registers itself on the view so view events reach this instance; model and routers live
     * until onDestroyPresenter clears them.
     */
    public ComCreatePresenter(ComCreateContract.View view) {
        mSubscription = new CompositeSubscription();
        this.mView = view;
        this.mModel = new CompanyModel();
        this.mView.setPresenter(this);

        mAppRouter = new AppRouter();
        mCardRouter = new CardRouter();
    }

    @Override
    public void onIntentInit(Intent intent) {
        if (intent != null) {
            // A missing "orgentity" extra leaves mOrgAdminEntity null.
            mOrgAdminEntity = (OrgAdminEntity) intent.getSerializableExtra("orgentity");
        }
    }

    @Override
    public void onCreatePresenter() {

    }

    @Override
    public void onResumePresenter() {
        if (initCompanyLogo) {
            // Null asks the view to show its default logo.
            mView.setCompanyLogo(null);
            initCompanyLogo = false;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // 释放View
        if (mView != null) {
            mView = null;
        }
        // 释放Model
        if (mModel != null) {
            mModel = null;
        }
        // 释放AppRouter
        mAppRouter = null;
        // 释放CardRouter
        mCardRouter = null;

        // 释放掉整个订阅事件类。
        if (mSubscription != null) {
            // Unsubscribing cancels a pending create chain, including its one-second delay, so its
            // completion cannot navigate after the screen is gone.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String photoPath;
        // Codes match the ones passed by takePic (400), picalbum (401), the crop started in case
        // 401 (402) and openSelectLocationView (403).
        switch (requestCode) {
            // 点击图片展示界面进行图片的选择与拍摄回传数据
            case 400:
                // 获取图片的相机方式及图片的路径
                if (data != null && data.getExtras() != null) {
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    if (imageUrlListBean != null) {
                        List<ImageUrlBean> imageUrlBeanList = imageUrlListBean.getImageUrlBeans();
                        // Only the first image is used, and its HTTP URL is set as the logo
                        // directly, with no call to upImgToCloud.
                        if (imageUrlBeanList != null && imageUrlBeanList.size() >= 1 && imageUrlBeanList.get(0) != null && !TextUtils.isEmpty(imageUrlBeanList.get(0).getHttpUrl())) {
                            mView.setCompanyLogo(imageUrlBeanList.get(0).getHttpUrl());
                        }
                    }
                }
                break;
            //打开相册返回结果
            case 401:
                if (data != null && data.getExtras() != null) {
                    ArrayList<String> photos = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
                    if (photos != null) {
                        String imageUrl = photos.get(0);
                        if (!TextUtils.isEmpty(imageUrl)) {
                            // Crops the picked file to 600 by 600 into mCameraPath; the crop
                            // result returns here as request code 402.
                            CameraUtils.getIntance().startPhotoZoom(new File(imageUrl), Uri.fromFile(new File(mCameraPath)),
                                    CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG,600,
                                    600,(Activity) mView.getContext(),402);
                        }
                    }
                }
                break;
            case 402:
                // Only a successful crop is uploaded; a cancelled crop leaves the current logo
                // unchanged.
                if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(mCameraPath)) {
                    photoPath = mCameraPath;
                    String title = "organizationAvatar";
                    // The title travels with the upload and, on failure, to showLocalPathImage.
                    upImgToCloud(photoPath,title);
                }
                break;
            case 403:
                if (data != null) {
                    PluginMapLocationBean mapLocationBean = (PluginMapLocationBean) data.getSerializableExtra("mapLocationBean");
                    if (mapLocationBean != null) {
                        // Status becomes a string and the coordinates are joined as "lat,lng", so
                        // latitude 39.9 and longitude 116.4 give "39.9,116.4"; the address is
                        // location followed directly by content, with no separator.
                        CardLocation cardLocation = new CardLocation(mapLocationBean.getStatus() + "",
                                mapLocationBean.getLatitude() + "," + mapLocationBean.getLongitude(),
                                mapLocationBean.getLocation() + mapLocationBean.getContent(),mapLocationBean.getAdCode());
                        mView.setCardLocation(cardLocation);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 图片上传云
     */
    private void upImgToCloud(final String upImgPath,final String title) {
        // The dialog is dismissed in onSuccess or onFail.
        mView.showLoadingDialog(true);
        if (!TextUtils.isEmpty(upImgPath)) {
            UpDownManager.getInstance().upload(UpDownManager.newUpInfo(upImgPath, title, false, new UpCallback<TNPRtnUploadReq>() {
                @Override
                public void onSuccess(final TNPRtnUploadReq tnpRtnUploadReq) {
                    // Upload callbacks can arrive after onDestroyPresenter, so a null view skips
                    // all UI work; the logo update is posted to the UI thread through the view's
                    // activity.
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        // A null upload result keeps the previous logo.
                        if (tnpRtnUploadReq != null) {
                            ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.setCompanyLogo(tnpRtnUploadReq.getPubUrl());

                                }
                            });
                        }
                    }

                }

                @Override
                public void onFail(String s) {
                    if (mView != null) {
                        ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.dismissLoadingDialog();
                                // On failure the view shows the local file rather than a public
                                // URL.
                                mView.showLocalPathImage(upImgPath,title);
                            }
                        });

                    }
                }
            }));
        }
    }

    /**
     * 获取ORG的adminEntity
     */
    @Override
    public OrgAdminEntity getOrgAdminEntity() {
        return mOrgAdminEntity;
    }

    /**
     * 初始化头像
     */
    @Override
    public void updateCompanyLogo() {
        // A fresh path is taken each time the change-image dialog opens, so each crop writes to
        // the path chosen for that attempt.
        mCameraPath = CompanyCameraUtil.getImagePath();
        mView.showDialogChangeHeadImage();

    }

    @Override
    public void takePic() {
        // Requests a 600 by 600 photo under request code 400; the result is read in case 400 of
        // onActivityResult.
        GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(),true,600,600,0,400);
    }

    /**
     * 相册选择图片
     */
    @Override
    public void picalbum() {
        // Allows a single selection; the chosen paths return as the "PHOTOS" extra under request
        // code 401.
        new ImageRouter().openGalleryActivity( (Activity) mView.getContext(),null,true,1, 401);
    }

    /**
     * 跳转到选择定位地点界面
     */
    @Override
    public void openSelectLocationView() {
        // The chosen place returns as the "mapLocationBean" extra under request code 403.
        new MapRouter().openLocationMap((Activity) mView.getContext(), 2, 403);
    }

    /**
     * 透传到后台创建企业名片
     */
    @Override
    public void createCompanyCard(TNPOrgCreateForm orgCreateForm) {
        // Without the admin entity there is no comId or admin credentials to send, so nothing is
        // submitted.
        if(mOrgAdminEntity==null){
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(com.syvero.org.R.string.net_error));
            return;
        }
        mView.showLoadingDialog(true);

        // The current user's phone, tele code and id come from shared preferences; comId is
        // narrowed from long to int for the form.
        orgCreateForm.setUserMobilePhone(SharedPreferencesUtil.getInstance().getMobile());
        orgCreateForm.setUserTeleCode(SharedPreferencesUtil.getInstance().getTeleCode());
        orgCreateForm.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        orgCreateForm.setComId((int) mOrgAdminEntity.getComId());
        // Flow: create the card; doOnNext records the feed id, caches the card locally and posts a
        // refresh event; flatMap starts the info update and default app setup; after a one-second
        // delay the subscriber ignores items and acts only on error or completion.
        Subscription subscribe = mModel.createOrgCard(orgCreateForm, mOrgAdminEntity.getAdminAccount(), mOrgAdminEntity.getAuthAdminKey())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<OrgCardEntity>() {
                    @Override
                    public void call(OrgCardEntity orgCardEntity) {
                        // Runs on the main thread because of the observeOn above it.
                        mOrgFeedId = orgCardEntity.getFeedId();
                        putComInfo2LocalMemory(orgCardEntity);
                        sendBroadcastReceiver2Refresh(orgCardEntity);
                    }
                })
                .flatMap(new Func1<OrgCardEntity, Observable<?>>() {
                    @Override
                    public Observable<?> call(OrgCardEntity org) {
                        Observable<Object> addAppObservable = null;
                        if (org != null) {
                            // Null when comId is 0, in which case only the app-setup observable is
                            // returned.
                            Observable<Object> updateObservable = updateCompanyInfo();
                            String comId = String.valueOf(mOrgAdminEntity.getComId());
                            // String.valueOf of a long is never empty, so this branch always runs
                            // and addAppObservable is never null here.
                            if (!TextUtils.isEmpty(comId)) {
                                addAppObservable = addDefaultAppForOrg(mOrgFeedId, comId, mOrgAdminEntity);
                            }

                            if (updateObservable != null && addAppObservable != null) {
                                // Merging runs both requests; because updateCompanyInfo turns its
                                // own errors into items, only an app-setup error can end the
                                // merged stream with an error.
                                updateObservable = updateObservable.mergeWith(addAppObservable);
                            } else if (addAppObservable != null) {
                                return addAppObservable;
                            } else {
                                // RxError type 1 with code -1 reaches the toast branch of the
                                // error handler below.
                                return Observable.error(RxError.create(1, -1));
                            }

                            return updateObservable;
                        } else {
                            return Observable.error(RxError.create(1, -1));
                        }
                    }
                })
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .cache()
                .subscribe(Actions.empty(), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();

                            if (throwable instanceof RxError) {
                                RxError error = (RxError) throwable;
                                // Only type 1 errors show a toast, with the message looked up by
                                // error code; other RxError types are dropped silently.
                                if (error.type == 1) {
                                    //toast tip
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getString(error.errorCode).userMessage);
                                }

                            } else {
                                // Errors that are not RxError are only logged under the view's
                                // tag.
                                ToonLog.log_d(mView.getTag(), throwable != null ? throwable.getMessage() : "the error ineffective");
                            }
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {

                        if (mView != null) {
                            // An empty feed id closes the dialog and returns -2 to the front view;
                            // otherwise the main screen opens for the new feed, and the dialog is
                            // not dismissed here.
                            if (TextUtils.isEmpty(mOrgFeedId)) {
                                mView.dismissLoadingDialog();
                                mView.openFrontViewWithData(-2, null);
                            } else {
                                //跳转到组织信息
                                MainRouter mainRouter = new MainRouter();
                                mainRouter.openMainActivityForFeedId(mView.getContext(), mOrgFeedId, "3");
                            }
                        }
                    }
                });

        mSubscription.add(subscribe);

    }

    private Observable<Object> addDefaultAppForOrg(String feedId, String comId, OrgAdminEntity mOrgAdminEntity) {
        // Delegates to the app router with the new feed id and the admin entity.
        return mAppRouter.addDefaultAppForOrg(feedId, comId, mOrgAdminEntity);
    }

    private void putComInfo2LocalMemory(OrgCardEntity orgCardEntity) {
        if (orgCardEntity != null) {
            TNPCardFeed orgCard = new TNPCardFeed();
            orgCard.setFeedId(orgCardEntity.getFeedId());
            // Copies the card's id, name, logo and introduction into a card feed with fixed use
            // status "1" and type "2", then stores the same object through both the card router
            // and the feed router.
            orgCard.setUseStatus("1");
            orgCard.setTitle(orgCardEntity.getDisplayName());
            orgCard.setAvatarId(orgCardEntity.getLogo());
            orgCard.setSubtitle(orgCardEntity.getIntroduction());
            orgCard.setType("2");
            mCardRouter.insertOrUpdateMyCard(orgCard);
            //更新Feed组的缓存
            FeedRouter feedRouter = new FeedRouter();
            feedRouter.addOrUpdateFeed(orgCard);
        }


    }

    private void sendBroadcastReceiver2Refresh(OrgCardEntity orgCardEntity) {
        RefreshWorkBenchEvent refreshWorkBenchEvent = new RefreshWorkBenchEvent();
        // Both visitor and visited feed ids are the new card's feed, with refresh type 4.
        refreshWorkBenchEvent.setBeVisitFeedId(orgCardEntity.getFeedId());
        refreshWorkBenchEvent.setVisitFeedId(orgCardEntity.getFeedId());
        refreshWorkBenchEvent.setRefreshType(4);
        refreshWorkBenchEvent.setRefresh(true);
        RxBus.getInstance().send(refreshWorkBenchEvent);
    }

    /**
     * 更新组织的信息
     */
    private Observable<Object> updateCompanyInfo() {
        long comId = mOrgAdminEntity.getComId();
        // A comId of 0 means there is no company record to update; the null return makes
        // createCompanyCard fall back to app setup only.
        if (comId == 0) {
            return null;
        }
        CompanyForm companyForm = new CompanyForm();
        companyForm.setComId("" + comId);
        // The view fills the remaining form fields from its inputs.
        mView.getCompanyForm(companyForm);

        return mModel.updateCompanyInfo(companyForm, mOrgAdminEntity.getAdminAccount(), mOrgAdminEntity.getAuthAdminKey())
                .onErrorReturn(new Func1<Throwable, Object>() {
                    @Override
                    public Object call(Throwable throwable) {
                        OrgCardEntity orgEntity = new OrgCardEntity();
                        if (throwable instanceof RxError) {
                            RxError error = (RxError) throwable;
                            orgEntity.setErrorCode(error.errorCode);
                            return orgEntity;
                        }
                        orgEntity.setErrorCode(-1);
                        return orgEntity;
                    }
                });
    }

}
