/*
 * Sets a new avatar or background image, picked from the gallery or taken with the camera, and
 * either just previews it or pushes it to the group on the server. dealData must run first,
 * because it sets the image type, the feed ids, the isUpdate switch and the crop file path.
 * Gallery picks come back as request code 1 and are cropped into cropPath; the crop result (code
 * 3) is uploaded, and its public URL becomes newUrl. Camera results (code 2) already carry an HTTP
 * URL and skip the crop and the upload. Both paths end in isUpdateUrl, and dealBackButton returns
 * newUrl to the caller under AVATAR_URL when it differs from the starting URL.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.forum.R;
import com.syvero.forum.bean.TNPUpdateGroupInputForm;
import com.syvero.forum.contract.ForumSettingImageContract;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.router.ImageModuleRouter;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.network.utils.scould.UpDownManager;
import com.syvero.network.utils.scould.inteface.UpCallback;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.bean.TNPRtnUploadReq;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.cameras.GetPhotoWay;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.router.provider.card.SettingImageBean;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPCreateGroupOutputForm;

import java.io.File;
import java.util.ArrayList;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumSettingImagePresenter implements ForumSettingImageContract.Presenter {

    private CompositeSubscription mSubscription;

    private ForumSettingImageContract.View mView;

    /**
     * Intent extra key under which dealBackButton hands the new image URL back to the caller.
     */
    public static final String AVATAR_URL = "avatarUrl";

    /**
     * Values of type: CHANGE_AVATAR and CHANGE_BACKGROUND choose the crop and camera sizes and the
     * group field that updateGroup fills.
     */
    public static final int CHANGE_AVATAR = 0;
    public static final int CHANGE_BACKGROUND = 1;

    private String oldUrl;
    private String newUrl;
    private String cropPath;
    /**
     * Defaults to CHANGE_AVATAR until dealData reads the type from the SettingImageBean.
     */
    private int type = 0;

    /**
     * When true, a new URL is written to the group on the server; when false it is only shown on
     * screen.
     */
    private boolean isUpdate = false;
    private String cardFeedId;
    private String feedId;

    public ForumSettingImagePresenter(ForumSettingImageContract.View mView) {
        this.mView = mView;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void dealBackButton() {
        if (mView != null) {
            // A result is set only for a non-empty URL that differs from oldUrl. Otherwise the
            // activity just finishes, and the caller receives the default RESULT_CANCELED.
            if (!TextUtils.isEmpty(newUrl) && !TextUtils.equals(oldUrl, newUrl)) {
                Intent intent = new Intent();
                intent.putExtra(AVATAR_URL, newUrl);
                ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
            }
            ((Activity) mView.getContext()).finish();
        }
    }

    @Override
    public void dealData(SettingImageBean imageBean) {
        oldUrl = imageBean.getUrl();
        isUpdate = imageBean.isUpdate();
        cardFeedId = imageBean.getCardFeedId();
        feedId = imageBean.getFeedId();
        type = imageBean.getType();

        mView.showUrl(type, oldUrl);
        if (type == CHANGE_AVATAR) {
            mView.setTitle(R.string.forum_avatar_setting_person);
        } else {
            mView.setTitle(R.string.forum_setting_background);
        }
        String camera = CameraUtils.getIntance().getCameraName();
        // The crop output goes to a file in the big-image cache directory, named after the camera
        // name plus ".jpg".
        cropPath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + camera + ".jpg";
    }

    @Override
    public void openGallery() {
        new ImageModuleRouter().openPhotoAlbumActivity((Activity) mView.getContext(), null, true, 1, 1);
    }

    @Override
    public void openCamera() {
        // If type is neither constant, no camera is opened. The camera result is read under
        // request code 2 in dealBackData.
        if (type == CHANGE_AVATAR) {
            GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(), true, 600, 600, 0, 2);
        } else if (type == CHANGE_BACKGROUND) {
            GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(), true, 1, 1, 700, 0, 2);
        }
    }

    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1://gallery
                if (data != null && data.getSerializableExtra("PHOTOS") != null) {
                    ArrayList<String> arrayList = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
                    if (arrayList != null && arrayList.size() > 0) {
                        // Only the first selected photo is used.
                        String localPath = arrayList.get(0);
                        if (!TextUtils.isEmpty(localPath)) {
                            if (type == CHANGE_AVATAR) {
                                // The crop is written to cropPath, and its result returns as
                                // request code 3. Avatars are cropped to 600 by 600; backgrounds
                                // pass 1, 1, 700, 700.
                                CameraUtils.getIntance().startPhotoZoom(
                                        new File(localPath),
                                        Uri.fromFile(new File(cropPath)),
                                        CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG,
                                        600,
                                        600,
                                        (Activity) mView.getContext(), 3);
                            } else if (type == CHANGE_BACKGROUND) {
                                CameraUtils.getIntance().startPhotoZoom(
                                        new File(localPath),
                                        Uri.fromFile(new File(cropPath)),
                                        CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG,
                                        1,
                                        1,
                                        700,
                                        700,
                                        (Activity) mView.getContext(), 3);
                            }
                        }
                    }
                }
                break;
            case 2://camera
                if (data != null && data.getExtras() != null) {
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getExtras().get("imageUrlListBean");
                    if (imageUrlListBean != null && imageUrlListBean.getImageUrlBeans() != null
                            && !imageUrlListBean.getImageUrlBeans().isEmpty()) {
                        // A camera result already holds an HTTP URL, so it goes straight to
                        // isUpdateUrl without cropping or uploading.
                        newUrl = imageUrlListBean.getImageUrlBeans().get(0).getHttpUrl();
                        isUpdateUrl();
                    }
                }
                break;
            case 3:/**裁剪回来**/
                // A cancelled crop does nothing. cropPath is null only if dealData was never
                // called.
                if (resultCode == Activity.RESULT_OK) {
                    if (cropPath != null) {
                        upImgToCloud(cropPath);
                    }
                }
                break;
        }
    }


    /**
     * 上传图片到云端
     */
    private void upImgToCloud(final String localUrl) {
        // The loading dialog opened here is closed by isUpdateUrl, updateGroup or onFail.
        mView.showLoadingDialog(true);
        if (!TextUtils.isEmpty(localUrl)) {
            String function = "cardAvatar";
            UpDownManager.getInstance().upload(UpDownManager.newUpInfo(localUrl, function, false, new UpCallback<TNPRtnUploadReq>() {
                @Override
                public void onSuccess(final TNPRtnUploadReq result) {
                    if (mView != null) {
                        if (result != null) {
                            ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mView == null) {
                                        return;
                                    }
                                    newUrl = result.getPubUrl();
                                    isUpdateUrl();
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFail(String failLocalPath) {
                    if (mView != null) {
                        ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.common_000_001));
                        mView.dismissLoadingDialog();
                    }
                }
            }));
        }
    }

    /**
     * Without isUpdate the new image is only shown on screen. With isUpdate, the group is updated
     * only when feedId is set and the feed's enter type equals 2.
     */
    private void isUpdateUrl() {
        if (isUpdate) {
            //更新粉团信息
            if (!TextUtils.isEmpty(feedId) && new ForumFeedModuleRouter().getEnterType(feedId) == 2) {
                updateGroup();
            }
        } else {
            mView.dismissLoadingDialog();
            mView.showUrl(type, newUrl);
        }
    }

    /**
     * Only the logo or the background field is set, depending on type. The request runs on the io
     * scheduler and reports on the main thread. Its subscription is added to mSubscription, so
     * onDestroyPresenter cancels it.
     */
    public void updateGroup() {
        TNPUpdateGroupInputForm updateInfo = new TNPUpdateGroupInputForm();
        updateInfo.setFeedId(feedId);
        updateInfo.setCardFeedId(cardFeedId);
        if (type == CHANGE_AVATAR) {
            updateInfo.setGroupLogo(newUrl);
        } else if (type == CHANGE_BACKGROUND) {
            updateInfo.setGroupBlackImg(newUrl);
        }

        Subscription subscription = new GroupModel().updateGroup(updateInfo).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<TNPCreateGroupOutputForm>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // Only an RxError produces a toast, but the screen finishes on any
                            // error.
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            }
                            ((Activity) mView.getContext()).finish();
                        }
                    }

                    @Override
                    public void onNext(TNPCreateGroupOutputForm tnpUpdateGroupOutputForm) {
                        if (mView != null) {
                            // Only an avatar change also stores newUrl as the local feed's
                            // avatarId through addOrUpdateFeed; a background change updates the
                            // group alone.
                            if (type == CHANGE_AVATAR) {//更改头像
                                TNPFeed datas = new TNPFeed();
                                datas.setFeedId(feedId);
                                datas.setAvatarId(newUrl);
                                new ForumFeedModuleRouter().addOrUpdateFeed(datas);
                            }

                            mView.dismissLoadingDialog();
                            mView.showUrl(type, newUrl);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing cancels a pending updateGroup call. The upload callbacks are not part of
        // the subscription and rely on the mView null checks instead.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mView = null;
    }
}
