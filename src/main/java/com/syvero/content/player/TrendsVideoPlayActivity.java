/*
 * Plays one video full screen, and can zoom its cover picture out of the caller's on-screen
 * rectangle on entry and back into it on exit. onCreate reads the intent extras and then posts two
 * jobs in order: one loads the cover and computes the fitted display size (mWidth, mHeight), and
 * the other turns the video into a local file, downloading it through the presenter when it is a
 * remote address. A thread-pool job then reads one frame to learn the video's aspect ratio. The
 * handler gives the SurfaceView to the presenter only once that probe and any entry animation have
 * both finished. The flags isStart, isNeedReplay and mPendingSurface carry pause, resume and
 * late-download state across lifecycle calls, and the source channel picks the theme, the touch
 * handling and whether a top bar is used.
 */
package com.syvero.content.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.content.R;
import com.syvero.content.bean.IMContentBean;
import com.syvero.content.player.widget.CircleProgressView;
import com.syvero.content.router.ViewModuleRouter;
import com.syvero.content.util.FileUtils;
import com.syvero.content.util.TrendsShareUtil;
import com.syvero.toon.common.base.BaseActivity;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.solbeto.router.Resolve;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view, taking download progress, finish, failure, prepare and surface
 * callbacks, and as the click listener for the publish channel's back and delete icons.
 */
public class TrendsVideoPlayActivity extends BaseActivity implements TrendVideoPlayContract.View, View.OnClickListener {

    public static final String VIDEO_PATH = "videoPath";//视频路径
    public static final String THUMBNAIL_PIC = "thumbnail_pic";//视频封面路径
    public static final String SHOWANIM = "show_anim";//判断是否需要动画
    /**
     * The four view_* extras give the caller's thumbnail rectangle in pixels; showThumbnailPic
     * applies a width or height only when it is above zero.
     */
    public static final String VIEWTOP = "view_top";
    public static final String VIEWLEFT = "view_left";
    public static final String VIEWWIDTH = "view_width";
    public static final String VIEWHEIGHT = "view_height";
    /**
     * Message codes for mHandler; ANIMFINISH and VIDEOPREPAREFINISH are the two halves of the
     * start condition checked there.
     */
    private static final int DOWNLOAD_PROGRESS = 1000;
    /**
     * Bundle key under which onVideoDownloadProgress hands the percentage to the handler.
     */
    private static final String BUNDLE_DOWNLOAD_PERCENT = "degree";
    private static final int DURATION_300 = 300;//动画时长
    private static final int DURATION_350 = 350;//动画时长
    private static final int POST_DELAY_50 = 50;//延时时长
    private static final int ANIMFINISH = 10001;//动画结束
    private static final int VIDEOPREPAREFINISH = 10002;//视频宽高获取完成
    public  static  final  String VIDEO_SOURCE_CHANNEL = "video_source_channel";
    /**
     * Compared with Build.MODEL in onVideoPrepare; on that model the black cover view stays
     * visible once the video is prepared.
     */
    private static final  String BUILD_MODLE_HONOUR = "DUK-AL 20";
    /**
     * Created in initView and set to null in onDestroy, so every later use checks it for null
     * first.
     */
    private TrendVideoPlayContract.Presenter mPresenter;
    private SurfaceView mSurfaceView;
    /**
     * Path handed to the player; for a remote video it is replaced by the cached, album or
     * downloaded local file path.
     */
    private String mVideoPath;
    private String mThumbPath;
    /**
     * Keeps the path exactly as it came in the intent, so sharing and saving can still use the
     * remote address after mVideoPath has been swapped.
     */
    private String httpVideoPath;
    /**
     * True while playback counts as running; set when the surface is handed over and cleared by
     * every pause or stop, so start and pause calls are not repeated.
     */
    private boolean isStart = false;
    /**
     * Cover bitmap; its aspect ratio sizes the display, and the frame probe compares the video's
     * ratio against it.
     */
    public Bitmap bitmap;
    private ImageView trend_video_thumbnail;
    private CircleProgressView mCircleProgressView;
    private RelativeLayout rootView;
    /**
     * Display size in pixels for the cover and the SurfaceView, fitted into the screen by
     * getFixSize or by the frame probe; zero until one of them runs.
     */
    private int mWidth;
    private int mHeight;
    private View trend_video_black_v;
    /**
     * Caller's thumbnail rectangle read from the intent: the start point of the zoom-in and the
     * end point of the zoom-out.
     */
    private int viewTop;
    private int viewLeft;
    private int viewWidth;
    private int viewHeight;
    private RelativeLayout trends_video_page_top;
    private ImageView video_page_back;
    private ImageView video_page_delete;
    private static final int VIDEO_SOURCE_CHANNEL_COMMON = 0;
    private static final int VIDEO_SOURCE_CHANNEL_PUBLISH = 2;
    /**
     * Source channel from the intent: 0 is the common viewer, where a tap closes the page and a
     * long-press opens share and save, and 2 is the publish preview with a top bar, back and
     * delete; other values get neither click branch.
     */
    private int sourceCannel = 0;
    /**
     * When showAnim is on, onBackPressed ignores presses until this becomes true.
     */
    private boolean isAnimFinished = false;//动画是否结束
    /**
     * getFixSize forces this to false when there is no cover bitmap, so playback then waits only
     * for the frame probe.
     */
    private boolean showAnim = false;//是否显示动画
    /**
     * True from the start of a download until onVideoDownloadFinish gets a path; onRestart won't
     * rebuild the surface while it is set.
     */
    private boolean isDownloading = false;//是否下载中
    /**
     * Cache path that judgeDownload computes for the current remote video.
     */
    private String downFilePath = "";
    /**
     * Set in onResume and cleared in onPause; decides whether a finished download creates the
     * surface at once or defers it.
     */
    private boolean mIsActivied = false;//页面是否处于前台
    /**
     * Tracks the presenter's surface callbacks; onResume calls startPlay only while this is true.
     */
    private boolean mIsSurfaceCreate = false;//Surface是否已创建
    /**
     * Builds the share/save menu and the delete dialog; it is created again if null.
     */
    private ViewModuleRouter mViewModuleRouter = new ViewModuleRouter();

    /**
     * The handler is bound to the thread that built the activity, so messages from the background
     * probe and from the presenter update views there. With showAnim on, VIDEOPREPAREFINISH waits
     * for isAnimFinished and ANIMFINISH waits for isGetVideoWH, so whichever message arrives last
     * calls initPresenter; without animation the size message alone is enough.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWNLOAD_PROGRESS:
                    Bundle bundle = msg.getData();
                    if (null != bundle) {
                        // The percentage goes to the progress ring exactly as the presenter
                        // reported it.
                        double degress = bundle.getDouble(BUNDLE_DOWNLOAD_PERCENT);
                        mCircleProgressView.setDegree(degress);
                    }
                    break;
                case ANIMFINISH:
                    if (isGetVideoWH){
                        initPresenter();
                    }
                    break;
                case VIDEOPREPAREFINISH:
                    if (showAnim) {
                        if (isAnimFinished)
                            initPresenter();
                    } else {
                        initPresenter();
                    }
                    break;

            }

        }
    };
    /**
     * Makes initPresenter hand over and attach the surface only once, though both handler messages
     * can reach it.
     */
    private boolean isAddSurfaceView = false;
    /**
     * Frame size from the background probe; a shared item sends it as its width and height
     * strings.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Set by the background probe once mWidth and mHeight are final; until then ANIMFINISH does
     * nothing.
     */
    private boolean isGetVideoWH = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read first, because the channel picks the theme and initView and
        // initEvent depend on showAnim and the channel.
        this.getBundleData();
        this.rootView = (RelativeLayout) View.inflate(this, R.layout.content_video_play, null);
        if(sourceCannel == VIDEO_SOURCE_CHANNEL_PUBLISH) {
            // Publish gets an opaque black theme; the other channels get a translucent one, which
            // shows the screen below wherever hidePicAnim has cleared the backgrounds to
            // transparent.
            this.setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        }else {
            this.setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        }
        this.setContentView(rootView);
        this.initView();
        this.initEvent();
        // Both jobs are posted, so they run after onCreate returns and in this order: for a local
        // cover, the bitmap and fitted size are set before readyPlay starts the probe that
        // compares against them; a remote cover loads asynchronously and may arrive later.
        this.mHandler.post(new Runnable() {
            public void run() {
                TrendsVideoPlayActivity.this.initThumbnail();
            }
        });
        this.mHandler.post(new Runnable() {
            public void run() {
                TrendsVideoPlayActivity.this.readyPlay();
            }
        });
    }

    @Override
    protected boolean isImmersedStatusBar() {
        return false;
    }

    /**
     * Creates the playback surface but does not attach it; the frame probe started here leads to
     * initPresenter, which attaches it.
     */
    private void initSurfaceView() {
        if (rootView != null) {
            mSurfaceView = new SurfaceView(TrendsVideoPlayActivity.this);
            if (sourceCannel == VIDEO_SOURCE_CHANNEL_COMMON) {
                mSurfaceView.setZOrderOnTop(true);//该渠道没有关闭按钮,需要将SurfaceView置顶显示
            }
            mSurfaceView.getHolder().setFormat(PixelFormat.UNKNOWN);
            this.getVideoWidthAndHeight();
        }
    }

    private void initView() {
        // From KitKat on, the base page's top placeholder and overlay are hidden so the video uses
        // the whole screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTopPlaceholderVisibility(View.GONE);
            setTopOverlayVisibility(View.GONE);
        }

        // The presenter is created with this activity as its view, before any of the callbacks
        // below can arrive.
        this.mPresenter = new TrendVideoPlayPresenter(this);
        this.mCircleProgressView = (CircleProgressView) this.findViewById(R.id.trend_video_progress);
        this.trend_video_thumbnail = (ImageView) this.findViewById(R.id.trend_video_thumbnail);
        this.trend_video_black_v = this.findViewById(R.id.trend_video_black_v);
        this.trends_video_page_top = (RelativeLayout) this.findViewById(R.id.trends_video_page_top);
        this.video_page_back = (ImageView) this.findViewById(R.id.video_page_back);
        this.video_page_delete = (ImageView) this.findViewById(R.id.video_page_delete);
        // The black root and the black cover view show from the start when the cover will animate
        // or the page is not the common viewer; the common viewer without animation stays
        // transparent until onVideoPrepare.
        if (showAnim || sourceCannel != VIDEO_SOURCE_CHANNEL_COMMON) {
            this.rootView.setBackgroundColor(Color.BLACK);
            this.trend_video_black_v.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Hands the surface and the current path to the presenter and marks playback as started, then
     * adds the SurfaceView at child index 0, centered at mWidth by mHeight. The add is posted to
     * the root view, and if the surface has been cleared by the time it runs, the page finishes
     * instead.
     */
    private void initPresenter() {
        if (!isAddSurfaceView && this.mPresenter != null){
            this.mPresenter.setVideoSurfaceView(mSurfaceView);
            this.mPresenter.setPrepareVideoPath(mVideoPath);
            isStart = true;
            // Params capture mWidth and mHeight now, before the post runs.
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mWidth, mHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            TrendsVideoPlayActivity.this.rootView.post(new Runnable() {
                @Override
                public void run() {
                    if (mSurfaceView == null) {
                        TrendsVideoPlayActivity.this.finish();
                    } else {
                        TrendsVideoPlayActivity.this.rootView.addView(mSurfaceView, 0, params);
                    }
                }
            });
            isAddSurfaceView = true;
        }
    }

    /**
     * Frame extraction reads the video file, so it runs on the thread pool, and results return
     * through mHandler.
     */
    private void getVideoWidthAndHeight() {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap videoBitmap = FileUtils.createVideoThumbnail(mVideoPath);
                if (videoBitmap != null) {
                    videoWidth = videoBitmap.getWidth();
                    videoHeight = videoBitmap.getHeight();
                    // Ratio is height over width; for example, a 1280x720 frame gives 0.5625.
                    double videoScale = videoHeight / (double) videoWidth;
                    //预览图存在且与视频比例相同,就不需要重新修改比例了
                    if (bitmap != null && videoScale == bitmap.getHeight() / (double) bitmap.getWidth()) {
                        videoBitmap.recycle();
                        isGetVideoWH = true;
                        Message message = Message.obtain();
                        message.what = VIDEOPREPAREFINISH;
                        mHandler.sendMessage(message);
                    } else {
                        // Fits the frame into the screen, filling the height when the video is
                        // relatively taller than the screen and the width otherwise. On a
                        // 1080x1920 screen (ratio 1.777…), a 1280x720 frame (0.5625) gets
                        // 1080x607, and a 720x1440 frame (2.0) gets 960x1920.
                        double myScale = ScreenUtil.heightPixels / (double) ScreenUtil.widthPixels;
                        if (videoScale > myScale) {
                            mHeight = ScreenUtil.heightPixels; // 屏幕高度
                            mWidth = (int) (ScreenUtil.heightPixels / videoScale);// 计算缩放比例
                        } else {
                            mWidth = ScreenUtil.widthPixels; // 屏幕宽度
                            mHeight = (int) (ScreenUtil.widthPixels * videoScale); //  计算缩放比例
                        }
                        videoBitmap.recycle();
                        isGetVideoWH = true;
                        Message message = Message.obtain();
                        message.what = VIDEOPREPAREFINISH;
                        mHandler.sendMessage(message);
                    }
                } else {
                    try {
                        //取不到视频帧说明本地视频文件不可用, 因此删除该文件
                        if (FileUtils.fileIsExists(mVideoPath)) {
                            File thumbNailFile = new File(mVideoPath);
                            if (thumbNailFile.exists()) {
                                thumbNailFile.delete();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        TrendsVideoPlayActivity.this.finish();
                    }
                }

            }
        });
    }


    /**
     * Missing extras default to zero, false or null. With no bundle at all, mVideoPath stays null
     * and readyPlay closes the page.
     */
    private void getBundleData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            this.mVideoPath = bundle.getString(VIDEO_PATH);
            this.httpVideoPath = this.mVideoPath;
            this.sourceCannel = bundle.getInt(VIDEO_SOURCE_CHANNEL, 0);
            this.mThumbPath = bundle.getString(THUMBNAIL_PIC);
            this.showAnim = bundle.getBoolean(SHOWANIM, false);
            this.viewTop = bundle.getInt(VIEWTOP);
            this.viewLeft = bundle.getInt(VIEWLEFT);
            this.viewWidth = bundle.getInt(VIEWWIDTH);
            this.viewHeight = bundle.getInt(VIEWHEIGHT);
        }
    }


    private void initEvent() {
        if (sourceCannel == VIDEO_SOURCE_CHANNEL_COMMON) {
            this.rootView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TrendsVideoPlayActivity.this.onBackPressed();
                }
            });
            // Long-press is only wired when the cover is a remote address, since sharing sends
            // mThumbPath as the picture URL; the menu opens only while playback is running.
            if (!TextUtils.isEmpty(this.mThumbPath) && this.mThumbPath.startsWith(this.getString(R.string.http)) && this.rootView != null) {
                this.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View view) {
                        if (TrendsVideoPlayActivity.this.mPresenter != null && TrendsVideoPlayActivity.this.isStart) {
                            TrendsVideoPlayActivity.this.showControlDialog();
                        }

                        // Returning true consumes the long press, so the tap listener does not
                        // also close the page.
                        return true;
                    }
                });
            }
        } else if (sourceCannel == VIDEO_SOURCE_CHANNEL_PUBLISH) {
            this.video_page_back.setOnClickListener(this);
            this.video_page_delete.setOnClickListener(this);
            this.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap toggles the top bar; whenever the bar is shown, its background and
                    // icon colours are read again from the current theme.
                    int status = TrendsVideoPlayActivity.this.trends_video_page_top.getVisibility();
                    if (status == View.VISIBLE) {
                        TrendsVideoPlayActivity.this.trends_video_page_top.setVisibility(View.GONE);
                    } else {
                        TrendsVideoPlayActivity.this.trends_video_page_top.setVisibility(View.VISIBLE);
                        TrendsVideoPlayActivity.this.trends_video_page_top.setBackgroundColor(ThemeUtil.getTitleBgColor());
                        video_page_delete.setImageDrawable(ThemeUtil.getDrawableWithColor("content_video_play_icon_delete", "title_bar_right_icon_color"));
                        video_page_back.setImageDrawable(ThemeUtil.getDrawableWithColor("content_title_icon_back", "title_bar_left_icon_color"));
                    }
                }
            });
        }
    }


    /**
     * Item indices follow the list order: 0 sends to friends and 1 saves to the album. Playback is
     * paused right after the menu is requested and resumed through restartVideo after any non-null
     * choice; the share path with no network resumes early and returns.
     */
    private void showControlDialog() {
        List<String> result = new ArrayList<>();
        result.add(AppContextUtils.getAppContext().getString(R.string.trends_video_send_friends));
        result.add(AppContextUtils.getAppContext().getString(R.string.trends_video_save_album));
        if (mViewModuleRouter == null) {
            mViewModuleRouter = new ViewModuleRouter();
        }
        mViewModuleRouter.showOperateDialog(this, result, null, 1, false, new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                if (result != null) {
                    switch (result) {
                        case 0:
                            if (!NetWorkUtils.isNetworkAvailable(getContext())) {
                                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.content_net_error_txt));
                                restartVideo();
                                return;
                            }
                            IMContentBean imContentBean = new IMContentBean();
                            imContentBean.setPicUrl(mThumbPath);
                            // Every "/f/" segment in the original address is replaced with the
                            // platform separator, which on Android is "/", so ".../f/abc.mp4"
                            // becomes ".../abc.mp4".
                            String regex = "/f/";
                            String replacement = File.separator;
                            try {
                                imContentBean.setUrl(httpVideoPath.replaceAll(regex, replacement));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Sent as strings from the frame probe; both are 0 if the probe never
                            // produced a frame.
                            imContentBean.setH(videoHeight + "");
                            imContentBean.setW(videoWidth + "");
                            TrendsShareUtil.getInstance().shareToFriend(TrendsVideoPlayActivity.this, 10, imContentBean);
                            break;
                        case 1:
                            List<Pair<String, String>> data = new ArrayList<>();
                            // For a downloaded or cached video, mVideoPath is the local file here,
                            // while httpVideoPath still holds the address it came from.
                            data.add(new Pair(mVideoPath, httpVideoPath));
                            if (data.size() > 0) {
                                FileUtils.renameVideoFileList(TrendsVideoPlayActivity.this, data);
                                ToastUtil.showTextViewPrompt(getString(R.string.trends_video_save_success));
                            } else {
                                ToastUtil.showTextViewPrompt(getString(R.string.trends_video_save_fail));
                            }
                            break;
                        default:
                    }
                    restartVideo();
                }
            }
        });
        if (mPresenter != null && isStart) {
            mPresenter.pausePlay();
            isStart = false;
        }

    }

    /**
     * Starts playback only from the paused state, so it does nothing when playback is already
     * running.
     */
    private void restartVideo() {
        if (mPresenter != null && !isStart) {
            mPresenter.startPlay();
            isStart = true;
        }
    }

    /**
     * ObjectAnimator reaches this setter by name through the "thumbmailWidth" property in the zoom
     * animations; renaming it, or the property string, stops the width from animating.
     */
    private void setThumbmailWidth(int width) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) trend_video_thumbnail.getLayoutParams();
        params.width = width;
        trend_video_thumbnail.setLayoutParams(params);
    }

    /**
     * Reached the same way through the "thumbmailHeight" property.
     */
    private void setThumbmailHeight(int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) trend_video_thumbnail.getLayoutParams();
        params.height = height;
        trend_video_thumbnail.setLayoutParams(params);
    }

    /**
     * Sets the fitted size and, with animation on, starts the zoom-in, from one of three cases: a
     * remote cover, a local cover, or no cover.
     */
    private void initThumbnail() {
        if (!TextUtils.isEmpty(this.mThumbPath)) {
            // A remote cover loads asynchronously; a result that arrives after playback has
            // started is ignored, so it never covers the video.
            if (this.mThumbPath.startsWith(AppContextUtils.getAppContext().getString(R.string.http))) {
                ToonImageLoader.getInstance().loadImage(this.mThumbPath, new ToonImageLoaderListener() {

                    public void onLoadingStarted(String s, View view) {

                    }

                    // On failure the zoom still runs with whatever size is set, so isAnimFinished
                    // and the ANIMFINISH message still arrive.
                    public void onLoadingFailed(String s, View view) {
                        if (TrendsVideoPlayActivity.this.showAnim) {
                            TrendsVideoPlayActivity.this.showPicAnim();
                        }

                    }

                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null) {
                            if (!TrendsVideoPlayActivity.this.isStart) {
                                TrendsVideoPlayActivity.this.bitmap = loadedImage;
                                TrendsVideoPlayActivity.this.getFixSize();
                                TrendsVideoPlayActivity.this.showThumbnailPic();
                                if (TrendsVideoPlayActivity.this.showAnim) {
                                    TrendsVideoPlayActivity.this.showPicAnim();
                                }
                            }
                        } else {
                            // A null image is treated like no cover: getFixSize turns animation
                            // off and sends ANIMFINISH.
                            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.trends_video_load_error));
                            TrendsVideoPlayActivity.this.getFixSize();
                        }

                    }

                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            } else if (!this.isStart) {
                this.bitmap = FileUtils.getBitmap(this.mThumbPath);
                this.getFixSize();
                if (this.showAnim) {
                    this.showThumbnailPic();
                    this.showPicAnim();
                }

            }
        } else {
            // No cover path: getFixSize sees a null bitmap, turns showAnim off and sends
            // ANIMFINISH, so playback waits only for the frame probe.
            this.getFixSize();
        }
    }

    /**
     * Posted to the image view, so the placement runs on its next message. The cover first takes
     * the caller's position and size, and is then shown over a black root.
     */
    private void showThumbnailPic() {
        if (this.bitmap != null && this.trend_video_thumbnail != null && this.rootView != null) {
            this.trend_video_thumbnail.post(new Runnable() {
                public void run() {
                    TrendsVideoPlayActivity.this.trend_video_thumbnail.setY((float) TrendsVideoPlayActivity.this.viewTop);
                    TrendsVideoPlayActivity.this.trend_video_thumbnail.setX((float) TrendsVideoPlayActivity.this.viewLeft);
                    if (TrendsVideoPlayActivity.this.viewWidth > 0) {
                        TrendsVideoPlayActivity.this.trend_video_thumbnail.getLayoutParams().width = TrendsVideoPlayActivity.this.viewWidth;
                    }

                    if (TrendsVideoPlayActivity.this.viewHeight > 0) {
                        TrendsVideoPlayActivity.this.trend_video_thumbnail.getLayoutParams().height = TrendsVideoPlayActivity.this.viewHeight;
                    }

                    // With no caller size and no animation, the cover is fitted by its own ratio:
                    // a 720x1280 image (0.5625) on a 1080x1920 screen gets height 1920 and width
                    // 1080, and a 1280x720 image gets width 1080 and height 607.
                    if (TrendsVideoPlayActivity.this.viewHeight <= 0 && TrendsVideoPlayActivity.this.viewWidth <= 0 && !TrendsVideoPlayActivity.this.showAnim) {
                        float imageRadio = (float) TrendsVideoPlayActivity.this.bitmap.getWidth() / (float) TrendsVideoPlayActivity.this.bitmap.getHeight();
                        if (imageRadio <= 1.0F) {
                            TrendsVideoPlayActivity.this.trend_video_thumbnail.getLayoutParams().height = ScreenUtil.heightPixels;
                            TrendsVideoPlayActivity.this.trend_video_thumbnail.getLayoutParams().width = (int) ((float) ScreenUtil.heightPixels * imageRadio);
                        } else {
                            TrendsVideoPlayActivity.this.trend_video_thumbnail.getLayoutParams().width = ScreenUtil.widthPixels;
                            TrendsVideoPlayActivity.this.trend_video_thumbnail.getLayoutParams().height = (int) ((float) ScreenUtil.widthPixels / imageRadio);
                        }
                    }

                    TrendsVideoPlayActivity.this.trend_video_thumbnail.setImageBitmap(TrendsVideoPlayActivity.this.bitmap);
                    TrendsVideoPlayActivity.this.trend_video_thumbnail.setVisibility(View.VISIBLE);
                    TrendsVideoPlayActivity.this.rootView.setBackgroundColor(Color.BLACK);
                }
            });
        }

    }

    /**
     * Zooms the cover over 350 ms with deceleration, from the caller's rectangle to the centered
     * fitted size. Width and height go through the thumbmail setters, and x and y through the
     * view's own properties. For example, on a 1080x1920 screen with mWidth 640 and mHeight 1920,
     * the target top-left is (220, 0).
     */
    private void showPicAnim() {
        int centerx = ScreenUtil.widthPixels / 2 - this.mWidth / 2;
        int centery = ScreenUtil.heightPixels / 2 - this.mHeight / 2;
        ObjectAnimator widthObjAnim = new ObjectAnimator();
        widthObjAnim = ObjectAnimator.ofInt(this, "thumbmailWidth", new int[]{this.viewWidth, this.mWidth});
        ObjectAnimator heightObjAnim = new ObjectAnimator();
        heightObjAnim = ObjectAnimator.ofInt(this, "thumbmailHeight", new int[]{this.viewHeight, this.mHeight});
        ObjectAnimator xObjAnim = new ObjectAnimator();
        xObjAnim = ObjectAnimator.ofFloat(this.trend_video_thumbnail, "x", new float[]{(float) this.viewLeft, (float) centerx});
        ObjectAnimator yObjAnim = new ObjectAnimator();
        yObjAnim = ObjectAnimator.ofFloat(this.trend_video_thumbnail, "y", new float[]{(float) this.viewTop, (float) centery});
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new DecelerateInterpolator());
        set.playTogether(new Animator[]{widthObjAnim, heightObjAnim, xObjAnim, yObjAnim});
        set.setDuration(350L);
        set.addListener(new AnimatorListenerAdapter() {
            // Marks the animation done and sends ANIMFINISH 50 ms later; the handler then starts
            // playback if the video size is already known.
            public void onAnimationEnd(Animator animation) {
                TrendsVideoPlayActivity.this.isAnimFinished = true;
                Message message = Message.obtain();
                message.what = ANIMFINISH;
                TrendsVideoPlayActivity.this.mHandler.sendMessageDelayed(message, (long) POST_DELAY_50);
            }
        });
        set.start();
    }

    /**
     * Reverse of showPicAnim: hides the surface, shows the cover again and shrinks it over 300 ms
     * from the centered size back to the caller's rectangle.
     */
    private void hidePicAnim() {
        if (this.mSurfaceView != null) {
            this.mSurfaceView.setVisibility(View.INVISIBLE);
        }

        trend_video_thumbnail.setVisibility(View.VISIBLE);
        int start_x = ScreenUtil.widthPixels / 2 - this.mWidth / 2;
        int start_y = ScreenUtil.heightPixels / 2 - this.mHeight / 2;
        ObjectAnimator widthObjAnim = new ObjectAnimator();
        widthObjAnim = ObjectAnimator.ofInt(this, "thumbmailWidth", new int[]{this.mWidth, this.viewWidth});
        ObjectAnimator heightObjAnim = new ObjectAnimator();
        heightObjAnim = ObjectAnimator.ofInt(this, "thumbmailHeight", new int[]{this.mHeight, this.viewHeight});
        ObjectAnimator xObjAnim = new ObjectAnimator();
        xObjAnim = ObjectAnimator.ofFloat(this.trend_video_thumbnail, "x", new float[]{(float) start_x, (float) this.viewLeft});
        ObjectAnimator yObjAnim = new ObjectAnimator();
        yObjAnim = ObjectAnimator.ofFloat(this.trend_video_thumbnail, "y", new float[]{(float) start_y, (float) this.viewTop});
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[]{widthObjAnim, heightObjAnim, xObjAnim, yObjAnim});
        set.setDuration(300L);
        set.addListener(new AnimatorListenerAdapter() {
            // Backgrounds become transparent (colour 0) as soon as the animation starts, so only
            // the shrinking cover is drawn over the translucent window.
            public void onAnimationStart(Animator animation) {
                TrendsVideoPlayActivity.this.trend_video_black_v.setBackgroundColor(0);
                TrendsVideoPlayActivity.this.rootView.setBackgroundColor(0);
            }

            // Finishes with no window transition, so the page ends where the cover lands.
            public void onAnimationEnd(Animator animation) {
                TrendsVideoPlayActivity.this.isAnimFinished = true;
                TrendsVideoPlayActivity.this.finish();
                TrendsVideoPlayActivity.this.overridePendingTransition(0, 0);
            }
        });
        set.start();
    }

    /**
     * Looks for an earlier copy before downloading: first the app cache, then the album folder,
     * both named by the path's hashCode plus its extension. A download with the progress ring
     * starts only if neither copy exists and the network is up; with no network it only shows a
     * toast.
     */
    private void judgeDownload() {
        String sufix = ".mp4";
        if (this.mVideoPath.indexOf(".") != -1) {
            sufix = this.mVideoPath.substring(this.mVideoPath.lastIndexOf("."));
        }
        String releasePath = Environment.getExternalStorageDirectory().toString() + "/DCIM/Video" + File.separator;
        releasePath = releasePath + this.mVideoPath.hashCode() + sufix;
        String filePath = CommonFilePathConfig.DIR_APP_CACHE_VIDEO + File.separator;
        filePath = filePath + this.mVideoPath.hashCode() + sufix;
        // Recorded before the checks, so it names the cache file whether or not a download
        // follows.
        this.downFilePath = filePath;
        if (FileUtils.fileIsExists(filePath)) {
            this.mVideoPath = filePath;
            this.initSurfaceView();
        } else if (!TextUtils.isEmpty(releasePath) && FileUtils.fileIsExists(releasePath)) {
            this.mVideoPath = releasePath;
            this.initSurfaceView();
        } else if (!NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
            ToastUtil.showVerboseToast(AppContextUtils.getAppContext().getString(R.string.common_000_001));
        } else {
            this.isDownloading = true;
            this.mCircleProgressView.setVisibility(View.VISIBLE);
            this.mPresenter.download(this.mVideoPath);
            this.rootView.setBackgroundColor(Color.BLACK);
        }
    }

    /**
     * An empty path closes the page; a path starting with the app's http prefix string goes
     * through judgeDownload, and anything else is treated as a local file and probed directly.
     */
    private void readyPlay() {
        if (TextUtils.isEmpty(this.mVideoPath)) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.trends_video_not_usable));
            this.onBackPressed();
        } else if (this.mVideoPath.startsWith(AppContextUtils.getAppContext().getString(R.string.http))) {
            this.judgeDownload();
        } else {
            this.initSurfaceView();
        }

    }

    /**
     * On return from the background with no surface and no download running, the surface is
     * rebuilt; any exception closes the page.
     */
    protected void onRestart() {
        super.onRestart();
        try {
            if (this.mPresenter != null && !this.isStart && !this.isDownloading) {

                if (this.mSurfaceView == null) {
                    this.initSurfaceView();
                }
            } else if (!this.isStart && this.mPresenter != null && this.isDownloading) {
            }
        } catch (Exception e) {
            this.finish();
        }
    }

    /**
     * Set by stopOperation when onPause interrupts running playback; onResume consumes it once.
     */
    private boolean isNeedReplay ;
    private boolean mPendingSurface = false;//下载完成时页面不在前台
    /**
     * Handles two deferred jobs: a surface postponed because a download finished while paused, and
     * playback paused by onPause. isStart is set back to true before the surface check, and
     * startPlay is called only when the presenter has reported a live surface.
     */
    protected void onResume() {

        super.onResume();
        mIsActivied = true;
        if (mPendingSurface) {
            mPendingSurface = false;
            if (this.mSurfaceView == null) {
                this.initSurfaceView();
            }
        }
        if(isNeedReplay){
            isStart = true;
            isNeedReplay = false;
            if(mIsSurfaceCreate && mPresenter != null){
                try{
                    mPresenter.startPlay();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * Clears the foreground flag before pausing, so a download that finishes from here on is
     * deferred to onResume.
     */
    protected void onPause() {
        super.onPause();
        mIsActivied = false;

        this.stopOperation();
    }

    /**
     * Pauses only running playback, and records that onResume should start it again.
     */
    private void stopOperation() {
        if (this.mPresenter != null && this.isStart) {
            this.isStart = false;
            this.mPresenter.pausePlay();
            isNeedReplay = true;
        }

    }

    /**
     * With animation, presses are ignored until the zoom-in ends. After that, pending handler
     * messages are dropped, so a late start message cannot start playback, playback stops and the
     * zoom-out runs 50 ms later. Without animation, the black cover is shown and the page finishes
     * with no transition. The publish channel then also calls finish with the slide transition.
     */
    public void onBackPressed() {
        if (this.showAnim) {
            if (!this.isAnimFinished) {
                return;
            }

            this.mHandler.removeCallbacksAndMessages(null);
            if (this.mPresenter != null && this.isStart) {
                this.mPresenter.stopPlay();
                this.isStart = false;
            }

            this.isAnimFinished = false;
            this.mHandler.postDelayed(new Runnable() {
                public void run() {
                    TrendsVideoPlayActivity.this.hidePicAnim();
                }
            }, (long) POST_DELAY_50);
        } else {
            this.trend_video_black_v.setVisibility(View.VISIBLE);
            this.finish();
            this.overridePendingTransition(0, 0);
        }
        //关闭页面
        if (sourceCannel == VIDEO_SOURCE_CHANNEL_PUBLISH) {
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }

    }

    public void setSurfaceViewParams(int width, int height) {

    }

    /**
     * An empty path is ignored, leaving the ring and isDownloading as they are. Otherwise the
     * downloaded file becomes mVideoPath for the probe and the player, while httpVideoPath keeps
     * the address.
     */
    public void onVideoDownloadFinish(String path) {
        if (!TextUtils.isEmpty(path)) {
            this.isDownloading = false;
            this.mCircleProgressView.setVisibility(View.GONE);
            this.mVideoPath = path;
            // When the page is not in the foreground, the path is kept and the surface is created
            // later when the page resumes.
            if (mIsActivied){
                this.initSurfaceView();//下载完成后界面处于不可见时，不作操作
            } else {
                mPendingSurface = true;
            }
        }
    }

    /**
     * Wraps the percentage in a Bundle message, so the ring is updated on mHandler's thread.
     */
    public void onVideoDownloadProgress(double finishPercent) {
        Message message = Message.obtain();
        message.what = DOWNLOAD_PROGRESS;
        Bundle bundle = new Bundle();
        bundle.putDouble(BUNDLE_DOWNLOAD_PERCENT, finishPercent);
        message.setData(bundle);
        this.mHandler.sendMessage(message);
    }

    /**
     * Hides the ring and shows a toast, and the page stays open.
     */
    public void onVideoDownloadFail() {
        this.mCircleProgressView.setVisibility(View.GONE);
        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.trends_video_load_fail));
    }

    @Override
    public void onVideoPrepare() {
        // The common viewer without animation turns black only now; removing the cover lets the
        // surface show.
        if (rootView != null && (!showAnim) && sourceCannel == VIDEO_SOURCE_CHANNEL_COMMON) {
            rootView.setBackgroundColor(Color.BLACK);
        }
        if (trend_video_thumbnail != null) {
            trend_video_thumbnail.setVisibility(View.GONE);
        }
        String model = android.os.Build.MODEL;
        if (trend_video_black_v != null) {
            // Only the model in BUILD_MODLE_HONOUR keeps the black cover view visible; on every
            // other model it is hidden.
            if(TextUtils.equals(model, BUILD_MODLE_HONOUR)){
                trend_video_black_v.setVisibility(View.VISIBLE);
            }else {
                trend_video_black_v.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onSurfaceDestroy() {
        mIsSurfaceCreate  = false;
    }

    @Override
    public void onSurfaceViewCreate() {
        mIsSurfaceCreate = true;
    }

    /**
     * Fits the cover into the screen the same way the frame probe does: it fills the height when
     * the image is relatively taller than the screen, and the width otherwise. On a 1080x1920
     * screen, a 500x1500 cover (ratio 3.0) gets 640x1920 and a 1000x500 cover gets 1080x540.
     */
    private void getFixSize() {
        if (this.bitmap != null) {
            int width = this.bitmap.getWidth();
            int height = this.bitmap.getHeight();
            double scale = height / (double) width;
            double myScale = ScreenUtil.heightPixels / (double) ScreenUtil.widthPixels;
            if (scale > myScale) {
                this.mHeight = ScreenUtil.heightPixels; // 屏幕高度
                this.mWidth = (int) (ScreenUtil.heightPixels / scale);// 计算缩放比例
            } else {
                this.mWidth = ScreenUtil.widthPixels; // 屏幕宽度
                this.mHeight = (int) (ScreenUtil.widthPixels * scale); //  计算缩放比例
            }
        } else {
            // Without a cover there is nothing to animate, so animation is switched off and
            // ANIMFINISH is sent. That message starts playback only if the frame probe has already
            // finished; otherwise VIDEOPREPAREFINISH will start it.
            this.showAnim = false;
            Message message = Message.obtain();
            message.what = ANIMFINISH;
            this.mHandler.sendMessage(message);
        }
    }


    @Override
    public void setPresenter(TrendVideoPlayContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the contract's context, and the share menu's network check
        // uses it.
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued handler messages are dropped first, so no pending start or progress message runs
        // after teardown; then running playback is stopped and the presenter is released.
        this.mHandler.removeCallbacksAndMessages(null);
        if (this.mPresenter != null) {
            if (this.isStart) {
                this.mPresenter.stopPlay();
            }

            this.mPresenter.onDestroyPresenter();
            this.mPresenter = null;
        }

        if (this.mSurfaceView != null) {
            this.mSurfaceView = null;
        }

        if (this.bitmap != null) {
            this.bitmap = null;
        }
        this.mWidth = 0;
        this.mHeight = 0;
        this.mSurfaceView = null;
    }

    /**
     * Confirming (result 1) returns RESULT_OK with the extra "video_deleted" set to true and
     * closes with the slide transition; any other non-null result resumes playback. Like the share
     * menu, this pauses running playback as soon as the dialog is requested.
     */
    private void showDelDialog() {
        if (mViewModuleRouter == null) {
            mViewModuleRouter = new ViewModuleRouter();
        }
        mViewModuleRouter.showDialogWithTwoButton(this, "", getString(R.string.trends_edit_video_delete), getString(R.string.content_dialgo_delete_cancel), 0, getResources().getColor(R.color.c14), getString(R.string.content_dialgo_delete_sure), new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                if (result != null) {
                    if (result == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("video_deleted", true);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    } else {
                        if (mPresenter != null && !isStart) {
                            mPresenter.startPlay();
                            isStart = true;
                        }
                    }
                }
            }
        });

        if (mPresenter != null && isStart) {
            mPresenter.pausePlay();
            isStart = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the publish channel registers this listener, for the top bar's back and delete
        // icons.
        int id = v.getId();
        if (id == R.id.video_page_back) {
            this.finish();
            this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        } else if (id == R.id.video_page_delete) {
            showDelDialog();
        }
    }
}
