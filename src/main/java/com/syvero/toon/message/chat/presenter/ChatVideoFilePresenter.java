/*
 * Lists local video files for a file picker and toggles whether each one is chosen. getVideoFiles
 * asks the model for mp4, 3gpp and QuickTime files off the main thread and passes the list to the
 * view. chooseVideo switches a file between status -2 and status 2. Before choosing a file it
 * records the video's displayed size and refuses the choice when the file is too large or nine
 * files are already chosen. Each toggle that is allowed refreshes the item and is posted on RxBus.
 */
package com.syvero.toon.message.chat.presenter;

import android.media.MediaMetadataRetriever;

import com.syvero.content.util.StringUtils;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.contract.ChatVideoFileContact;
import com.syvero.toon.message.chat.model.ChatVideoFileModel;
import com.syvero.toon.message.chat.view.ChatChooseFileActivity;
import com.solvotec.tnim.body.CommonBody;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatVideoFilePresenter implements ChatVideoFileContact.Presenter {

    private ChatVideoFileContact.Model mModel;
    private ChatVideoFileContact.View mView;

    public ChatVideoFilePresenter(ChatVideoFileContact.View view) {
        mView = view;
        mModel = new ChatVideoFileModel();
    }

    /**
     * 获取本地视频文件列表
     */
    @Override
    public void getVideoFiles() {
        if (mView != null) {
            // Nothing is loaded if the view is already gone. Errors are dropped, so the view is
            // simply not updated.
            mModel.getVideoFiles(mView.getContext(), "video/mp4", "video/3gpp", "video/quicktime")
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<CommonBody.FileBody>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<CommonBody.FileBody> fileInfos) {
                            // A list that arrives after onDestroyPresenter cleared mView is
                            // discarded.
                            if (mView != null) {
                                mView.showVideoFiles(fileInfos);
                            }
                        }
                    });
        }
    }

    /**
     * 选中文件并刷新该Item状态
     *
     * @param bean     要选中的消息
     * @param position item所属的position
     */
    @Override
    public void chooseVideo(CommonBody.FileBody bean, int position) {
        if (bean != null) {
            // A file with status -2 is not chosen, so tapping it chooses it. Any other status is
            // reset to -2 by the else branch.
            boolean isChoose = bean.getStatus() == -2;
            if (isChoose) {
                // Dimensions are read before the limit checks, so they are stored on the bean even
                // when the choice is refused.
                setVideoInfo(bean);
                //判断视屏大小
                if(bean.getSize() >= 698351616L){
                    // Files of 698351616 bytes or more are refused with a prompt and keep status
                    // -2; the item is not refreshed.
                    ToastUtil.showTextViewPrompt("\u5355\u6587\u4ef6\u4f20\u9001\u4e0a\u9650\u4e3a666M!");
                    return;
                }
                // The chosen-file map is held by the host activity, so the view's context must be
                // a ChatChooseFileActivity. When it already holds nine entries, the file stays
                // unchosen.
                Map<String, CommonBody.FileBody> chooseFiles = ((ChatChooseFileActivity) mView.getContext())
                        .getChooseFiles();
                if (chooseFiles != null && chooseFiles.size() >= 9) {
                    ToastUtil.showTextViewPrompt("\u6700\u591a\u53ea\u80fd\u4f20\u90019\u4e2a\u6587\u4ef6!");
                    return;
                }
                //设置选中
                bean.setStatus(2);
            } else {
                bean.setStatus(-2);
            }
            //刷新界面
            mView.refreshItem(bean, position);
            // The toggled bean is posted on RxBus after the item is refreshed, both when it is
            // chosen and when it is released.
            RxBus.getInstance().send(bean);
        }
    }


    /**
     * 设置视频
     *
     * @param bean
     */
    private void setVideoInfo(CommonBody.FileBody bean) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(bean.getLocalPath());
        // A missing metadata key (null) is read as 0.
        int height = StringUtils.toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), 0);
        int width = StringUtils.toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), 0);
        int rotaRion = StringUtils.toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION), 0);
        // A rotation of 90 or 270 swaps width and height so they describe the picture as shown.
        // For example, a 1920x1080 stream with rotation 90 is stored as width 1080 and height
        // 1920.
        if (rotaRion == 90 || rotaRion == 270) {
            bean.setVideoPicWidth(height);
            bean.setVideoPicHeight(width);
        } else {
            bean.setVideoPicWidth(width);
            bean.setVideoPicHeight(height);
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
    }
}
