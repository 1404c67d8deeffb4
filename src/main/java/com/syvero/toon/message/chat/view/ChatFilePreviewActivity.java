/*
 * Shows a chat file message in one of two layouts, chosen when the content view is built: an
 * in-page WebView preview when the presenter allows it, or a file card with icon, name, size and
 * one action button. The button's text and behaviour come from the download status for received
 * messages and from the send status for the user's own messages. The presenter runs uploads and
 * downloads and reports back through onStart, onProcess, onFinish, onCancel and onFail, which
 * change those status fields and the visible views. Building the view relies on mPresenter and
 * mMessageBean, which initDataFromFront sets. A video whose local file exists is handed to a
 * separate player fragment instead.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.message.chat.contract.ChatFilePreviewContract;
import com.syvero.toon.message.chat.presenter.ChatFilePreviewPresenter;
import com.syvero.toon.message.chat.utils.ChatUtils;
import com.syvero.toon.message.chat.utils.IMCustomizationUtils;
import com.syvero.toon.message.chat.utils.RefreshChatActivityEvent;
import com.syvero.toon.message.moudle.MessageModel;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;

import java.io.File;

public class ChatFilePreviewActivity extends BaseTitleActivity implements ChatFilePreviewContract.View {

    private TextView fileTip;
    private TextView operTv;
    private View fileLoadingLayout;
    private ProgressBar loadingBar;
    /**
     * Stays null when the intent has no message extra; onCreateContentView then finishes the
     * activity and returns no view.
     */
    private CTNMessage<CommonBody.FileBody> mMessageBean;
    /**
     * The body of mMessageBean, cached here. The transfer callbacks change its status and local
     * path, and the action button's click handler reads them when it decides what to do.
     */
    private CommonBody.FileBody mFileBody;
    private ChatFilePreviewPresenter mPresenter;
    private TextView fileProgressTxt;
    private ImageView closeLoadingView;
    private WebView mWebView;
    private ChatAudioPlayView voicePlayView;
    public static final String MESSAGE_BEAN = "message_bean";
    /**
     * Not used for display; passed on unchanged to the settings popup and the video player
     * fragment, together with mFrom.
     */
    private String mCollectionId;
    /**
     * Holds -1 when the intent has no "from" extra.
     */
    private int mFrom;
    /**
     * Taken from the body's format, or derived from the file name's suffix when that format is
     * empty. Only set on the file-card path; the lifecycle methods use it to decide whether audio
     * playback must be paused, resumed or stopped.
     */
    private String mMimeType;
    private TextView mWebHintView;
    private ProgressBar mWebProgressbar;
    /**
     * mPreviewByOther and mPreviewByWeb are sibling containers; showPreviewByWeb and
     * showPreviewByOther keep exactly one of them visible.
     */
    private View mPreviewByOther;
    private View mPreviewByWeb;

    //跳转当前预览页面的来源，来自收藏
    public static final int FROM_COLLECTION = 100;
    //跳转当前预览页面的来源，来自单文件上传
    public static final int FROM_VIDEO_PREVIEW_UPLOAD = 101;

    @SuppressWarnings("unchecked")
    @Override
    public void initDataFromFront() {
        // Creates the download cache folder, including any missing parents, before a download
        // could need it.
        super.initDataFromFront();
        // 创建文件下载的文件夹
        File path = new File(CommonFilePathConfig.DIR_APP_CACHE_FILE);
        if (!path.exists()) {
            path.mkdirs();
        }
        if (getIntent().getSerializableExtra(MESSAGE_BEAN) != null) {
            // Unchecked cast of the serialized extra, which the method's annotation allows; a
            // wrong payload type would fail only when the body is later used.
            mMessageBean = (CTNMessage<CommonBody.FileBody>) getIntent().getSerializableExtra(MESSAGE_BEAN);
        }
        mCollectionId = getIntent().getStringExtra("collectionId");
        mFrom = getIntent().getIntExtra("from", -1);
        mPresenter = new ChatFilePreviewPresenter(this);
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootLayout) {
        Header.Builder builder = new Header.Builder(this, rootLayout);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setNormalIcon(R.drawable.common_dot_more_white_vertical_new, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more button hands the message, collection id and source to the presenter,
                // which builds the settings popup over the content view.
                mPresenter.showSettingPop(mContentView, mMessageBean, mCollectionId, mFrom);
            }
        })
                .setTitle("");
        return builder.build();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // mWebView is non-null only after showPreviewFileOnLine has run, so touches are forwarded
        // to the presenter for the header only while the web preview exists. The event is then
        // always passed on to the normal dispatch.
        if (mMessageBean != null && mPresenter.canPreviewByWebview(mMessageBean.getMsgBody()) && mWebView != null) {
            mPresenter.handleTitle(mHeader, mWebView, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public View onCreateContentView() {
        // Without a message or a message body there is nothing to show, so the activity finishes
        // and returns null.
        if (mMessageBean != null && mMessageBean.getMsgBody() != null) {
            View contentView = View.inflate(this, R.layout.activity_file_preview_parent, null);
            mPreviewByWeb = contentView.findViewById(R.id.file_preview_webview);
            mPreviewByOther = contentView.findViewById(R.id.file_preview);
            mFileBody = mMessageBean.getMsgBody();
            //file
            if (mPresenter.canPreviewByWebview(mFileBody)) {
                showPreviewFileOnLine(contentView);
            } else {//audio video other
                showPreviewByOther();

                // A video that is already downloaded (status 2 and an existing local file) goes
                // straight to the player, which also finishes this activity. The rest of the card
                // setup below still runs.
                if (isDisplayVideo(mFileBody) && mFileBody.getStatus() == 2 && isFileAvailable(mFileBody)) {
                    openVideoPlayView();
                }
                final ImageView fileIcon = (ImageView) contentView.findViewById(R.id.file_icon_iv);
                final TextView fileNameTv = (TextView) contentView.findViewById(R.id.file_name_tv);
                final TextView fileSizeTv = (TextView) contentView.findViewById(R.id.file_size_tv);
                voicePlayView = (ChatAudioPlayView) contentView.findViewById(R.id.file_music_play);
                fileProgressTxt = (TextView) contentView.findViewById(R.id.file_preview_progress_txt);
                fileTip = (TextView) contentView.findViewById(R.id.file_tip);
                operTv = (TextView) contentView.findViewById(R.id.file_operate_tv);
                fileLoadingLayout = contentView.findViewById(R.id.file_loading_hint_layout);
                loadingBar = (ProgressBar) fileLoadingLayout.findViewById(R.id.file_preview_progress);
                closeLoadingView = (ImageView) fileLoadingLayout.findViewById(R.id.file_preview_close);

                mMimeType = mFileBody.getFormat();
                String fileTitle = mFileBody.getDesc();
                // The suffix is taken after the last dot, so "report.final.pdf" gives "pdf". A
                // name without a dot gives lastIndexOf -1, so the whole name is used as the
                // suffix.
                if (TextUtils.isEmpty(mMimeType)) {//防止先出现空在出现正确的icon
                    String suffix = fileTitle == null ? "" : fileTitle.substring(fileTitle.lastIndexOf(".") + 1);
                    mMimeType = ChatUtils.getInstance().getMimeTypeBySuffix(suffix);
                }
                int icon = ChatUtils.getInstance().getIconResFromMime(mMimeType);

                fileIcon.setImageResource(icon);
                String fileName = TextUtils.isEmpty(fileTitle) ? "" : fileTitle;
                fileNameTv.setText(fileName);
                mHeader.setTitle(fileName);
                fileSizeTv.setText(getFileSizeText());
                // The progress text starts at zero bytes out of the total size, so it has text
                // before the first onProcess call.
                fileProgressTxt.setText(getResources().getString(R.string.chat_video_preview_status_process, String.valueOf(Formatter.formatFileSize(this, 0)), getFileSizeText()));
                operTv.setVisibility(View.VISIBLE);
                fileLoadingLayout.setVisibility(View.GONE);

                // Received messages are handled by download status; the user's own messages are
                // handled by send status below.
                if (mMessageBean.isMyMsg() == 0) {
                    // 下载状态
                    switch (mFileBody.getStatus()) {
                        case 0:
                            operTv.setText(R.string.chat_file_click_download);
                            fileTip.setVisibility(View.VISIBLE);
                            fileTip.setText(R.string.chat_file_download_tip);
                            break;
                        case 2:
                            defaultStatus();
                            break;
                        case 3:
                        case 4:
                            fileTip.setVisibility(View.GONE);
                            operTv.setText(R.string.chat_file_continue_download);
                            break;
                        case 1:
                            operTv.setVisibility(View.GONE);
                            fileTip.setVisibility(View.GONE);
                            fileLoadingLayout.setVisibility(View.VISIBLE);
                            break;
                        default:
                            defaultStatus();
                            break;
                    }
                } else {
                    ////发送失败与下载失败都显示继续发送。
                    switch (mMessageBean.getSendStatus()) {
                        case 3:
                        case 5:
                            fileTip.setVisibility(View.GONE);
                            operTv.setText(R.string.chat_file_continue_upload);
                            break;
                        case 1:
                            fileTip.setVisibility(View.GONE);
                            operTv.setVisibility(View.GONE);
                            fileLoadingLayout.setVisibility(View.VISIBLE);
                            break;
                        default:
                            defaultStatus();
                            break;
                    }
                    // This runs after the send-status switch, so a download status of 0 overrides
                    // the button text and tip whatever the send status is.
                    if (mFileBody.getStatus() == 0) {
                        operTv.setText(R.string.chat_file_click_download);
                        fileTip.setVisibility(View.VISIBLE);
                        fileTip.setText(R.string.chat_file_download_tip);
                    }
                }
                // Subscribes this message's transfers so that the presenter's callbacks reach this
                // view.
                mPresenter.registerListener(mMessageBean);

                operTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mFileBody != null) {
                            //有效文件
                            if (mFileBody.getStatus() == -2) {
                                mPresenter.startFilePreview(mFileBody);
                                return;
                            }

                            if (mFileBody.getStatus() == 2) {
                                //发送状态，重新上传
                                if (mMessageBean.getSendStatus() == 3 || mMessageBean.getSendStatus() == 5) {
                                    // With no network, a dialog is shown and nothing is resent.
                                    boolean hasNetWork = NetWorkUtils.isNetworkAvailable(ChatFilePreviewActivity.this);
                                    if (!hasNetWork) {
                                        showNoNetworkDialog();
                                        return;
                                    }
                                    //网络状态为移动网络
                                    boolean isMobile = NetWorkUtils.isMOBILE(ChatFilePreviewActivity.this);
                                    // On a mobile network, the resend waits for the user to
                                    // confirm in a dialog; on any other network it is sent at once
                                    // and the page closes.
                                    if (isMobile) {
                                        showMobileNetworkDialog();
                                    } else {
                                        mPresenter.doReSendFile(mMessageBean);
                                        finish();
                                    }
                                }
                                //下载状态，已下载完成
                                else {
                                    mPresenter.startFilePreview(mFileBody);
                                }
                            } else {
                                mPresenter.startDownLoad(mMessageBean);
                            }
                        }
                    }
                });

                closeLoadingView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks the presenter to cancel this message's running transfer.
                        mPresenter.cancelTask(mMessageBean);
                    }
                });
                //配置化
                initCustomization();
            }
            return contentView;
        } else {
            // Reached when the message or its body is missing; the method then returns null.
            finish();
        }
        return null;
    }

    /**
     * 移动网络对话框提示
     */
    private void showMobileNetworkDialog(){
        String title = getString(R.string.chat_flow_tips);
        String content = getString(R.string.chat_no_wifi_tips);
        String leftText = getString(R.string.cancel);
        String rightText = getString(R.string.chat_continue);
        MessageModel.getInstance().showDialogWithTitle(this, title, content, leftText, rightText, new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                // Only a result of 1 resends and closes the page; any other result leaves it
                // unchanged.
                if (integer == 1){
                    // 继续
                    mPresenter.doReSendFile(mMessageBean);
                    finish();
                }
            }
        });
    }

    /**
     * 没有网络对话框提示
     */
    private void showNoNetworkDialog() {
        String title = getString(R.string.dialog_no_network_title);
        String content = getString(R.string.dialog_no_network);
        String rightText = getString(R.string.confirm);
        // Passes no left button text, and the callback does nothing for any result, so the dialog
        // only informs.
        MessageModel.getInstance().showDialogWithTitle(this, title, content, null, rightText, new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer == 1){
                    // 确定
                }
            }
        });
    }

    private void showPreviewByWeb() {
        mPreviewByWeb.setVisibility(View.VISIBLE);
        mPreviewByOther.setVisibility(View.GONE);
    }

    private void showPreviewByOther() {
        mPreviewByWeb.setVisibility(View.GONE);
        mPreviewByOther.setVisibility(View.VISIBLE);
    }

    private void showPreviewFileOnLine(View contentView) {
        // Besides onCreateContentView, onFinish also calls this method after a download.
        showPreviewByWeb();//显示web替换整体布局
        if (mFileBody.getDesc() != null) {
            mHeader.setTitle(mFileBody.getDesc());
        }
        mWebView = (WebView) contentView.findViewById(R.id.preview_webview);
        mWebProgressbar = (ProgressBar) contentView.findViewById(R.id.preview_web_progressbar);
        mWebHintView = (TextView) contentView.findViewById(R.id.preview_web_hint);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        // Sets the starting zoom to 100 percent; the wide viewport and overview mode below then
        // fit the page to the width.
        mWebView.setInitialScale(100);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mWebProgressbar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mWebProgressbar.setVisibility(View.GONE);
            }
        });
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);  // 页面支持缩放
        settings.setBuiltInZoomControls(true);//支持缩放和手势
        settings.setDisplayZoomControls(false);  //隐藏缩放控件
        // The presenter answers asynchronously through htmlPrepared with a file path, or through
        // htmlFailed.
        mPresenter.preparedHtml(mFileBody);
    }

    private void defaultStatus() {
        // Audio files try inline playback; every other type offers to open the file in another
        // app.
        if (ChatUtils.getInstance().isAudioFile(mMimeType)) {
            showAudioAndPlay(mFileBody);
        } else {
            showDefault();
        }
    }

    private void showAudioAndPlay(CommonBody.FileBody fileBody) {
        // Falls back to the open-with-other-app state when the local path is empty or the file is
        // missing.
        if (TextUtils.isEmpty(fileBody.getLocalPath()) || !new File(fileBody.getLocalPath()).exists()) {
            showDefault();
        } else {
            fileBody.setFormat(MimeTypeMap.getSingleton().getMimeTypeFromExtension(mMimeType));
            // The other controls are hidden only once the player reports that it is prepared, so
            // they stay visible if preparation never finishes.
            voicePlayView.setAudioPrepare(new ChatAudioPlayView.IAudioPrepare() {
                @Override
                public void onPrepare() {
                    fileTip.setVisibility(View.GONE);
                    operTv.setVisibility(View.GONE);
                    fileLoadingLayout.setVisibility(View.GONE);
                    voicePlayView.setVisibility(View.VISIBLE);
                }
            });
            voicePlayView.setVoicePath(fileBody.getLocalPath());
        }
    }

    private void showDefault() {
        voicePlayView.setVisibility(View.GONE);
        fileTip.setVisibility(View.VISIBLE);
        operTv.setVisibility(View.VISIBLE);
        operTv.setText(R.string.chat_file_open_other_app);
        fileTip.setText(R.string.chat_file_tip);
    }

    private boolean isDisplayVideo(CommonBody.FileBody mFileBean) {
        // Only these three format strings count as video. The check reads the body's own format,
        // not the derived mMimeType, so a body with an empty format is never treated as video.
        return mFileBean != null && ("video/mp4".equals(mFileBean.getFormat()) || "video/quicktime".equals(mFileBean.getFormat())
        || "video/3gpp".equals(mFileBean.getFormat()));
    }

    @Override
    public boolean isFileAvailable(CommonBody.FileBody fileBody) {
        // Returns true only for a non-null body with a non-empty local path that exists on disk.
        boolean isFileExit = false;
        if (fileBody != null) {
            String pathUrl = fileBody.getLocalPath();
            if (!TextUtils.isEmpty(pathUrl)) {
                File file = new File(pathUrl);
                isFileExit = file.exists();
            }
        }
        return isFileExit;
    }

    private String getFileSizeText() {
        // Formats the byte count from the message body as a human-readable size for this context.
        return Formatter.formatFileSize(this, mMessageBean.getMsgBody().getSize());
    }

    private void openVideoPlayView() {
        Bundle bundle = new Bundle();
        // The player fragment receives the whole message along with the source and collection id;
        // this activity then closes.
        bundle.putSerializable("videoInfo", mMessageBean);
        bundle.putInt("from", mFrom);
        bundle.putString("collectionId", mCollectionId);
        MessageModel.getInstance().openSingleFragment(this, "", bundle, ChatVideoPlayFragment.class);
        finish();
    }

    @Override
    public void htmlPrepared(String htmlPath) {
        // Turns the prepared local path into a file URL. The progress bar is hidden later, by
        // onPageFinished or onReceivedError.
        mWebView.loadUrl("file://" + htmlPath);
        mWebHintView.setVisibility(View.GONE);
    }

    @Override
    public void htmlFailed() {
        mWebProgressbar.setVisibility(View.GONE);
        mWebHintView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart(int taskId, boolean isUpload) {
        fileLoadingLayout.setVisibility(View.VISIBLE);
        operTv.setVisibility(View.GONE);

        if (mMessageBean == null) return;
    }

    @Override
    public void onProcess(int taskId, long current, long total, boolean isUpload) {
        // Hides the audio player while a transfer runs, and picks the upload or download wording
        // for the byte counts.
        fileLoadingLayout.setVisibility(View.VISIBLE);
        fileProgressTxt.setVisibility(View.VISIBLE);
        voicePlayView.setVisibility(View.GONE);
        int resTxt = isUpload ? R.string.chat_video_preview_status_process : R.string.chat_file_preview_download_status_process;
        fileProgressTxt.setText(getResources().getString(resTxt, String.valueOf(Formatter.formatFileSize(this, current)), Formatter.formatFileSize(this, total)));
        operTv.setVisibility(View.GONE);
        fileTip.setVisibility(View.GONE);
        // Widening to long before multiplying avoids int overflow on large files, e.g.
        // current=512, total=1024 gives 50. If total is 0, the progress is set to 0.
        loadingBar.setProgress(total > 0 ? (int) (current * 100 / total) : 0);
    }

    @Override
    public void onFinish(int taskId, String filePath, boolean isUpload) {
        // The refresh event is sent first, for uploads and downloads alike.
        sendDownloadFinishEvent();
        // The "auto_finish" marker stands in for a path. With it, the stored local path and status
        // are kept and not replaced by the marker.
        boolean isSuccess = TextUtils.equals(filePath, "auto_finish");//删除文件后下载去成功
        if (!isUpload && !isSuccess){
            // A finished download records its path and status 2, which later clicks and onResume
            // read as a ready file.
            mFileBody.setLocalPath(filePath);
            mFileBody.setStatus(2);
        }
        // Downloaded videos open the player after a 200 ms delay, and only while the activity is
        // not finishing. Otherwise the checks go in order: web preview, audio playback, then the
        // open-with-other-app state.
        if (isDisplayVideo(mFileBody) && filePath != null && (new File(filePath).exists() || isSuccess) && !isFinishing() && !isUpload) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openVideoPlayView();
                }
            }, 200);
        } else if (mPresenter.canPreviewByWebview(mFileBody)) {
            showPreviewFileOnLine(mContentView);
        } else if (ChatUtils.getInstance().isAudioFile(mMimeType)) {
            showAudioAndPlay(mFileBody);
        } else {
            fileLoadingLayout.setVisibility(View.GONE);
            operTv.setVisibility(View.VISIBLE);
            operTv.setText(R.string.chat_file_open_other_app);
            fileTip.setText(R.string.chat_file_tip);
            fileTip.setVisibility(View.VISIBLE);
        }
    }

    //发送下载完成事件
    private void sendDownloadFinishEvent() {
        RefreshChatActivityEvent event = new RefreshChatActivityEvent();
        // Posts a refresh event of type 2 on the app-wide RxBus.
        event.setRefreshType(2);
        RxBus.getInstance().send(event);
    }

    @Override
    public void onCancel(int taskId, boolean isUpload) {
        // The stored values, download status 4 or send status 5, make a later tap on the button
        // restart the download or resend the file.
        if (!isUpload) {
            mFileBody.setStatus(4);
        } else {
            mMessageBean.setSendStatus(5);
        }
        fileLoadingLayout.setVisibility(View.GONE);
        fileTip.setVisibility(View.GONE);
        operTv.setVisibility(View.VISIBLE);
        String s = isUpload ? getString(R.string.chat_file_continue_upload) : getString(R.string.chat_file_continue_download);
        operTv.setText(s);
    }

    @Override
    public void onFail(int taskId, boolean isUpload) {
        if (!isUpload) {
            mFileBody.setStatus(3);
        } else {
            mMessageBean.setSendStatus(3);
        }
        // onCancel resets the layout and sets the continue text first; the failure text below then
        // replaces that text, so this order matters.
        onCancel(taskId, isUpload);
        String s = isUpload ? getString(R.string.chat_file_upload_fail) : getString(R.string.chat_file_download_fail);
        operTv.setText(s);
    }

    @Override
    public void setPresenter(ChatFilePreviewContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released and cleared before the audio is stopped.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }

        if (voicePlayView != null && ChatUtils.getInstance().isAudioFile(mMimeType)) {
            voicePlayView.stopMusic();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The audio is paused only for audio types, and onResume restarts it only when the file
        // status is 2.
        if (voicePlayView != null && ChatUtils.getInstance().isAudioFile(mMimeType)) {
            voicePlayView.pausePlay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (voicePlayView != null && ChatUtils.getInstance().isAudioFile(mMimeType) && mFileBody.getStatus() == 2) {
            voicePlayView.startPlay();
        }
    }

    private void initCustomization(){
        // Every style is read from configuration keys, with resource defaults. Any exception is
        // only logged, and the views keep their layout styles.
        try {
            //设置重新发送的样式
            IMCustomizationUtils.customizationTextConfig(operTv, "25_0_text_color", R.color.c5, "25_0_text_font", 17.0f);
            IMCustomizationUtils.customizationViewStyle(operTv, "25_0_corner", 4.0f,
                    "25_0_button_color_normal", R.color.c3, "", 0f, "", 0);

            //设置关闭图标样式
            IMCustomizationUtils.customizationViewRes(closeLoadingView, "m110", R.drawable.close_cricle);

            //设置loading样式
            int progressbarColor = ToonConfigs.getInstance().getColor("80_0_progressbar_color", R.color.c6);
            int finishColor = ToonConfigs.getInstance().getColor("80_0_progressbar_finish_color", R.color.c1);
            GradientDrawable progressbarG = new GradientDrawable();
            progressbarG.setColor(progressbarColor);
            progressbarG.setCornerRadius(ScreenUtil.dp2px(2.0f));
            GradientDrawable finishColorG = new GradientDrawable();
            finishColorG.setCornerRadius(ScreenUtil.dp2px(2.0f));
            finishColorG.setColor(finishColor);
            // The ClipDrawable shows the finish colour from the left edge up to the progress
            // level, on top of the rounded background layer.
            ClipDrawable clipDrawable = new ClipDrawable(finishColorG, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            Drawable drawable[] = {progressbarG, clipDrawable};
            LayerDrawable layerDrawable = new LayerDrawable(drawable);
            loadingBar.setProgressDrawable(layerDrawable);

        }catch (Exception e){
            IMLog.log_w("ChatFilePreviewActivity",
                    "initCustomization is failed");
        }
    }

}
