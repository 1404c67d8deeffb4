/*
 * Lists a directory through ChatExtFilesModel on the io scheduler and passes the items, together
 * with the browsed path, to the view on the main thread. A picked FileItem is turned into a new
 * CommonBody.FileBody with name, path, time, size and format, then checked against the size and
 * count limits and posted on RxBus. FileItem wraps a File and reads most of its values live from
 * it.
 */
package com.syvero.toon.message.chat.presenter;

import android.content.Context;

import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.contract.ChatExtFilesContract;
import com.syvero.toon.message.chat.model.ChatExtFilesModel;
import com.syvero.toon.message.chat.utils.ChatUtils;
import com.syvero.toon.message.chat.view.ChatChooseFileActivity;
import com.solvotec.tnim.body.CommonBody;

import java.io.File;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatExtFilesPresenter implements ChatExtFilesContract.Presenter {

    ChatExtFilesContract.View view;
    ChatExtFilesModel model;

    /**
     * 666*1024*1024 is evaluated in int arithmetic as 698,351,616, which fits in an int, and is
     * then widened to long.
     */
    public static final long LIMIT_SEND_MAX_SIZE = 666 * 1024 * 1024; // 单文件最大666M

    public ChatExtFilesPresenter(ChatExtFilesContract.View view) {
        this.view = view;
        this.model = new ChatExtFilesModel();
    }


    @Override
    public void loadFiles(Context context, final File path) {
        // The empty third argument goes to the model unchanged; errors are only printed, so the
        // view gets nothing on failure.
        this.model.loadFiles(context, path, "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<FileItem>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(List<FileItem> fileItems) {
                if (view != null) {
                    view.onShowFiles(path, fileItems);
                }
            }
        });
    }

    @Override
    public void onChooseFile(FileItem item, boolean checked) {
        // A fresh FileBody is built on every call, so the posted object is never the one from an
        // earlier selection of the same file.
        CommonBody.FileBody bean = getFileBody(item);
        // status 2: selected, -2: not selected
        bean.setStatus(checked ? 2 : -2);
        // Status is set before the checks; a refused selection returns without posting, so
        // subscribers never see it, and unchecking skips both checks and is always posted.
        if (checked) {
            if (bean.getSize() >= ChatExtFilesPresenter.LIMIT_SEND_MAX_SIZE) {
                ToastUtil.showTextViewPrompt("\u5355\u6587\u4ef6\u4f20\u9001\u4e0a\u9650\u4e3a666M!");
                return;
            }

            // The cast requires the view's context to be ChatChooseFileActivity; nine chosen files
            // already there block a tenth.
            Map<String, CommonBody.FileBody> chooseFiles = ((ChatChooseFileActivity) view.getContext()).getChooseFiles();
            if (chooseFiles != null && chooseFiles.size() >= 9) {
                ToastUtil.showTextViewPrompt("\u6700\u591a\u53ea\u80fd\u4f20\u90019\u4e2a\u6587\u4ef6!");
                return;
            }
        }

        RxBus.getInstance().send(bean);
    }

    @Override
    public CommonBody.FileBody getFileBody(FileItem item) {
        CommonBody.FileBody fileBody = new CommonBody.FileBody();
        ChatUtils.setFileFormat(fileBody, item.getName());
        String path = item.getPath();
        // Takes the text after the last slash: "/sdcard/a/report.pdf" gives index 10 and desc
        // "report.pdf", while a path ending in a slash leaves desc unset.
        int index = path.lastIndexOf("/") + 1;
        if (index != -1 && index < path.length()) {
            fileBody.setDesc(path.substring(index, path.length()));
        }
        fileBody.setLocalPath(item.getPath());
        fileBody.setCreateTime(item.lastModified());
        fileBody.setSize(item.getFileSize());
        return fileBody;
    }

    @Override
    public void onDestroyPresenter() {

    }


    /**
     * Path, name, directory flag, size and modified time come from the File on each call, so they
     * reflect the disk at that moment; icon, childCount, checked and mimeType are plain values
     * that callers set.
     */
    public static class FileItem {
        private File file;

        private int childCount;
        private int icon;
        private boolean checked;
        private String mimeType;

        public FileItem(File file) {
            this.file = file;
        }

        public String getMimeType() {
            return mimeType;
        }

        public void setMimeType(String mimeType) {
            this.mimeType = mimeType;
        }

        public String getPath() {
            return file.getAbsolutePath();
        }

        public String getName() {
            return file.getName();
        }

        public boolean isDirectory() {
            return file.isDirectory();
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public void setChildCount(int childCount) {
            this.childCount = childCount;
        }

        public int getChildCount() {
            return childCount;
        }

        public long getFileSize() {
            return file.length();
        }

        public long lastModified() {
            return file.lastModified();
        }

        public File getFile() {
            return file;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public boolean isChecked() {
            return checked;
        }
    }
}
