/*
 * Plays a video given by the caller and, once the done button is pressed, converts the current
 * edit on a background thread and returns the new file as the result. startActivityForResult puts
 * a PhotoEntry under ENTRY; onCreate builds the player, action bar, bottom bar and a
 * lowest-priority HandlerThread only when that entry is present. The compress Runnable runs on
 * that thread, checks the cut duration, converts into the external cache directory, adds the
 * output to the gallery, then returns a MediaInfo under NEW_MEDIA_INFO with RESULT_OK from the
 * main thread. Tapping the black background fades the bars in or out. The shared PhotoViewer is
 * stopped on each resume here and started again in onDestroy.
 */
package com.syvero.image.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.syvero.image.R;
import com.syvero.picture.gallery.Actionbar.ActionBar;
import com.syvero.picture.gallery.Components.PickerBottomLayout;
import com.syvero.picture.gallery.Components.VideoPlayerView;
import com.syvero.picture.gallery.GalleryActivity;
import com.syvero.picture.gallery.PhotoViewer;
import com.syvero.picture.gallery.Utils.AndroidUtilities;
import com.syvero.picture.gallery.Utils.Constants;
import com.syvero.picture.gallery.Utils.LayoutHelper;
import com.syvero.picture.gallery.Utils.MediaController;
import com.syvero.picture.gallery.Utils.VideoUtils;
import com.syvero.picture.gallery.entity.MediaInfo;
import com.syvero.picture.gallery.entity.VideoEditedInfo;

public class VideoEditActivity extends Activity{

    /**
     * NEW_MEDIA_INFO is the result extra that holds the MediaInfo; REQ_EDIT_CODE is the request
     * code callers can match in onActivityResult.
     */
    public static final String NEW_MEDIA_INFO = "NEW_MEDIA_INFO";
    public static final int REQ_EDIT_CODE = 200;

    /**
     * Private, so only startActivityForResult below writes the entry that onCreate reads.
     */
    private static final String ENTRY = "ENTRY";

    private MediaController.PhotoEntry currentEntry;

    /**
     * Flipped on each tap of the content view; true means the bars fade out.
     */
    private boolean fullScreen = false;

    //渲染视频
    private VideoPlayerView videoPlayerView;

    //压缩所使用的任务栈
    private Handler compressHandler;
    private HandlerThread handlerThread;

    /**
     * Runs on handlerThread rather than the UI thread, so every prompt and the result delivery are
     * posted with runOnUiThread.
     */
    private Runnable compress = new Runnable() {
        @Override
        public void run() {
            VideoEditedInfo editedInfo = videoPlayerView.getCurrentVideoEditedInfo();
            // The cut duration is divided by 1000 and truncated, so 12,500 gives 12 and anything
            // below 1000 gives 0, which the next check rejects as invalid.
            final int duration = (int) (videoPlayerView.getCutDuration() / 1000L);
            if(duration <= 0){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AndroidUtilities.showToast(getString(R.string.InvalidVideo));
                    }
                });
                return;
            }
            // The configured maximum is compared in the same units and is formatted into the
            // out-of-range prompt.
            if(duration > GalleryActivity.getConfig().getMaxVideoTime()){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AndroidUtilities.showToast(String.format(getString(R.string.VideoTimeOutOfRange),
                                GalleryActivity.getConfig().getMaxVideoTime()));
                    }
                });
                return;
            }
            // convertVideo blocks this background thread until it returns the output path, which
            // is registered with the gallery before the result is sent.
            final String path = VideoUtils.getInstance().convertVideo(editedInfo,getExternalCacheDir().getAbsolutePath());
            AndroidUtilities.addMediaToGallery(path);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The result keeps the original entry's mimeType and pairs it with the new
                    // path and the truncated duration.
                    MediaInfo mediaInfo = new MediaInfo(currentEntry.mimeType,path,0,"","",duration,0,0,0);
                    Intent intent = new Intent();
                    intent.putExtra(NEW_MEDIA_INFO,mediaInfo);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }
            });

        }
    };

    private ActionBar actionBar;
    private PickerBottomLayout bottomLayout;
    private AnimatorSet animatorSet;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout contentView = createContentView();
        setContentView(contentView);

        // Without an entry none of the views or the thread is created, leaving a bare black frame
        // whose click listener returns early because actionBar stays null.
        currentEntry = (MediaController.PhotoEntry) getIntent().getSerializableExtra(ENTRY);

        if(currentEntry != null){
            //开启一条线程处理
            handlerThread = new HandlerThread("backgroud", Process.THREAD_PRIORITY_LOWEST);
            handlerThread.start();
            compressHandler = new Handler(handlerThread.getLooper());

            videoPlayerView = new VideoPlayerView(this);
            videoPlayerView.prepareVideoPlayer(currentEntry.path,true,false);
            contentView.addView(videoPlayerView, LayoutHelper.createFrame(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT));

            actionBar = new ActionBar(this);
            actionBar.setBackgroundColor(Constants.DARK_THEME ? 0x7f000000 : 0xfff9f9f9);
            actionBar.setOccupyStatusBar(false);
            actionBar.setItemsBackgroundColor(0x40ffffff);
            actionBar.setBackButtonImage();
            contentView.addView(actionBar, LayoutHelper.createFrame(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            // Every menu item, the back button included, finishes without setResult, so the caller
            // receives RESULT_CANCELED.
            actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
                @Override
                public void onItemClick(int id) {
                    finish();
                }
            });
            bottomLayout = new PickerBottomLayout(this);
            bottomLayout.setBackgroundColor(!Constants.DARK_THEME ? 0xfff9f9f9 : 0x7f000000);
            bottomLayout.setEditState(false,true);
            bottomLayout.setOriginalViewVisibility(View.GONE);
            contentView.addView(bottomLayout, LayoutHelper.createFrame(FrameLayout.LayoutParams.MATCH_PARENT,
                    48, Gravity.BOTTOM));

            bottomLayout.doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removing before posting keeps repeated taps from queuing more than one
                    // pending run; a run already in progress keeps going.
                    compressHandler.removeCallbacks(compress);
                    compressHandler.post(compress);
                }
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stops the shared PhotoViewer while this screen is in front; onDestroy starts it again.
        PhotoViewer.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PhotoViewer.getInstance().start();

        //销毁任务栈
        if (compressHandler != null) {
            // Drops a compress run that has not started yet; quit then ends the looper once any
            // current message returns.
            compressHandler.removeCallbacks(compress);
            compressHandler = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }

        //销毁播放器
        if (videoPlayerView != null) {
            videoPlayerView.release();
            videoPlayerView = null;
        }

    }

    private FrameLayout createContentView(){
        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(0xff000000);
        layout.setLayoutParams(LayoutHelper.createFrame(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        layout.setOnClickListener(mOnContentViewClickListener);
        return layout;
    }

    /**
     * The only writer of ENTRY; the screen slides in from the bottom, and finish slides it back
     * out.
     */
    public static void startActivityForResult(Activity activity, MediaController.PhotoEntry photoEntry){
        Intent intent = new Intent(activity,VideoEditActivity.class);
        intent.putExtra(ENTRY,photoEntry);
        activity.startActivityForResult(intent,REQ_EDIT_CODE);
        activity.overridePendingTransition(R.anim.push_bottom_in , 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied right after super.finish so the exit uses the slide-out animation.
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    private View.OnClickListener mOnContentViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (actionBar == null) {
                return;
            }
            // Cancelling fires the old set's onAnimationEnd at once, which clears animatorSet and,
            // while fullScreen is still true, hides the bars before the toggle below brings them
            // back.
            if (animatorSet != null) {
                animatorSet.cancel();
                animatorSet = null;
            }

            fullScreen = !fullScreen;
            // A GONE view stays hidden whatever its alpha, so the bars must be made visible before
            // they fade back in.
            if(!fullScreen && actionBar.getVisibility() == View.GONE){
                actionBar.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            }
            animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.setDuration(180);
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(actionBar, "alpha", fullScreen ? 0.0f : 1.0f),
                    ObjectAnimator.ofFloat(bottomLayout, "alpha", fullScreen ? 0.0f : 1.0f));
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // Clears the field only if it still refers to this set, so a newer set started
                    // by a later tap is not lost.
                    if (animator.equals(animatorSet)) {
                        animatorSet = null;
                    }
                    // After a fade-out the bars go GONE so they stop taking touches; after a
                    // fade-in they stay visible.
                    if (fullScreen) {
                        actionBar.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                    }
                }
            });
            animatorSet.start();
        }
    };
}
