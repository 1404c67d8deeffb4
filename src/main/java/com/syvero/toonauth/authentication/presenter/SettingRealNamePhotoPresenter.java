/*
 * Drives the screen where the user picks a real-name photo, then hands the result to a follow-up
 * success screen. dealData stores the incoming image settings and builds a crop output path.
 * openGallery and openCamera start picking, and dealBackData routes each returned activity result
 * by its request code. A gallery pick is cropped first, while a camera result arrives as an image
 * list; either way the file is read into a Base64 string and sent on with the feed id and toon
 * number. When the success screen returns a URL, it is passed back to the caller and the activity
 * finishes.
 */
package com.syvero.toonauth.authentication.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.router.provider.card.SettingImageBean;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.cameras.GetPhotoWay;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.contract.SettingRealNamePhotoContract;
import com.syvero.toonauth.authentication.model.SettingRealNamePhotoModel;
import com.syvero.toonauth.authentication.mutual.AuthenticationAssist;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.codec.binary.Base64;

import rx.subscriptions.CompositeSubscription;

public class SettingRealNamePhotoPresenter implements SettingRealNamePhotoContract.Presenter {

    /**
     * Values for type: they select the avatar or background branch in openCamera and in the
     * gallery crop.
     */
    public static final int CHANGE_AVATAR = 0;
    public static final int CHANGE_BACKGROUND = 1;
    public static final String AVATAR_URL = "avatarUrl";
    private SettingRealNamePhotoContract.View mView;
    private CompositeSubscription mSubscription;
    private SettingRealNamePhotoContract.Model mModel;
    private String feedId;
    /**
     * Most recent image URL shown; dealBackButton compares it with oldUrl to decide whether to
     * return a result.
     */
    private String newUrl;
    private String oldUrl;
    /**
     * Set only by dealData, so a crop result (case 3) arriving before dealData is skipped by the
     * null check.
     */
    private String cropPath;
    private String title;
    private int type = CHANGE_AVATAR;
    private boolean isUpdate = false;
    private String cardFeedId;

    /**
     * 头像背景更换
     **/

    public SettingRealNamePhotoPresenter(SettingRealNamePhotoContract.View view) {
        this.mView = view;
        this.mSubscription = new CompositeSubscription();
        this.mModel = new SettingRealNamePhotoModel();
    }

    /**
     * Sets RESULT_OK with the new URL only when newUrl is non-empty and differs from oldUrl; for
     * example oldUrl "a" and newUrl "a" finish without setting a result. With mView null nothing
     * happens, not even finish.
     */
    @Override
    public void dealBackButton() {
        if (mView != null) {
            if (!TextUtils.isEmpty(newUrl) && !TextUtils.equals(oldUrl, newUrl)) {
                Intent intent = new Intent();
                intent.putExtra(AVATAR_URL, newUrl);
                ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
            }
            ((Activity) mView.getContext()).finish();
        }

    }

    @Override
    public void showPhoto() {
        // Reads the cached audit info and shows its head picture as an avatar; any null along the
        // chain leaves the view unchanged.
        TNPUserNewAuditInfo auditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        if (auditInfo != null && auditInfo.getData() != null && auditInfo.getData().getHeadPic() != null) {
            String url = auditInfo.getData().getHeadPic();
            mView.showUrl(CHANGE_AVATAR, url);
        }
    }


    @Override
    public void dealData(SettingImageBean imageBean) {
        oldUrl = imageBean.getUrl();
        isUpdate = imageBean.isUpdate();
        cardFeedId = imageBean.getCardFeedId();
        feedId = imageBean.getFeedId();
        type = imageBean.getType();

        // The title depends on whether an image already exists: set_photo when the URL is empty,
        // change_photo otherwise.
        mView.showUrl(type, oldUrl);
        if (TextUtils.isEmpty(imageBean.getUrl())) {
            mView.setTitle(R.string.set_photo);
        } else {
            mView.setTitle(R.string.change_photo);
        }
        // Every crop writes to this one file in the big-image cache directory, so case 3 can read
        // it back without extra data from the result Intent.
        String cameraName = CameraUtils.getIntance().getCameraName();
        cropPath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + cameraName + ".jpg";

    }

    @Override
    public void openGallery() {
        // The 1 passed here is the same value that dealBackData handles as the gallery case.
        GetPhotoWay.getInstance().choosePhoto((Activity) mView.getContext(), 1);
    }

    @Override
    public void openCamera() {

        // Any type other than the two constants starts no camera.
        if (type == CHANGE_AVATAR) {
            GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(), true, 1, 2);
        } else if (type == CHANGE_BACKGROUND) {

            GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(), true, 16, 11, ScreenUtil.widthPixels, 1, 2);
        }
    }

    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            //相册选择完成
            case 1:
                if (data != null && data.getData() != null) {
                    //获取到用户所选图片的Uri
                    Uri uri = data.getData();
                    File f = null;
                    // From API 19 the URI is resolved to a file path through GetPhotoWay; older
                    // versions use the URI's own path directly.
                    if (Build.VERSION.SDK_INT >= 19) {
                        //4.4以上
                        String path = GetPhotoWay.getInstance().
                                getPath(mView.getContext(), uri);
                        f = new File(path);
                    } else {
                        f = new File(uri.getPath());
                    }

                    // The crop writes to cropPath, and its trailing 3 is the request code handled
                    // by case 3 below.
                    if (type == CHANGE_AVATAR) {

                        CameraUtils.getIntance().startPhotoZoom(f, Uri.fromFile(new File(cropPath)),
                                CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG, 600, 600, (Activity) mView.getContext(), 3);
                    } else if (type == CHANGE_BACKGROUND) {
                        CameraUtils.getIntance().startPhotoZoom(f, Uri.fromFile(new File(cropPath)),
                                CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG, 1, 1, 700, 700, (Activity) mView.getContext(), 3);

                    }
                }
                break;
            case 2:
                if (data != null && data.getExtras() != null) {
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getExtras().get("imageUrlListBean");
                    if (imageUrlListBean != null && imageUrlListBean.getImageUrlBeans() != null && !imageUrlListBean.getImageUrlBeans().isEmpty()) {
                        // Only the first image in the list is used; an empty or missing list
                        // leaves newUrl unchanged.
                        newUrl = imageUrlListBean.getImageUrlBeans().get(0).getLocationUrl();
                        mView.showUrl(type, newUrl);
                        // The preview and dialog are updated before encoding, so if the file
                        // cannot be read the flow stops with newUrl already shown.
                        mView.dismissLoadingDialog();
                        String photoData = getBase64Photo(newUrl);
                        if (photoData == null) {
                            break;
                        }
                        // toonNo falls back to an empty string when the cached info lacks it.
                        String toonNo = "";
                        TNPUserNewAuditInfo auditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
                        if (auditInfo != null && auditInfo.getData() != null && auditInfo.getData().getToonNo() != null) {
                            toonNo = auditInfo.getData().getToonNo();
                        }

                        // The trailing 100 is the request code handled by case 100, which receives
                        // the uploaded image URL.
                        new AuthenticationAssist().openSetRealNamePhotoSuccessActivity((Activity) mView.getContext(), feedId, photoData, toonNo, mView.getHeadTitle(), 100);
                    }
                }
                break;
            case 3:
                // Only a successful crop is encoded, and it is read from cropPath rather than from
                // data.
                if (resultCode == Activity.RESULT_OK && cropPath != null) {
                    String photoData = getBase64Photo(cropPath);
                    if (photoData == null) {
                        break;
                    }
                    String toonNo = "";
                    TNPUserNewAuditInfo auditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
                    if (auditInfo != null && auditInfo.getData() != null && auditInfo.getData().getToonNo() != null) {
                        toonNo = auditInfo.getData().getToonNo();
                    }

                    new AuthenticationAssist().openSetRealNamePhotoSuccessActivity((Activity) mView.getContext(), feedId, photoData, toonNo, mView.getHeadTitle(), 100);
                }
                break;
            case 100:
                // A cancelled or failed success screen returns without finishing, so the user
                // stays on this screen.
                if (resultCode !=   Activity.RESULT_OK){
                    return;
                }
                if(data == null ||data.getExtras() == null){
                    return;
                }
                // newUrl is overwritten so the returned extra and any later back press both carry
                // the uploaded URL.
                String updateUrl = data.getExtras().getString("settingImage");
                newUrl = updateUrl;
                //传递新图片
                Intent intent = new Intent();
                mView.showUrl(type, updateUrl);
                intent.putExtra(AVATAR_URL, newUrl);
                ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
                ((Activity) mView.getContext()).finish();
                break;
            default:
                break;
        }
    }


    /**
     * 获取base64图片
     *
     * @param photoUrl 图片文件路径
     */
    private String getBase64Photo(String photoUrl) {
        // Sizes the buffer from available() and reads the file in one call. If opening the file
        // throws, data stays null and the method returns null, which both callers treat as a
        // signal to stop.
        byte[] data = null;
        InputStream in;
        try {
            in = new FileInputStream(photoUrl);
            data = new byte[in.available()];
            in.read(data);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();

        }
        if (data == null) {
            return null;
        }
        // Base64 编码
        return new String(Base64.encodeBase64(data));

    }

    /**
     * After mView is nulled, dealBackButton becomes a no-op.
     */
    @Override
    public void onDestroyPresenter() {
        if (null != mSubscription) {
            mSubscription.unsubscribe();
        }
        this.mView = null;
    }
}
