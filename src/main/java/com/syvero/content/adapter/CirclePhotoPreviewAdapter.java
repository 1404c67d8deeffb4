/*
 * Pages a list of photos for a ViewPager, showing each one full screen. For every page it shows
 * the small thumbnail at once, then loads a larger image from a local file or an http URL. Images
 * taller than the screen's aspect go into a ScaleImageView and the rest into a PhotoView, and the
 * progress, empty and thumbnail views are toggled as loading starts, fails, completes or is
 * cancelled. Taps are passed to the PhotoTapListener. After a successful load, a long press opens
 * a menu to save the image or to open a QR code decoded from it. All pages share mIndex and the
 * image-config builder.
 */
package com.syvero.content.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.content.R;
import com.syvero.content.router.ScannerModuleRouter;
import com.syvero.content.util.TrendsToast;
import com.syvero.content.view.image.PhotoTapListener;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.ui.view.BottomPopMenu;
import com.syvero.toon.common.ui.view.ScaleImageView.ImageSource;
import com.syvero.toon.common.ui.view.ScaleImageView.ImageViewState;
import com.syvero.toon.common.ui.view.ScaleImageView.ScaleImageView;
import com.syvero.toon.common.ui.view.photoview.PhotoView;
import com.syvero.toon.common.ui.view.photoview.PhotoViewAttacher;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.BitmapUtils;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.FileUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.dialog.view.DialogViewsTypeAsk;
import com.syvero.toon.dialog.view.MultiVerticLineDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CirclePhotoPreviewAdapter extends PagerAdapter {
    private Context context;

    private MultiVerticLineDialog lineDialog;

    private BottomPopMenu selectPicPopupWindow;
    /**
     * Treated as one-based: page position p counts as the current page when mIndex equals p + 1,
     * both in getItemPosition and in photoLoadFail.
     */
    private int mIndex; // 当前页的索引
    private ImageUrlListBean photoList; // 数据源
    /**
     * Shared by every page and changed in place: instantiateItem sets the scale type on it just
     * before each build, so it never relies on the type left by an earlier page.
     */
    private ToonDisplayImageConfig.Builder builder; // 单例配置图片参数
    private PhotoTapListener photoTapListener; // 单击事件监听
    public static final String REFRESH_CHAT_LIST = "refresh_chat_list"; // 刷新聊天列表对应Action
    private final int mQuarterOfScreenWidth = ScreenUtil.widthPixels / 4;
    private final String mPrefixFile = "file://";
    private boolean isBackRefresh = false;
    /**
     * Cleared by the first successful load of any page, so the chat-list refresh event is sent at
     * most once per adapter.
     */
    private boolean mIsFirstLoad = true;
    /**
     * Read only when a page finishes loading, so a change affects pages loaded afterwards, not
     * ones already shown.
     */
    private boolean mIsLongClickEnable = true;

    public CirclePhotoPreviewAdapter(Context context,
                                     ImageUrlListBean photoList, int index) {
        this.context = context;
        this.photoList = photoList;
        this.mIndex = index;
        builder = new ToonDisplayImageConfig.Builder().cacheInMemory(true)
                .cacheOnDisk(true).showImageOnLoading(R.color.c12)
                .showImageForEmptyUri(R.color.c12)
                .showImageOnFail(R.color.c12)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ToonImageScaleType.EXACTLY)
                .considerExifParams(true);
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public void setPhotoTapListener(PhotoTapListener photoTapListener) {
        this.photoTapListener = photoTapListener;
    }

    @Override
    public int getCount() {
        // Returns 0 when there is no list. Otherwise it returns the bean count; the size > 0 check
        // maps only zero to zero.
        return photoList == null ? 0
                :
                photoList.getImageUrlBeans().size() > 0 ? photoList
                        .getImageUrlBeans().size() : 0;
    }


    @Override
    public int getItemPosition(Object object) {
        // 重要，当Position不一致时刷新界面
        View view = (View) object;
        // Converts the one-based mIndex to a page position. Only the current page reports
        // POSITION_NONE, so notifyDataSetChanged makes the ViewPager destroy and rebuild just that
        // page and keep the others.
        int index = mIndex - 1;
        return index == (Integer) view.getTag() ? POSITION_NONE
                : POSITION_UNCHANGED;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent because the page is attached by hand through
        // container.addView below.
        final RelativeLayout rl = (RelativeLayout) inflater.inflate(
                R.layout.circlephoto_adapter_photo_preview_item_copy, null);
        final PhotoView photoView = (PhotoView) rl.findViewById(R.id.photoview);
        final ScaleImageView largePhotoView = (ScaleImageView) rl.findViewById(R.id.large_photo_view);
        final ImageView emptyIv = (ImageView) rl
                .findViewById(R.id.emptv_photo_view);
        final ImageView smallIv = (ImageView) rl.findViewById(R.id.small_photo_view);
        final ImageView emptyPb = (ImageView) rl.findViewById(R.id.emptv_progress);
        // 为子View设置Tag
        rl.setTag(position);

        container.addView(rl);
        // 单击事件
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                photoView.clearAnimation();
                if (photoTapListener != null) {
                    // 此接口可控制全屏及非全屏状态
                    photoTapListener.onPhotoTap(position, isBackRefresh);
                }
            }
        });
        largePhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the save/recognize dialog from showDialog is open, a click on the long
                // image is ignored so it does not toggle full screen.
                if (lineDialog != null && lineDialog.isShowing()) {
                    return;
                }
                largePhotoView.clearAnimation();
                if (photoTapListener != null) {
                    // 此接口可控制全屏及非全屏状态
                    photoTapListener.onPhotoTap(position, isBackRefresh);
                }
            }
        });
        // 为空的imageView设置事件
        emptyIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (photoTapListener != null) {
                    photoTapListener.onPhotoTap(position, isBackRefresh); // 返回
                }
            }
        });

        ImageUrlBean photoUri = photoList.getImageUrlBeans().get(position);
        String url = null;
        String tempUrl = null;
        smallIv.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(photoUri.getSmallLocationUrl()) && new File(photoUri.getSmallLocationUrl()).exists()) {
            url = mPrefixFile + photoUri.getSmallLocationUrl();
        } else if (!TextUtils.isEmpty(photoUri.getSmallHttpUrl())) {
            url = photoUri.getSmallHttpUrl();
        }
        ToonImageLoader.getInstance().displayImage(url, smallIv);
        /**
         * 长图宽高比例比屏幕比例更长时 展示效果为从上到下 宽度是满屏
         */
        double phoneDiffHeight = ScreenUtil.heightPixels / (double) ScreenUtil.widthPixels;
        double tempDiffHeight = photoUri.getHeight() / (double) photoUri.getWidth();
        ToonDisplayImageConfig options;
        if (tempDiffHeight > phoneDiffHeight) {
            options = builder.imageScaleType(ToonImageScaleType.NONE).build();
        } else {
            // A photo no taller in ratio than the screen is loaded with EXACTLY scaling into a
            // PhotoView sized to the whole screen and centred.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtil.widthPixels, ScreenUtil.heightPixels);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            options = builder.imageScaleType(ToonImageScaleType.EXACTLY).build();
            photoView.setLayoutParams(lp);
        }

        // Photos of screen ratio or wider try the big local file first, then the normal local
        // file, then the http URL. Long photos skip the big local file. An http URL is used only
        // when it starts with "http"; otherwise tempUrl stays null.
        if (phoneDiffHeight >= tempDiffHeight) {
            if (!TextUtils.isEmpty(photoUri.getBigLocationUrl()) && new File(photoUri.getBigLocationUrl()).exists()) {
                tempUrl = mPrefixFile + photoUri.getBigLocationUrl();
            } else if (!TextUtils.isEmpty(photoUri.getLocationUrl()) && new File(photoUri.getLocationUrl()).exists()) {
                tempUrl = mPrefixFile + photoUri.getLocationUrl();
            } else {
                if (photoUri.getHttpUrl() != null && photoUri.getHttpUrl().startsWith("http")) {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mQuarterOfScreenWidth, mQuarterOfScreenWidth);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    tempUrl = photoUri.getHttpUrl();
                }
            }
        } else {
            if (!TextUtils.isEmpty(photoUri.getLocationUrl()) && new File(photoUri.getLocationUrl()).exists()) {
                tempUrl = mPrefixFile + photoUri.getLocationUrl();
            } else {
                if (photoUri.getHttpUrl() != null && photoUri.getHttpUrl().startsWith("http")) {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mQuarterOfScreenWidth, mQuarterOfScreenWidth);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    tempUrl = photoUri.getHttpUrl();
                }
            }
        }
        //长图显示
        if (tempDiffHeight > phoneDiffHeight) {
            // Long photos are loaded as a bitmap and handed to the ScaleImageView, so the
            // PhotoView is hidden.
            photoView.setVisibility(View.GONE);
            ToonImageLoader.getInstance().loadImage(tempUrl, options, new ToonImageLoaderListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    photoLoadStart(emptyPb);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {
                    photoLoadFail(emptyPb, smallIv, emptyIv, position);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // 自定义最小缩放类型
                    largePhotoView.setMinimumScaleType(3);
                    // Integer division of the screen width by the bitmap width, raised to at least
                    // 1. Example: a 1080 screen and a 400-wide bitmap give 2, so the scale runs
                    // from 2 to 4. A 1200-wide bitmap gives 0, raised to 1, so the scale runs from
                    // 1 to 2.
                    int minScaleTemp = ScreenUtil.widthPixels / loadedImage.getWidth();
                    minScaleTemp = minScaleTemp <= 0 ? 1 : minScaleTemp;
                    largePhotoView.setMinScale(minScaleTemp);
                    largePhotoView.setMaxScale(minScaleTemp * 2);
                    // The state's centre at (0, 0) starts the view at the image's top-left, so a
                    // long photo is read from the top down.
                    largePhotoView.setImage(ImageSource.bitmap(loadedImage), new ImageViewState(0.5f, new PointF(0, 0), 0));
                    photoLoadSuccess(largePhotoView, emptyPb, smallIv, emptyIv, loadedImage, position);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    photoLoadCancel(emptyPb);
                }
            });
        } else {
            // Photos of normal ratio are shown by the loader directly in the PhotoView, so the
            // ScaleImageView is hidden.
            largePhotoView.setVisibility(View.GONE);
            ToonImageLoader.getInstance().displayImage(tempUrl, photoView, options, new ToonImageLoaderListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    photoLoadStart(emptyPb);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {
                    photoLoadFail(emptyPb, smallIv, emptyIv, position);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    photoLoadSuccess(photoView, emptyPb, smallIv, emptyIv, loadedImage, position);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    photoLoadCancel(emptyPb);
                }
            });
        }

        return rl;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // Clears the loader's whole memory cache each time any page is removed, not just the
        // removed page's images.
        ToonImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 弹出保存到本地 / 识别二维码的选项对话框
     *
     * @param context         上下文
     * @param isShowRecognize 控制是否显示识别二维码
     * @param qrcodeUri       识别出的二维码内容
     * @param bitmap          当前图片
     */
    public void showDialog(final Context context, View v, final int photoIndex, boolean isShowRecognize, final String qrcodeUri, final Bitmap bitmap) {
        // The items are "save" at index 0 and, only when isShowRecognize is true, "recognize QR
        // code" at index 1. The click switch relies on that order. Each call replaces lineDialog,
        // which the long-image click checks.
        lineDialog = new MultiVerticLineDialog(context);
        List<String> dataList = new ArrayList<>();
        if (isShowRecognize) {
            dataList.add(context.getString(R.string.save_to_local));
            dataList.add(context.getString(R.string.recognize_qrcode_photo));
        } else {
            dataList.add(context.getString(R.string.save_to_local));
        }

        lineDialog.setItemData(dataList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // Looks up the photo by photoIndex, so it reads the shown photo's big
                        // local file.
                        ImageUrlBean photoUri = photoList.getImageUrlBeans().get(photoIndex);
                        String realUrl = photoUri.getBigLocationUrl();
                        if (!FileUtils.checkSDCard()) {
                            ToastUtil.showTextViewPrompt(R.string.no_sdcard_space);
                            break;
                        } else if (!TextUtils.isEmpty(realUrl) && new File(realUrl).exists()) {
                            // An existing big local file is saved directly as a .jpg. Otherwise
                            // the passed bitmap is written to the camera cache directory under a
                            // timestamped name, and the media scanner is told about the new path.
                            BitmapUtils.saveImage(context, realUrl, ".jpg");
                        } else if (bitmap != null) {
                            String path = BitmapUtils.saveBitmap(CommonFilePathConfig.DIR_APP_CACHE_CAMERA, "save" + System.currentTimeMillis() + ".jpg", bitmap);
                            if (!TextUtils.isEmpty(path)) {
                                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), context.getString(R.string.save_to_local_space) + CommonFilePathConfig.DIR_APP_CACHE_CAMERA);
                                CameraUtils.refreshingMediaScanner(context, path);
                            } else {
                                ToastUtil.showTextViewPrompt(R.string.save_to_local_fail);
                            }
                        } else {
                            ToastUtil.showTextViewPrompt(R.string.save_to_local_fail);
                        }
                        break;
                    case 1:
                        // Casts context to Activity, so this option requires the dialog to have
                        // been opened from an Activity.
                        recognizeQRcode((Activity) context, qrcodeUri);
                        break;
                    default:
                        break;
                }
                // Runs after every choice, including the no-SD-card case that breaks out early.
                lineDialog.dismiss();
            }
        });
        lineDialog.show();
    }

    /**
     * 识别二维码图片
     */
    private void recognizeQRcode(Activity context, String qrcodeUri) {
        ScannerModuleRouter scannerModuleRouter = new ScannerModuleRouter();
        scannerModuleRouter.dealDecodeUrl(context, qrcodeUri, "");
    }

    /**
     * Shows a yes/no dialog with the given title and confirm label. Confirming finishes the
     * activity, and cancelling does nothing.
     */
    public void showDialog(final Activity context, String title, String actionName) {
        DialogViewsTypeAsk dialog = new DialogViewsTypeAsk(context, false, new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doOk() {
                context.finish();
            }

            @Override
            public void doCancel() {
            }
        });
        dialog.setTitleText(title);
        dialog.setConfirm(actionName);
        dialog.show();
    }

    private void photoLoadStart(final ImageView emptyPb) {
        if (emptyPb != null) {
            // Attaches the animation with a linear interpolator so it runs at an even speed, and
            // makes the progress view visible.
            Animation operatingAnim = AnimationUtils.loadAnimation(this.context, R.anim.chat_nameless_heart);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            emptyPb.setVisibility(View.VISIBLE);
            emptyPb.setAnimation(operatingAnim);
        }
    }

    /**
     * Stops the progress view and hides the thumbnail, leaving the empty image visible. Its tap
     * still reaches the PhotoTapListener.
     */
    private void photoLoadFail(final ImageView emptyPb, final ImageView smallIv, final ImageView emptyIv, final int position) {
        if (emptyPb != null) {
            emptyPb.clearAnimation();
            emptyPb.setVisibility(View.GONE);
        }
        if (smallIv != null) {
            smallIv.setVisibility(View.GONE);
        }
        if (emptyIv != null) {
            emptyIv.setVisibility(View.VISIBLE);
        }
        /**
         *  已经在图片加载不出来的时候 展示了一个空白的imageView
         *  当前页加载失败时 需要给图片加载失败提示
         */
        if (mIndex == (position + 1)) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), "图片加载失败");
        }

    }

    /**
     * Hides the progress, empty and thumbnail views, animates the loaded view in and sets the
     * long-press menu from the current mIsLongClickEnable.
     */
    private void photoLoadSuccess(final View photoView, final ImageView emptyPb, final ImageView smallIv, final ImageView emptyIv, final Bitmap loadedImage, final int position) {
        if (emptyPb != null) {
            emptyPb.clearAnimation();
            emptyPb.setVisibility(View.GONE);
        }
        if (emptyIv != null) {
            emptyIv.setVisibility(View.GONE);
        }
        if (smallIv != null) {
            smallIv.setVisibility(View.GONE);
        }
        showPicAnim(photoView);
        if (mIsLongClickEnable) {
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The listener holds the bitmap and page position from this load, so the menu
                    // saves and decodes this page's image.
                    showHideRecommendView(loadedImage, position);
                    return true;
                }
            });
        } else {
            photoView.setOnLongClickListener(null);
        }
        if (mIsFirstLoad) {
            mIsFirstLoad = false;
            // Posts an Intent carrying REFRESH_CHAT_LIST = true on RxBus, so subscribers elsewhere
            // can react to the first displayed photo.
            RxBus.getInstance().send(new Intent().putExtra(REFRESH_CHAT_LIST, true));
        }
    }

    /**
     * Runs the QR decode on the bitmap before building the menu. The recognize item is added only
     * when the decode returns non-empty text, so menu position 1 is reachable only then.
     */
    public void showHideRecommendView(final Bitmap bitmap, final int index) {
        List<String> result = new ArrayList<>();
        result.add("保存到相册");
        final String qrUri = getQrCode(bitmap);
        if (!TextUtils.isEmpty(qrUri)) {
            result.add("识别图中的二维码");
        }
        selectPicPopupWindow = new BottomPopMenu(
                context, result, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // The menu is dismissed before the chosen action runs.
                selectPicPopupWindow.dismiss();
                switch (position) {
                    case 0:
                        clickItem(bitmap, index);
                        break;
                    case 1:
                        // Casts context to Activity, like the dialog path, so the adapter must be
                        // built with an Activity for this choice.
                        recognizeQRcode((Activity) context, qrUri);
                        break;
                    default:
                        break;
                }
            }
        }, false);
        selectPicPopupWindow.show();

    }

    /**
     * Saves the page's photo the same way as showDialog: an existing big local file first, else
     * the loaded bitmap into the camera cache directory, else a failure toast. Here a successful
     * bitmap save shows a success toast instead of the target directory.
     */
    private int clickItem(Bitmap loadBitmap, int index) {
        ImageUrlBean photoUri = photoList.getImageUrlBeans().get(index);
        String filePath = photoUri.getBigLocationUrl();
        if (!FileUtils.checkSDCard()) {
            ToastUtil.showTextViewPrompt(R.string.no_sdcard_space);
        } else {
            if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                BitmapUtils.saveImage(context, filePath, ".jpg");
            } else if (loadBitmap != null) {
                String path = BitmapUtils.saveBitmap(CommonFilePathConfig.DIR_APP_CACHE_CAMERA, "save" + System.currentTimeMillis() + ".jpg", loadBitmap);
                if (!TextUtils.isEmpty(path)) {
                    TrendsToast.showSuccess("图片保存成功");
                    CameraUtils.refreshingMediaScanner(context, path);
                } else {
                    ToastUtil.showTextViewPrompt(R.string.save_to_local_fail);
                }

            } else {
                ToastUtil.showTextViewPrompt(R.string.save_to_local_fail);
            }
            if (selectPicPopupWindow != null) {
                selectPicPopupWindow.dismiss();
            }
        }
        return 0;
    }

    private void photoLoadCancel(final ImageView emptyPb) {
        if (emptyPb != null) {
            emptyPb.clearAnimation();
            emptyPb.setVisibility(View.GONE);
        }
    }

    private void showPicAnim(View photoView) {
        // Grows the view from 30% to full size in both axes around the centre of its parent, over
        // 300 ms at a constant speed.
        ScaleAnimation animation = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.5f,       //缩放中心点坐标
                Animation.RELATIVE_TO_PARENT, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        animation.setDuration(300);
        photoView.startAnimation(animation);
        photoView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the decoded QR text. The caller treats null or empty as "no QR code".
     */
    private String getQrCode(Bitmap loadBitmap) {
        ScannerModuleRouter scannerModuleRouter = new ScannerModuleRouter();
        return scannerModuleRouter.decodeBitmap(loadBitmap);
    }

    public void setIsLongClickEnable(boolean isEnable) {
        mIsLongClickEnable = isEnable;
    }
}
