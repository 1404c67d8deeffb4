/*
 * Drives a screen that replaces a card's avatar or background image. dealData must run first: it
 * records the starting URL, whether changes go to the server, the feed ids and the image type, and
 * it fixes the crop output path. A gallery or camera pick returns through dealBackData to a crop,
 * then upImgToCloud uploads the cropped file and stores its public URL in newUrl. Choosing an
 * already uploaded image sets newUrl directly instead. isUpdateUrl then either only shows the URL
 * or sends it through updateCard or updateGroup, and dealBackButton hands a changed URL back to
 * the calling activity.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.card.R;
import com.syvero.card.router.FeedModuleRouter;
import com.syvero.card.router.GroupModuleRouter;
import com.syvero.card.router.ImageModuleRouter;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.network.utils.scould.UpDownManager;
import com.syvero.network.utils.scould.inteface.UpCallback;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.bean.TNPRtnUploadReq;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardCreateResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPUpdateSceneCardInput;
import com.syvero.toon.business.basicmodule.card.contract.SettingImageContract;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.basicmodule.card.utils.SensitiveCheckUtils;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.cameras.GetPhotoWay;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.router.provider.card.SettingImageBean;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPCreateGroupOutputForm;
import com.syvero.toon.router.provider.group.TNPUpdateGroupInputForm;

import java.io.File;
import java.util.ArrayList;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SettingImagePresenter implements SettingImageContract.Presenter {
    /**
     * Result extra key under which dealBackButton returns the new image URL to the calling
     * activity.
     */
    public final static String AVATAR_URL = "avatarUrl";

    /**
     * Both sizes are passed to the camera and crop helpers; the avatar passes its size twice,
     * while the background passes the pair 1, 1 before its size.
     */
    private final static int AVATAR_SIZE = 600;
    private final static int BACKGROUND_SIZE = 700;

    /**
     * Values of type, copied from SettingImageBean; they choose the title, the camera and crop
     * arguments, and which server field receives the new URL.
     */
    public static final int CHANGE_AVATAR = 0;
    public static final int CHANGE_BACKGROUND = 1;

    /**
     * oldUrl is the URL shown on entry; newUrl is set only after an upload or a pick among
     * uploaded images, so a result is returned only when a new URL exists.
     */
    private String oldUrl;
    private String newUrl;
    private int type = CHANGE_AVATAR;
    private String cardFeedId;
    private String feedId;
    /**
     * When false a new image is only displayed; when true isUpdateUrl sends it to the server.
     */
    private boolean isUpdate = false;
    private SettingImageContract.View mView;
    /**
     * Collects the card and group update subscriptions so onDestroyPresenter can cancel them
     * together.
     */
    private CompositeSubscription mSubscription;
    private SettingImageContract.Model mModel;
    private String sceneId;

    /**
     * Fixed once in dealData, so every crop on this screen writes to the same file under the
     * big-image cache directory.
     */
    private String cropPath;

    public SettingImagePresenter(SettingImageContract.View view){
        mView = view;
        mSubscription = new CompositeSubscription();
        mModel = new CardModel();
    }

    @Override
    public void dealBackButton() {
        // mView.getContext() is cast to Activity here and throughout the class, so the view must
        // be hosted by an Activity; after onDestroyPresenter clears mView a back press does
        // nothing.
        if(mView != null) {
            // A result is set only for a non-empty newUrl that differs from oldUrl; for example
            // oldUrl "a" and newUrl "a" finish without setting RESULT_OK here.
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
        mView.showUrl(type,oldUrl);
        sceneId=imageBean.getSceneId();
        // A null or empty scene id becomes "0" before updateCard sends it.
        sceneId=!TextUtils.isEmpty(sceneId)?sceneId:"0";
        if(type == CHANGE_AVATAR){
            mView.setTitle(R.string.avatar_setting_person);
        }else {
            mView.setTitle(R.string.card_setting_background);
        }
        String fileName = CameraUtils.getIntance().getCameraName();
        // The camera name from CameraUtils is the base of the file name, with ".jpg" appended.
        cropPath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + fileName + ".jpg";
    }

    @Override
    public void openGallery() {
        ImageModuleRouter moduleRouter = new ImageModuleRouter();
        // The picked photo is expected back under request code 1 in dealBackData, which reads the
        // first path in the "PHOTOS" extra.
        moduleRouter.openGalleryActivity((Activity) mView.getContext(), null, true, 1, 1);
    }

    @Override
    public void openCamera() {
        // For a type other than the two constants no camera is opened.
        if(type == CHANGE_AVATAR){
            GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(), true, AVATAR_SIZE, AVATAR_SIZE,
                    0, 2);
        }else if(type == CHANGE_BACKGROUND){
            GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(), true, 1, 1,
                    BACKGROUND_SIZE, 0, 2);
        }
    }

    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data) {
        // Request code 1 crops a gallery pick, 2 takes an already uploaded image, 3 uploads a
        // finished crop; any other code is ignored.
        switch (requestCode){
            case 1://相册
                if(data != null && data.getSerializableExtra("PHOTOS") != null) {
                    ArrayList<String> cameraLists = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
                    if (cameraLists != null) {
                        // Only the first selected path is used; an empty path skips the crop and
                        // leaves state unchanged.
                        String path = cameraLists.get(0);
                        if (!TextUtils.isEmpty(path)) {
                            if(type == CHANGE_AVATAR){
                                // Both branches crop into cropPath and come back with request code
                                // 3, which starts the upload.
                                CameraUtils.getIntance().startPhotoZoom(new File(path),
                                        Uri.fromFile(new File(cropPath)), CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG,
                                        AVATAR_SIZE, AVATAR_SIZE, (Activity) mView.getContext(), 3);
                            }else if(type == CHANGE_BACKGROUND){
                                CameraUtils.getIntance().startPhotoZoom(new File(path), Uri.fromFile(new File(cropPath)),
                                        CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG,
                                        1, 1, BACKGROUND_SIZE, BACKGROUND_SIZE, (Activity) mView.getContext(),
                                        3);
                            }
                        }
                    }
                }
                break;
            case 2://已上传的图片
                if (data != null && data.getExtras() != null) {
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getExtras().get("imageUrlListBean");
                    if (imageUrlListBean != null && imageUrlListBean.getImageUrlBeans() != null && !imageUrlListBean.getImageUrlBeans().isEmpty()) {
                        // The chosen image already has a remote URL, so the upload is skipped and
                        // isUpdateUrl runs directly.
                        newUrl = imageUrlListBean.getImageUrlBeans().get(0).getHttpUrl();
                        isUpdateUrl();
                    }
                }
                break;
            case 3://裁剪完成
                // Only a successful crop triggers the upload; cancelling the crop leaves newUrl as
                // it was.
                if (resultCode == Activity.RESULT_OK){
                    if(cropPath != null){
                        upImgToCloud(cropPath);
                    }
                }
                break;
        }
    }

    private void upImgToCloud(String localUrl) {
        // The loading dialog opens before the path check and is closed by the upload failure, by
        // isUpdateUrl's display-only branch, or by the server update callbacks.
        mView.showLoadingDialog(true);
        if (!TextUtils.isEmpty(localUrl)) {
            // The same function code is sent to the uploader for avatars and backgrounds.
            String functionCode = "cardAvatar";
            UpDownManager.getInstance().upload(UpDownManager.newUpInfo(localUrl, functionCode, false, new UpCallback<TNPRtnUploadReq>() {
                @Override
                public void onSuccess(final TNPRtnUploadReq result) {
                    if (mView != null) {
                        if (result != null) {
                            ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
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
                        // On failure only a toast is shown; newUrl keeps its previous value.
                        ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.upload_image_network_connect_error));
                        mView.dismissLoadingDialog();
                    }
                }
            }));
        }
    }

    private void isUpdateUrl() {
        //isUpdate为true时将新图片同步到服务端，否则只更新本地显示
        if (isUpdate) {
            // Routing follows the enter type FeedModuleRouter reports for feedId: 1 calls
            // updateCard, 2 calls updateGroup; any other value, or an empty feedId, sends nothing.
            if (!TextUtils.isEmpty(feedId)) {
                if (new FeedModuleRouter().getEnterType(feedId) == 1) {
                    updateCard();
                } else if (new FeedModuleRouter().getEnterType(feedId) == 2) {
                    updateGroup();
                }
            }
        } else {
            mView.dismissLoadingDialog();
            mView.showUrl(this.type,newUrl);
        }
    }

    private void updateCard(){
        TNPUpdateSceneCardInput input = new TNPUpdateSceneCardInput();
        input.setFeedId(feedId);
        // Only the field matching type is set; the other image field stays unset in the request.
        if (type == CHANGE_AVATAR) {
            input.setAvatar(newUrl);
        }else if (type == CHANGE_BACKGROUND){
            input.setBigImage(newUrl);
        }
        input.setSceneId(sceneId);
        // The request runs on the io scheduler and its results arrive on the main thread, so the
        // Observer can update the view directly.
        Subscription subscription= mModel.updateSceneCard(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPCardCreateResult>() {
                    @Override
                    public void onCompleted() {
                        if(mView != null){
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView != null){
                            mView.dismissLoadingDialog();
                            // RxError messages are chosen by SensitiveCheckUtils; any error,
                            // RxError or not, finishes the activity while the view is still
                            // attached.
                            if (e!=null && e instanceof RxError) {
                                RxError rxError=(RxError)e;
                                ToastUtil.showTextViewPrompt(SensitiveCheckUtils.sensitiveErrorMsg(rxError));
                            }
                            ((Activity)mView.getContext()).finish();
                        }
                    }

                    @Override
                    public void onNext(TNPCardCreateResult tnpCreateGroupOutputForm) {
                        if(mView != null){
                            // For an avatar change the stored feed record is updated with the new
                            // URL as its avatar id; a background change is only shown.
                            if (type == CHANGE_AVATAR) {
                                //头像有变化
                                TNPFeed feed = new TNPFeed();
                                feed.setFeedId(feedId);
                                feed.setAvatarId(newUrl);
                                new FeedModuleRouter().addOrUpdateFeed(feed);
                            }
                            mView.showUrl(type,newUrl);
                            mView.dismissLoadingDialog();
                        }
                    }
                });
        // Registered so onDestroyPresenter can cancel it if the screen closes first.
        mSubscription.add(subscription);
    }

    public void updateGroup() {
        TNPUpdateGroupInputForm form = new TNPUpdateGroupInputForm();
        form.setFeedId(feedId);
        // Unlike updateCard, the group request carries cardFeedId and no scene id.
        form.setCardFeedId(cardFeedId);
        if (type == CHANGE_AVATAR) {
            form.setGroupLogo(newUrl);
        }else if (type == CHANGE_BACKGROUND){
            form.setGroupBlackImg(newUrl);
        }

        //更新群组信息
        Subscription subscription =new GroupModuleRouter().updateGroup(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPCreateGroupOutputForm>() {
                    @Override
                    public void onCompleted() {
                        if(mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                // Group errors take the user message straight from the error-code
                                // table rather than going through SensitiveCheckUtils.
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                            ((Activity) mView.getContext()).finish();
                        }
                    }

                    @Override
                    public void onNext(TNPCreateGroupOutputForm tnpCreateGroupOutputForm) {
                        if(mView != null){
                            if (type == CHANGE_AVATAR) {
                                //头像有变化
                                TNPFeed feed = new TNPFeed();
                                feed.setFeedId(feedId);
                                feed.setAvatarId(newUrl);
                                new FeedModuleRouter().addOrUpdateFeed(feed);
                            }
                            mView.dismissLoadingDialog();
                            mView.showUrl(type,newUrl);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing stops the update observers; clearing mView makes every callback that
        // checks it skip view work.
        if(mSubscription != null){
            mSubscription.unsubscribe();
        }
        mView = null;
    }
}
