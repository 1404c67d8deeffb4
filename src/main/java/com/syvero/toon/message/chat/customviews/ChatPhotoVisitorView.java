/*
 * Shows one chat image message full screen, growing it out of its chat-list thumbnail and
 * shrinking it back on tap. The caller uses the geometry constructor, then setImageBean, which
 * picks the URLs and starts the thumbnail load. When the thumbnail arrives, scalePhotoAnim plays
 * the zoom, and the end of that animation starts displayImage for the full picture. When the full
 * picture is shown, photoLoadSuccess wires saving, QR-code recognition and the cache-path update.
 * Most methods read the shared mImageBean and mMessageBean, so setImageBean must come first, and
 * the original-image download writes its local path back into both the bean and the stored
 * message.
 */
package com.syvero.toon.message.chat.customviews;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.network.tooncloud.FileTransferCallback;
import com.syvero.network.tooncloud.SysCloudManager;
import com.syvero.network.tooncloud.utils.MD5Utils;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.ui.view.photoview.PhotoView;
import com.syvero.toon.common.ui.view.photoview.PhotoViewAttacher;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.BitmapUtils;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.FileUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.dialog.view.MultiVerticLineDialog;
import com.syvero.toon.message.chat.customviews.ScaleImageView.ImageSource;
import com.syvero.toon.message.chat.customviews.ScaleImageView.ImageViewState;
import com.syvero.toon.message.chat.customviews.ScaleImageView.ScaleImageView;
import com.syvero.toon.message.chat.interfaces.PhotoTapListener;
import com.syvero.toon.message.chat.model.ChatBaseModel;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.utils.MessageThumbUtils;
import com.solvotec.im.R;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.util.ChatUtil;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Detailed image browsing customView
 */
public class ChatPhotoVisitorView extends RelativeLayout {
    /**
     * Extra key of the Intent posted on the event bus after the first successful load, so the chat
     * list can refresh.
     */
    public static final String REFRESH_CHAT_LIST = "refresh_chat_list";
    private static final String TAG = ChatPhotoVisitorView.class.getSimpleName();
    private PhotoView mPhotoView;//Large image view
    private ScaleImageView mLargePhotoView;//Long picture viewing
    private ProgressBar mProgressBar;
    private ImageView mThumbPhotoView;// Thumbnail view
    private TextView picOrigin;//original image text
    private ImageView picDownload;//download icon

    /**
     * Read from the message by setImageBean; most other methods dereference it, so they assume
     * setImageBean has succeeded.
     */
    private CommonBody.ImageBody mImageBean;//image info body

    /**
     * Screen coordinates where the thumbnail sat in the chat list, used as the start of the
     * zoom-in and the end of the zoom-out.
     */
    private int mXLocation; //Dynamic thumbnail x ordinate
    private int mYLocation; //The dynamic thumbnail y
    private int mWidth; //Dynamic thumbnail width and height
    private int mHeight; //Dynamic thumbnail width and height
    private int mImgWidth;//Image width and height
    private int mImgHeight;//image height
    /**
     * Index of the picture the user tapped; a call whose position equals this gets the thumbnail
     * zoom animation, and any other position just scales in from zero.
     */
    private int mIndex; //Click the currently located picture index
    private Context mContext;
    private PhotoTapListener mPhotoTapListener;
    private MultiVerticLineDialog lineDialog;
    /**
     * Set true when the download was started from a save request, so onFinish also shows the
     * saved-location toast and runs the media scan; a tap on the original label clears it.
     */
    private boolean isTip;
    private int mStatusBarHeight;
    /**
     * First loading
     */
    private boolean mIsFirstLoad = true;

    /**
     * True when the longer side is more than three times the shorter side; such images go to the
     * scalable long-image view instead of the photo view.
     */
    private boolean isBigLong;
    /**
     * Load pictures
     */
    private Drawable mLoadingDrawable;


    /**
     * Shared display options; displayImage starts its option chains from this field.
     */
    private ToonDisplayImageConfig.Builder builder;

    private CTNMessage mMessageBean;

    /**
     * Private base constructor that every public constructor delegates to; it inflates the layout
     * and looks up the child views.
     */
    private ChatPhotoVisitorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        initView(context);
    }

    /**
     * Takes the thumbnail's size and screen position in the chat list plus its index, for the open
     * and close animations.
     */
    public ChatPhotoVisitorView(Context context, int width, int height, int xLocation, int yLocation, int index) {
        this(context, null, 0);
        mWidth = width;
        mHeight = height;
        //Obtain the height of the notification bar
        mStatusBarHeight = Build.VERSION.SDK_INT >= 19 ? 0 : ScreenUtil.getStatusBarHeight();
        mXLocation = xLocation;
        // Shifts y up by the status-bar height, clamped at zero; on SDK 19 and later the offset is
        // 0, so y is used as given.
        mYLocation = yLocation - mStatusBarHeight >= 0 ? yLocation - mStatusBarHeight : 0;
        mIndex = index;
    }

    public ChatPhotoVisitorView(Context context) {
        this(context, null, 0);
    }

    public ChatPhotoVisitorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Details show pictures
     */
    public void setImageBean(CTNMessage messageBean, int position, PhotoTapListener photoTapListener) {
        // A null message, or a body that casts to a null image body, returns early without loading
        // anything.
        if (messageBean == null) {
            IMLog.log_d(TAG, "messageBean is null");
            return;
        }
        mMessageBean = messageBean;
        mImageBean = (CommonBody.ImageBody) messageBean.getMsgBody();
        if (mImageBean == null) {
            IMLog.log_d(TAG, "messageBean is mImageBean");
            return;
        }
        mImgWidth = mImageBean.getW();
        mImgHeight = mImageBean.getH();
        this.mPhotoTapListener = photoTapListener;
        // Callers must pass a message whose body is an image body, or the cast above throws.
        showPhoto(position);
    }

    /**
     * Finds the child views and builds the default display options: black placeholders for
     * loading, empty URI and failure, RGB_565 bitmaps, exact scaling, and EXIF orientation
     * applied.
     */
    private void initView(Context context) {
        View view = inflate(context, R.layout.chat_photo_visitor_view, this);
        mPhotoView = (PhotoView) view.findViewById(R.id.photoview);
        mLargePhotoView = (ScaleImageView) view.findViewById(R.id.large_photo_view);
        // Software layer for the long-image view, as its own comment says hardware acceleration is
        // unsupported for it.
        mLargePhotoView.setLayerType(LAYER_TYPE_SOFTWARE, null);//Unsupported hardware acceleration
        picOrigin = (TextView) view.findViewById(R.id.pic_origin);
        picDownload = (ImageView) view.findViewById(R.id.pic_download);
        mThumbPhotoView = (ImageView) view.findViewById(R.id.small_photo_view);
        mProgressBar = (ProgressBar) view.findViewById(R.id.emptv_progress);

        builder = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.color.color_000000)
                .showImageForEmptyUri(R.color.color_000000)
                .showImageOnFail(R.color.color_000000)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ToonImageScaleType.EXACTLY)
                .considerExifParams(true);
    }

    /**
     * Decides the view type and URLs for the current image, then loads the thumbnail; the load
     * result drives the rest of the opening sequence.
     */
    private void showPhoto(final int position) {

        // Every view that can be tapped leads to exitPhotoVisitor with the same position, so any
        // tap closes the viewer.
        mPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                exitPhotoVisitor(position);
            }
        });

        mPhotoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                exitPhotoVisitor(position);
            }
        });
        mLargePhotoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPhotoVisitor(position);
            }
        });
        mThumbPhotoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPhotoVisitor(position);
            }
        });
        int max = Math.max(mImgWidth, mImgHeight);
        int min = Math.min(mImgWidth, mImgHeight);
        // Integer ratio of the sides, with a zero side treated as 1 to avoid division by zero; for
        // example 400x1700 gives 4 (long), while 400x1500 gives 3 (not long).
        int division = max / (min == 0 ? 1 : min);
        isBigLong = division > 3 ? true : false;

        // The photo view is sized to the full screen and centred.
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(ScreenUtil.widthPixels, ScreenUtil.heightPixels);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mPhotoView.setLayoutParams(layoutParams);

        /**
         * Large image
         */
        String photoUrl = null;
        // Large-image source order: the local original path if that file exists, then the cached
        // big-image path (not checked for existence), then the remote URL if it starts with http;
        // otherwise photoUrl stays null.
        if (!TextUtils.isEmpty(mImageBean.getImagePath()) && new File(mImageBean.getImagePath()).exists()) {
            photoUrl = "file://" + mImageBean.getImagePath();
        } else if (!TextUtils.isEmpty(mImageBean.getBigImagePath())) {
            photoUrl = "file://" + mImageBean.getBigImagePath();
        } else if (mImageBean.getUrl() != null && mImageBean.getUrl().startsWith("http")) {
            photoUrl = mImageBean.getUrl();//Large image url
        }
        // Hides whichever of the two full-size views will not be used; the other one is made
        // visible later in scalePhotoAnim.
        if (isBigLong) {
            mPhotoView.setVisibility(GONE);
        } else {
            mLargePhotoView.setVisibility(GONE);
        }
        /**
         *thumbnail
         */
        String thumbUrl = null;
        // Thumbnail source order: an existing local thumbnail file, then the thumbnail URL, and
        // finally a URL derived from the main image URL.
        if (!TextUtils.isEmpty(mImageBean.getThumbImagePath()) && new File(mImageBean.getThumbImagePath()).exists()) {
            thumbUrl = "file://" + mImageBean.getThumbImagePath();
        } else if (!TextUtils.isEmpty(mImageBean.getThumbImageUrl())) {
            thumbUrl = mImageBean.getThumbImageUrl();
        }

        if (TextUtils.isEmpty(thumbUrl) && !TextUtils.isEmpty(mImageBean.getUrl())) {
            thumbUrl = MessageThumbUtils.getImgThumbUrl(mImageBean.getUrl());
        }

        // For an original-quality image being fetched over http, a derived URL from
        // MessageThumbUtils replaces the full URL; the full original is fetched only on request
        // through downLoadOriginal.
        if (mImageBean.isOriginal() && !TextUtils.isEmpty(photoUrl) && photoUrl.startsWith("http")) {
            photoUrl = MessageThumbUtils.getOriginalImgThumbUrl(mImageBean.getUrl());
        }
        final String url = photoUrl;
        ToonImageLoader.getInstance().displayImage(thumbUrl, mThumbPhotoView, builder.build(), new ToonImageLoaderListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String str, View view) {
                IMLog.log_i(TAG, "loading image failed:str " + str);
                photoLoadFail(position);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Keeps the thumbnail bitmap so displayImage can use it as the loading
                // placeholder, which avoids a black frame while the full image loads.
                mLoadingDrawable = new BitmapDrawable(null, bitmap);

                scalePhotoAnim(url, isBigLong, position);

            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                photoLoadCancel();
            }
        });
    }

    /**
     * Plays a 300 ms opening animation; only when it ends does displayImage start the full-size
     * load.
     */
    private void scalePhotoAnim(final String url, final boolean isBigLong, final int position) {

        // Place the large image according to the size of the thumbnail
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mThumbPhotoView.getLayoutParams();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300L);

        if (isBigLong) {
            mLargePhotoView.setVisibility(VISIBLE);
        } else {
            mPhotoView.setVisibility(VISIBLE);
        }
        // For the tapped picture, the thumbnail is placed at its chat-list position and size and
        // then animated to the screen centre while it scales up.
        if (mIndex == position) {
            mThumbPhotoView.setVisibility(VISIBLE);
            layoutParams.width = mWidth;
            layoutParams.height = mHeight;
            mThumbPhotoView.setLayoutParams(layoutParams);
            mThumbPhotoView.setX(mXLocation);
            mThumbPhotoView.setY(mYLocation);
            /**
             * Thumbnail to large map
             */
            ObjectAnimator filingTranslationX = ObjectAnimator.ofFloat(mThumbPhotoView, "translationX", mXLocation, (ScreenUtil.widthPixels - mWidth) / 2);
            ObjectAnimator filingTranslationY = ObjectAnimator.ofFloat(mThumbPhotoView, "translationY", mYLocation, (ScreenUtil.heightPixels - mStatusBarHeight - mHeight) / 2);
            //Fit the thumbnail to the screen width, or to the screen height for tall images
            float scale = ((float) ScreenUtil.widthPixels) / mWidth;
            float scaleHeight = mHeight * scale;
            if (mWidth < mHeight && scaleHeight > ScreenUtil.heightPixels) {
                scale = ((float) ScreenUtil.heightPixels) / mHeight;
            }
            ObjectAnimator filingScaleX = ObjectAnimator.ofFloat(mThumbPhotoView, "scaleX", 1, scale);
            ObjectAnimator filingScaleY = ObjectAnimator.ofFloat(mThumbPhotoView, "scaleY", 1, scale);

            animatorSet.play(filingTranslationX).with(filingTranslationY).with(filingScaleX).with(filingScaleY);
        } else {
            // Pictures other than the tapped one skip the thumbnail and grow the chosen full-size
            // view from scale 0 to 1.
            mThumbPhotoView.setVisibility(GONE);
            ObjectAnimator filingScaleX = ObjectAnimator.ofFloat(isBigLong ? mLargePhotoView : mPhotoView, "scaleX", 0, 1);
            ObjectAnimator filingScaleY = ObjectAnimator.ofFloat(isBigLong ? mLargePhotoView : mPhotoView, "scaleY", 0, 1);
            animatorSet.play(filingScaleX).with(filingScaleY);
        }
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                displayImage(url, isBigLong, position);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }

    /**
     * Loads url into the photo view and, when loading completes, sets the original-image label and
     * passes the bitmap to the long-image view when the image is long.
     */
    private void displayImage(final String url, final boolean isBigLong, final int position) {

        ToonDisplayImageConfig.Builder optionsPhotoTemp = null;
        // Long images are loaded without scaling so the long-image view gets full resolution;
        // normal images use exact scaling. Both are cached on disk.
        if (isBigLong) {
            optionsPhotoTemp = builder.imageScaleType(ToonImageScaleType.NONE)
                    .showImageOnLoading(R.color.color_000000)
                    .cacheOnDisk(true);
        } else {
            optionsPhotoTemp = builder.imageScaleType(ToonImageScaleType.EXACTLY)
                    .showImageOnLoading(R.color.color_000000)
                    .cacheOnDisk(true);
        }
        // A non-http source is a local file, so disk caching is switched off for it.
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            optionsPhotoTemp = builder.cacheOnDisk(false)
                    .showImageOnLoading(R.color.color_000000);
        }

        if (mLoadingDrawable != null) {
            optionsPhotoTemp = builder.showImageOnLoading(0).showImageOnLoading(mLoadingDrawable);
        }
        // The target is always mPhotoView, even for long images; the loaded bitmap is then handed
        // to the long-image view in onLoadingComplete.
        ToonImageLoader.getInstance().displayImage(url, mPhotoView, optionsPhotoTemp.build(), new ToonImageLoaderListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                photoLoadStart();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {
                IMLog.log_i(TAG, "loading image failed:url " + imageUri);
                photoLoadFail(position);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                // The original-image label appears only for original-quality images that have no
                // local original file yet; tapping it starts or cancels the download.
                if (mImageBean.isOriginal() && !TextUtils.isEmpty(url) && TextUtils.isEmpty(mImageBean.getImagePath())) {
                    picOrigin.setCompoundDrawables(null, null, null, null);
                    picOrigin.setText(mContext.getResources().getString(R.string.pic_orginal, Formatter.formatFileSize(mContext, mImageBean.getSize())));
                    picOrigin.setVisibility(VISIBLE);
                    picOrigin.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isTip = false;
                            downLoadOriginal();
                        }
                    });
                } else {
                    picOrigin.setVisibility(GONE);
                }

                if (loadedImage != null) {
                    if (isBigLong) {
                        if (mImgWidth > mImgHeight) {
                            mLargePhotoView.setMinimumScaleType(1);
                        } else {
                            mLargePhotoView.setMinimumScaleType(3);
                        }
                        // Integer scale that fits the bitmap to the screen width, for example 1080
                        // / 300 = 3 gives min 3 and max 6; a bitmap wider than the screen gives 0,
                        // which is raised to 1.
                        int minScale = ScreenUtil.widthPixels / loadedImage.getWidth();
                        minScale = minScale <= 0 ? 1 : minScale;
                        mLargePhotoView.setMinScale(minScale);
                        mLargePhotoView.setMaxScale(minScale * 2);
                        // Opens the long image at scale 0.5 anchored at its top-left corner.
                        ImageViewState imageViewState = new ImageViewState(0.5f, new PointF(0, 0), 0);
                        mLargePhotoView.setImage(ImageSource.cachedBitmap(loadedImage), imageViewState);
                        photoLoadSuccess(mLargePhotoView, loadedImage);
                    } else {
                        photoLoadSuccess(mPhotoView, loadedImage);
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                photoLoadCancel();
            }
        });
    }

    /**
     * Download the original image
     */
    private void downLoadOriginal() {

        File dir = new File(CommonFilePathConfig.DIR_APP_CACHE_FILE);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Target file name is the MD5 of the URL bytes, or the URL's hashCode if MD5 is
        // unavailable. The same URL always maps to the same file, which the existence check and
        // the cancel lookup rely on.
        String imagePath = CommonFilePathConfig.DIR_APP_CACHE_CAMERA + "/save_";
        try {
            imagePath += MD5Utils.md5ReStr(mImageBean.getUrl().getBytes()) + ".jpg";
        } catch (NoSuchAlgorithmException e) {
            imagePath += mImageBean.getUrl().hashCode() + ".jpg";
        }
        Drawable drawable = getResources().getDrawable(R.drawable.pic_x);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        /**
         * A download in progress shows the cancel icon; tapping again cancels it
         */
        if (picOrigin.getCompoundDrawables()[2] != null) {
            picOrigin.setText(mContext.getResources().getString(R.string.pic_orginal, Formatter.formatFileSize(mContext, mImageBean.getSize())));
            picOrigin.setCompoundDrawables(null, null, null, null);
            mImageBean.setImagePath(null);
            // The transfer is found again by URL and target path to cancel it.
            SysCloudManager.getInstance().cancel(SysCloudManager.getInstance().getDownloadReferenceId(mImageBean.getUrl(), imagePath));
        } else {
            picOrigin.setCompoundDrawables(null, null, drawable, null);
            picOrigin.setText("0%");
            // The path is stored before the download so that onFinish can build the file URL and
            // update the database from it.
            mImageBean.setImagePath(imagePath);
            File imgFile = new File(imagePath);
            // A file that already exists with the expected byte size counts as downloaded, and the
            // callback is run directly with reference id -1 and no network call.
            if (imgFile.exists() && imgFile.length() == mImageBean.getSize()) {
                callback.onFinish(-1, null);
            } else {
                SysCloudManager.getInstance().downloadToonFile(mImageBean.getUrl(), imgFile, callback);
            }
        }
    }

    /**
     * Download the original big picture of the callback
     */
    FileTransferCallback callback = new FileTransferCallback() {
        @Override
        public void onStart(int referenceId) {
            super.onStart(referenceId);
            picDownload.setVisibility(GONE);
        }

        @Override
        public void onProgress(int referenceId, long current, long total) {
            // Percentage is computed with integer maths, for example 512 of 2048 bytes gives 25.
            picOrigin.setText(String.format(mContext.getResources().getString(R.string.tnt_balance1_text), (int) (current * 100 / total) + "%"));
        }

        @Override
        public void onFail(int referenceId) {
            IMLog.log_e(TAG, "on failed:" + referenceId);
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), getContext().getString(R.string.message_no_net_hint));
            // A failure resets the label and the stored path in the same way as a cancel.
            onCancel(referenceId);
        }

        @Override
        public void onCancel(int referenceId) {
            mImageBean.setImagePath(null);
            picOrigin.setCompoundDrawables(null, null, null, null);
            picOrigin.setText(mContext.getResources().getString(R.string.pic_orginal, Formatter.formatFileSize(mContext, mImageBean.getSize())));

        }

        @Override
        public void onFinish(int referenceId, String cachePath) {
            picOrigin.setCompoundDrawables(null, null, null, null);
            picOrigin.setText("已完成");
            // The completion text stays for 1500 ms, then the label is replaced by the download
            // icon.
            picOrigin.postDelayed(new Runnable() {
                @Override
                public void run() {
                    picOrigin.setVisibility(GONE);
                    picDownload.setVisibility(VISIBLE);
                }
            }, 1500);
            final String url = "file://" + mImageBean.getImagePath();
            // Re-displays from the downloaded file so the full original replaces the reduced
            // image, then saves the path into the stored message.
            displayImage(url, isBigLong, mIndex);
            updateDb(mImageBean.getImagePath());

            if (isTip) {
                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(),
                        mContext.getString(R.string.save_to_local_space) + CommonFilePathConfig.DIR_APP_CACHE_CAMERA);
                CameraUtils.refreshingMediaScanner(mContext, mImageBean.getImagePath());
            }

        }
    };

    /**
     * Load start shows the spinner.
     */
    private void photoLoadStart() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * On failure the thumbnail stays visible; the no-network toast appears only for the tapped
     * picture, so neighbouring pages load without extra toasts.
     */
    private void photoLoadFail(int position) {
        mThumbPhotoView.setVisibility(VISIBLE);
        mProgressBar.setVisibility(View.GONE);

        if (mIndex == position) {
            //The picture failed to load network
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), getContext().getString(R.string.message_no_net_hint));
        }
    }

    /**
     * Final step of a successful load: it hides the spinner and thumbnail, wires saving and
     * long-press actions, and records a cache path for the image.
     */
    private void photoLoadSuccess(View photoView, final Bitmap loadedImage) {

        mProgressBar.setVisibility(View.GONE);
        mThumbPhotoView.setVisibility(View.GONE);

        picDownload.setVisibility(VISIBLE);
        picDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                saveMethod(loadedImage);
            }
        });
        if (loadedImage != null) {
            // On a pool thread, reloads the stored message and, when it has no big-image path,
            // sets one under the app cache dir named by the hashCode of the image URL, then writes
            // it back.
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    ChatBaseModel model = new ChatBaseModel();
                    final CTNMessage messageInfo = model.getChatMsgByMsgId(ChatUtil.getSession
                            (mMessageBean.getType(), mMessageBean.getMyFeedId(), MsgUtils.rebuildId(mMessageBean.getType(), mMessageBean.getTalker())), mMessageBean.getMsgId());
                    final CommonBody.ImageBody messageImgInfo = (CommonBody.ImageBody) messageInfo.getMsgBody();
                    if (messageImgInfo != null) {
                        if (TextUtils.isEmpty(messageImgInfo.getBigImagePath())) {
                            String imgUrl = messageImgInfo.isOriginal() ? MessageThumbUtils.getOriginalImgThumbUrl(messageImgInfo.getUrl()) : messageImgInfo.getUrl();
                            // For an original-quality image, the hash comes from the derived URL
                            // used for display.
                            String bigImagePath = CommonFilePathConfig.DIR_APP_CACHE + "/" + imgUrl.hashCode();
                            messageImgInfo.setBigImagePath(bigImagePath);
                            new ChatBaseModel().updateAddition(messageInfo);
                        }
                    }
                }
            });
        }
        photoView.setVisibility(View.VISIBLE);
        // A long press scales a copy of the bitmap to half size, tries to decode a QR code from
        // it, and offers a recognise action in the dialog only if decoding returns text.
        photoView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (loadedImage != null) {
                    Matrix matrix = new Matrix();
                    matrix.setScale(0.5f, 0.5f);
                    Bitmap tempBm = Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(), loadedImage.getHeight(), matrix, true);
                    final String qrcodeUri = MessageModel.getInstance().decodeBitmap(tempBm);
                    if (TextUtils.isEmpty(qrcodeUri)) {
                        showDialog(false, null, tempBm);
                    } else {
                        showDialog(true, qrcodeUri, tempBm);
                    }
                }
                return true;
            }
        });

        // The refresh event is sent only once per view, on the first successful load.
        if (mIsFirstLoad) {
            mIsFirstLoad = false;
            //Notify the chat list to refresh
            RxBus.getInstance().send(new Intent().putExtra(REFRESH_CHAT_LIST, true));
        }
    }


    private void photoLoadCancel() {
        mProgressBar.setVisibility(GONE);
    }

    /**
     * Handles the QR code decoded from the picture
     */
    private void recognizeQRcode(final Activity context, final String qrcodeUri) {

        // Passes the decoded QR text to MessageModel with an empty third argument.
        MessageModel.getInstance().dealDecodeUrl(context, qrcodeUri, "");
    }


    /**
     * Show picture to dialog box
     */
    private void showDialog(final boolean isShowRecognize, final String qrcodeUri, final Bitmap bitmap) {

        // Item 0 is always save; item 1 (recognise) is added only when a QR code was found, so
        // position 1 cannot be chosen without one.
        lineDialog = new MultiVerticLineDialog(mContext);
        List<String> dataList = new ArrayList<>();
        dataList.add(mContext.getString(R.string.pic_save));
        if (isShowRecognize) {
            dataList.add(mContext.getString(R.string.recognize_qrcode_photo));
        }
        lineDialog.setItemData(dataList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long Id) {

                switch (pos) {
                    case 0:
                        saveMethod(bitmap);
                        break;
                    case 1:
                        // Casts the view's context to Activity, so the view must be created with
                        // an Activity context.
                        recognizeQRcode((Activity) mContext, qrcodeUri);
                        break;
                }

                if (lineDialog != null) {
                    lineDialog.dismiss();
                }
            }
        });

        lineDialog.show();
    }

    /**
     * Save has three cases: a non-original image saves the cached big image or the bitmap; an
     * original already downloaded is only reported and media-scanned; otherwise the original is
     * downloaded with isTip set so onFinish reports the save.
     */
    private void saveMethod(Bitmap bitmap) {
        if (!mImageBean.isOriginal()) {
            saveImg(mImageBean.getBigImagePath(), bitmap);
        } else if (!TextUtils.isEmpty(mImageBean.getImagePath())) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(),
                    mContext.getString(R.string.save_to_local_space) + CommonFilePathConfig.DIR_APP_CACHE_CAMERA);
            CameraUtils.refreshingMediaScanner(mContext, mImageBean.getImagePath());
        } else {
            isTip = true;
            downLoadOriginal();
        }
    }

    /**
     * @param bigLocationUrl local path of the big image, copied when the file exists
     * @param loadedImage    bitmap saved when there is no local file
     */
    private void saveImg(final String bigLocationUrl, final Bitmap loadedImage) {
        // Without external storage only a prompt is shown. Otherwise the name is made from the
        // current time in ms, and the cached file is copied if it exists, else the loaded bitmap
        // is written.
        if (!FileUtils.checkSDCard()) {
            ToastUtil.showTextViewPrompt(R.string.no_sdcard_space);
        } else {
            String name = "save_" + System.currentTimeMillis() + ".jpg";
            if (!TextUtils.isEmpty(bigLocationUrl) && new File(bigLocationUrl).exists()) {
                String saveUrl = CommonFilePathConfig.DIR_APP_CACHE_CAMERA + "/" + name;

                if (FileUtils.saveFile(bigLocationUrl, saveUrl)) {

                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(),
                            mContext.getString(R.string.save_to_local_space) + CommonFilePathConfig.DIR_APP_CACHE_CAMERA);
                    CameraUtils.refreshingMediaScanner(mContext, saveUrl);
                } else {
                    ToastUtil.showTextViewPrompt(R.string.save_to_local_fail);
                }
            } else {
                if (loadedImage != null) {
                    String saveUrl = BitmapUtils.saveBitmap(CommonFilePathConfig.DIR_APP_CACHE_CAMERA,
                            "/" + name, loadedImage);

                    if (!TextUtils.isEmpty(saveUrl)) {
                        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(),
                                mContext.getString(R.string.save_to_local_space) + CommonFilePathConfig.DIR_APP_CACHE_CAMERA);
                        CameraUtils.refreshingMediaScanner(mContext, saveUrl);
                        // Only the bitmap-save branch records the new file path in the stored
                        // message.
                        updateDb(saveUrl);
                    } else {
                        ToastUtil.showTextViewPrompt(R.string.save_to_local_fail);
                    }
                } else {
                    ToastUtil.showTextViewPrompt(R.string.save_to_local_fail);
                }
            }
        }
    }

    /**
     * Reads the message again from storage by session and message id, sets the image path on its
     * body and writes the message back; it runs on the calling thread.
     */
    private void updateDb(final String path) {

        ChatBaseModel model = new ChatBaseModel();
        final CTNMessage messageInfo = model.getChatMsgByMsgId(ChatUtil.getSession
                (mMessageBean.getType(), mMessageBean.getMyFeedId(), MsgUtils.rebuildId(mMessageBean.getType(), mMessageBean.getTalker())), mMessageBean.getMsgId());
        final CommonBody.ImageBody messageImgInfo = (CommonBody.ImageBody) messageInfo.getMsgBody();
        if (messageImgInfo != null) {
            messageImgInfo.setImagePath(path);
            new ChatBaseModel().updateAddition(messageInfo);
        }
    }

    private void exitPhotoVisitor(final int position) {
        // Taps are ignored while the long-press dialog is showing.
        if (lineDialog != null && lineDialog.isShowing()) {
            return;
        }
        // For the tapped picture it plays the opening animation in reverse in 200 ms and notifies
        // the listener when that ends; for other pictures it notifies at once.
        if (mIndex == position) {//Click on the main picture to return to the location
            mPhotoView.setVisibility(GONE);
            mLargePhotoView.setVisibility(GONE);
            mThumbPhotoView.setVisibility(VISIBLE);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(200L);

            // Start values match the end values of the opening animation, so the thumbnail goes
            // back from the centred, scaled state to its chat-list position and size 1.
            ObjectAnimator filingTranslationX = ObjectAnimator.ofFloat(mThumbPhotoView, "translationX", (ScreenUtil.widthPixels - mWidth) / 2, mXLocation);
            ObjectAnimator filingTranslationY = ObjectAnimator.ofFloat(mThumbPhotoView, "translationY", (ScreenUtil.heightPixels - mStatusBarHeight - mHeight) / 2, mYLocation);
            //Fit the thumbnail to the screen width, or to the screen height for tall images
            float scale = ((float) ScreenUtil.widthPixels) / mWidth;
            float scaleHeight = mHeight * scale;
            if (mWidth < mHeight && scaleHeight > ScreenUtil.heightPixels) {
                scale = ((float) ScreenUtil.heightPixels) / mHeight;
            }
            ObjectAnimator filingScaleX = ObjectAnimator.ofFloat(mThumbPhotoView, "scaleX", scale, 1);
            ObjectAnimator filingScaleY = ObjectAnimator.ofFloat(mThumbPhotoView, "scaleY", scale, 1);

            animatorSet.play(filingTranslationX).with(filingTranslationY).with(filingScaleX).with(filingScaleY);

            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                    if (mPhotoTapListener != null) {
                        mPhotoTapListener.onPhotoTap(position, false);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

            animatorSet.start();
        } else if (mPhotoTapListener != null) {
            mPhotoTapListener.onPhotoTap(position, false);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //Cancel download
        if (mImageBean != null) {
            SysCloudManager.getInstance().cancel(SysCloudManager.getInstance().getDownloadReferenceId(mImageBean.getUrl(), null));
        }
    }
}
