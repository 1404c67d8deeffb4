/*
 * Shows a browsable list of the files under external storage and lets the user tick files or open
 * one in a preview. The presenter loads a directory and calls back onShowFiles, which caches that
 * listing by absolute path in map and copies it into items, the list the adapter reads. Back
 * navigation reuses the cached parent listing instead of loading it again. The presenter is
 * created in onCreate, before onViewCreated starts the first load, and canBackPressed should be
 * checked before onBackPressed is called.
 */
package com.syvero.toon.message.chat.view;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.contract.ChatExtFilesContract;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.presenter.ChatExtFilesPresenter;
import com.solvotec.im.R;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.TNMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatExtFilesFragment extends Fragment implements ChatExtFilesContract.View{
    /**
     * Starting directory of the first load, and the point where back navigation stops staying
     * inside this list.
     */
    File root = Environment.getExternalStorageDirectory();
    ListView listView;
    FileItemAdapter fileItemAdapter;
    File currentDir;
    ChatExtFilesPresenter presenter;
    /**
     * Backing list of the adapter; it is refilled in place, so the adapter always reads this same
     * instance.
     */
    List<ChatExtFilesPresenter.FileItem> items = new ArrayList<>();
    /**
     * Listings keyed by absolute path; showing a directory again overwrites its entry.
     */
    Map<String, List<ChatExtFilesPresenter.FileItem>> map = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ChatExtFilesPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sdcard_files, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.listview);
        // The adapter is created before the load starts, so a callback from loadFiles can already
        // notify it.
        fileItemAdapter = new FileItemAdapter();
        presenter.loadFiles(getContext(), root);//开始查找文件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChatExtFilesPresenter.FileItem item = fileItemAdapter.getItem(position);
                doOnItemClick(item);
            }
        });
        listView.setAdapter(fileItemAdapter);
    }

    private void doOnItemClick(ChatExtFilesPresenter.FileItem item) {
        if (item.isDirectory()) {
            // Empty directories are not opened, so currentDir only moves into folders that have
            // something to list.
            if (item.getChildCount() > 0) {
                presenter.loadFiles(getContext(), item.getFile());
            }
        } else {
            preview(item);
        }
    }

    private void preview(ChatExtFilesPresenter.FileItem item){
        //将文件发送到文件预览列表
        CommonBody.FileBody body = presenter.getFileBody(item);
        body.setStatus(-2);
        CTNMessage bean = new TNMessage.Builder(new CTNMessage())
                .content(body)
                .build();
        bean.setSendStatus(-1);
        //跳转到预览界面
        new ChatModel().openFilePreviewActivity(getActivity(), bean);
    }

    @Override
    public void setPresenter(ChatExtFilesContract.Presenter presenter) {

    }

    @Override
    public void onShowFiles(File dir, List<ChatExtFilesPresenter.FileItem> items) {
        // currentDir records the directory last shown; canBackPressed and onBackPressed both
        // depend on it.
        currentDir = dir;
        map.put(dir.getAbsolutePath(), items);
        updateList(items);
    }

    private void updateList(List<ChatExtFilesPresenter.FileItem> items) {
        this.items.clear();
        this.items.addAll(items);
        fileItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdateToolbarTitle(String name) {
        if (currentDir != null && !currentDir.getAbsolutePath().equals(root.getAbsolutePath())) {
            currentDir.getName();
        }
    }

    @Override
    public boolean canBackPressed() {
        // Back stays inside this list until the current directory is the storage root; before any
        // listing arrives, currentDir is null and back is left to the host.
        return currentDir != null && !currentDir.getAbsolutePath().equals(root.getAbsolutePath());
    }

    /**
     * Precondition: canBackPressed returned true, so currentDir is set and is below root, and its
     * parent was listed earlier. For example, from root/Download the parent is root, and the
     * listing cached for root's path is shown again.
     */
    public void onBackPressed() {
        currentDir = currentDir.getParentFile();
        String parent = currentDir.getAbsolutePath();
        List<ChatExtFilesPresenter.FileItem> items = map.get(parent);
        updateList(items);
    }

    private void doSelectItem(boolean isChecked, ChatExtFilesPresenter.FileItem item) {
        presenter.onChooseFile(item, isChecked);
    }

    class FileItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ChatExtFilesPresenter.FileItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the text, icon, checkbox visibility, checked state and
            // listener are all set again for every position; this keeps values from an earlier row
            // from showing.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_ext_file, parent, false);
            }
            BaseViewHolder holder = BaseViewHolder.getViewHolder(convertView);
            final ChatExtFilesPresenter.FileItem item = getItem(position);
            final ImageView img = (ImageView) holder.get(R.id.img_ext_file_item);
            TextView nameTv = (TextView) holder.get(R.id.tv_ext_file_name);
            TextView countTv = (TextView) holder.get(R.id.tv_ext_file_count);
            final CheckBox cb = (CheckBox) holder.get(R.id.cb_ext_file_item);

            nameTv.setText(item.getName());

            // Directory rows show their child count. File rows show the formatted size and the
            // modification date without the year.
            if (item.isDirectory()) {
                countTv.setText(String.format("文件：%s", item.getChildCount()));
            } else {
                String size = Formatter.formatFileSize(getContext(), item.getFileSize());
                String date = DateUtils.formatDateTime(getContext(), item.lastModified(), DateUtils.FORMAT_NO_YEAR);
                countTv.setText(String.format("%s   %s", size, date));
            }

            if (item.isDirectory()) {
                img.setImageResource(R.drawable.ic_ext_dir);
                cb.setVisibility(View.GONE);
            } else {
                img.setImageResource(item.getIcon());
                cb.setVisibility(View.VISIBLE);
            }

            // The checked state comes from the item rather than the recycled view, so scrolling
            // keeps each row's selection.
            cb.setChecked(item.isChecked());
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time the click handler runs, the box has already toggled, so
                    // isChecked being true means the user is adding a file. If the host activity
                    // reports that its limit is reached, the tick is undone and nothing is
                    // forwarded. The cast requires the host to be ChatChooseFileActivity.
                    if(cb.isChecked() && ((ChatChooseFileActivity)getContext()).isOverMaxLimit()){
                        cb.setChecked(false);
                        ToastUtil.showTextViewPrompt("最多只能传送9个文件!");
                        return;
                    }
                    // Both the presenter and the item's own flag are updated, so the selection is
                    // kept when the row is redrawn.
                    doSelectItem(cb.isChecked(), item);
                    item.setChecked(cb.isChecked());
                }
            });

            return convertView;
        }
    }

}
