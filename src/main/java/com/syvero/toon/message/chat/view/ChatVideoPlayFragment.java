/*
 * Plays a local video full screen and, when opened with a from value of 101, lays an upload
 * progress bar for the chat message's file over it. onCreateContentView reads the arguments before
 * it builds the presenter and wires the views. Upload mode registers a reference id with the
 * presenter, made from the cloud manager's id for the path plus the hash of the message id, and
 * the start, progress, finish, cancel and fail callbacks update the bar. Tapping the video
 * switches between the upload bar and the player's action bar. Close cancels the upload, and
 * resend asks the presenter to send the message again.
 */
package com.syvero.toon.message.chat.view;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.network.tooncloud.SysCloudManager;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.base.RootActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.message.chat.contract.ChatVideoPlayContract;
import com.syvero.toon.message.chat.presenter.ChatVideoPlayPresenter;
import com.solvotec.im.R;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;

public class ChatVideoPlayFragment extends BaseFragment implements ChatVideoPlayContract.View, ChatVideoPlayView.onVideoPlayCallBackListener, View.OnClickListener {
    private ChatVideoPlayView playView;
    /**
     * Argument keys read by getBundleData; under FROM, 101 selects upload preview mode and 100
     * keeps the host activity alive when paused.
     */
    public static final String VIDEO_PATH = "videoPath";
    public static final String VIDEO_IS_NO_SOUND = "isNoSound";
    public static final String VIDEO_INFO = "videoInfo";
    public static final String FROM = "from";
    public static final String COLLECTION_ID = "collectionId";

    private ChatVideoPlayContract.Presenter playPresenter;

    private TextView videoPreviewProgressText;
    private TextView videoPreviewResend;
    private ProgressBar videoPreviewProgress;
    private ImageView videoPreviewClose;
    private RelativeLayout videoPreviewBottomBar;

    private CTNMessage mChatMessageBean;
    private String mVideoPath;
    private CommonBody.FileBody mFileBody;
    private boolean isNoSound;
    private int mFrom;
    private String mCollectionId;
    /**
     * True only in upload mode with a message present; once cleared, the bottom bar stays hidden
     * and taps toggle the player's action bar instead.
     */
    private boolean isNeedShowUploadProgress;
    private static final String TAG = ChatVideoPlayFragment.class.getSimpleName();

    /**
     * Sum of the cloud manager's reference id for the path and mMsgCode; subtracting mMsgCode
     * gives back the manager's own id for cancel calls.
     */
    private int mUploadRefId;
    private int mMsgCode;

    public ChatVideoPlayFragment() {

    }

    @Override
    protected Header onCreateHeader(RelativeLayout headerLayout) {
        // The header and its divider are hidden because the fragment runs full screen.
        mDivideLine.setVisibility(View.GONE);
        headerLayout.setVisibility(View.GONE);
        return null;
    }

    @Override
    protected View onCreateContentView() {
        // getBundleData must run before initView, which branches on mFrom and hands mVideoPath to
        // the player.
        fullScreen();
        getBundleData();
        playPresenter = new ChatVideoPlayPresenter(this);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.chat_video_upload_preview, null, false);
        playView = (ChatVideoPlayView) view.findViewById(R.id.video_preview);
        videoPreviewProgressText = (TextView) view.findViewById(R.id.video_preview_process);
        videoPreviewResend = (TextView) view.findViewById(R.id.video_preview_resend);
        videoPreviewProgress = (ProgressBar) view.findViewById(R.id.video_preview_progress);
        videoPreviewClose = (ImageView) view.findViewById(R.id.video_preview_close);
        videoPreviewBottomBar = (RelativeLayout) view.findViewById(R.id.video_preview_bottom_bar);
        initView();
        return view;
    }

    private void initView() {
        // Upload preview mode hides the player's action bar, shows the initial upload status and
        // registers for progress; any other from value hides the bottom bar for good.
        if (mFrom == 101) {
            playView.dismissActionBar();
            initUploadStatus();
            registerUploadListener();
        } else {
            isNeedShowUploadProgress = false;
            videoPreviewBottomBar.setVisibility(View.GONE);
        }
        playView.setIsNoSound(isNoSound);
        playView.setPrepareVideoPath(mVideoPath);
        playView.setOnVideoPlayListener(this);

        playView.setOnClickListener(this);
        // Taps on the player and on its surface child both reach onClick, where either id toggles
        // the bars.
        playView.findViewById(R.id.surface).setOnClickListener(this);

        videoPreviewClose.setOnClickListener(this);
        videoPreviewResend.setOnClickListener(this);
    }

    private void initUploadStatus() {
        // With no message, nothing is shown here and isNeedShowUploadProgress stays false, so the
        // bottom bar never appears.
        if (mChatMessageBean != null) {
            isNeedShowUploadProgress = true;
            // The refId is ignored; this only resets the text to zero of the file size.
            onStartUpload(-1);
            // Send status 5 or 3 shows the resend button and hides the progress views; any other
            // status shows progress with the close button.
            if (mChatMessageBean.getSendStatus() == 5 || mChatMessageBean.getSendStatus() == 3) {
                showContinueUpload(true);
            } else {
                showContinueUpload(false);
            }
        }
    }

    private void registerUploadListener() {
        String msgId = "";
        if (mChatMessageBean != null) {
            msgId = mChatMessageBean.getMsgId();
        }
        // A missing or empty message id gives 0, so the reference id equals the path id. With a
        // path id of 7 and a message hash of 100 the id is 107, and cancel gets 107 - 100 = 7; if
        // the int sum wraps, the subtraction wraps back the same way.
        mMsgCode = !TextUtils.isEmpty(msgId) ? msgId.hashCode() : 0;
        mUploadRefId = SysCloudManager.getInstance().getUploadReferenceId(mVideoPath) + mMsgCode;
        playPresenter.registerUploadListener(mUploadRefId);
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The message is read only when the key is present, so otherwise it stays null.
            if (bundle.getSerializable(VIDEO_INFO) != null) {
                mChatMessageBean = (CTNMessage) bundle.getSerializable(VIDEO_INFO);
            }
            mVideoPath = bundle.getString(VIDEO_PATH);
            isNoSound = bundle.getBoolean(VIDEO_IS_NO_SOUND, false);
            // An absent FROM gives -1, which selects non-upload mode and finishes the activity on
            // pause.
            mFrom = bundle.getInt(FROM, -1);
            mCollectionId = bundle.getString(COLLECTION_ID);
        }
        // An explicit path wins; only when none is given is the local path taken from the message
        // body, which is cast to a FileBody. mFileBody is set only on this branch, so
        // onStartUpload shows text only then.
        if (mChatMessageBean != null && TextUtils.isEmpty(mVideoPath)) {
            mFileBody = ((CommonBody.FileBody) mChatMessageBean.getMsgBody());
            mVideoPath = mFileBody.getLocalPath();
        }
    }

    private void showPreviewBar(boolean isShow) {
        int visible = isShow ? View.VISIBLE : View.GONE;
        // The bar follows isShow only while upload progress is needed, and the action bar always
        // takes the opposite state.
        if (isNeedShowUploadProgress) {
            videoPreviewBottomBar.setVisibility(visible);
        } else {
            videoPreviewBottomBar.setVisibility(View.GONE);
        }
        if (isShow) {
            playView.dismissActionBar();
        } else {
            playView.showActionBar();
        }
    }


    private void showProgressView(boolean isShow) {
        int visible = isShow ? View.VISIBLE : View.GONE;
        videoPreviewClose.setVisibility(visible);
        videoPreviewProgress.setVisibility(visible);
        videoPreviewProgressText.setVisibility(visible);
    }

    private void showContinueUpload(boolean isShow) {
        int visible = isShow ? View.VISIBLE : View.GONE;
        videoPreviewResend.setVisibility(visible);
        // The resend button and the close/progress group are shown one at a time.
        showProgressView(!isShow);
    }

    /**
     * 显示文件的上传进度
     *
     * @param progress
     * @param maxProgress
     */
    private void showUploadProgressText(long progress, long maxProgress) {
        // Skipped when the fragment is detached; both byte counts are turned into readable sizes
        // for the string resource.
        if (videoPreviewProgressText != null && getActivity() != null) {
            String text = getActivity().getResources().getString(R.string.chat_video_preview_status_process,
                    String.valueOf(Formatter.formatFileSize(getActivity(), progress)),
                    Formatter.formatFileSize(getActivity(), maxProgress));
            videoPreviewProgressText.setText(text);
        }
    }

    private boolean isShowPreviewBar() {
        boolean isShow;
        // Without the upload bar, "shown" means the action bar is hidden; with it, it means the
        // bar is visible, so onClick always flips the current state.
        if (!isNeedShowUploadProgress) {
            isShow = !playView.isShowActionBar();
        } else {
            isShow = videoPreviewBottomBar.getVisibility() == View.VISIBLE;
        }
        return isShow;
    }

    private void fullScreen() {
        // Immersive sticky mode from API 19 on; whenever the fullscreen flag is cleared, the
        // listener applies it again after 500 ms.
        if (Build.VERSION.SDK_INT >= 19) {
            final View decorView = getActivity().getWindow().getDecorView();
            doFullScreen(decorView);
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                doFullScreen(decorView);
                            }
                        }, 500);
                    }
                }
            });
        }

        ((RootActivity) getActivity()).setTopOverlayVisibility(View.GONE);
        ((RootActivity) getActivity()).setTopPlaceholderVisibility(View.GONE);
    }

    private void doFullScreen(View decorView) {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onStop() {
        super.onStop();
        pauseVideo();
    }

    @Override
    public void pauseVideo() {
        if (playView != null) {
            playView.pausePlay();
        }
    }

    @Override
    public void playVideo() {
        if (playView != null) {
            playView.startPlay();
        }

    }

    @Override
    public void setPresenter(ChatVideoPlayContract.Presenter presenter) {

    }

    @Override
    public void onStartUpload(int refId) {
        if (mFileBody != null) {
            long maxProgress = mFileBody.getSize();
            long progress = 0;
            showUploadProgressText(progress, maxProgress);
        }
    }

    @Override
    public void onProgressUpload(int refId, long progress, long maxProgress) {
        // A maxProgress of zero or less gives 0 and avoids dividing by zero; 30 of 120 bytes gives
        // 100 * 30 / 120 = 25, worked out in long before the cast.
        int percent = maxProgress > 0 ? (int) (100 * progress / maxProgress) : 0;
        videoPreviewProgress.setProgress(percent);
        showUploadProgressText(progress, maxProgress);
    }

    @Override
    public void onFinishUpload(int refId, String multiName) {
        // With the flag cleared, showPreviewBar hides the bar and shows the action bar, and later
        // taps toggle only the action bar.
        isNeedShowUploadProgress = false;
        showPreviewBar(false);
    }

    @Override
    public void onCancelUpload(int refId) {
        showContinueUpload(true);
        // Subtracting mMsgCode turns the listener's reference id back into the cloud manager's id.
        SysCloudManager.getInstance().cancel(refId - mMsgCode);
    }

    @Override
    public void onFailUpload(int refId) {
        showContinueUpload(true);
    }


    @Override
    public void onPause() {
        super.onPause();
        if (playView != null) {
            playView.pausePlay();
        }
        // Leaving the screen finishes the host activity unless it is already finishing or from is
        // 100.
        if (!getActivity().isFinishing() && mFrom != 100) {
            getActivity().finish();
        }
    }

    @Override
    public void onMorePress() {
        CommonBody.FileBody fileBody;
        // Without a message, a FileBody is built from the path with an mp4 format; an empty format
        // also falls back to mp4.
        if (mChatMessageBean != null) {
            fileBody = ((CommonBody.FileBody) mChatMessageBean.getMsgBody());
        } else {
            fileBody = new CommonBody.FileBody();
            fileBody.setFormat("video/mp4");
            fileBody.setLocalPath(mVideoPath);
        }

        String format = TextUtils.isEmpty(fileBody.getFormat()) ? "video/mp4" : fileBody.getFormat();
        playPresenter.onMorePress(mContentView, fileBody, format, mCollectionId, mFrom);
    }

    @Override
    public void onBack() {
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        int textResId = v.getId();
        if (textResId == R.id.video_preview_close) {
            showContinueUpload(true);
            // Cancels using the cloud manager's id, found by subtracting the message hash from the
            // stored reference id.
            if (mUploadRefId != -1) {
                SysCloudManager.getInstance().cancel(mUploadRefId - mMsgCode);
            }

        } else if (textResId == R.id.video_preview_resend) {
            // Hides resend and shows the progress group again before the presenter resends the
            // message.
            showContinueUpload(false);
            playPresenter.doReSendFileVideo(mChatMessageBean);

        } else {
            if (textResId == R.id.video_preview || textResId == R.id.surface) {// 取消或者显示
                if (isShowPreviewBar()) {
                    showPreviewBar(false);
                } else {
                    showPreviewBar(true);
                }
            }
        }
    }
}
