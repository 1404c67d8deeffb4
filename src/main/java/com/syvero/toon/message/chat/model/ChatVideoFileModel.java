/*
 * Lists video files from the external MediaStore files table whose MIME type exactly equals one of
 * the given types, newest first, as CommonBody.FileBody items. getVideoFiles builds a cold
 * Observable whose map runs the query on subscription and emits one list, or null when the cursor
 * is null or reading fails. A row needs a positive MediaStore size, a usable name and, through
 * isExist, a non-empty file on disk.
 */
package com.syvero.toon.message.chat.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.syvero.toon.message.chat.contract.ChatVideoFileContact;
import com.solvotec.tnim.body.CommonBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ChatVideoFileModel implements ChatVideoFileContact.Model {

    @Override
    public Observable<List<CommonBody.FileBody>> getVideoFiles(Context context, final String... videoTypes) {
        // A null or empty type array gives an Observable that completes without emitting.
        if (videoTypes == null || videoTypes.length == 0) {
            return Observable.empty();
        }
        return Observable.just(context)
                .map(new Func1<Context, List<CommonBody.FileBody>>() {
                    @Override
                    public List<CommonBody.FileBody> call(Context context) {
                        List<CommonBody.FileBody> fileBeans = null;
                        // 外部存储路径
                        Uri mImageUri = MediaStore.Files.getContentUri("external");
                        ContentResolver mContentResolver = context.getContentResolver();
                        String mSelection = null;
                        String[] mProjection = new String[]{
                                MediaStore.Files.FileColumns.DATA,  // 路径
                                MediaStore.Files.FileColumns.DATE_MODIFIED, // 修改时间
                                MediaStore.Files.FileColumns.MIME_TYPE, // 媒体类型
                                MediaStore.Files.FileColumns.SIZE, // 文件大小
                                MediaStore.Files.FileColumns.DISPLAY_NAME  // 显示名称
                        };
                        StringBuilder mSelectionBuilder = new StringBuilder();
                        for (int i = 0; i < videoTypes.length; i++) {
                            if (i != 0) {
                                mSelectionBuilder.append(" or ");
                            }
                            // One "=?" is added per type, joined with " or ". For two types the
                            // selection is "MIME_TYPE=? or MIME_TYPE=?". videoTypes itself serves
                            // as the bind arguments, so the counts always match. The comparison is
                            // exact and case-sensitive, with no wildcards.
                            mSelectionBuilder.append(MediaStore.Files.FileColumns.MIME_TYPE + "=?");
                        }
                        mSelection = mSelectionBuilder.toString();
                        String mSortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC "; // 根据修改日期倒序排列

                        Cursor mCursor = mContentResolver.query(mImageUri, // 外部存储路径
                                mProjection, mSelection, videoTypes, mSortOrder);

                        // A null cursor emits null, not an empty list.
                        if (mCursor == null) {
                            return null;
                        }
                        try {
                            fileBeans = new ArrayList<>();
                            while (mCursor.moveToNext()) {
                                // Column 3 is SIZE in projection order (0 path, 1 modification
                                // date, 2 MIME type, 3 size, 4 display name). Zero-size rows are
                                // skipped before any object is built.
                                if (mCursor.getLong(3) > 0) {
                                    CommonBody.FileBody bean = new CommonBody.FileBody();
                                    // A null path makes this constructor throw, so the catch
                                    // replaces the whole result with null.
                                    StringBuilder fileName = new StringBuilder(mCursor.getString(0));
                                    String desc = mCursor.getString(4);   //文件说明
                                    // The display name is preferred. Only when it is empty is the
                                    // name taken from after the last slash, so "/sdcard/v/a.mp4"
                                    // gives "a.mp4".
                                    if (TextUtils.isEmpty(desc)) {
                                        int index = fileName.lastIndexOf("/") + 1;
                                        // A path ending in "/" yields no name, so the whole row is
                                        // skipped rather than added without a description.
                                        if (index == -1 || index >= fileName.length()) {
                                            continue;
                                        }
                                        desc = fileName.substring(index, fileName.length());
                                    }
                                    //视频说明
                                    bean.setDesc(desc);
                                    //路劲
                                    bean.setLocalPath(mCursor.getString(0));
                                    //创建时间
                                    bean.setCreateTime(mCursor.getLong(1));
                                    //视频 mime
                                    bean.setFormat(mCursor.getString(2));
                                    //文件大小
                                    bean.setSize(mCursor.getLong(3));
                                    // 设置消息状态
                                    bean.setStatus(-2);
                                    // isExist reads the actual file on disk, so rows MediaStore
                                    // still lists for deleted or empty files are dropped.
                                    if (bean.getSize() > 0 && isExist(bean.getLocalPath())) {
                                        fileBeans.add(bean);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any failure while reading rows discards the partial list and emits
                            // null.
                            e.printStackTrace();
                            fileBeans = null;
                        } finally {
                            // The cursor is closed on every path, including after an exception.
                            if (mCursor != null) {
                                mCursor.close();
                            }
                        }
                        return fileBeans;
                    }
                });
    }

    /**
     * 若文件存在再添加进列表
     *
     * @param filePath 文件绝对路径
     * @return true/false false不添加到列表
     */
    private boolean isExist(String filePath) {

        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        // This runs once per kept cursor row, and each call checks the file system.
        File file = new File(filePath);

        if (!file.exists()) {
            return false;
        }

        if (file.length() <= 0) {// 文件是空文件（占用大小为0）
            return false;
        }
        return true;
    }
}
