/*
 * Lists video files as FileBody rows; each row shows a thumbnail loaded from the file's local
 * path, a title, a size, a time and a choice checkbox. onCreateContentView builds the views and
 * asks ChatVideoFilePresenter for the videos. The presenter replies through showVideoFiles, which
 * fills the inner VideoFileAdapter or shows an empty message. Tapping a row's choice area hands
 * the item to the presenter's chooseVideo, and refreshItem replaces a single row when the
 * presenter calls it. Tapping the row itself opens ChatVideoPlayFragment with the file's local
 * path.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.DateUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.message.chat.contract.ChatVideoFileContact;
import com.syvero.toon.message.chat.presenter.ChatVideoFilePresenter;
import com.syvero.toon.message.moudle.MessageModel;
import com.solvotec.im.R;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.CommonBody.FileBody;

import java.util.List;

public class ChatVideoFileFragment extends BaseFragment implements ChatVideoFileContact.View {

    private RecyclerView mRecyclerView;
    private VideoFileAdapter mAdapter;
    private ProgressBar progressBar;
    private TextView emptyView;
    private ChatVideoFileContact.Presenter mPresenter;

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getActivity(), container);
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        // The header is built but hidden, so the fragment shows only its list.
        setHeaderVisibility(View.GONE);
        View view = View.inflate(getActivity(), R.layout.chat_video_file_view, null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rcy_video_file);
        progressBar = (ProgressBar) view.findViewById(R.id.file_progress);
        emptyView = (TextView) view.findViewById(R.id.file_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The request is made after the views are found, so showVideoFiles has them to update.
        mPresenter = new ChatVideoFilePresenter(this);
        mPresenter.getVideoFiles();

        initCustomization();
        return view;
    }

    private void initCustomization() {
        try {
            // The empty-message icon comes from the "m134" config drawable, falling back to
            // file_icon; a failure is only logged.
            Drawable drawable1 = ToonConfigs.getInstance().getDrawable("m134", R.drawable.file_icon);
            emptyView.setCompoundDrawablesWithIntrinsicBounds(null, drawable1, null, null);
        } catch (Exception e) {
            IMLog.log_w("ChatVideoFileFragment", "initCustomization is failed");
        }
    }

    @Override
    public void showVideoFiles(List<FileBody> videos) {
        // A non-empty list hides the spinner, creates the adapter on the first delivery and
        // replaces its data later; a null or empty list hides the spinner and shows the empty
        // message, and any existing adapter keeps its rows.
        if (videos != null && videos.size() > 0) {
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            if (mAdapter == null) {
                mAdapter = new VideoFileAdapter(getActivity(), videos);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.replaceList(videos);
            }
        } else {
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshItem(FileBody bean, int position) {
        // Requires an adapter created by an earlier non-empty showVideoFiles; position is the row
        // index that was passed to chooseVideo.
        mAdapter.replaceItem(bean, position);
    }

    @Override
    public void setPresenter(ChatVideoFileContact.Presenter presenter) {

    }

    @Override
    public void onDestroyView() {
        // Tears down the presenter and drops the adapter, so a later view creation starts with new
        // ones.
        if (mPresenter != null) {
            this.mPresenter.onDestroyPresenter();
            this.mPresenter = null;
        }
        setNull(mRecyclerView);
        setNull(mAdapter);
        mAdapter = null;
        super.onDestroyView();
    }

    private void setNull(Object object) {
    }


    private class VideoFileAdapter extends BaseRecyclerAdapter<FileBody> {
        /**
         * Thumbnail options for each adapter: cached in memory and on disk, RGB_565 bitmaps, and
         * chat_video_icon while loading, for an empty URI or on failure. The getScloudToken value
         * is handed to the downloader as its extra.
         */
        private ToonDisplayImageConfig VIDEO_OPTIONS = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.chat_video_icon)
                .showImageForEmptyUri(R.drawable.chat_video_icon)
                .showImageOnFail(R.drawable.chat_video_icon)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .extraForDownloader(SharedPreferencesUtil.getInstance()
                        .getScloudToken())
                .imageScaleType(ToonImageScaleType.EXACTLY)
                .considerExifParams(true).build();

        public VideoFileAdapter(Context context, List<FileBody> data) {
            super(context, data);
        }

        @Override
        public int onCreateViewLayoutID(int viewType) {
            // Reuses the document-file row layout, so the ids bound below are that layout's ids.
            return R.layout.chat_doc_file_child_item;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, final int position) {
            LinearLayout llDoc = (LinearLayout) holder.get(R.id.ll_chat_doc);
            CheckBox cbChoose = (CheckBox) holder.get(R.id.cb_doc_file_choice);
            ImageView ivVideoIcon = (ImageView) holder.get(R.id.iv_doc_icon);
            TextView tvVideoTitle = (TextView) holder.get(R.id.tv_doc_title);
            TextView tvVideoSize = (TextView) holder.get(R.id.tv_doc_size);
            TextView tvVideoTime = (TextView) holder.get(R.id.tv_doc_create_time);
            View shortLine = holder.get(R.id.choose_file_group_short_diver);

            // Hides the divider only on the last row; with 3 items it is hidden at position 2.
            if (position == getItemCount() - 1) {
                shortLine.setVisibility(View.GONE);
            } else {
                shortLine.setVisibility(View.VISIBLE);
            }

            final FileBody bean = getItem(position);
            // A null item leaves the rest of the row as it was last bound.
            if (bean == null)
                return;

            // The box is checked for every status except -2.
            cbChoose.setChecked(bean.getStatus() != -2);

            String mVideoPic = "file://" + bean.getLocalPath();
            ivVideoIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ToonImageLoader.getInstance().displayImage(mVideoPic, ivVideoIcon, VIDEO_OPTIONS);
            tvVideoTitle.setText(!TextUtils.isEmpty(bean.getDesc()) ? bean.getDesc() : "");

            // The create time is multiplied by 1000 and passed as a string, so 12 becomes "12000";
            // an empty result shows as blank.
            String time = DateUtils.getChatTime(bean.getCreateTime() * 1000L + "");
            if (TextUtils.isEmpty(time)) {
                time = "";
            }
            tvVideoTime.setText(time);
            // The byte count is shown as a human-readable size string.
            String size = Formatter.formatFileSize(getActivity(), bean.getSize());
            tvVideoSize.setText(size);

            // The choice area passes this row's item and position to the presenter's chooseVideo.
            holder.get(R.id.cd_doc_file_choice_lin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.chooseVideo(bean, position);
                }
            });
            // Tapping the row opens ChatVideoPlayFragment in a single-fragment host, with the
            // local path under "videoPath" and an empty title.
            llDoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("videoPath", bean.getLocalPath());
                    MessageModel.getInstance().openSingleFragment(
                            getActivity(),
                            "",
                            bundle,
                            ChatVideoPlayFragment.class);
                }
            });
        }
    }
}
