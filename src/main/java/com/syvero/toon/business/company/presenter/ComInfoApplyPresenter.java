/*
 * Loads one organization card, lets an admin change its avatar, background, location and exchange
 * mode, and submits the edited card. The card is fetched once on the first resume, using the feed
 * id and admin credentials taken from the launch intent, and is pushed to the view. Picture edits
 * run as a chain of activity results: either camera (400) or gallery (401) then crop (402) then
 * upload. mImageType and mCameraPath, set before the chain starts, decide whether the uploaded URL
 * becomes the avatar or the background. A successful update posts message 4112, which the inner
 * handler turns into a keyboard dismissal, a feed refresh and a return to the front view.
 * onDestroyPresenter clears the view and cancels pending requests, and every callback checks mView
 * before touching it.
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.network.utils.scould.UpDownManager;
import com.syvero.network.utils.scould.inteface.UpCallback;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.bean.PluginMapLocationBean;
import com.syvero.toon.bean.TNPRtnUploadReq;
import com.syvero.toon.business.bean.CardLocation;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdStrInputForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgUpdateForm;
import com.syvero.toon.business.company.contract.ComInfoApplyContract;
import com.syvero.toon.business.company.model.CompanyModel;
import com.syvero.toon.business.company.mutual.OpenCompanyAssist;
import com.syvero.toon.business.company.router.FeedRouter;
import com.syvero.toon.business.company.router.ImageRouter;
import com.syvero.toon.business.company.router.MapRouter;
import com.syvero.toon.business.company.util.CompanyCameraUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.cameras.GetPhotoWay;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.solvotec.logger.log.ToonLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.subscriptions.CompositeSubscription;

public class ComInfoApplyPresenter implements ComInfoApplyContract.Presenter {

    private ComInfoApplyContract.View mView;
    private ComInfoApplyContract.ComModel mModel;
    private CompositeSubscription mSubscription = new CompositeSubscription();
    private OrgAdminEntity mOrgAdminEntity;
    private String mOrgFeedId;
    private OrgCardEntity mOrgCardEntity;
    /**
     * Guards the one-time card load: it is set as soon as the request starts, so later resumes do
     * not refetch, and onDestroyPresenter clears it again.
     */
    private boolean editMode = false;
    private static final int UPDATE_AVATAR = 500;
    /**
     * Target file for the cropped image; set by updateStaffAvatar or updateBackgroundImage and
     * later uploaded in the 402 branch.
     */
    private String mCameraPath;
    private int mImageType = 0;//0:update avatar,1:update background
    /**
     * Created with the presenter and never replaced, so messages sent from network callbacks are
     * handled on the thread that built the presenter.
     */
    private CompanyCardInfoApplyHandler handler = new CompanyCardInfoApplyHandler(this);

    public ComInfoApplyPresenter(ComInfoApplyContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mModel = new CompanyModel();
    }

    @Override
    public void onIntentInit(Intent intent) {
        // Must run before onCreatePresenter, which reads this entity to get the feed id.
        mOrgAdminEntity = (OrgAdminEntity) intent.getSerializableExtra("orgAdminEntity");
    }

    @Override
    public void onCreatePresenter() {
        // If the entity or its feed id is missing, mOrgFeedId stays null, and onResumePresenter
        // then never loads the card.
        if (mOrgAdminEntity != null && !TextUtils.isEmpty(mOrgAdminEntity.getOrgFeedId()))
            mOrgFeedId = mOrgAdminEntity.getOrgFeedId();
    }

    @Override
    public void onResumePresenter() {
        if (mView != null && mOrgFeedId != null && !editMode) {
            initOrgData(mOrgFeedId);
            // Set before the response arrives so a second resume during loading does not start a
            // duplicate request.
            editMode = true;
        }
    }

    private void initOrgData(String orgFeedId) {
        if (mModel != null) {
            mView.showLoadingDialog(true);
            TNPFeedIdStrInputForm input = new TNPFeedIdStrInputForm();
            input.setFeedIdStr(orgFeedId);
            // mOrgAdminEntity is non-null here because mOrgFeedId is only assigned when the entity
            // exists, and both are cleared together on destroy.
            Subscription subscription = mModel.getListOrgCardAuth(input, mOrgAdminEntity.getAdminAccount()
                    , mOrgAdminEntity.getAuthAdminKey()).subscribe(new Action1<OrgCardEntity>() {
                @Override
                public void call(OrgCardEntity orgCardEntity) {
                    // A response arriving after onDestroyPresenter finds mView null and is
                    // dropped.
                    if (mView == null)
                        return;
                    editMode = true;
                    mView.dismissLoadingDialog();
                    // A null card keeps whatever the view already shows.
                    if (orgCardEntity != null) {
                        mOrgCardEntity = orgCardEntity;
                        mView.setData(mOrgCardEntity);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (mView == null)
                        return;
                    mView.dismissLoadingDialog();
                    // On failure both images fall back to placeholders so the screen does not show
                    // empty image slots.
                    mView.showPlaceHolderImgBg();
                    mView.showPlaceHolderImgIv();
                    // Server errors arrive as RxError and are mapped to a user message; any other
                    // throwable is only logged.
                    if (throwable instanceof RxError) {
                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                    } else if (throwable != null) {
                        ToonLog.log_d(mView.getTag(), throwable.getMessage());
                    }
                }
            });
            // Tracked so onDestroyPresenter can cancel it.
            mSubscription.add(subscription);
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
        editMode = false;
        mOrgAdminEntity = null;
        mOrgCardEntity = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 400:
                // Result of takePic. The first returned URL is applied only if it is non-empty and
                // differs from the current logo; for example, logo "x" and returned "x" changes
                // nothing.
                if (data != null && data.getExtras() != null && mOrgAdminEntity != null) {
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    if (imageUrlListBean != null) {
                        List<ImageUrlBean> urlBeans = imageUrlListBean.getImageUrlBeans();
                        if (urlBeans != null && urlBeans.size() >= 1 && urlBeans.get(0) != null
                                && !TextUtils.isEmpty(urlBeans.get(0).getHttpUrl())
                                && !TextUtils.equals(mOrgCardEntity != null ? mOrgCardEntity.getLogo() : null,
                                urlBeans.get(0).getHttpUrl())) {

                            String imageURL = urlBeans.get(0).getHttpUrl();
                            if (mImageType == 0) {
                                mView.setAvatarId(imageURL);
                            } else {
                                mView.setBackground(imageURL);
                            }
                            // Sent after the view shows the new image; the handler only acts on
                            // code 4112.
                            handler.sendEmptyMessage(UPDATE_AVATAR);
                        }
                    }
                }
                break;
            case 401:
                if (data != null && data.getExtras() != null) {
                    // Result of picalbum: the first picked path is cropped into mCameraPath, with
                    // 600 and 600 passed for the avatar and 700 and 700 for the background, and
                    // the crop reports back as 402.
                    ArrayList<String> photos = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
                    if (photos == null) break;
                    String imageUrl = photos.get(0);
                    if (!TextUtils.isEmpty(imageUrl)) {
                        if (mImageType == 0) {
                            CameraUtils.getIntance().startPhotoZoom(new File(imageUrl), Uri.fromFile(new File(mCameraPath)), CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG
                                    , 600, 600
                                    , (Activity) mView.getContext(), 402);
                        } else if (mImageType == 1) {
                            CameraUtils.getIntance().startPhotoZoom(new File(imageUrl), Uri.fromFile(new File(mCameraPath)), CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG
                                    , 700, 700
                                    , (Activity) mView.getContext(), 402);
                        } else if (mView != null) {
                            ToonLog.log_d(mView.getTag(), "Useless ImageType!");
                        }
                    }
                }
                break;
            case 402:
                // Crop result: the cropped file is uploaded only on RESULT_OK, and any mImageType
                // other than 0 uses the background function code.
                if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(mCameraPath)) {
                    String functionCode;
                    if (mImageType == 0) {
                        functionCode = "organizationAvatar";
                    } else if (mImageType == 1) {
                        functionCode = "orgBackground";
                    } else {
                        functionCode = "orgBackground";
                    }
                    upImgToCloud(mCameraPath, functionCode);
                }
                break;
            // Returned from openExchangeModeView; an empty mode leaves the view unchanged.
            case 222:
                if (data != null) {
                    String mode = data.getStringExtra("exchange_mode");
                    if (!TextUtils.isEmpty(mode))
                        mView.showExchangeMode(mode);
                }
                break;
            case 403:
                if (data != null) {
                    PluginMapLocationBean bean = (PluginMapLocationBean) data.getSerializableExtra("mapLocationBean");
                    if (bean != null) {
                        // Example: status 1, latitude 30.5 and longitude 114.3 become "1" and
                        // "30.5,114.3", and the location and content strings are concatenated into
                        // one address.
                        CardLocation cardLocation = new CardLocation(bean.getStatus() + "", bean.getLatitude() + "," + bean.getLongitude(),
                                bean.getLocation() + bean.getContent(), bean.getAdCode());
                        mView.setCardLocation(cardLocation);
                    }
                }
                break;
        }
    }

    /**
     * Uploads the local file under a function code, then applies the returned public URL the same
     * way the camera result does. The view changes inside the callbacks are posted with
     * runOnUiThread.
     */
    private void upImgToCloud(final String cameraPath, final String functionCode) {
        mView.showLoadingDialog(true);
        if (!TextUtils.isEmpty(cameraPath)) {
            UpDownManager.getInstance().upload(UpDownManager.newUpInfo(cameraPath, functionCode, false,
                    new UpCallback<TNPRtnUploadReq>() {
                        @Override
                        public void onSuccess(final TNPRtnUploadReq tnpRtnUploadReq) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                if (tnpRtnUploadReq != null) {
                                    ((Activity) (mView.getContext())).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String imageUrl = tnpRtnUploadReq.getPubUrl();
                                            if (mImageType == 0) {
                                                mView.setAvatarId(imageUrl);
                                            } else {
                                                mView.setBackground(imageUrl);
                                            }
                                            handler.sendEmptyMessage(UPDATE_AVATAR);
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onFail(String s) {
                            if (mView != null) {
                                ((Activity) (mView.getContext())).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mView.dismissLoadingDialog();
                                        // On upload failure the local file is shown instead, so
                                        // the user still sees the chosen picture next to the error
                                        // prompt.
                                        mView.showLocalPathImage(cameraPath, functionCode);
                                        mView.showTextViewPrompt(ErrorCodeUtil.getMessage(1).userMessage);
                                    }
                                });
                            }
                        }
                    }));
        }
    }

    @Override
    public void openSelectLocationView() {
        // The chosen location comes back through onActivityResult as request 403.
        new MapRouter().openLocationMap((Activity) mView.getContext(), 2, 403);
    }

    @Override
    public void openCompanyOtherLinkWayView() {
        new OpenCompanyAssist().openCompanyOtherLinkWayActivity((Activity) mView.getContext(), mOrgFeedId, mOrgAdminEntity, 3, 2);
    }

    @Override
    public void openExchangeModeView(String mode) {
        // The selected mode comes back as request 222.
        new OpenCompanyAssist().openExchangeMode((Activity) mView.getContext(), mOrgFeedId, mode, mOrgAdminEntity, 222);
    }

    @Override
    public void updateComInfo(TNPOrgUpdateForm form) {
        if (mModel != null) {
            // A null form is taken to mean there is nothing to save, so the screen closes without
            // a request.
            if (form == null) {
                ((Activity) (mView.getContext())).finish();
            } else {
                mView.showLoadingDialog(true);
                // The feed id comes from the presenter's own state, not the form the view built.
                form.setFeedId(mOrgFeedId);
                Subscription subscription = mModel.updateOrgCard(form, mOrgAdminEntity).subscribe(new Action1<OrgCardEntity>() {
                    @Override
                    public void call(OrgCardEntity orgCardEntity) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (handler != null) {
                                // Code 4112 is the one the handler acts on; see handleMessage.
                                handler.sendEmptyMessage(4112);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView == null || throwable == null)
                            return;
                        mView.dismissLoadingDialog();
                        if (throwable instanceof RxError) {
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) (throwable)).errorCode).userMessage);
                        } else {
                            ToonLog.log_d(mView.getTag(), throwable.getMessage());
                        }
                    }
                });
                mSubscription.add(subscription);
            }
        }
    }

    //修改员工头像
    @Override
    public void updateStaffAvatar() {
        // Each change gets a fresh crop path and sets the image type, which the 401, 402 and
        // upload steps read later; takePic and picalbum rely on this running first.
        mCameraPath = CompanyCameraUtil.getImagePath();
        mImageType = 0;
        mView.showDialogChangeHeadImage();
    }

    //修改背景图
    @Override
    public void updateBackgroundImage() {
        // Same setup as for the avatar, but type 1 sends the result to setBackground and the
        // "orgBackground" upload code.
        mCameraPath = CompanyCameraUtil.getImagePath();
        mImageType = 1;
        mView.showDialogChangeHeadImage();
    }

    @Override
    public void takePic() {
        //拍照获取头像
        GetPhotoWay.getInstance().takePhoto((Activity)mView.getContext(), true,
                600, 600, 0, 400);
    }

    @Override
    public void picalbum() {
        //相册中选取头像
        new ImageRouter().openGalleryActivity((Activity)mView.getContext(), null, true, 1, 401);
    }

    /**
     * Static and holding the presenter through a WeakReference, so queued messages do not keep the
     * presenter alive.
     */
    private static class CompanyCardInfoApplyHandler extends Handler {
        WeakReference<ComInfoApplyPresenter> activity;

        CompanyCardInfoApplyHandler(ComInfoApplyPresenter activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ComInfoApplyPresenter activity = this.activity.get();
            // Messages arriving after onDestroyPresenter, when mView is null, are ignored.
            if (activity == null || activity.mView == null) {
                super.handleMessage(msg);
                return;
            }
            // Runs after a successful updateOrgCard: dismisses the keyboard, refreshes the cached
            // feed for this org, then returns to the front view.
            if (msg.what == 4112) {
                SysUtils.dismissKeyBoard(activity.mView.getContext());
                updateFeed(activity.mOrgFeedId);
                activity.mView.openFrontView();
            }
        }

        /**
         * The refresh is fire-and-forget: success and completion do nothing, and failure is only
         * logged.
         */
        private void updateFeed(String feedId) {
            new FeedRouter().obtainFeed(feedId, Actions.empty(), new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    ToonLog.log_d("toonLog", "update Feed Infomation Failed");
                }
            }, Actions.empty());
        }
    }
}
