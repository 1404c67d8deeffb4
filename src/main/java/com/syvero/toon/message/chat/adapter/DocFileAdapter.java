/*
 * Shows a chat's document attachments as a list of rows, each with a type icon, title, size, time,
 * an optional selection checkbox and a download button with progress. Each bind builds a
 * FileViewHolder that fills the row and registers a FileTransferCallback with
 * ChatAttachmentManager under an id made from the file's download reference id plus the hash of a
 * per-bind UUID. Transfer events change the FileBody's status and progress, and showFileStatus
 * redraws the row from that status. Selection is kept in an int array indexed by position,
 * replaced through changeSelectState or refreshAdapter, and checkbox taps go to
 * OnViewCheckListener.
 */
package com.syvero.toon.message.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.network.tooncloud.FileTransferCallback;
import com.syvero.network.tooncloud.SysCloudManager;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.utils.DateUtils;
import com.syvero.toon.message.chat.customviews.FileProgressView;
import com.syvero.toon.message.utils.ChatAttachmentManager;
import com.solvotec.im.R;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.TNMessage;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class DocFileAdapter extends BaseRecyclerAdapter<CommonBody.FileBody> {
    private OnViewCheckListener mCheckListener;
    /**
     * When true, every bound row shows its checkbox container and reads its checked state from
     * mIndexArray.
     */
    private boolean isShowSelect;
    /**
     * One slot per list position; a nonzero slot means the row at that position is checked. It
     * must be at least as long as the list while selection is shown, or binding throws.
     */
    private int[] mIndexArray;
    public String mMsgCode;

    public void setCheckListener(OnViewCheckListener listener){
        this.mCheckListener = listener;
    }

    public DocFileAdapter(Context context) {
        super(context);
    }

    public int onCreateViewLayoutID(int viewType) {
        return R.layout.chat_doc_file_child_item;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // A new holder is built on every bind and only wires itself into the row's views, so each
        // bind also gets a new UUID and a new transfer id.
        new FileViewHolder(holder, getItem(position), position);
    }


    public void changeSelectState(boolean isShow, List<CommonBody.FileBody> data) {
        isShowSelect = isShow;
        // The new array is all zeros, so entering or leaving selection mode clears every check. It
        // is sized to the incoming data, or to the current list when data is null.
        mIndexArray = new int[data == null ? getList().size() : data.size()];
        if (data != null) {
            replaceList(data);
        }
    }

    public void refreshAdapter(int[] indexArray) {
        // A null argument resets to an all-zero array of the current list size, which unchecks
        // every row before the redraw.
        mIndexArray = indexArray == null ? new int[getList().size()] : indexArray;
        notifyDataSetChanged();
    }

    private class FileViewHolder {
        private LinearLayout cbChooseContaint;
        private CheckBox cbChoose;
        private ImageView ivDocIcon;
        private TextView tvDocTitle;
        private TextView tvDocSize;
        private TextView tvDocTime;
        private FileProgressView progressView;
        private TextView downLoad;
        private BaseViewHolder mHolder;
        private CommonBody.FileBody mFileBean;
        private int mPosition;
        /**
         * True only while the bound status is 1. The button's click handler reads it to choose
         * between starting a download and cancelling one.
         */
        private boolean isDownding;
        /**
         * Separate from the adapter's public field of the same name. It holds this bind's UUID,
         * which sets the message id and offsets the transfer id.
         */
        private String mMsgCode;

        public FileViewHolder(BaseViewHolder mHolder, CommonBody.FileBody bean, int pos) {
            this.mHolder = mHolder;
            this.mFileBean = bean;
            this.mPosition = pos;
            // With a fresh UUID per bind, two rows showing the same URL, or one row bound twice,
            // get different transfer ids.
            mMsgCode = UUID.randomUUID().toString();
            initHolder();
        }

        public void initHolder() {
            cbChooseContaint = (LinearLayout) mHolder.get(R.id.cd_doc_file_choice_lin);
            cbChoose = (CheckBox) mHolder.get(R.id.cb_doc_file_choice);
            ivDocIcon = (ImageView) mHolder.get(R.id.iv_doc_icon);
            tvDocTitle = (TextView) mHolder.get(R.id.tv_doc_title);
            tvDocSize = (TextView) mHolder.get(R.id.tv_doc_size);
            tvDocTime = (TextView) mHolder.get(R.id.tv_doc_create_time);
            downLoad = (TextView) mHolder.get(R.id.file_download);
            progressView = (FileProgressView) mHolder.get(R.id.file_progress);
            if (isShowSelect) {
                cbChooseContaint.setVisibility(View.VISIBLE);
            } else {
                cbChooseContaint.setVisibility(View.GONE);
            }
            // The holder stored on the reused button view is unregistered before this one takes
            // its place, so a recycled row stops getting events for the file it showed before.
            Object previous = downLoad.getTag(R.id.file_download);
            if (previous instanceof FileViewHolder) {
                ((FileViewHolder) previous).unRegisterListener();
            }
            downLoad.setTag(R.id.file_download, this);
            registerListener();
            initViewData(mFileBean);
        }

        private void initViewData(CommonBody.FileBody bean) {
            if (isShowSelect) {
                // This read is reached only in selection mode, so mIndexArray need not be sized
                // while selection is hidden.
                cbChoose.setChecked(mIndexArray[mPosition] == 0 ? false : true);
            }
            tvDocTitle.setText(bean.getDesc());
            // Creation time is in seconds and is turned into a millisecond string, e.g. 1000
            // becomes "1000000".
            String time = DateUtils.getChatTime(bean.getCreateTime() * 1000L + "");
            tvDocTime.setText(TextUtils.isEmpty(time) ? "" : time);
            String size = Formatter.formatFileSize(mContext, bean.getSize());
            tvDocSize.setText(size);

            // Maps the MIME type to a small code that the next switch turns into a drawable. Any
            // type not listed gives -1 and keeps the default icon.
            int format = -1;
            switch (bean.getFormat()) {
                case "application/msword":                //doc
                case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":   //docx
                    format = 1;
                    break;
                case "application/vnd.ms-excel":                 //xls
                case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":     //xlsx
                    format = 3;
                    break;
                case "application/pdf":                           //pdf
                    format = 4;
                    break;
                case "application/vnd.ms-powerpoint":             //ppt
                case "application/vnd.openxmlformats-officedocument.presentationml.presentation":  //pptx
                    format = 6;
                    break;
                case "application/x-iwork-pages-sffpages":        //pages
                    format = 7;
                    break;
                case "application/x-iwork-numbers-sffnumbers":    //numbers
                    format = 8;
                    break;
                case "application/x-iwork-keynote-sffkey":        //key
                    format = 9;
                    break;
                case "text/plain":                         //txt
                    format = 10;
                    break;
                case "application/vnd.android.package-archive":  //apk file
                    format = 11;
                    break;
                case "application/zip":                //zip
                case "application/x-rar":              //rar
                    format = 12;
                    break;
                default:
                    format = -1;
                    break;
            }

            // Stays as the default file icon when the code matches no case below.
            int docId = R.drawable.chat_file_default_icon;
            switch (format) {
                case 1:                //doc, docx
                case 0:
                    docId = R.drawable.chat_word_icon;
                    break;
                case 3:              //xls, xlsx
                case 2:
                    docId = R.drawable.chat_excel_icon;
                    break;
                case 4:                 //pdf
                    docId = R.drawable.chat_pdf_icon;
                    break;
                case 6:             //ppt, pptx
                case 5:
                    docId = R.drawable.chat_ppt_icon;
                    break;
                case 7:        //pages
                    docId = R.drawable.chat_pages_icon;
                    break;
                case 8:    //numbers
                    docId = R.drawable.chat_numbers_icon;
                    break;
                case 9:        //key
                    docId = R.drawable.chat_key_icon;
                    break;
                case 10:                 //txt
                    docId = R.drawable.chat_txt_icon;
                    break;
                case 11:  //apk file
                    docId = R.drawable.chat_apk_icon;
                    break;
                case 12:                //zip, rar
                case 13:
                    docId = R.drawable.chat_zip_icon;
                    break;
            }

            ivDocIcon.setImageResource(docId);
            showFileStatus(bean);
            // The download is requested with a message that wraps this file and carries this
            // holder's UUID as its id, so its events arrive under the same offset id that the
            // callback filters on.
            CTNMessage cbean = new TNMessage.Builder(new CTNMessage())
                    .content(bean).build();
            cbean.setMsgId(mMsgCode);
            // Int addition wraps on overflow. Subtracting the same hash in the click handler still
            // gives back the manager's own id, e.g. 500 + 1000 = 1500 and 1500 - 1000 = 500.
            final int referenceId = SysCloudManager.getInstance().getDownloadReferenceId(bean.getUrl(), null) + mMsgCode.hashCode();
            // Uses the view's untagged slot, so it does not disturb the holder stored under
            // R.id.file_download. The callback compares event ids against this value.
            downLoad.setTag(referenceId);
            downLoad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isDownding) {
                        ChatAttachmentManager.peekInstance().downloadFile(cbean);
                    } else {
                        // Cancel takes the manager's raw reference id, without this row's UUID
                        // offset.
                        SysCloudManager.getInstance().cancel(referenceId - mMsgCode.hashCode());
                    }
                }
            });
            cbChooseContaint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCheckListener != null) {
                        mCheckListener.onCheck(mFileBean, mPosition);
                    }
                }
            });
        }

        private void showFileStatus(CommonBody.FileBody bean) {
            //本地文件已完整存在时,将状态置为已下载
            if (!TextUtils.isEmpty(bean.getLocalPath())) {
                File file = new File(bean.getLocalPath());
                // The length must equal the expected size exactly, so a partial file keeps its
                // stored status. The status change is written into the shared FileBody, not only
                // into the row.
                if (file.exists() && file.length() == bean.getSize()) {
                    bean.setStatus(2);
                }
            }
            // Status codes: 0 shows the start label, 1 shows progress with the pause label and
            // marks the row as downloading, 2 hides the button, 3 shows the failure label, and 4
            // keeps the progress visible with the resume label. Any other value hides the button.
            switch (bean.getStatus()) {
                case 0:
                    progressView.setVisibility(View.INVISIBLE);
                    downLoad.setVisibility(View.VISIBLE);
                    downLoad.setText("下载");
                    isDownding = false;
                    break;
                case 1:
                    progressView.setVisibility(View.VISIBLE);
                    downLoad.setVisibility(View.VISIBLE);
                    downLoad.setText("暂停");
                    progressView.setCurrent(bean.getProgress());
                    isDownding = true;
                    break;
                case 2:
                    progressView.setVisibility(View.INVISIBLE);
                    downLoad.setVisibility(View.GONE);
                    isDownding = false;
                    break;
                case 3:
                    progressView.setVisibility(View.INVISIBLE);
                    downLoad.setVisibility(View.VISIBLE);
                    downLoad.setText("失败");
                    isDownding = false;
                    break;
                case 4:
                    progressView.setVisibility(View.VISIBLE);
                    downLoad.setVisibility(View.VISIBLE);
                    downLoad.setText("继续");
                    isDownding = false;
                    break;
                default:
                    progressView.setVisibility(View.INVISIBLE);
                    downLoad.setVisibility(View.GONE);
                    isDownding = false;
                    break;
            }
        }

        /**
         * Each event is applied only when the button's tag equals the event id, or when no tag is
         * set. Events for another bind that shares the button view are then ignored.
         */
        FileTransferCallback callback = new FileTransferCallback() {

            @Override
            public void onStart(int referenceId) {
                if (downLoad.getTag() == null || downLoad.getTag().equals(referenceId)) {
                    mFileBean.setStatus(1);
                    showFileStatus(mFileBean);
                }
            }

            @Override
            public void onProgress(int referenceId, long current, long total) {
                if (downLoad.getTag() == null || downLoad.getTag().equals(referenceId)) {
                    int pro = 100;
                    if (total != 0) {
                        // Works in long, so large byte counts don't overflow before the division.
                        // For example, 512 of 2048 gives 25, overshoot is capped at 100, and a
                        // zero total counts as 100.
                        pro = (int) (current * 100 / total);
                        if (pro > 100) {
                            pro = 100;
                        }
                    }
                    mFileBean.setStatus(1);
                    mFileBean.setProgress(pro);
                    showFileStatus(mFileBean);
                }
            }

            @Override
            public void onFinish(int referenceId, String data) {
                if (downLoad.getTag() == null || downLoad.getTag().equals(referenceId)) {
                    mFileBean.setLocalPath(data);
                    mFileBean.setStatus(2);
                    showFileStatus(mFileBean);
                }
            }

            @Override
            public void onFail(final int referenceId) {
                if (downLoad.getTag() == null || downLoad.getTag().equals(referenceId)) {
                    mFileBean.setStatus(3);
                    showFileStatus(mFileBean);
                    // Registers the same callback again under the same id. The call is posted, so
                    // it runs after this callback returns, and a retried download with that id
                    // still reports to this row.
                    cbChooseContaint.post(new Runnable() {
                        @Override
                        public void run() {
                            ChatAttachmentManager.peekInstance().registerListener(referenceId, callback);
                        }
                    });
                }
            }


            @Override
            public void onCancel(final int referenceId) {
                if (downLoad.getTag() == null || downLoad.getTag().equals(referenceId)) {
                    mFileBean.setStatus(4);
                    showFileStatus(mFileBean);
                    cbChooseContaint.post(new Runnable() {
                        @Override
                        public void run() {
                            ChatAttachmentManager.peekInstance().registerListener(referenceId, callback);
                        }
                    });
                }
            }

            @Override
            public void onPause(int referenceId) {
                // A pause is shown the same way as a cancel: status 4 with the resume label.
                onCancel(referenceId);
            }
        };

        private void registerListener() {
            int referenceId = -1;
            // A file already marked downloaded gets no listener. The -1 check below depends on the
            // computed sum never being exactly -1.
            if (mFileBean != null && mFileBean.getStatus() != 2) {
                referenceId = SysCloudManager.getInstance().getDownloadReferenceId(mFileBean.getUrl(), null) + mMsgCode.hashCode();
            }
            if (referenceId != -1) {
                ChatAttachmentManager.peekInstance().registerListener(referenceId, callback);
            }
        }

        private void unRegisterListener() {
            int referenceId = SysCloudManager.getInstance().getDownloadReferenceId(mFileBean.getUrl(), null) + mMsgCode.hashCode();
            if (referenceId != -1) {
                ChatAttachmentManager.peekInstance().unRegisterListener(referenceId, callback);
            }
        }

    }

    /**
     * Receives the tapped row's file and its position. The adapter does not flip mIndexArray
     * itself, so the listener must supply a new array through refreshAdapter.
     */
    public interface OnViewCheckListener {
        public void onCheck(CommonBody.FileBody fileBody, int position);
    }

}
