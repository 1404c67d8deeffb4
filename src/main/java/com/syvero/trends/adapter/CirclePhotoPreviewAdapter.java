/*
 * Shows a list of image entries as swipeable pages, one layout per page, by extending
 * PagerAdapter. Each page first shows a small thumbnail, then loads the full image. An image
 * taller than the screen's proportions goes into a ScaleImageView; any other goes into a
 * full-screen PhotoView. The loader callbacks drive a shared set of helpers that show or hide the
 * progress spinner, the thumbnail and the empty placeholder. A successful load animates the image
 * in and attaches a long-press menu for sharing, saving or QR recognition, and the first success
 * posts a refresh event on RxBus.
 */
package com.syvero.trends.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.content.bean.IMContentBean;
import com.syvero.content.router.ViewModuleRouter;
import com.syvero.content.util.TrendsShareUtil;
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
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.dialog.view.DialogViewsTypeAsk;
import com.syvero.toon.dialog.view.MultiVerticLineDialog;
import com.syvero.trends.R;
import com.syvero.trends.router.ScannerModuleRouter;
import com.syvero.trends.util.TrendsToast;
import com.solbeto.router.Resolve;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CirclePhotoPreviewAdapter extends PagerAdapter {

    /**
     * Extra key of the Intent posted on RxBus after the first successful image load; its value is
     * always true.
     */
    public static final String REFRESH_CHAT_LIST="refresh_chat_list";
    private Context context;
    private ImageUrlListBean photoList;
    /**
     * One-based: the page at position p counts as current when this equals p + 1, as both
     * getItemPosition and photoLoadFail check.
     */
    private int mIndex;//下标
    private boolean isBackRefresh = false;//滑动图片时  是否通知前面刷新
    /**
     * Makes the RxBus refresh event go out once per adapter instance, on whichever page finishes
     * loading first.
     */
    private boolean mIsFirstLoad = true;
    private boolean mIsLongClickEnable = true;
    private PhotoTapListener photoTapListener;
    /**
     * Shared by all pages. instantiateItem sets the scale type again before every build, because
     * the builder keeps whatever type was set last.
     */
    private ToonDisplayImageConfig.Builder builder;
    /**
     * While this dialog is showing, taps on the large image view are ignored instead of being
     * forwarded to photoTapListener.
     */
    private MultiVerticLineDialog lineDialog;
    private BottomPopMenu selectPicPopupWindow;

    public CirclePhotoPreviewAdapter(Context context, ImageUrlListBean photoList, int index) {
        this.context = context;
        this.photoList = photoList;
        // Loading, empty and failed states all show the c12 color. RGB_565 uses 2 bytes per pixel
        // instead of 4 for ARGB_8888. EXACTLY is only the starting scale type; each page overrides
        // it.
        builder = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.color.c12)
                .showImageForEmptyUri(R.color.c12)
                .showImageOnFail(R.color.c12)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ToonImageScaleType.EXACTLY)
                .considerExifParams(true);
        mIndex = index;
    }

    /**
     * Takes the one-based index of the current page; getItemPosition and the failure toast compare
     * against it.
     */
    public void setIndex(int index) {
        mIndex = index;
    }

    public void setPhotoTapListener(PhotoTapListener photoTapListener) {
        this.photoTapListener = photoTapListener;
    }

    @Override
    public int getCount() {
        // A null list or an empty entry list gives zero pages. getImageUrlBeans() itself is
        // assumed non-null here.
        if (photoList == null || !(photoList.getImageUrlBeans().size() > 0)) {
            return 0;
        }
        return photoList.getImageUrlBeans().size();
    }

    @Override
    public int getItemPosition(Object ob) {
        View view = (View) ob;
        // The tag set in instantiateItem is the page position. Example: with mIndex 3, only the
        // page tagged 2 returns POSITION_NONE, so notifyDataSetChanged rebuilds just that page and
        // keeps the others.
        if (mIndex - 1 == (int) view.getTag()) {
            return POSITION_NONE;
        }
        return POSITION_UNCHANGED;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        // Inflated with no parent; the layout is attached to the pager by the addView call below.
        final RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.circlephoto_adapter_photo_preview_item, null);
        final PhotoView photoView = (PhotoView) rl.findViewById(R.id.photoview);
        final ScaleImageView largePhotoView = (ScaleImageView) rl.findViewById(R.id.large_photo_view);
        final ImageView emptyIv = (ImageView) rl.findViewById(R.id.emptv_photo_view);
        final ImageView smallIv = (ImageView) rl.findViewById(R.id.small_photo_view);
        final ImageView emptyPb = (ImageView) rl.findViewById(R.id.emptv_progress);
        // getItemPosition reads this tag to find the current page.
        rl.setTag(position);
        container.addView(rl);
        // Clearing the animation first stops the scale-in from showPicAnim if the user taps while
        // it is still running.
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                photoView.clearAnimation();
                if (photoTapListener != null) {
                    photoTapListener.onPhotoTap(position, isBackRefresh);
                }
            }
        });
        largePhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lineDialog != null && lineDialog.isShowing()) {
                    return;
                }
                largePhotoView.clearAnimation();
                if (photoTapListener != null) {
                    photoTapListener.onPhotoTap(position, isBackRefresh);
                }
            }
        });

        // The empty placeholder is only made visible after a failed load. Tapping it still
        // forwards to the listener, so the user can leave the preview.
        emptyIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoTapListener != null) {
                    photoTapListener.onPhotoTap(position, isBackRefresh);
                }
            }
        });
        //加载图片
        ImageUrlBean photoUri = photoList.getImageUrlBeans().get(position);
        //设置小图,如果没有小图的话就不设置
        smallIv.setVisibility(View.VISIBLE);
        // A local small file is preferred when its path exists on disk, then the small http URL;
        // otherwise smallUrl stays null. The thumbnail is visible immediately and stays until the
        // full image loads or fails.
        String smallUrl = null;
        if (!TextUtils.isEmpty(photoUri.getSmallLocationUrl())
                && new File(photoUri.getSmallLocationUrl()).exists()) {
            smallUrl = "file://" + photoUri.getSmallLocationUrl();
        } else if (!TextUtils.isEmpty(photoUri.getSmallHttpUrl())) {
            smallUrl = photoUri.getSmallHttpUrl();
        }
        ToonImageLoader.getInstance().displayImage(smallUrl, smallIv);

        String loadUrl = null;
        // Compares height/width ratios. Example: a 1920x1080 screen gives about 1.78. A 1000x3000
        // image gives 3.0, which is greater, so it takes the long-image path with scale type NONE.
        // A 1000x1000 image gives 1.0, so the PhotoView is sized to the full screen with EXACTLY.
        double diff = (double) ScreenUtil.heightPixels / ScreenUtil.widthPixels;
        // Double division: a width of 0 gives Infinity when the height is positive, which takes
        // the long-image path. A 0/0 ratio gives NaN, so every comparison is false and the
        // PhotoView branch is used.
        double currentDiff = (double) photoUri.getHeight() / photoUri.getWidth();
        ToonDisplayImageConfig options;
        if (currentDiff > diff) {
            options = builder.imageScaleType(ToonImageScaleType.NONE).build();
        } else {
            //图片不比屏幕细长时，设置宽高为屏幕的宽度和高度
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtil.widthPixels, ScreenUtil.heightPixels);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            options = builder.imageScaleType(ToonImageScaleType.EXACTLY).build();
            photoView.setLayoutParams(params);
        }
        // The big local file is only used when the image is not taller than the screen ratio.
        // Otherwise the local file is tried, then an http URL. If none qualifies, loadUrl stays
        // null.
        if (diff >= currentDiff && !TextUtils.isEmpty(photoUri.getBigLocationUrl())
                && new File(photoUri.getBigLocationUrl()).exists()) {
            loadUrl = "file://" + photoUri.getBigLocationUrl();
        } else if (!TextUtils.isEmpty(photoUri.getLocationUrl()) && new File(photoUri.getLocationUrl()).exists()) {
            loadUrl = "file://" + photoUri.getLocationUrl();
        } else if (photoUri.getHttpUrl() != null && photoUri.getHttpUrl().startsWith
                ("http")) {
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ScreenUtil.widthPixels / 4, ScreenUtil.widthPixels / 4);
            p.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            loadUrl = photoUri.getHttpUrl();
        }
        // Long images are loaded without a target view, so the listener must hand the bitmap to
        // largePhotoView itself.
        if (currentDiff > diff) {
            photoView.setVisibility(View.GONE);
            ToonImageLoader.getInstance().loadImage(loadUrl, options, new ToonImageLoaderListener() {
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
                              largePhotoView.setMinimumScaleType(3);
                              // Integer division: on a 1080-pixel-wide screen, a 400-pixel bitmap
                              // gives 2. A 1500-pixel bitmap gives 0, which is raised to 1. The
                              // maximum scale is always twice the minimum.
                              int minScale = ScreenUtil.widthPixels / loadedImage.getWidth();
                              if (minScale <= 0) {
                                  minScale =1;
                              }
                              largePhotoView.setMinScale(minScale);
                              largePhotoView.setMaxScale(minScale * 2);
                              largePhotoView.setImage(ImageSource.bitmap(loadedImage), new ImageViewState(0.5f, new PointF(0, 0), 0));
                              photoLoadSuccess(largePhotoView, emptyPb, smallIv, emptyIv, loadedImage, position);
                          }

                          @Override
                          public void onLoadingCancelled(String imageUri, View view) {
                              photoLoadCancel(emptyPb);
                          }
                      }
            );
        } else {
            // Ordinary images bind directly to photoView, so the unused large view is hidden.
            largePhotoView.setVisibility(View.GONE);
            ToonImageLoader.getInstance().displayImage(loadUrl, photoView, options, new ToonImageLoaderListener() {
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
                      }
            );
        }
        return rl;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clears the loader's whole in-memory cache each time any page is removed, not only that
        // page's bitmap.
        ToonImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 扫一扫识别二维码
     *
     * @param context
     */
    private void recognizeQRcode(Activity context, String qrCode) {
        // The decoded text is passed on with an empty third argument.
        new ScannerModuleRouter().dealDecodeUrl(context, qrCode, "");
    }

    /**
     * 显示确认对话框，确认后关闭页面
     *
     * @param context
     * @param bantu
     */
    public void showDialog(final Activity context, String bantu, String anquan) {
        // Confirming finishes the passed Activity; cancelling only closes the dialog. bantu
        // becomes the title and anquan the confirm label.
        DialogViewsTypeAsk dialog = new DialogViewsTypeAsk(context, false, new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doOk() {
                context.finish();
            }

            @Override
            public void doCancel() {
            }

        });
        dialog.setTitleText(bantu);
        dialog.setConfirm(anquan);
        dialog.show();
    }

    /**
     * Shows the progress indicator with the chat_nameless_heart animation at constant speed. The
     * matching photoLoadFail, photoLoadSuccess and photoLoadCancel calls clear it again.
     */
    private void photoLoadStart(ImageView emptyPb) {
        if (emptyPb != null) {
            Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.chat_nameless_heart);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            emptyPb.setVisibility(View.VISIBLE);
            emptyPb.setAnimation(operatingAnim);
        }
    }

    /**
     * Hides the spinner and thumbnail and shows the tappable placeholder. Only the current page
     * (mIndex == position + 1) shows a toast, so neighbor pages that the pager preloads fail
     * silently.
     */
    private void photoLoadFail(ImageView emptyPb, ImageView smallIv, ImageView emptyIv, int position) {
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
        if (mIndex == position + 1) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(),"图片加载失败");
        }
    }

    /**
     * photoView is whichever view received the image: largePhotoView for long images, PhotoView
     * otherwise. showPicAnim also makes it visible.
     */
    private void photoLoadSuccess(View photoView, ImageView emptyPb, ImageView smallIv, ImageView emptyIv, final Bitmap loadedImage, final int position) {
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
        // The long-press choice is fixed when the load completes, so changing mIsLongClickEnable
        // later only affects pages that finish loading afterwards.
        if (mIsLongClickEnable) {
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showHideRecommendView(loadedImage, position);
                    return true;
                }
            });
        } else {
            photoView.setOnLongClickListener(null);
        }
        // This flag is shared across pages, so only the first successful load of any page posts
        // the event.
        if (mIsFirstLoad) {
            mIsFirstLoad = false;
            RxBus.getInstance().send(new Intent().putExtra(REFRESH_CHAT_LIST, true));
        }
    }

    /**
     * long click picture
     *
     * @param bitmap
     */
    private void showHideRecommendView(@NonNull final Bitmap bitmap, final int pageItem) {
        // context must be an Activity, because it is cast for the menu dialog and for QR
        // recognition.
        if (context == null || bitmap == null)
            return;
        List<String> result = new ArrayList<>();
        result.add(context.getResources().getString(R.string.trends_video_send_friends));
        result.add(context.getResources().getString(R.string.trends_video_save_album));
       // Decoding runs synchronously before the menu is shown. The recognize item is added third
       // and only when text is found, so menu positions 0, 1 and 2 mean share, save and recognize.
       final String qrUri = getQrCode(bitmap);
        if (!TextUtils.isEmpty(qrUri)) {
            result.add(context.getResources().getString(R.string.trends_pic_recognize_code));
        }
        new ViewModuleRouter().showOperateDialog((Activity) context, result, null, 1, false, new Resolve<Integer>() {
            @Override
            public void call(Integer position) {
                if (position != null) {
                    switch (position) {
                        case 0:
                            // Sharing needs a network. It sends the http URL of the entry at
                            // pageItem, if that entry exists, plus the bitmap's width and height
                            // as strings.
                            if (!NetWorkUtils.isNetworkAvailable(context)) {
                                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.trends_net_error));
                                break;
                            }
                            IMContentBean imContentBean = new IMContentBean();
                            if (photoList != null && photoList.getImageUrlBeans() != null) {
                                List<ImageUrlBean> imageUrlBeans = photoList.getImageUrlBeans();
                                if (imageUrlBeans != null && imageUrlBeans.size() > pageItem) {
                                    ImageUrlBean imageUrlBean = imageUrlBeans.get(pageItem);
                                    if (imageUrlBean != null) {
                                        imContentBean.setUrl(imageUrlBean.getHttpUrl());
                                    }
                                }
                            }
                            imContentBean.setW(bitmap.getWidth() + "");
                            imContentBean.setH(bitmap.getHeight() + "");
                            TrendsShareUtil.getInstance().shareToFriend(context, 3, imContentBean);
                            break;
                        case 1:
                            clickItem(bitmap, pageItem);
                            break;
                        case 2:
                            recognizeQRcode((Activity) context, qrUri);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Saves the page image. An existing big local file is passed to BitmapUtils.saveImage.
     * Otherwise the decoded bitmap is written to the camera cache directory as "save" plus the
     * current milliseconds plus ".jpg", and the media scanner is told about the path. The return
     * value is always 0.
     */
    private int clickItem(Bitmap bitmap, int pageItem) {
        ImageUrlBean photoUri = photoList.getImageUrlBeans().get(pageItem);
        String bigLocationFile = photoUri.getBigLocationUrl();
        // Without a usable SD card, only a prompt is shown and the popup is not dismissed.
        if (!FileUtils.checkSDCard()) {
            ToastUtil.showTextViewPrompt(R.string.no_sdcard_space);
        } else {
            if (!TextUtils.isEmpty(bigLocationFile) && new File(bigLocationFile).exists()) {
                BitmapUtils.saveImage(context, bigLocationFile, ".jpg");
            } else {
                if (bitmap != null) {
                    String path = BitmapUtils.saveBitmap(CommonFilePathConfig.DIR_APP_CACHE_CAMERA, "save" + System.currentTimeMillis() + ".jpg",
                            bitmap);
                    if (!TextUtils.isEmpty(path)) {
                        TrendsToast.showSuccess("图片保存成功");
                        CameraUtils.refreshingMediaScanner(context, path);
                    } else {
                        ToastUtil.showTextViewPrompt(R.string.save_to_local_fail);
                    }
                } else {
                    ToastUtil.showTextViewPrompt(R.string.save_to_local_fail);
                }
            }
            // The popup is dismissed after either save route, whether or not the save succeeded.
            if (selectPicPopupWindow != null) {
                selectPicPopupWindow.dismiss();
            }
        }
        return 0;
    }

    private void photoLoadCancel(ImageView emptyPb) {
        if (emptyPb != null) {
            emptyPb.clearAnimation();
            emptyPb.setVisibility(View.GONE);
        }
    }

    /**
     * Scales from 30% to full size around the view's center, linearly over 300 ms.
     */
    private void showPicAnim(View photoView) {
        ScaleAnimation animation = new ScaleAnimation(0.3f, 1f, 0.3f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        animation.setDuration(300);
        photoView.startAnimation(animation);
        photoView.setVisibility(View.VISIBLE);
    }

    /**
     * 获取二维码的Uri
     *
     * @param loadBitmap
     * @return
     */
    private String getQrCode(Bitmap loadBitmap) {
        // The caller treats an empty or null result as meaning no QR code was found.
        return new ScannerModuleRouter().decodeBitmap(loadBitmap);
    }

    /**
     * 是否可以长按
     */
    public void setIsLongClickEnable(boolean isEnable) {
        // Read only when a page's load completes, so pages that are already loaded keep their
        // current long-press behavior.
        this.mIsLongClickEnable = isEnable;
    }

    /**
     * Replaces the list and notifies the pager. Because of getItemPosition, only the page at
     * mIndex - 1 is rebuilt; the other existing pages keep their old views.
     */
    public void setPhotoList(ImageUrlListBean stampAlbumList) {
        this.photoList = stampAlbumList;
        notifyDataSetChanged();
    }
}
