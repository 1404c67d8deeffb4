/*
 * Lists a directory for a file picker as an Observable pipeline: the entries are read, sorted with
 * directories first and then by name, and turned into FileItem objects. Entries whose names start
 * with a dot or whose length is 0 are dropped. Files get a format and icon from ChatUtils, while
 * directories get a count of their non-hidden children. The docMimeTypes and context arguments are
 * not used in the listing.
 */
package com.syvero.toon.message.chat.model;

import android.content.Context;
import android.support.annotation.NonNull;

import com.syvero.toon.message.chat.contract.ChatExtFilesContract;
import com.syvero.toon.message.chat.presenter.ChatExtFilesPresenter.FileItem;
import com.syvero.toon.message.chat.utils.ChatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ChatExtFilesModel implements ChatExtFilesContract.Model {

    @Override
    public Observable<List<FileItem>> loadFiles(final Context context, File path, String... docMimeTypes) {
        return Observable.just(path).map(new Func1<File, File[]>() {
            @Override
            public File[] call(File file) {
                // listFiles returns null for a non-directory or unreadable path, so an empty
                // array is passed on instead.
                File[] files = file.listFiles();
                return files != null ? files : new File[0];
            }
        }).map(new Func1<File[], List<File>>() {
            @Override
            public List<File> call(File files[]) {
                return sort(files);
            }
        }).map(new Func1<List<File>, List<FileItem>>() {
            @Override
            public List<FileItem> call(List<File> files) {
                List<FileItem> fileItems = new ArrayList<>();
                for (File file : files) {
                    String name = file.getName();
                    // Names starting with "." are treated as hidden and skipped, as are entries
                    // whose length is 0.
                    if (!name.startsWith(".") && file.length() != 0) {
                        FileItem fileItem = new FileItem(file);
                        if (!file.isDirectory()) {
                            String fileFormat = ChatUtils.getFileFormat(name);
                            fileItem.setMimeType(fileFormat);
                            int iconRes = ChatUtils.getInstance().getIconResFromMime(fileFormat);
                            fileItem.setIcon(iconRes);
                        } else {
                            // The child count includes every entry whose name does not start with
                            // ".", files and directories alike; an unreadable directory counts 0.
                            File[] files1 = file.listFiles();
                            int visibleCount = 0;
                            if (files1 != null) {
                                for (File f1:files1) {
                                    String tmp = f1.getName();
                                    if (!tmp.startsWith(".")) {
                                        visibleCount++;
                                    }
                                }
                            }
                            fileItem.setChildCount(visibleCount);
                        }
                        fileItems.add(fileItem);
                    }
                }
                return fileItems;
            }
        });
    }

    @NonNull
    private List<File> sort(File[] files){
        // Arrays.asList is backed by the array, so sorting the list also reorders the array passed
        // in.
        List<File> sortedFiles = Arrays.asList(files);
        Collections.sort(sortedFiles, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                // Directories sort before files; within each group names are compared
                // case-sensitively, so "B" sorts before "a".
                if (o1.isDirectory() && o2.isFile())
                    return -1;
                if (o1.isFile() && o2.isDirectory())
                    return 1;
                return o1.getName().compareTo(o2.getName());
            }
        });
        return sortedFiles;
    }
}
