/*
 * Shows a square preview of either an avatar or a background image and lets the user replace it
 * from the gallery or camera, handing all non-view work to a SettingImagePresenter. Setup runs in
 * this order: initDataFromFront reads the SettingImageBean and its type, onCreateContentView
 * builds the views and the presenter, and initDataForActivity builds the two display configs and
 * passes the bean to the presenter. showUrl and setTitle are the contract's entry points for
 * updating the screen. Activity results, back presses and destruction are forwarded to the
 * presenter. The type value 0 or 1 selects both the placeholder drawable and the scale type used.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.toon.business.basicmodule.card.contract.SettingImageContract;
import com.syvero.toon.business.basicmodule.card.presenter.SettingImagePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.toon.router.provider.card.SettingImageBean;

public class SettingImageActivity extends BaseTitleActivity implements SettingImageContract.View, View.OnClickListener {
    /**
     * Intent extra key under which the caller puts the SettingImageBean read in initDataFromFront.
     */
    public static final String SETTING_IMAGE = "settingImage";
    private SettingImageContract.Presenter mPresenter;
    private SettingImageBean mImageBean;
    private ImageView mImageView;
    private TextView tvFromGallery;
    private TextView tvFromCamera;
    private int enterType = 0;//0为头像 1为背景
    /**
     * Config picked by showUrl for the current load and read again inside its completion callback;
     * for a type other than 0 or 1 it keeps its earlier value.
     */
    private ToonDisplayImageConfig option;
    /**
     * Avatar and background configs are built in initDataForActivity. Each uses one default
     * drawable for loading, empty URI and failure, decodes as RGB_565, and caches in memory and on
     * disk.
     */
    private ToonDisplayImageConfig avatarOption;
    private ToonDisplayImageConfig backgroundOption;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Expects the intent to carry extras; when no bean is found, enterType stays 0, the avatar
        // case.
        if (getIntent().getExtras().getSerializable(SETTING_IMAGE) != null) {
            mImageBean = (SettingImageBean) getIntent().getExtras().getSerializable(SETTING_IMAGE);
            if (mImageBean != null) {
                enterType = mImageBean.getType();
            }
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder header = new Header.Builder(this, container);
        // The title starts blank and is filled later through setTitle(int) once the header exists.
        header.setTitle("");
        header.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes the header back button through onBackPressed so the presenter is notified
                // before the activity finishes.
                onBackPressed();
            }
        });
        return header.build();
    }

    @Override
    public void setTitle(int titleId) {
        // Skips the update when the header has not been built yet.
        if (mHeader != null) {
            mHeader.setTitle(getResources().getString(titleId));
        }
    }

    @Override
    public View onCreateContentView() {
        View mView = View.inflate(this, R.layout.activity_setting_image, null);
        mImageView = (ImageView) mView.findViewById(R.id.iv_setting_image_photo);
        // Width and height are both the screen width, so the preview is a full-width square.
        mImageView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.widthPixels, ScreenUtil.widthPixels));
        tvFromGallery = (TextView) mView.findViewById(R.id.tv_setting_image_of_gallery);
        tvFromCamera = (TextView) mView.findViewById(R.id.tv_setting_image_of_camera);
        // Shows the type's default picture before any real URL arrives.
        if (enterType == 0) {
            ToonImageLoader.getInstance().displayImage("", mImageView, avatarOption);
        } else if (enterType == 1) {
            ToonImageLoader.getInstance().displayImage("", mImageView, backgroundOption);
        }
        // The presenter is created here, so initDataForActivity, which calls dealData on it, needs
        // this method to have run first.
        mPresenter = new SettingImagePresenter(this);
        return mView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        avatarOption = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_head_person132)
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132)
                .setFormat(".webp")
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        backgroundOption = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.basic_info_default_background)
                .showImageForEmptyUri(R.drawable.basic_info_default_background)
                .showImageOnFail(R.drawable.basic_info_default_background)
                .setFormat(".webp")
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        // Hands the bean from the intent to the presenter; it is null if the extra was absent.
        mPresenter.dealData(mImageBean);
    }


    @Override
    public void setViewListener() {
        super.setViewListener();
        // The image view shares this listener, but onClick only acts on the gallery and camera
        // ids, so taps on the picture do nothing here.
        mImageView.setOnClickListener(this);
        tvFromCamera.setOnClickListener(this);
        tvFromGallery.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_setting_image_of_gallery) {
            //从相册
            mPresenter.openGallery();
        } else if (v.getId() == R.id.tv_setting_image_of_camera) {
            //从相机
            mPresenter.openCamera();
        }
    }

    @Override
    public void showUrl(final int type, final String url) {
        // An empty or null URL shows the type's default drawable; avatars are center-cropped, and
        // backgrounds fit inside the square.
        if (TextUtils.isEmpty(url)) {
            if (type == 0) {
                ToonImageLoader.getInstance().displayImage("", mImageView, avatarOption);
                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (type == 1) {
                ToonImageLoader.getInstance().displayImage("", mImageView, backgroundOption);
                mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        } else {
            if (type == 0) {
                option = avatarOption;
            } else if (type == 1) {
                option = backgroundOption;
            }
            // Loads with a listener so the scale type can be chosen from the real bitmap size.
            ToonImageLoader.getInstance().displayImage(url, mImageView, option, new ToonImageLoaderListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {
                    // On failure, falls back to the same default drawable and scale type as the
                    // empty-URL branch.
                    if (type == 0) {
                        ToonImageLoader.getInstance().displayImage("", mImageView, avatarOption);
                        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else if (type == 1) {
                        ToonImageLoader.getInstance().displayImage("", mImageView, backgroundOption);
                        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    // A square bitmap fills the square view with CENTER_CROP; any other shape,
                    // e.g. 1080 by 600, uses FIT_CENTER so nothing is cut off. The URI is then
                    // displayed again with option, without a listener.
                    if (loadedImage != null) {
                        if (loadedImage.getWidth() == loadedImage.getHeight()) {
                            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                        ToonImageLoader.getInstance().displayImage(imageUri, mImageView, option);
                    } else {
                        ToonImageLoader.getInstance().displayImage(imageUri, mImageView, option);
                        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results go to the presenter, which interprets the request and result
        // codes.
        mPresenter.dealBackData(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The presenter is told first, then the activity finishes without calling the superclass
        // back handling.
        mPresenter.dealBackButton();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases presenter resources after the base class cleanup.
        mPresenter.onDestroyPresenter();
    }
}
