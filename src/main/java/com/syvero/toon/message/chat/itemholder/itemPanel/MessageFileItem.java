/*
 * Shows one chat-list row for a file message and keeps its status text, size text and progress
 * view in step with the file's transfer. When mListType is -1 the incoming layout is used and the
 * row is drawn as a download; otherwise it uses the outgoing layout and is drawn as a send, unless
 * isSync marks a synced file, which is drawn with the download states. showChatMessageView stores
 * the file body and derives mMsgCode, and onViewAttach then registers the shared callback with
 * ChatAttachmentManager under mMsgCode plus a transfer reference id from SysCloudManager;
 * onViewDetach removes it. Every transfer event updates the file body or the message's send status
 * and then redraws through showFileStatus.
 */
package com.syvero.toon.message.chat.itemholder.itemPanel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.network.tooncloud.FileTransferCallback;
import com.syvero.network.tooncloud.SysCloudManager;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.OnClickListenerThrottle;
import com.syvero.toon.message.chat.customviews.FileProgressView;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;
import com.syvero.toon.message.chat.utils.ChatUtils;
import com.syvero.toon.message.chat.utils.dialog.ChatErrorDialog;
import com.syvero.toon.message.utils.ChatAttachmentManager;
import com.solvotec.im.R;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the views of one bound message; the same fields are reused whenever another message is
 * bound, so state such as isSync and mAutoFinish carries over until recomputed.
 */
public class MessageFileItem extends MessageBaseItemFactory {

    private RelativeLayout mFileLayout;
    private TextView mFileSize;
    private TextView mFileStatus;
    private ImageView mFileIcon;
    private TextView mFileTitle;
    private CommonBody.FileBody mFileBody;
    private RelativeLayout mRlProgress;
    private FileProgressView mProgress;
    /**
     * Hash of the message id, or 0 when there is no id; it is added to transfer reference ids to
     * form listener keys, so it must be set before registerListener runs.
     */
    private int mMsgCode;
    /**
     * True when the last finish event carried the "auto_finish" marker instead of a local path;
     * showFileDownloadStatus then starts the progress view's autoProgress.
     */
    private boolean mAutoFinish;
    /**
     * Set only in registerListener: true for an outgoing row (mListType 1) whose file is not yet
     * downloaded and whose message is already sent.
     */
    private boolean isSync;//是否同步的文件


    public MessageFileItem(Context context, ChatActionListener mChatActionListener, int listType) {
        super(context, mChatActionListener, listType);
    }

    /**
     * One callback instance per item, shared by register, unregister and the re-registrations
     * below, so removal matches by identity.
     */
    FileTransferCallback callback = new FileTransferCallback() {
        @Override
        public void onProgress(int referenceId, long current, long total) {
            if (mFileBody != null) {
                // Turns bytes into a percentage, treating an unknown total as complete; for
                // example current 512 and total 2048 give 25, and the result is capped at 100.
                int downloadProgress = total == 0
                        ?
                        100 : (int) ((current * 100) / total);

                if (downloadProgress > 100) {
                    downloadProgress = 100;
                }
                // Only download-style rows mark the body as downloading; a send only stores the
                // progress.
                if (mListType == -1 || isSync) {
                    mFileBody.setStatus(1);//downloading
                }
                mFileBody.setProgress(downloadProgress);
                showFileStatus(mFileBody);
            }
        }

        @Override
        public void onFinish(int referenceId, String data) {
            if (mFileBody != null) {
                // The marker means no new path arrived, so the stored local path is kept and only
                // the state moves to downloaded.
                mAutoFinish = TextUtils.equals(data, "auto_finish");
                if (mListType == -1 || isSync) {
                    if (!mAutoFinish) {
                        mFileBody.setLocalPath(data);
                    }
                    mFileBody.setStatus(2);//downloaded
                    CameraUtils.refreshingMediaScanner(mContext, data);
                }
                showFileStatus(mFileBody);
            }
        }

        @Override
        public void onCancel(int referenceId) {
            if (mFileBody != null) {
                if (mListType == -1 || isSync) {
                    mFileBody.setStatus(4);//download cancelled
                }
                showFileStatus(mFileBody);
                // Posted to the layout's queue so the callback is registered again under the id it
                // was given after the current event has returned, letting a later retry report to
                // this row.
                mFileLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        ChatAttachmentManager.peekInstance().registerListener(referenceId, callback);
                    }
                });
            }
        }

        @Override
        public void onFail(int referenceId) {
            if (mFileBody != null) {
                if (mListType == -1 || isSync) {
                    mFileBody.setStatus(3);//download failed
                }
                showFileStatus(mFileBody);
                mFileLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        ChatAttachmentManager.peekInstance().registerListener(referenceId, callback);
                    }
                });
            }
        }

        // Marks the message as failed to send and shows the error code and text in a dialog; the
        // cast in showErrorDialog requires mContext to be an Activity, otherwise a
        // ClassCastException is thrown.
        @Override
        public void onDetailFail(int refercenceId, int errCode, String errMsg) {
            mChatMessageBean.setSendStatus(3);//send failed
            showFileStatus(mFileBody);
            showErrorDialog(errCode, errMsg);
        }
    };


    private void showErrorDialog(int errCode, String errMsg) {
        ChatErrorDialog.newInstance("Error Code :" + errCode, errMsg).showDialog((Activity) mContext);
    }

    @Override
    protected View buildItemView(ViewGroup parent) {
        View view;
        if (mListType == -1) {
            view = View.inflate(mContext, R.layout.item_chat_file_left, parent);
            mFileLayout = (RelativeLayout) view.findViewById(R.id.layout_file_left);
            mFileSize = (TextView) view.findViewById(R.id.tv_file_size_left);
            mFileStatus = (TextView) view.findViewById(R.id.tv_file_download_status_left);
            mFileIcon = (ImageView) view.findViewById(R.id.img_file_icon_left);
            mFileTitle = (TextView) view.findViewById(R.id.txt_file_title_left);
            mRlProgress = (RelativeLayout) view.findViewById(R.id.rl_file_progress_left);
            mProgress = (FileProgressView) view.findViewById(R.id.file_progress_left);
        } else {
            view = View.inflate(mContext, R.layout.item_chat_file_right, parent);
            mFileLayout = (RelativeLayout) view.findViewById(R.id.layout_file_right);
            mFileSize = (TextView) view.findViewById(R.id.tv_file_size_right);
            mFileStatus = (TextView) view.findViewById(R.id.tv_file_send_status_right);
            mFileIcon = (ImageView) view.findViewById(R.id.img_file_icon_right);
            mFileTitle = (TextView) view.findViewById(R.id.txt_file_title_right);
            mRlProgress = (RelativeLayout) view.findViewById(R.id.rl_file_progress_right);
            mProgress = (FileProgressView) view.findViewById(R.id.file_progress_right);

        }
        return view;
    }

    @Override
    protected void showChatMessageView(CTNMessage bean) {
        // Must come before fillView, which reads the message to compute mMsgCode and then renders
        // this body.
        mFileBody = (CommonBody.FileBody) bean.getMsgBody();
        fillView();
    }

    @Override
    protected void setItemViewListener() {
        // A throttled click listener, so rapid taps do not open the file twice; it forwards the
        // whole message to the action listener.
        mFileLayout.setOnClickListener(new OnClickListenerThrottle() {

            @Override
            public void onClickBack(View view) {
                if (null != mChatActionListener) {
                    mChatActionListener.onFileDisplay(mChatMessageBean);
                }
            }
        });
    }

    @Override
    protected void setHandleMsgItem(List<String> moreItems, CTNMessage bean) {
        super.setHandleMsgItem(moreItems, bean);
        if (bean != null) {
            List<String> lstItems = moreItems;
            if (moreItems == null) {
                lstItems = new ArrayList<String>();
            }
            if (mListType == -1 || isSync) {
                //文件未接收完成
                if (mFileBody != null && mFileBody.getStatus() == 1) {
                    lstItems.add(mContext.getString(R.string.message_file_download_cancel));
                }
            } else {
                if (bean.getSendStatus() == 1) {//sending
                    lstItems.add(mContext.getString(R.string.message_file_send_cancel));
                }
            }
        }
    }

    @Override
    public void onViewAttach() {
        super.onViewAttach();
        if (mFileBody != null) {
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

    /**
     * A file not yet downloaded (status other than 2) is tracked through its download id, looked
     * up by URL; a downloaded file whose outgoing message is not yet sent is tracked through its
     * upload id, looked up by local path. The listener key is mMsgCode plus that id, e.g. a hash
     * of 1000 and an id of 7 give 1007. An id of -1 means no transfer was found, and nothing is
     * registered.
     */
    private void registerListener(CommonBody.FileBody bean) {
        if (bean == null) {
            IMLog.log_i("MessageFileItem", "registerListener data is null");
        } else {
            if (bean.getStatus() != 2) {//未下载
                int referenceId = SysCloudManager.getInstance().getDownloadReferenceId(bean.getUrl(), null);
                if (referenceId != -1) {
                    ChatAttachmentManager.peekInstance().registerListener(mMsgCode + referenceId, callback);
                }
                // Computed after the registration, so the sync flag for this binding affects
                // rendering from the next redraw onward.
                isSync = mListType == 1 && mChatMessageBean.getSendStatus() == 2;//同步的文件
            } else {//已下载过，没发送的需要去检查是否还有正在发送
                if (mChatMessageBean.getSendStatus() != 2) {
                    if (mListType == 1) {//发送方同步信息
                        isSync = false;
                        int referenceId = SysCloudManager.getInstance().getUploadReferenceId(bean.getLocalPath());
                        if (referenceId != -1) {
                            ChatAttachmentManager.peekInstance().registerListener(mMsgCode + referenceId, callback);
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the callback from both keys that registerListener could have used, upload by local
     * path and download by URL, each offset by the current mMsgCode, so it must run before
     * mMsgCode changes for a new message.
     */
    private void unRegisterListener(CommonBody.FileBody bean) {
        if (bean == null) {
            IMLog.log_i("MessageFileItem", "unRegisterListener data is null");
        } else {
            int referenceId1 = SysCloudManager.getInstance().getUploadReferenceId(bean.getLocalPath()) + mMsgCode;
            int referenceId2 = SysCloudManager.getInstance().getDownloadReferenceId(bean.getUrl(), null) + mMsgCode;
            if (referenceId1 != -1) {
                ChatAttachmentManager.peekInstance().unRegisterListener(referenceId1, callback);
            }
            if (referenceId2 != -1) {
                ChatAttachmentManager.peekInstance().unRegisterListener(referenceId2, callback);
            }
        }
    }

    private void fillView() {
        mMsgCode = mChatMessageBean != null && !TextUtils.isEmpty(mChatMessageBean.getMsgId()) ? mChatMessageBean.getMsgId().hashCode() : 0;
        // Sets up the long-press handler on the file bubble, and showFile then draws status, size,
        // title and icon.
        setItemViewLongClick(mFileLayout);
        showFile();
    }

    private void showFile() {
        if (mFileBody != null) {
            showFileStatus(mFileBody);
            mFileSize.setText(Formatter.formatFileSize(mContext, mFileBody.getSize()));
            mFileTitle.setText(TextUtils.isEmpty(mFileBody.getDesc()) ? "" : mFileBody.getDesc());
            // Takes the text after the last dot, so "report.final.pdf" gives "pdf"; a name with no
            // dot gives lastIndexOf -1 and so the whole name.
            String suffix = TextUtils.isEmpty(mFileBody.getDesc()) ? "" : mFileBody.getDesc().substring(mFileBody.getDesc().lastIndexOf(".") + 1);
            // An explicit format on the body is preferred; the suffix is only used to look up a
            // MIME type when no format is set.
            String mimeType = TextUtils.isEmpty(mFileBody.getFormat()) ? ChatUtils.getInstance().getMimeTypeBySuffix(suffix) : mFileBody.getFormat();
            int icon = ChatUtils.getInstance().getIconResFromMime(mimeType);
            mFileIcon.setImageResource(icon);
        }
    }

    private void showFileStatus(CommonBody.FileBody fileInfo) {
        if (fileInfo != null) {
            if (mListType == -1 || isSync) {//下载
                showFileDownloadStatus(fileInfo);
            } else { //发送
                showFileSendStatus(fileInfo);
            }
        }
    }

    private void showFileDownloadStatus(CommonBody.FileBody fileInfo) {
        // Resets the text color every time because the failed case below changes it, and a reused
        // row would otherwise keep the wrong color.
        mFileStatus.setTextColor(-8946036);
        int status = fileInfo.getStatus();
        switch (status) {
            case 0://not downloaded
                mFileStatus.setVisibility(View.VISIBLE);
                // Synced files show the sent label in place of download wording in states 0, 2, 3
                // and 4.
                mFileStatus.setText(isSync ? R.string.message_file_sended : R.string.message_file_undownload);
                mProgress.setVisibility(View.INVISIBLE);
                break;
            case 1://downloading
                mFileStatus.setVisibility(View.GONE);
                mProgress.setVisibility(View.VISIBLE);
                long progress = fileInfo.getProgress();
                mProgress.setCurrent(progress);
                // The transferred size divides before multiplying, so it is rounded down to whole
                // hundredths; for size 1050 and progress 50 it gives 10 * 50 = 500 bytes.
                String file_size = mContext.getResources()
                        .getString(R.string.chat_file_status_process, String.valueOf(Formatter.formatFileSize(mContext, fileInfo.getSize() / 100 * progress)), Formatter.formatFileSize(mContext, fileInfo.getSize()));
                mFileSize.setText(file_size);
                break;
            case 2://downloaded
                mFileStatus.setVisibility(View.VISIBLE);
                mFileStatus.setText(isSync ? R.string.message_file_sended : R.string.message_file_downloaded);
                mFileSize.setText(Formatter.formatFileSize(mContext, fileInfo.getSize()));
                mProgress.setVisibility(View.INVISIBLE);
                if (mAutoFinish) mProgress.autoProgress();
                break;
            case 3://download failed
                mFileStatus.setVisibility(View.VISIBLE);
                // For a synced file, a failure keeps the neutral color and the sent label, since
                // the message itself did go out.
                mFileStatus.setTextColor(isSync ? mContext.getResources().getColor(R.color.color_777e8c) : mContext.getResources().getColor(R.color.c14));
                mFileStatus.setText(isSync ? R.string.message_file_sended : R.string.message_file_download_fail);
                mProgress.setVisibility(View.INVISIBLE);
                mFileSize.setText(Formatter.formatFileSize(mContext, fileInfo.getSize()));
                break;
            case 4://download cancelled
                mFileStatus.setVisibility(View.VISIBLE);
                mFileStatus.setText(isSync ? R.string.message_file_sended : R.string.message_file_download_cancel);
                mProgress.setVisibility(View.INVISIBLE);
                mFileSize.setText(Formatter.formatFileSize(mContext, fileInfo.getSize()));
                break;
        }
    }

    private void showFileSendStatus(CommonBody.FileBody fileInfo) {
        // Driven by the message's send status, not the file body's status; send statuses other
        // than 1, 2, 3 and 5 leave the views as last drawn.
        if (mChatMessageBean.getSendStatus() == 1) {//sending
            mProgress.setVisibility(View.VISIBLE);
            mFileStatus.setTextColor(-8946036);
            mFileStatus.setText(R.string.message_file_sending);
            mFileStatus.setVisibility(View.VISIBLE);
            long progress = fileInfo.getProgress();
            mProgress.setCurrent(progress);
            // Same rounding as the download case: the size is divided by 100 before it is
            // multiplied by the percentage.
            String file_size = mContext.getResources()
                    .getString(R.string.chat_file_status_process, String.valueOf(Formatter.formatFileSize(mContext, fileInfo.getSize() / 100 * progress)), Formatter.formatFileSize(mContext, fileInfo.getSize()));
            mFileSize.setText(file_size);
        } else if (mChatMessageBean.getSendStatus() == 2) {//sent
            mProgress.setVisibility(View.INVISIBLE);
            mFileStatus.setTextColor(-8946036);
            mFileStatus.setText(R.string.message_file_sended);
            mFileStatus.setVisibility(View.VISIBLE);
            mFileSize.setText(Formatter.formatFileSize(mContext, fileInfo.getSize()));
        } else if (mChatMessageBean.getSendStatus() == 3) {//send failed
            mProgress.setVisibility(View.INVISIBLE);
            // Only the failed state uses this color; the other branches set the neutral color
            // again for reused rows.
            mFileStatus.setTextColor(-65536);
            mFileStatus.setText(R.string.message_file_send_fail);
            mFileStatus.setVisibility(View.VISIBLE);
            mFileSize.setText(Formatter.formatFileSize(mContext, fileInfo.getSize()));
        } else if (mChatMessageBean.getSendStatus() == 5) {//send cancelled
            mProgress.setVisibility(View.INVISIBLE);
            mFileStatus.setTextColor(-8946036);
            mFileStatus.setText(R.string.message_file_has_cancel);
            mFileStatus.setVisibility(View.VISIBLE);
            mFileSize.setText(Formatter.formatFileSize(mContext, fileInfo.getSize()));
        }
    }
}
