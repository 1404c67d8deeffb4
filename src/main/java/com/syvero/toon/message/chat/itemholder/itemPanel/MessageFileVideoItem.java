/*
 * Renders a chat bubble for a video file message: it builds a left or right layout by list type,
 * sizes the thumbnail from the video's picture dimensions, and shows a play, progress or failure
 * overlay. When the view attaches, it looks up the transfer reference id for the download URL or
 * upload path and registers one shared FileTransferCallback with ChatAttachmentManager under that
 * id offset by a hash of the message id; detaching removes it. The transfer callbacks write status
 * and progress into the FileBody and redraw the overlay through showVideoStatus, which also reads
 * the message's send status.
 */
package com.syvero.toon.message.chat.itemholder.itemPanel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.network.tooncloud.FileTransferCallback;
import com.syvero.network.tooncloud.SysCloudManager;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.OnClickListenerThrottle;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.message.chat.customviews.ChatPicImageView;
import com.syvero.toon.message.chat.customviews.CircleProgressView;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;
import com.syvero.toon.message.chat.utils.dialog.ChatErrorDialog;
import com.syvero.toon.message.utils.ChatAttachmentManager;
import com.syvero.toon.message.utils.MessageThumbUtils;
import com.solvotec.im.R;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频文件
 */

public class MessageFileVideoItem extends MessageBaseItemFactory {
    private FrameLayout mVideoLayout;
    private ImageView mVideoStatus;
    private CircleProgressView mVideoProgress;
    private ChatPicImageView mVideoPic;
    private TextView mVideoSize;
    /**
     * Hash of the message id, set in fillView and 0 when there is no id; it is added to transfer
     * reference ids so that registrations are keyed per message.
     */
    private int mMsgCode;
    /**
     * Set true by registerListener for own messages (list type 1) whose file is not yet finished;
     * it lets the callbacks write file status for them the same way they do for left-side items.
     */
    private boolean isSync;
    private CommonBody.FileBody mFileBody;

    /**
     * This one callback instance is used for every registration this item makes, so unregistering
     * with the same object removes it.
     */
    FileTransferCallback callback = new FileTransferCallback() {
        @Override
        public void onProgress(final int referenceId, final long current, final long total) {
            if (mFileBody != null) {
                int degree = 100;
                if (total != 0) {
                    // Example: 512 of 2048 bytes gives 25. A zero total leaves the value at 100,
                    // and anything above 100 is clamped.
                    degree = (int) (current * 100 / total);
                    if (degree > 100) degree = 100;
                }
                // Only left-side items and synced own items track file status here; other own
                // messages rely on the message send status checked in showVideoStatus.
                if (mListType == -1 || isSync) {
                    mFileBody.setStatus(1);
                }
                mFileBody.setProgress(degree);
                showVideoStatus(mFileBody);
            }
        }

        @Override
        public void onFinish(final int referenceId, String data) {
            if (mFileBody != null) {
                // The "auto_finish" marker keeps the stored local path, and it makes
                // showVideoStatus draw the finished state with the auto-finish progress view.
                boolean autoFinish = TextUtils.equals(data, "auto_finish");
                if ((mListType == -1 || isSync) && !autoFinish) {
                    mFileBody.setLocalPath(data);
                }
                mFileBody.setProgress(100);
                mFileBody.setStatus(2);
                CameraUtils.refreshingMediaScanner(mContext, data);

                showVideoStatus(mFileBody, autoFinish);
            }
        }

        @Override
        public void onCancel(final int referenceId) {
            if (mFileBody != null) {
                if (mListType == -1 || isSync) {
                    mFileBody.setStatus(4);
                }
                showVideoStatus(mFileBody);
                // The registration is posted to the view's message queue, so it runs after this
                // callback returns and the item stays registered on the same reference id.
                mVideoLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        ChatAttachmentManager.peekInstance().registerListener(referenceId, callback);
                    }
                });
            }
        }

        @Override
        public void onFail(final int referenceId) {
            if (mFileBody != null) {
                if (mListType == -1 || isSync) {
                    mFileBody.setStatus(3);
                }
                showVideoStatus(mFileBody);
                mVideoLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        ChatAttachmentManager.peekInstance().registerListener(referenceId, callback);
                    }
                });
            }
        }

        @Override
        public void onDetailFail(final int referenceId, int errCode, String errMsg) {
            // Sets the message send status to 3, which showVideoStatus renders with the failure
            // icon, then shows the error code and message in a dialog.
            mChatMessageBean.setSendStatus(3);
            showVideoStatus(mFileBody);
            showErrorDialog(errCode, errMsg);
        }
    };

    private void showErrorDialog(int errCode, String errMsg) {
        ChatErrorDialog dialog = ChatErrorDialog.newInstance("Error Code :" + errCode, errMsg);
        dialog.showDialog((Activity) mContext);
    }

    public MessageFileVideoItem(Context context) {
        super(context, null, 0);
    }

    public MessageFileVideoItem(Context context, ChatActionListener actionListener, int listType) {
        super(context, actionListener, listType);
    }

    @Override
    protected View buildItemView(ViewGroup parent) {
        View rootView;
        // List type -1 picks the left layout. Every other value uses the right one, and the
        // thumbnail's corner position follows that choice.
        if (mListType == -1) {
            rootView = View.inflate(mContext, R.layout.item_chat_video_file_left, parent);

            mVideoLayout = (FrameLayout) rootView.findViewById(R.id.layout_video_left);
            mVideoStatus = (ImageView) rootView.findViewById(R.id.img_video_status_left);
            mVideoProgress = (CircleProgressView) rootView.findViewById(R.id.img_video_progress_left);
            mVideoPic = (ChatPicImageView) rootView.findViewById(R.id.img_video_thumb_left);
            mVideoSize = (TextView) rootView.findViewById(R.id.img_video_size_left);

            mVideoPic.setPosition(ChatPicImageView.Position.LEFT);
        } else {
            rootView = View.inflate(mContext, R.layout.item_chat_video_file_right, parent);

            mVideoLayout = (FrameLayout) rootView.findViewById(R.id.layout_video_right);
            mVideoStatus = (ImageView) rootView.findViewById(R.id.img_video_status_right);
            mVideoProgress = (CircleProgressView) rootView.findViewById(R.id.img_video_progress_right);
            mVideoPic = (ChatPicImageView) rootView.findViewById(R.id.img_video_thumb_right);
            mVideoSize = (TextView) rootView.findViewById(R.id.img_video_size_right);
            mVideoPic.setPosition(ChatPicImageView.Position.RIGHT);
        }
        mVideoPic.setShadow(0x40FFFFFF, ScreenUtil.dp2px(20.0F));
        return rootView;
    }

    @Override
    protected void showChatMessageView(CTNMessage bean) {
        mFileBody = (CommonBody.FileBody) bean.getMsgBody();
        fillView();
    }

    @Override
    public void onViewAttach() {
        super.onViewAttach();
        if (mFileBody != null) {
            // Listening starts on attach, so an item scrolled back into view resumes receiving
            // progress.
            registerListener(mFileBody);
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        if (mFileBody != null) {
            unRegisterListener(mFileBody);
        }
    }

    @Override
    protected void setItemViewListener() {
        // Taps go through OnClickListenerThrottle and hand the whole message to the action
        // listener for display.
        mVideoLayout.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mChatActionListener != null) {
                    mChatActionListener.onFileDisplay(mChatMessageBean);
                }

            }
        });
    }

    private void registerListener(CommonBody.FileBody fileBody) {
        if (fileBody == null) {
            IMLog.log_i("MessageFileVideoItem", "registerListener data is null");
            return;
        }

        // Any status other than 2 follows progress on the download reference for the file's URL. A
        // result of -1 means no transfer is known, and nothing is registered.
        if (fileBody.getStatus() != 2) {//下载状态
            int referenceId = SysCloudManager.getInstance().getDownloadReferenceId(fileBody.getUrl(), null);
            if (referenceId != -1) {
                ChatAttachmentManager.peekInstance().registerListener(mMsgCode + referenceId, callback);
            }
            if (mListType == 1) {//表示时自己信息同步
                isSync = true;
            }

        } else {
            // For a finished file on an own synced message whose send status is not 2, progress is
            // followed on the upload reference for its local path instead.
            if (mListType == 1 && mChatMessageBean.getSendStatus() != 2) {//表示时自己信息同步并且未发送成功
                isSync = false;//同步文件不再上传文件
                int referenceId = SysCloudManager.getInstance().getUploadReferenceId(fileBody.getLocalPath());
                if (referenceId != -1) {
                    ChatAttachmentManager.peekInstance().registerListener(mMsgCode + referenceId, callback);
                }
            }
        }
    }

    private void unRegisterListener(CommonBody.FileBody videoBean) {
        if (videoBean == null) {
            IMLog.log_i("MessageFileVideoItem", "unRegisterListener data is null");
            return;
        }
        // Both the upload and the download lookup are repeated here because registerListener may
        // have registered under either one.
        int uploadReferenceId = SysCloudManager.getInstance().getUploadReferenceId(videoBean.getLocalPath()) + mMsgCode;
        int downReferenceId = SysCloudManager.getInstance().getDownloadReferenceId(videoBean.getUrl(), null) + mMsgCode;
        if (uploadReferenceId != -1) {
            ChatAttachmentManager.peekInstance().unRegisterListener(uploadReferenceId, callback);
        }
        if (downReferenceId != -1) {
            ChatAttachmentManager.peekInstance().unRegisterListener(downReferenceId, callback);
        }
    }

    @Override
    protected void setHandleMsgItem(List<String> menuNames, CTNMessage bean) {
        super.setHandleMsgItem(menuNames, bean);
        if (bean != null) {
            if (menuNames == null) {
                menuNames = new ArrayList<>();
            }
            // Own messages that are not being synced offer a cancel entry while send status is 1.
            // Left-side and synced items offer a different entry while file status is 1.
            if (mListType != -1 && !isSync) {
                if (bean.getSendStatus() == 1) {
                    menuNames.add("\u53d6\u6d88\u53d1\u9001");
                }
            } else {
                if (mFileBody != null) {
                    if (mFileBody.getStatus() == 1) {//针对文件下载格式
                        menuNames.add("\u53d6\u6d88\u4e0b\u8f7d");
                    }
                }
            }
        }


    }

    private void fillView() {
        mMsgCode = mChatMessageBean != null && !TextUtils.isEmpty(mChatMessageBean.getMsgId()) ? mChatMessageBean.getMsgId().hashCode() : 0;
        setItemViewLongClick(mVideoLayout);

        showVideo();
    }

    private void showVideo() {
        if (mFileBody != null) {
            double w = mFileBody.getVideoPicWidth();
            double h = mFileBody.getVideoPicHeight();
            // The long side is capped at 35% of the screen width and the short side at 35% of that
            // cap, so limitDiff is 1/0.35, about 2.857.
            double maxL = ScreenUtil.widthPixels * 0.35;
            double minL = ScreenUtil.widthPixels * 0.35 * 0.35;
            double limitDiff = maxL / minL;
            // 长边与短边之比
            double diff = Math.max(w, h) / Math.min(w, h);
            FrameLayout.LayoutParams layoutParams;
            // Example on a 1080-pixel screen: maxL is 378 and minL is 132. A 1920x1080 picture has
            // diff 1.78 and gets 378x212. A 100-wide, 400-high picture has diff 4, which is over
            // the limit, so it gets 132x378. A zero width or height gives an infinite diff and
            // falls into the capped branches, while both being zero counts as square.
            if (w > h) {
                if (diff < limitDiff) {
                    layoutParams = new FrameLayout.LayoutParams((int) maxL, (int) (maxL / diff));
                } else {
                    layoutParams = new FrameLayout.LayoutParams((int) maxL, (int) minL);
                }
            } else if (w == h) {
                layoutParams = new FrameLayout.LayoutParams((int) maxL, (int) maxL);
            } else if (diff < limitDiff) {
                layoutParams = new FrameLayout.LayoutParams((int) (maxL / diff), (int) maxL);
            } else {
                layoutParams = new FrameLayout.LayoutParams((int) minL, (int) maxL);
            }

            mVideoPic.setLayoutParams(layoutParams);
            // The container gets its own params object of the same size, so the two views do not
            // share one instance.
            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
            mVideoLayout.setLayoutParams(layoutParams1);
            showVideoStatus(mFileBody);

            String  videoPic = null;
            // The local file is used only when it exists and the file status is not 1. Otherwise a
            // thumbnail URL sized to the bubble is built from the remote URL, and if there is
            // neither, a null source goes to the loader.
            if (!TextUtils.isEmpty(mFileBody.getLocalPath()) && new File(mFileBody.getLocalPath()).exists()&&mFileBody.getStatus()!=1) {
                videoPic = "file://" + mFileBody.getLocalPath();
            } else if (!TextUtils.isEmpty(mFileBody.getUrl())) {
                videoPic = MessageThumbUtils.buildVideoThumbUrl(mFileBody.getUrl(), "jpg", 1L, layoutParams.width, layoutParams.height, null);
            }

            mVideoPic.setVisibility(View.VISIBLE);
            ToonImageLoader.getInstance().displayImage(videoPic, mVideoPic,VIDEO_OPTIONS);

            mVideoSize.setText(Formatter.formatFileSize(mContext, mFileBody.getSize()));
        }
    }


    private void showVideoStatus(CommonBody.FileBody videoInfo) {
        showVideoStatus(videoInfo, false);
    }

    private void showVideoStatus(CommonBody.FileBody videoInfo, boolean autoFinfish) {
        // An auto finish forces status 2, whatever value is stored.
        int vstatus = autoFinfish ? 2 : videoInfo.getStatus();

        // The branches are checked in order: a stored status of 0 shows the play icon regardless
        // of send status, and a progress state (file status 1 or send status 1) wins over failure.
        if (vstatus == 0) {
            mVideoStatus.setVisibility(View.VISIBLE);

            mVideoProgress.setVisibility(View.GONE);
            mVideoStatus.setBackgroundResource(R.drawable.chat_video_play);

        } else if (vstatus == 1 || mChatMessageBean.getSendStatus() == 1) {
            mVideoStatus.setVisibility(View.GONE);
            mVideoProgress.setVisibility(View.VISIBLE);
            mVideoProgress.setIntDegree(videoInfo.getProgress());

        } else if (vstatus == 3 || mChatMessageBean.getSendStatus() == 3
                || vstatus == 4 || mChatMessageBean.getSendStatus() == 5) {
            // File status 3 or 4 and send status 3 or 5 all show the same failure icon.
            mVideoProgress.setVisibility(View.GONE);
            mVideoStatus.setVisibility(View.VISIBLE);
            mVideoStatus.setBackgroundResource(R.drawable.chat_video_send_fail);
        } else if ((vstatus == 2 || mChatMessageBean.getSendStatus() == 2)) {
            // On an auto finish the play icon is hidden, and the progress view stays visible with
            // its auto-finish mode switched on.
            mVideoStatus.setVisibility(autoFinfish ? View.GONE : View.VISIBLE);

            mVideoProgress.setVisibility(autoFinfish ? View.VISIBLE : View.GONE);
            mVideoStatus.setBackgroundResource(R.drawable.chat_video_play);

            if (autoFinfish) {
                mVideoProgress.setAutoFinish(true);
            }

        }
    }
}
