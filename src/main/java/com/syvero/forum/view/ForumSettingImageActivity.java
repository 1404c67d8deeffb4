/*
 * Lets the user choose a new avatar or background image from the gallery or the camera, and
 * previews it in a square view as wide as the screen. The SettingImageBean from the intent fixes
 * the mode: type 0 is the avatar, shown with CENTER_CROP over the forum head icon, and type 1 is
 * the background, shown with FIT_CENTER over a configurable background drawable. Views and display
 * configs are set up in the base class's lifecycle callbacks. A presenter does the picking and
 * result handling, while showUrl, part of the view contract, refreshes the preview. Gallery,
 * camera, activity-result, back and destroy events are all forwarded to the presenter.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.customization.bean.TCShape;
import com.syvero.forum.R;
import com.syvero.forum.contract.ForumSettingImageContract;
import com.syvero.forum.presenter.ForumSettingImagePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.toon.router.provider.card.SettingImageBean;

public class ForumSettingImageActivity extends BaseTitleActivity implements ForumSettingImageContract.View, View.OnClickListener {

    /**
     * Extras key under which a caller puts the SettingImageBean.
     */
    public static final String SETTING_IMAGE = "settingImage";
    private TextView tvFromGallery;
    private TextView tvFromCamera;
    private ImageView mImageView;

    /**
     * Stays 0 when the intent has no extras or no bean, so the screen then starts in avatar mode.
     */
    private int enterType = 0;//0设置头像；1设置背景图
    private ForumSettingImageContract.Presenter mPresenter;
    private SettingImageBean mImageBean;
    private ToonDisplayImageConfig avatarOption;
    private ToonDisplayImageConfig backgroundOption;
    /**
     * Config picked in showUrl for the current URL; the load listener reuses it to show the
     * finished image again.
     */
    private ToonDisplayImageConfig option;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key gives null here, which leaves enterType at its default.
            mImageBean = (SettingImageBean) bundle.getSerializable(SETTING_IMAGE);
            if (mImageBean != null) {
                enterType = mImageBean.getType();
            }
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        // The title starts empty; setTitle below fills it once the header exists.
        builder.setTitle("");
        builder.setBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the header back button through onBackPressed, so the presenter is told on
                // both back paths.
                onBackPressed();
            }
        });
        return builder.build();
    }

    @Override
    public void setTitle(int resId) {
        // Calls made before the header is built are dropped without error.
        if (mHeader != null) {
            mHeader.getTitleView().setText(resId);
        }
    }

    @Override
    public View onCreateContentView() {
        View mView = View.inflate(this, R.layout.activity_forum_setting_image, null);
        mImageView = (ImageView) mView.findViewById(R.id.iv_setting_image_photo);
        if (mImageView != null) {
            // Width and height both take the screen width, which gives a square preview.
            mImageView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.widthPixels, ScreenUtil.widthPixels));
        }

        tvFromGallery = (TextView) mView.findViewById(R.id.tv_setting_image_of_gallery);
        tvFromCamera = (TextView) mView.findViewById(R.id.tv_setting_image_of_camera);

        // An empty URI makes the loader show the empty-URI image of the current mode's config,
        // that is, the mode's placeholder.
        if (enterType == 0) {
            ToonImageLoader.getInstance().displayImage("", mImageView, avatarOption);
        } else if (enterType == 1) {
            ToonImageLoader.getInstance().displayImage("", mImageView, backgroundOption);
        }

        setCustomStyle();
        // The presenter is created here, so initDataForActivity, which calls dealData on it, must
        // run after this method.
        mPresenter = new ForumSettingImagePresenter(this);
        return mView;
    }

    private void setCustomStyle() {
        tvFromGallery.setTextColor(ToonConfigs.getInstance().getColor("25_6_text_color", R.color.c1));
        tvFromCamera.setTextColor(ToonConfigs.getInstance().getColor("25_6_text_color", R.color.c1));

        // One rounded shape with radius 3 and stroke width 1. Its fill and stroke colors are
        // looked up by config key and fall back to the given color resources.
        TCShape shape = new TCShape();
        shape.setCornersRadius("", 3)
                .setSolid("25_6_button_color", R.color.c20)
                .setStrokeWidth("", 1)
                .setStrokeColor("25_6_button_border_color", R.color.c6);

        Drawable drawable = shape.createDrawable();
        //相册和拍照按钮共用背景
        if (drawable != null) {
            tvFromGallery.setBackground(drawable);
            tvFromCamera.setBackground(drawable);
        }
    }

    /**
     * Builds both display configs and then hands the bean to the presenter. The avatar config uses
     * the forum head icon for loading, empty and failed states, decodes as RGB_565 with a .webp
     * format hint, and caches in memory and on disk.
     */
    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        //默认加载图片
        avatarOption = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.icon_forum_head)
                .showImageForEmptyUri(R.drawable.icon_forum_head)
                .showImageOnFail(R.drawable.icon_forum_head)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .setFormat(".webp")
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // The background placeholder comes from the theme config under key m91, with the bundled
        // resource as the fallback.
        Drawable mDrawable = ToonConfigs.getInstance().getDrawable("m91",
                R.drawable.content_icon_forum_setting_bg);
        // Both branches build the same options and differ only in whether the placeholder is given
        // as a drawable or as a resource id.
        if (mDrawable != null) {
            //默认加载图片
            backgroundOption = new ToonDisplayImageConfig.Builder()
                    .showImageOnLoading(mDrawable)
                    .showImageForEmptyUri(mDrawable)
                    .showImageOnFail(mDrawable)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
        } else {
            //默认加载图片
            backgroundOption = new ToonDisplayImageConfig.Builder()
                    .showImageOnLoading(R.drawable.content_icon_forum_setting_bg)
                    .showImageForEmptyUri(R.drawable.content_icon_forum_setting_bg)
                    .showImageOnFail(R.drawable.content_icon_forum_setting_bg)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
        }
        // Called last, so any showUrl call the presenter makes in response already finds both
        // configs built.
        mPresenter.dealData(mImageBean);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mImageView.setOnClickListener(this);
        tvFromCamera.setOnClickListener(this);
        tvFromGallery.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the gallery and camera ids are handled; a tap on the preview image also arrives
        // here but matches neither, so nothing happens.
        if (view.getId() == R.id.tv_setting_image_of_gallery) {
            mPresenter.openGallery();
        } else if (view.getId() == R.id.tv_setting_image_of_camera) {
            mPresenter.openCamera();
        }
    }

    @Override
    public void showUrl(final int type, String url) {
        // A null or empty URL shows the mode's placeholder at once and starts no load.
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
                // Stored in the field so onLoadingComplete can show the image again with it. For a
                // type other than 0 or 1, the field keeps whatever an earlier call left.
                option = avatarOption;
                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (type == 1) {
                option = backgroundOption;
                mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            //加载失败时设置相应默认图
            ToonImageLoader.getInstance().displayImage(url, mImageView, option, new ToonImageLoaderListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {
                    // On failure, the placeholder of the same mode replaces the image, with that
                    // mode's scale type.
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
                    if (loadedImage != null) {
                        // Square bitmaps are cropped to fill the square view, and all others are
                        // fitted whole. For example, a 600x600 bitmap gets CENTER_CROP, while an
                        // 800x450 bitmap gets FIT_CENTER and leaves bands above and below.
                        if (loadedImage.getWidth() == loadedImage.getHeight()) {
                            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                        // Shows the same URI again with the stored config, now under the scale
                        // type chosen above.
                        ToonImageLoader.getInstance().displayImage(imageUri, mImageView, option);
                    } else {
                        // Without a bitmap, the URI is still shown again and is treated as
                        // non-square.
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
        // Every activity result, whatever its request code, goes to the presenter after the base
        // class has handled it.
        mPresenter.dealBackData(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        mPresenter.dealBackButton();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter teardown runs after the base class's onDestroy.
        mPresenter.onDestroyPresenter();
    }
}
