/*
 * Shows chat document files in an expandable list, with one group per document type and one child
 * row per file. onCreateContentView builds the views and adapter, creates the presenter and asks
 * it for files. The presenter answers through showDocFiles with a list of FileDocListBean groups,
 * each carrying a MIME type and its FileBody children. Tapping a child row wraps its FileBody in a
 * CTNMessage and opens the file preview. Tapping the choice area hands the file to the presenter's
 * chooseDocFile, and refreshAdapter redraws the rows from the same list. onDestroyView tells the
 * presenter to clean up and drops it.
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
import com.syvero.toon.message.chat.contract.ChatDocFileContact;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.presenter.ChatDocFilePresenter;
import com.solvotec.im.R;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.TNMessage;

import java.util.List;

public class ChatDocFileFragment extends BaseFragment implements ChatDocFileContact.View {

    private ExpandableListView mExListView;
    private DocFileAdapter mAdapter;
    private ChatDocFilePresenter mPresenter;
    private ProgressBar progressBar;
    private TextView emptyView;

    @Override
    protected Header onCreateHeader(RelativeLayout rootView) {
        return new Header.Builder(getActivity(), rootView).build();
    }

    @Override
    protected View onCreateContentView() {
        // The header is built by onCreateHeader but hidden here, so only the file list shows.
        setHeaderVisibility(View.GONE);
        View root = View.inflate(getActivity(), R.layout.chat_doc_file_view, null);
        mExListView = (ExpandableListView) root.findViewById(R.id.elv_doc_file);
        progressBar = (ProgressBar) root.findViewById(R.id.file_progress);
        emptyView = (TextView) root.findViewById(R.id.file_empty);
        // The adapter is attached before the presenter is asked for files, so showDocFiles already
        // has an adapter to fill even if the presenter answers during getDocFiles.
        mAdapter = new DocFileAdapter();
        mExListView.setAdapter(mAdapter);
        mPresenter = new ChatDocFilePresenter(this);
        setViewListener();
        mPresenter.getDocFiles();
        // Only changes the empty-state icon, so it can run after the data request.
        initCustomization();
        return root;
    }

    /**
     * 初始化订制内容
     */
    private void initCustomization() {
        try {
            // The icon is looked up in the customization config under a key, with a built-in
            // drawable passed alongside. Any exception is logged, and the empty view keeps
            // whatever icon the layout gives it.
            Drawable fileEmptyIcon = ToonConfigs.getInstance().getDrawable("m134", R.drawable.file_icon);
            emptyView.setCompoundDrawablesWithIntrinsicBounds(null, fileEmptyIcon, null, null);
        } catch (Exception e) {
            IMLog.log_w("ChatDocFileFragment", "initCustomization is failed");
        }
    }

    /**
     * The presenter is created directly in onCreateContentView, so this contract setter has
     * nothing to store.
     */
    @Override
    public void setPresenter(ChatDocFileContact.Presenter presenter) {

    }

    /**
     * Returns the host activity, which is null while the fragment is detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    private void setViewListener() {
        mExListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, final int position, final int childPosition, long id) {
                CTNMessage bean = new CTNMessage();
                bean = new TNMessage.Builder(bean).content((CommonBody.FileBody) mAdapter.getChild(position, childPosition)).build();
                bean.setSendStatus(-1);
                new ChatModel().openFilePreviewActivity(getActivity(), bean);
                return false;
            }
        });
    }

    @Override
    public void showDocFiles(List<ChatDocFilePresenter.FileDocListBean> beans) {
        // A null or empty result hides the spinner and shows the empty text. The adapter is left
        // untouched in that case.
        if (null == beans || beans.size() <= 0) {
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // Both the empty text and the spinner are hidden before the data is bound. Only the
            // first group is expanded, with animation.
            if (null != mAdapter) {
                emptyView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                mAdapter.setDocFiles(beans);
                mAdapter.notifyDataSetChanged();
                if (beans.size() > 0)
                    mExListView.expandGroup(0, true);
            }
        }
    }

    /**
     * Called back by the presenter after a choice changes. Rows rebind and re-read each FileBody's
     * status, which decides the checkbox state.
     */
    @Override
    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // The presenter is told to clean up before its reference is dropped. After this,
        // mPresenter is null.
        if (null != mPresenter) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        setNull(mExListView);
        setNull(mAdapter);
        super.onDestroyView();

    }

    private void setNull(Object obj) {
    }

    /**
     * Maps the FileDocListBean groups onto the expandable list: group i is mDocFiles.get(i), and
     * its children are that group's getBean() list. Until setDocFiles is called, there are zero
     * groups.
     */
    private class DocFileAdapter extends BaseExpandableListAdapter {

        private List<ChatDocFilePresenter.FileDocListBean> mDocFiles;

        /**
         * Stores the caller's list reference. A later refresh shows any change made to that list.
         */
        void setDocFiles(List<ChatDocFilePresenter.FileDocListBean> mDocFiles){
            this.mDocFiles = mDocFiles;
        }

        @Override
        public int getGroupCount() {
            return null == mDocFiles ? 0 : mDocFiles.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null list, a null group or a null child list each count as zero children. getChild
            // uses the same guards and returns null.
            return null == mDocFiles || null == mDocFiles.get(groupPosition) || null == mDocFiles.get(groupPosition).getBean() ?
                    0 : mDocFiles.get(groupPosition).getBean().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null == mDocFiles ? null : mDocFiles.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null == mDocFiles || null == mDocFiles.get(groupPosition) || null == mDocFiles.get(groupPosition).getBean() ?
                    null : mDocFiles.get(groupPosition).getBean().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, which is why hasStableIds reports false.
            return groupPosition;
        }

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
                convertView = LayoutInflater.from(ChatDocFileFragment.this.getActivity()).inflate(R.layout.chat_doc_file_group_item, null);
            }
            TextView tvFileType = ViewHolder.get(convertView, R.id.tv_doc_file_type);
            ImageView ivSelectFileType = ViewHolder.get(convertView, R.id.iv_select_file_group);
            if (null != mDocFiles && null != mDocFiles.get(0)) {
                String type = null;
                // Turns the group's MIME type into a short label. For example, both Word types
                // give "WORD" and "application/pdf" gives "PDF". Unlisted types leave the label
                // blank.
                switch (mDocFiles.get(groupPosition).getMimeType()) {
                    case "application/msword":
                    case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                        type = "WORD";
                        break;

                    case "application/vnd.ms-excel":
                    case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                        type = "EXCEL";
                        break;

                    case "application/pdf": {
                        type = "PDF";
                        break;
                    }

                    case "application/vnd.ms-powerpoint":
                    case "application/vnd.openxmlformats-officedocument.presentationml.presentation":
                        type = "PPT";
                        break;

                    case "application/x-iwork-pages-sffpages": {
                        type = "PAGES";
                        break;
                    }

                    case "application/x-iwork-numbers-sffnumbers": {
                        type = "NUMBERS";
                        break;
                    }

                    case "application/x-iwork-keynote-sffkey": {
                        type = "KEYNOTE";
                        break;
                    }

                    case "text/plain": {
                        type = "TXT";
                        break;
                    }

                    default:
                        break;
                }
                if (TextUtils.isEmpty(type)) {
                    type = "";
                }
                tvFileType.setText(type);
            }
            // The arrow image follows the expanded state and is set on every bind, because group
            // views are recycled.
            if (isExpanded) {
                ivSelectFileType.setBackgroundResource(R.drawable.chat_open_file_group);
            } else {
                ivSelectFileType.setBackgroundResource(R.drawable.chat_close_file_group);
            }

            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ChatDocFileFragment.this.getActivity()).inflate(R.layout.chat_doc_file_child_item, null);
            }

            CheckBox cbChoose = ViewHolder.get(convertView, R.id.cb_doc_file_choice);
            ImageView ivDocIcon = ViewHolder.get(convertView, R.id.iv_doc_icon);
            TextView tvDocTitle = ViewHolder.get(convertView, R.id.tv_doc_title);
            TextView tvDocSize = ViewHolder.get(convertView, R.id.tv_doc_size);
            TextView tvDocTime = ViewHolder.get(convertView, R.id.tv_doc_create_time);
            View fileLine = ViewHolder.get(convertView, R.id.choose_file_group_short_diver);
            // The listener is set again on each bind so the positions it captures match the row
            // now shown. It reads the file through getChild and passes it to the presenter; the
            // checkbox state only changes on a later rebind.
            ViewHolder.get(convertView, R.id.cd_doc_file_choice_lin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonBody.FileBody bean = (CommonBody.FileBody) mAdapter.getChild(groupPosition, childPosition);
                    mPresenter.chooseDocFile(bean);
                }
            });

            // 最后一组的最后一个文件不显示短分割线
            if (groupPosition == getGroupCount() - 1 && childPosition == getChildrenCount(groupPosition) - 1) {
                fileLine.setVisibility(View.GONE);
            } else {
                // Reset explicitly because a recycled row may have had the divider hidden.
                fileLine.setVisibility(View.VISIBLE);
            }

            // Reads the file directly from mDocFiles, without the null guards used in getChild.
            final CommonBody.FileBody bean = mDocFiles.get(groupPosition).getBean().get(childPosition);
            if (bean != null) {
                // Only status -2 shows as unchecked; for example, status 0 or 1 shows as checked.
                boolean checked = bean.getStatus() != -2;
                cbChoose.setChecked(checked);

                tvDocTitle.setText(bean.getDesc());

                // createTime is multiplied by 1000 as a long, so a value such as 1500000000
                // becomes "1500000000000" without int overflow, and the result is passed as a
                // string. An empty result is shown as blank text.
                String time = DateUtils.getChatTime(bean.getCreateTime() * 1000L + "");
                if (TextUtils.isEmpty(time)) {
                    time = "";
                }
                tvDocTime.setText(time);
                //获取file size
                String fileSizeString = Formatter.formatFileSize(getActivity(), bean.getSize());
                tvDocSize.setText(fileSizeString);
                int id;

                // Picks an icon from the file's MIME type, using the same type families as the
                // group labels. Unlisted types get the default file icon, so id is always assigned
                // before use.
                switch (bean.getFormat()) {
                    case "application/msword":
                    case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                        id = R.drawable.chat_word_icon;
                        break;


                    case "application/vnd.ms-excel":
                    case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                        id = R.drawable.chat_excel_icon;
                        break;


                    case "application/pdf": {
                        id = R.drawable.chat_pdf_icon;
                        break;
                    }

                    case "application/vnd.ms-powerpoint":

                    case "application/vnd.openxmlformats-officedocument.presentationml.presentation":
                        id = R.drawable.chat_ppt_icon;
                        break;

                    case "application/x-iwork-pages-sffpages": {
                        id = R.drawable.chat_pages_icon;
                        break;
                    }

                    case "application/x-iwork-numbers-sffnumbers": {
                        id = R.drawable.chat_numbers_icon;
                        break;
                    }

                    case "application/x-iwork-keynote-sffkey": {
                        id = R.drawable.chat_key_icon;
                        break;
                    }

                    case "text/plain": {
                        id = R.drawable.chat_txt_icon;
                        break;
                    }

                    default:
                        id = R.drawable.chat_file_default_icon;
                        break;
                }
                ivDocIcon.setImageResource(id);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }
}
