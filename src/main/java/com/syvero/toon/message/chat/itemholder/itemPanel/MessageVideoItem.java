/*
 * Renders a chat video message as a thumbnail sized from the video's picture dimensions, with a
 * play, progress or failure indicator chosen by the body's status. showChatMessageView stores the
 * message's VideoBody and fills the view. onViewAttach and onViewDetach then register and
 * unregister the callback field with ChatAttachmentManager under a reference id derived from the
 * video URL and message id. That callback changes the same body's status, download fraction and
 * local path and redraws the indicator, so a message must be bound before attach for progress to
 * reach this item. Tapping the thumbnail passes the message and image view to the action listener.
 */
package com.syvero.toon.message.chat.itemholder.itemPanel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvero.network.tooncloud.FileTransferCallback;
import com.syvero.network.tooncloud.SysCloudManager;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.OnClickListenerThrottle;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.message.chat.customviews.ChatPicImageView;
import com.syvero.toon.message.chat.customviews.CircleProgressView;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;
import com.syvero.toon.message.utils.ChatAttachmentManager;
import com.syvero.toon.message.utils.MessageThumbUtils;
import com.solvotec.im.R;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;

import java.io.File;

public class MessageVideoItem extends MessageBaseItemFactory {
    private FrameLayout mVideoLayout;
    private ImageView mVideoStatus;
    private ChatPicImageView mVideoPic;
    private CircleProgressView mVideoProgress;
    /**
     * Body of the currently bound message; set by showChatMessageView, then read and changed by
     * the transfer callback.
     */
    private CommonBody.VideoBody mVideoBody;

    public MessageVideoItem(Context context) {
        super(context, null, 0);
    }

    public MessageVideoItem(Context context, ChatActionListener listener, int listType) {
        super(context, listener, listType);
    }

    @Override
    protected View buildItemView(ViewGroup parent) {
        View view;
        // A list type of -1 selects the left-side layout and left thumbnail position; every other
        // value, including the 0 passed by the one-argument constructor, selects the right-side
        // one.
        if (mListType == -1) {
            view = View.inflate(mContext, R.layout.item_chat_video_left, parent);
            mVideoLayout = (FrameLayout) view.findViewById(R.id.layout_video_left);
            mVideoStatus = (ImageView) view.findViewById(R.id.img_video_status_left);
            mVideoProgress = (CircleProgressView) view.findViewById(R.id.img_video_progress_left);
            mVideoPic = (ChatPicImageView) view.findViewById(R.id.img_video_thumb_left);
            mVideoPic.setPosition(ChatPicImageView.Position.LEFT);
        } else {
            view = View.inflate(mContext, R.layout.item_chat_video_right, parent);
            mVideoLayout = (FrameLayout) view.findViewById(R.id.layout_video_right);
            mVideoStatus = (ImageView) view.findViewById(R.id.img_video_status_right);
            mVideoProgress = (CircleProgressView) view.findViewById(R.id.img_video_progress_right);
            mVideoPic = (ChatPicImageView) view.findViewById(R.id.img_video_thumb_right);
            mVideoPic.setPosition(ChatPicImageView.Position.RIGHT);
        }
        return view;
    }

    @Override
    protected void showChatMessageView(CTNMessage bean) {
        mVideoBody = (CommonBody.VideoBody) bean.getMsgBody();
        fillView();
    }

    @Override
    public void onViewAttach() {
        super.onViewAttach();
        // Skipped until a message has been bound, because the reference id is computed from the
        // body.
        if (mVideoBody != null) {
            registerListener(mVideoBody);
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        if (mVideoBody != null) {
            unRegisterListener(mVideoBody);
        }
    }

    @Override
    protected void setItemViewListener() {
        // mChatMessageBean is read when the tap happens, so the listener gets whichever message is
        // bound at that moment.
        mVideoLayout.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mChatActionListener != null) {
                    mChatActionListener.
                            onVideoDisplay(mChatMessageBean, mVideoPic, false);
                }
            }
        });
    }

    private void registerListener(CommonBody.VideoBody videoBean) {
        if (videoBean != null) {
            // Stays -1 when status is 2, the state onFinish sets, so a video already marked
            // finished gets no transfer listener.
            int referenceId = -1;
            if (videoBean.getStatus() != 2) {
                // reference id combines the download url id with the message id hash
                referenceId = SysCloudManager.getInstance().getDownloadReferenceId(videoBean.getVideoUrl(), null) +
                        (TextUtils.isEmpty(mChatMessageBean.getMsgId()) ? 0 : mChatMessageBean.getMsgId().hashCode());
            }
            // Adding the message id hash gives two messages with the same URL different ids; an
            // empty message id adds 0.
            if (referenceId != -1) {
                ChatAttachmentManager.peekInstance().registerListener(referenceId, callback);
            }
        }
    }

    private void unRegisterListener(CommonBody.VideoBody videoBean) {
        if (videoBean != null) {
            // Computed without the status check used at registration but with the same sum, so it
            // matches the registered id while URL and message id are unchanged.
            int referenceId = SysCloudManager.getInstance().getDownloadReferenceId(videoBean.getVideoUrl(), null) +
                    (TextUtils.isEmpty(mChatMessageBean.getMsgId()) ? 0 : mChatMessageBean.getMsgId().hashCode());
            if (referenceId != -1) {
                ChatAttachmentManager.peekInstance().unRegisterListener(referenceId, callback);
            }
        }
    }

    private void fillView() {
        setItemViewLongClick(mVideoLayout);
        showVideo();
    }

    private void showVideo() {
        if (mChatMessageBean != null && mVideoBody != null) {

            double width = mVideoBody.getVideoPicWidth(), height = mVideoBody.getVideoPicHeight();
            // The long side is 35% of screen width and the short side is at least 35% of that, so
            // limitDiff is always about 2.857 whatever the screen; on a 1080-pixel-wide screen
            // maxLength is 378 and minLength about 132.3.
            double maxLength = ScreenUtil.widthPixels * 0.35, minLength = maxLength * 0.35;
            double limitDiff = maxLength / minLength;
            double diff = Math.max(width, height) / Math.min(width, height);
            FrameLayout.LayoutParams params;
            // Ratios under limitDiff keep proportions with the long side at maxLength; more
            // extreme ones clamp the short side to minLength. On a 1080-pixel screen a 1280x720
            // video (diff about 1.78) gets 378x212, while 1280x320 (diff 4) gets 378x132.
            if (width > height) {
                if (diff < limitDiff) {
                    params = new FrameLayout.LayoutParams((int) maxLength, (int) (maxLength / diff));
                } else {
                    params = new FrameLayout.LayoutParams((int) maxLength, (int) minLength);
                }
            } else if (width == height) {
                params = new FrameLayout.LayoutParams((int) maxLength, (int) maxLength);
            } else {
                if (diff < limitDiff) {
                    params = new FrameLayout.LayoutParams((int) (maxLength / diff), (int) maxLength);
                } else {
                    params = new FrameLayout.LayoutParams((int) minLength, (int) maxLength);
                }
            }
            mVideoPic.setLayoutParams(params);
            showVideoStatus(mVideoBody, false);

            String videoPic = null;

            // Thumbnail source order: an existing local thumbnail file, then the existing local
            // video file, then a remote thumbnail URL built at the box size; if none applies, null
            // goes to the image loader.
            if (!TextUtils.isEmpty(mVideoBody.getVideoPicLocalPath()) && new File(mVideoBody.getVideoPicLocalPath()).exists()) {

                videoPic = "file://" + mVideoBody.getVideoPicLocalPath();
            } else if (!TextUtils.isEmpty(mVideoBody.getVideoLocalPath()) && new File(mVideoBody.getVideoLocalPath()).exists() && mVideoBody.getStatus() != 1) {
                videoPic = "file://" + mVideoBody.getVideoLocalPath();
            } else if (!TextUtils.isEmpty(mVideoBody.getVideoUrl())) {
                videoPic = MessageThumbUtils.buildVideoThumbUrl(mVideoBody.getVideoUrl(), "jpg", 0L, params.width, params.height, null);
            }

            mVideoPic.setVisibility(View.VISIBLE);

            ToonImageLoader.getInstance().displayImage(videoPic, mVideoPic, VIDEO_OPTIONS);
        }
    }

    private void showVideoStatus(CommonBody.VideoBody videoInfo, boolean autoFinish) {
        // autoFinish forces the finished case whatever the stored status; statuses outside 0 to 3
        // match no case and leave both indicators as they were.
        switch (autoFinish ? 2 : videoInfo.getStatus()) {
            case 0:
                mVideoStatus.setVisibility(View.VISIBLE);
                mVideoProgress.setVisibility(View.GONE);
                mVideoStatus.setBackgroundResource(R.drawable.chat_video_play);
                break;
            case 1:
                mVideoStatus.setVisibility(View.GONE);
                mVideoProgress.setVisibility(View.VISIBLE);
                // onProgress stores the fraction as a string; it is parsed back here, and an empty
                // value leaves the ring's previous degree.
                if (!TextUtils.isEmpty(videoInfo.getDownloadInfo())) {
                    mVideoProgress.setDegree(Double.valueOf(videoInfo.getDownloadInfo()));
                }
                break;
            case 2:
                // On an automatic finish the play icon is hidden and the progress ring stays
                // visible in its auto-finish mode.
                mVideoStatus.setVisibility(autoFinish ? View.GONE : View.VISIBLE);
                mVideoProgress.setVisibility(autoFinish ? View.VISIBLE : View.GONE);
                mVideoStatus.setBackgroundResource(R.drawable.chat_video_play);
                if (autoFinish) {
                    mVideoProgress.setAutoFinish(true);
                }
                break;
            case 3:
                mVideoProgress.setVisibility(View.GONE);
                mVideoStatus.setVisibility(View.VISIBLE);
                mVideoStatus.setBackgroundResource(R.drawable.chat_video_send_fail);
                break;
        }
    }

    /**
     * The same instance is passed to both the register and unregister calls, keyed by the same
     * reference id.
     */
    FileTransferCallback callback = new FileTransferCallback() {

        @Override
        public void onProgress(int referenceId, long currentBytes, long totalBytes) {
            // Each handler returns early when no body is bound, since all of them write into it.
            if (mVideoBody == null)  return;
            // Fraction of bytes transferred, e.g. 512 of 2048 gives 0.25, stored as "0.25"
            // together with status 1 so showVideoStatus draws the progress ring.
            double degree = ((double) currentBytes / totalBytes);
            mVideoBody.setDownloadInfo(degree + "");
            mVideoBody.setStatus(1);
            showVideoStatus(mVideoBody, false);
        }

        @Override
        public void onFinish(int referenceId, String result) {
            if (mVideoBody == null)  return;
            // The result "auto_finish" is handled as a marker, not a path: the local path stays
            // unchanged and the indicator uses its auto-finish display.
            boolean isLocal = TextUtils.equals(result, "auto_finish");
            if (!isLocal) {
                mVideoBody.setVideoLocalPath(result);
            }
            mVideoBody.setStatus(2);
            showVideoStatus(mVideoBody, isLocal);
            // The result string goes to the media scanner refresh in both cases.
            CameraUtils.refreshingMediaScanner(mContext, result);
        }

        @Override
        public void onFail(int referenceId) {
            if (mVideoBody == null)  return;
            // Status 3 shows the send-failure icon and hides the progress ring.
            mVideoBody.setStatus(3);
            showVideoStatus(mVideoBody, false);
        }
    };
}
