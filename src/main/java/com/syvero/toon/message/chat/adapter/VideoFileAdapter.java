/*
 * Shows a list's video files as square cells sized for four columns, each with a thumbnail, a time
 * label, a transfer status icon or progress ring, and an optional selection checkbox. Each bind
 * creates a VideoViewHolder that sizes the cell, loads the thumbnail, wires the click handlers and
 * registers a FileTransferCallback with ChatAttachmentManager. The callback is registered under
 * the file's download reference id plus the hash of mMsgCode. Transfer events update the
 * FileBody's status and progress and redraw the icons, but only while the cell's tag still holds a
 * matching id. Checked state lives in mIndexArray, which changeSelectState or refreshAdapter must
 * size to the list before cells bind with selection shown.
 */
package com.syvero.toon.message.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.network.tooncloud.FileTransferCallback;
import com.syvero.network.tooncloud.SysCloudManager;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.utils.DateUtils;
import com.syvero.toon.common.utils.OnClickListenerThrottle;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.message.chat.customviews.CircleProgressView;
import com.syvero.toon.message.utils.ChatAttachmentManager;
import com.syvero.toon.message.utils.MessageThumbUtils;
import com.solvotec.im.R;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.TNMessage;

import java.io.File;
import java.util.List;

public class VideoFileAdapter extends BaseRecyclerAdapter<CommonBody.FileBody> {
    /**
     * Read by each holder as it is built, so a change reaches cells only as they are bound again.
     */
    private boolean isShowSelect;
    /**
     * Shared by all holders and replaced with a new id each time a holder is built, so the
     * reference id a holder used is kept in its cell's tag instead of being recomputed later.
     */
    public String mMsgCode;
    private OnViewCheckListener mCheckListener;
    /**
     * One entry per position, where nonzero means checked; it stays null until changeSelectState
     * or refreshAdapter sets it.
     */
    private int[] mIndexArray;

    public void setCheckListener(OnViewCheckListener checkListener){
        mCheckListener = checkListener;
    }

    public VideoFileAdapter(Context context, List<CommonBody.FileBody> data) {
        super(context, data);
    }

    public VideoFileAdapter(Context context) {
        super(context);
    }

    @Override
    public int onCreateViewLayoutID(int pos) {
        return R.layout.chat_video_file_resource_item;
    }

    /**
     * The adapter keeps no reference to the holder; it stays reachable through the cell tag set in
     * initHolder, which lets the next bind of that cell unregister its callback.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        CommonBody.FileBody fileBean = getItem(position);
        VideoViewHolder mHolder = new VideoViewHolder(baseViewHolder, fileBean, position);
    }

    /**
     * @description 切换选择状态，重置选中数组并替换数据
     */
    public void changeSelectState(boolean isShow, List<CommonBody.FileBody> datas){
        isShowSelect = isShow;
        // The selection array is sized to the new list so initViewData can index it by position; a
        // null list keeps the current data and sizes the array to it.
        mIndexArray = new int[datas == null ? getList().size() : datas.size()];
        if (datas != null) {
            replaceList(datas);
        }
    }

    class VideoViewHolder{
        private View itemView;
        private CommonBody.FileBody mFileBean;
        private ImageView videoStatus;
        private ImageView videoPic;
        private CheckBox videoSelected;
        private TextView videoTime;
        private int mPosition;
        private BaseViewHolder mHolder;
        private CircleProgressView videoProcess;
        /**
         * Fields are assigned and VIDEO_OPTIONS is built before initHolder, because initHolder and
         * initViewData read them; the cloud token is read again on every bind.
         */
        public VideoViewHolder(BaseViewHolder holder, CommonBody.FileBody fileBean, int position){
            mHolder = holder;
            mFileBean = fileBean;
            mPosition = position;
            mMsgCode = MsgUtils.generateId();
            VIDEO_OPTIONS = new ToonDisplayImageConfig.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageOnLoading(R.color.c8)
                    .showImageForEmptyUri(R.color.c8)
                    .showImageOnFail(R.color.c8)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .extraForDownloader(SharedPreferencesUtil.getInstance().getScloudToken())
                    .imageScaleType(ToonImageScaleType.EXACTLY)
                    .considerExifParams(true)
                    .build();
            initHolder();
        }
        private ToonDisplayImageConfig VIDEO_OPTIONS;
        private void initHolder(){
            itemView = mHolder.getConvertView();
            videoProcess = (CircleProgressView) mHolder.get(R.id.item_chat_video_process);
            videoStatus = (ImageView) mHolder.get(R.id.item_chat_video_status);
            videoPic = (ImageView) mHolder.get(R.id.item_chat_video_img);
            videoSelected = (CheckBox) mHolder.get(R.id.item_chat_video_select);
            videoTime = (TextView) mHolder.get(R.id.item_chat_video_time);
            videoSelected.setVisibility(isShowSelect ? View.VISIBLE : View.GONE);
            videoPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Example: with a screen 1080 px wide and dp2px(2) equal to 6, this gives (1080 - 30)
            // / 4 = 262 px per side.
            int wh = (ScreenUtil.widthPixels - ScreenUtil.dp2px(2) * 5) / 4;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoPic.getLayoutParams();
            params.height = wh;
            params.width = wh;
            int margin = ScreenUtil.dp2px(1);
            // Positions 0, 4, 8 and so on start a row and get a 1dp margin on both sides; the
            // other cells get a negative 1dp right margin.
            if(mPosition % 4 == 0){
                params.setMargins(margin, 0, margin, margin);
            }else{
                params.setMargins(0, 0, -margin, margin);
            }
            itemView.setLayoutParams(params);
            // A rebound cell drops the callback of its previous holder, registered under the id
            // that the cell's tag still holds.
            Object previous = itemView.getTag(R.id.item_chat_video_select);
            if (previous instanceof VideoViewHolder && itemView.getTag() instanceof Integer) {
                ChatAttachmentManager.peekInstance().unRegisterListener((Integer) itemView.getTag(), ((VideoViewHolder) previous).callback);
            }
            // This holder is stored under the checkbox id key only after the previous holder's
            // callback is removed, so the lookup above always finds the holder that was replaced.
            itemView.setTag(R.id.item_chat_video_select, this);
            registerListener();
            initViewData(mFileBean);
        }

        private void initViewData(CommonBody.FileBody mFileBean){
            if(VideoFileAdapter.this.isShowSelect){
                // While selection is shown, mIndexArray must be non-null and longer than
                // mPosition, or this line throws.
                videoSelected.setChecked(mIndexArray[mPosition] == 0 ? false : true);
            }
            String videoPicPath = "";
            // A local copy on disk takes priority over the remote thumbnail; with neither, an
            // empty path is passed and the loader shows the c8 colour for empty URIs.
            if(!TextUtils.isEmpty(mFileBean.getLocalPath()) && new File(mFileBean.getLocalPath()).exists()){
                videoPicPath = "file://" + mFileBean.getLocalPath();
            }else if(!TextUtils.isEmpty(mFileBean.getUrl())){
                // 缩略图边长取屏幕宽度的1/4
                int wh_video_thumb = ScreenUtil.widthPixels / 4;
                videoPicPath = MessageThumbUtils.buildVideoThumbUrl(mFileBean.getUrl(), "jpg", 0, wh_video_thumb, wh_video_thumb, null);
            }
            ToonImageLoader.getInstance().displayImage(videoPicPath, videoPic,
                    VIDEO_OPTIONS);
            // The create time is treated as seconds and turned into a millisecond string, so
            // 1700000000 becomes "1700000000000".
            String time = DateUtils.getChatTime( mFileBean.getCreateTime()*1000 + "");
            videoTime.setText(TextUtils.isEmpty(time)?"":time);
            // Callbacks compare against this tag, so it must match the id under which
            // registerListener registered the callback in this same bind.
            int referenceId = SysCloudManager.getInstance().getDownloadReferenceId(mFileBean.getUrl(), null) + mMsgCode.hashCode();
            itemView.setTag(referenceId);
            CTNMessage cbean = new TNMessage.Builder(new CTNMessage())
                    .content(mFileBean)
                    .build();
            videoStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status 2 means the local file is ready, so a tap opens the item; any other
                    // status starts a download of the wrapped message.
                    if(mFileBean.getStatus() != 2){
                        ChatAttachmentManager.peekInstance().downloadFile(cbean);
                    }else{//文件已加载好
                        if(onItemClickListener != null){
                            onItemClickListener.onItemClick(null, v, mPosition, 0);
                        }
                    }
                }
            });
            videoProcess.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View view) {
                    // The plain download reference id used by SysCloudManager is taken from the
                    // file URL.
                    SysCloudManager.getInstance().cancel(SysCloudManager.getInstance().getDownloadReferenceId(mFileBean.getUrl(), null));
                }
            });
            videoSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mCheckListener != null){
                        // The adapter does not change mIndexArray here; the listener is expected
                        // to update selection and pass the new array back through refreshAdapter.
                        mCheckListener.onCheck(mFileBean, mPosition);
                    }
                }
            });
            showFileStatus(mFileBean);
        }
        private void showFileStatus(CommonBody.FileBody mFileBean){
            // A local file whose length equals the expected size forces status 2, overriding any
            // stored status; otherwise the stored status is shown unchanged.
            if(!TextUtils.isEmpty(mFileBean.getLocalPath())){
                File file = new File(mFileBean.getLocalPath());
                if(file.exists()
                        && file.length() == mFileBean.getSize()){
                    mFileBean.setStatus(2);
                }
            }
            // Statuses 0, 2 and 3 show the play icon, 1 shows the ring with the stored progress,
            // and 4 shows the pause icon. Any other value sets the fail icon and leaves the ring
            // hidden without changing the status icon's visibility.
            switch(mFileBean.getStatus()){
                case 0://unknown
                case 2://success
                    videoStatus.setVisibility(View.VISIBLE);
                    videoStatus.setImageResource(R.drawable.chat_video_play);
                    videoProcess.setVisibility(View.GONE);
                    break;
                case 3://failed
                    videoStatus.setVisibility(View.VISIBLE);
                    videoStatus.setImageResource(R.drawable.chat_video_play);
                    videoProcess.setVisibility(View.GONE);

                    break;
                case 1://uploading
                    long progress = mFileBean.getProgress();
                    videoProcess.setVisibility(View.VISIBLE);
                    videoProcess.setDegree(progress);
                    videoStatus.setVisibility(View.GONE);
                    break;
                case 4://cancelled
                    videoStatus.setVisibility(View.VISIBLE);
                    videoStatus.setImageResource(R.drawable.chat_video_pause);
                    videoProcess.setVisibility(View.GONE);
                    break;
                default:
                    videoProcess.setVisibility(View.VISIBLE);
                    videoStatus.setImageResource(R.drawable.chat_video_send_fail);
                    videoProcess.setVisibility(View.GONE);
                    break;
            }

        }

        FileTransferCallback callback = new FileTransferCallback() {
            @Override
            public void onStart(final int referenceId) {
                // The tag is the Integer set in initViewData, so equals matches only the same
                // reference id; a null tag accepts any id.
                if (itemView.getTag() == null
                        || itemView.getTag().equals(referenceId)) {
                    mFileBean.setStatus(1);
                    showFileStatus(mFileBean);
                }
            }

            @Override
            public void onProgress(final int referenceId, long current, long total) {
                if (itemView.getTag() == null
                        || itemView.getTag().equals(referenceId)) {
                    // Progress is a whole percentage; for example, current 30 of total 120 gives
                    // 25. A zero total gives 100, and values above 100 are clamped.
                    int degree = 100;
                    if (total != 0) {
                        degree = (int) (100 * current / total);
                        if (degree > 100) {
                            degree = 100;
                        }
                    }
                    mFileBean.setStatus(1);
                    mFileBean.setProgress(degree);
                    showFileStatus(mFileBean);

                }
            }

            @Override
            public void onFinish(int referenceId, String data) {
                if (itemView.getTag() == null
                        || itemView.getTag().equals(referenceId)) {
                    // The path reported on finish becomes the local path, which the next bind and
                    // showFileStatus use for the thumbnail and the completion check.
                    mFileBean.setLocalPath(data);
                    mFileBean.setStatus(2);
                    showFileStatus(mFileBean);
                }
            }

            @Override
            public void onFail(final int referenceId) {
                if (itemView.getTag() == null
                        || itemView.getTag().equals(referenceId)) {
                    mFileBean.setStatus(3);
                    showFileStatus(mFileBean);
                    // The callback is registered again under the same id through the view's
                    // message queue, so the registration runs after this callback has returned.
                    itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            ChatAttachmentManager.peekInstance().registerListener(referenceId, callback);
                        }
                    });
                }
            }

            @Override
            public void onCancel(final int referenceId) {
                if (itemView.getTag() == null
                        || itemView.getTag().equals(referenceId)) {

                    mFileBean.setStatus(4);
                    showFileStatus(mFileBean);
                    itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            ChatAttachmentManager.peekInstance().registerListener(referenceId, callback);
                        }
                    });

                }
            }

            @Override
            public void onPause(int referenceId) {
                // A pause is handled like a cancel: status 4, the pause icon, and the callback
                // registered again.
                onCancel(referenceId);
            }
        };

        //unknown(0),uploading(1),success(2),failed(3),cancelled(4);
        private void registerListener() {
            // -1 means no registration. Only files whose stored status is 2 are skipped, and this
            // runs before showFileStatus, so a completed local copy not yet marked 2 still gets a
            // listener.
            int referenceId = -1;
            if (mFileBean != null && mFileBean.getStatus() != 2) {
                referenceId = SysCloudManager.getInstance()
                        .getDownloadReferenceId(mFileBean.getUrl(), null) + mMsgCode.hashCode();
            }
            if (referenceId != -1) {
                ChatAttachmentManager.peekInstance().registerListener(referenceId, callback);

            }
        }

        private void unRegisterListener() {
            int referenceId = SysCloudManager.getInstance()
                    .getDownloadReferenceId(mFileBean.getUrl(), null) + mMsgCode.hashCode();

            if (referenceId != -1) {
                ChatAttachmentManager.peekInstance().unRegisterListener(referenceId, callback);
            }
        }
    }

    /**
     * A null array is replaced by an all-unchecked one sized to the current list;
     * notifyDataSetChanged then rebuilds every visible holder with the new checked state.
     */
    public void refreshAdapter(int[] indexArray) {
        mIndexArray = indexArray == null ? new int[getList().size()] : indexArray;
        notifyDataSetChanged();
    }

    public interface OnViewCheckListener{
        /**
         * Called with the cell's bean and position when its checkbox is clicked.
         */
        void onCheck(CommonBody.FileBody fileBean, int position);
    }

}
