/*
 * Lists files in an expandable list, where the data is a list of groups, each a list of file
 * bodies, all expanded once loaded. The presenter is created with this view, fetched files arrive
 * through showFiles, and refreshAdapter redraws rows after the file objects change. Tapping a
 * row's choice area passes that file to the presenter's chooseFile, while a tap elsewhere on the
 * row wraps the file in a new message and opens the file preview. The progress bar stays until the
 * first showFiles call, which then shows either the empty view or the list.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.DateUtils;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.message.chat.contract.ChatOtherFileContact;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.presenter.ChatOtherFilePresenter;
import com.solvotec.im.R;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.TNMessage;

import java.util.List;

public class ChatOtherFileFragment extends BaseFragment implements ChatOtherFileContact.View {
    private ExpandableListView mExListView;
    private DocFileAdapter mAdapter;
    private ChatOtherFileContact.Presenter mPresenter;
    private TextView emptyView;
    private ProgressBar progressBar;

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getActivity(), container);
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        setHeaderVisibility(View.GONE);
        View view = View.inflate(getActivity(), R.layout.chat_doc_file_view, null);
        mExListView = (ExpandableListView) view.findViewById(R.id.elv_doc_file);
        progressBar = (ProgressBar) view.findViewById(R.id.file_progress);
        emptyView = (TextView) view.findViewById(R.id.file_empty);
        // The adapter is attached before getFiles runs, so when showFiles is called its check on
        // mAdapter finds it set.
        mAdapter = new DocFileAdapter();
        mExListView.setAdapter(mAdapter);

        mPresenter = new ChatOtherFilePresenter(this);
        setViewListener();
        mPresenter.getFiles();
        // Runs after getFiles; a failure here only logs a warning and leaves the empty view with
        // its layout drawable.
        initCustomization();
        return view;
    }

    private void initCustomization() {
        try {
            // The drawable configured under key m134 replaces the one above the empty text, with
            // file_icon as the fallback resource.
            Drawable emptyDrawable = ToonConfigs.getInstance().getDrawable("m134", R.drawable.file_icon);
            emptyView.setCompoundDrawablesWithIntrinsicBounds(null, emptyDrawable, null, null);
        } catch (Exception e) {
            IMLog.log_w("ChatOtherFileFragment", "initCustomization is failed");
        }
    }

    @Override
    public void setPresenter(ChatOtherFileContact.Presenter presenter) {

    }

    /**
     * Returns the host activity, which is null once the fragment is detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showFiles(List<List<CommonBody.FileBody>> fileBeans) {
        // A null or empty result hides the progress bar and shows the empty text; a list with at
        // least one group shows the files.
        if (fileBeans == null || fileBeans.size() <= 0) {
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            // If the adapter is gone, only the progress bar is hidden and the empty view keeps its
            // state.
            if (mAdapter != null) {
                emptyView.setVisibility(View.GONE);
                mAdapter.setDocFiles(fileBeans);
                mAdapter.notifyDataSetChanged();
                // Every group is expanded with animation; two groups, for example, expand
                // positions 0 and 1.
                for (int i = 0; i < fileBeans.size(); i++) {
                    mExListView.expandGroup(i, true);
                }
            }
        }

    }

    @Override
    public void refreshAdapter() {
        // Rebinds the visible rows, so a changed status on the held file objects shows in their
        // checkboxes.
        mAdapter.notifyDataSetChanged();
    }

    private class DocFileAdapter extends BaseExpandableListAdapter {
        /**
         * Holds the caller's list itself, not a copy, so later changes to it show up on the next
         * notifyDataSetChanged.
         */
        private List<List<CommonBody.FileBody>> mDocFiles;

        void setDocFiles(List<List<CommonBody.FileBody>> bodyList) {
            mDocFiles = bodyList;
        }

        @Override
        public int getGroupCount() {
            // No data gives zero groups, and a null inner group gives zero children below.
            return mDocFiles != null ? mDocFiles.size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return mDocFiles != null && mDocFiles.get(groupPosition) != null ? mDocFiles.get(groupPosition).size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mDocFiles != null ? mDocFiles.get(groupPosition) : null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mDocFiles != null && mDocFiles.get(groupPosition) != null && mDocFiles.get(groupPosition) != null ? mDocFiles.get(groupPosition).get(childPosition) : null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Ids are positions and hasStableIds is false, so child ids repeat across groups: children
         * (0, 1) and (1, 1) both have id 1.
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.chat_doc_file_group_item, null);
            }
            TextView tvFileType = (TextView) ViewHolder.get(convertView, R.id.tv_doc_file_type);
            ImageView ivSelectFileType = (ImageView) ViewHolder.get(convertView, R.id.iv_select_file_group);

            if (mDocFiles != null) {
                // Every group gets the same title, whatever its position.
                String docTitle = "更多";
                tvFileType.setText(docTitle);
            }
            // The arrow image follows the expanded state, so it is redone on each bind.
            if (isExpanded) {
                ivSelectFileType.setBackgroundResource(R.drawable.chat_open_file_group);
            } else {
                ivSelectFileType.setBackgroundResource(R.drawable.chat_close_file_group);
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.chat_doc_file_child_item, null);
            }
            CheckBox cbChoose = (CheckBox) ViewHolder.get(convertView, R.id.cb_doc_file_choice);
            ImageView ivDocIcon = (ImageView) ViewHolder.get(convertView, R.id.iv_doc_icon);
            TextView tvDocTitle = (TextView) ViewHolder.get(convertView, R.id.tv_doc_title);
            TextView tvDocSize = (TextView) ViewHolder.get(convertView, R.id.tv_doc_size);
            TextView tvDocTime = (TextView) ViewHolder.get(convertView, R.id.tv_doc_create_time);
            View shortLine = ViewHolder.get(convertView, R.id.choose_file_group_short_diver);
            View linearLayout = ViewHolder.get(convertView, R.id.cd_doc_file_choice_lin);
            // A new listener is set on each bind so a reused row uses the positions it now shows;
            // taps in this area go to chooseFile rather than to onChildClick.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonBody.FileBody bean = (CommonBody.FileBody) getChild(groupPosition, childPosition);
                    mPresenter.chooseFile(bean);
                }
            });
            //最后一组的最后一个child不显示横线
            if (groupPosition == getGroupCount() - 1 && childPosition == getChildrenCount(groupPosition) - 1) {
                shortLine.setVisibility(View.GONE);
            } else {
                shortLine.setVisibility(View.VISIBLE);
            }

            CommonBody.FileBody bean = mDocFiles.get(groupPosition).get(childPosition);
            if (bean != null) {
                // The box is checked for any status except -2; a status of 0, for example, shows
                // checked.
                cbChoose.setChecked(bean.getStatus() != -2);
                tvDocTitle.setText(bean.getDesc());
                // The creation time is in seconds and becomes a millisecond string, so 5 becomes
                // "5000"; the long literal keeps the product in long range, and an empty formatted
                // result is shown as blank.
                String time = DateUtils.getChatTime(bean.getCreateTime() * 1000L + "");
                if (TextUtils.isEmpty(time)) {
                    time = "";
                }
                tvDocTime.setText(time);

                // Turns the byte count into a localized size text with units.
                String size = Formatter.formatFileSize(getActivity(), bean.getSize());
                tvDocSize.setText(size);
                //根据文件MimeType设置文件图标
                int resId;
                // A null format gets the default icon; only the apk, zip and rar MIME types
                // get specific icons.
                switch (bean.getFormat() != null ? bean.getFormat() : "") {
                    case "application/vnd.android.package-archive":
                        resId = R.drawable.chat_apk_icon;
                        break;
                    // zip and x-rar fall through to share the zip icon.
                    case "application/zip":
                    case "application/x-rar":
                        resId = R.drawable.chat_zip_icon;
                        break;
                    default:
                        resId = R.drawable.chat_file_default_icon;
                        break;
                }
                ivDocIcon.setImageResource(resId);

            }
            return convertView;
        }

        /**
         * Children must be selectable for the list's OnChildClickListener to be called.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    private void setViewListener() {
        mExListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                CommonBody.FileBody fileBody = (CommonBody.FileBody) mAdapter.getChild(groupPosition, childPosition);
                CTNMessage bean = new TNMessage.Builder(new CTNMessage())
                        .content(fileBody).build();
                bean.setSendStatus(-1);
                new ChatModel().openFilePreviewActivity(getActivity(), bean);
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The null check keeps a second call from touching a presenter already destroyed.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        setNull(mExListView);
        setNull(mAdapter);
        super.onDestroyView();
    }

    private void setNull(Object object) {
    }
}
