/*
 * Searches the device's external MediaStore files table for files whose path ends with one of the
 * given suffixes and turns each matching row into a CommonBody.FileBody. getFiles returns a cold
 * Observable: the query runs inside map only when something subscribes, on whatever scheduler the
 * subscriber picks. A row is kept only if MediaStore reports a positive size and isExist confirms
 * that the file exists on disk and is not empty. Results come back newest first by modification
 * date.
 */
package com.syvero.toon.message.chat.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.syvero.toon.message.chat.contract.ChatOtherFileContact;
import com.solvotec.tnim.body.CommonBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ChatOtherFileModel implements ChatOtherFileContact.Model {

    @Override
    public Observable<List<CommonBody.FileBody>> getFiles(Context context, final String... docMimeTypes) {
        // A null or empty suffix array gives an Observable that completes without emitting.
        // Otherwise exactly one value is emitted: a list, or null.
        if (docMimeTypes == null || docMimeTypes.length == 0) {
            return Observable.empty();
        }
        return Observable.just(context)
                .map(new Func1<Context, List<CommonBody.FileBody>>() {
                    @Override
                    public List<CommonBody.FileBody> call(Context context) {
                        List<CommonBody.FileBody> files = null;
                        Uri mImageUri = MediaStore.Files.getContentUri("external");
                        ContentResolver mContentResolver = context.getContentResolver();
                        String mSelection = null;
                        String[] mProjection = new String[]{
                                MediaStore.Files.FileColumns.DATA,
                                MediaStore.Files.FileColumns.DATE_MODIFIED,
                                MediaStore.Files.FileColumns.SIZE
                        };
                        StringBuilder mSelectionBuilder = new StringBuilder();
                        // There is one bind argument per suffix, matched by position to the ?
                        // placeholders built in the loop.
                        String[] mSelectionArgs = new String[docMimeTypes.length];
                        for (int i = 0; i < docMimeTypes.length; i++) {
                            if (i != 0) {
                                mSelectionBuilder.append(" or ");
                            }
                            mSelectionBuilder.append(MediaStore.Files.FileColumns.DATA + " LIKE ?");
                            // Each value gets a leading wildcard, so it matches path endings. For
                            // {".pdf", ".doc"} the selection is "DATA LIKE ? or DATA LIKE ?" with
                            // args {"%.pdf", "%.doc"}. SQLite LIKE ignores ASCII case, so ".PDF"
                            // paths match too.
                            mSelectionArgs[i] = "%" + docMimeTypes[i];
                        }
                        mSelection = mSelectionBuilder.toString(); // 过滤指定文件类型
                        String mSortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC "; // 根据修改日期倒序排列
                        Cursor mCursor = mContentResolver.query(mImageUri,
                                mProjection, mSelection, mSelectionArgs, mSortOrder);
                        // A null cursor makes the emitted value null instead of an empty list, so
                        // subscribers must handle both.
                        if (mCursor == null) {
                            return null;
                        }
                        try {
                            files = new ArrayList<>();
                            while (mCursor.moveToNext()) {
                                CommonBody.FileBody bean = new CommonBody.FileBody();
                                // Column indexes follow the projection order: 0 is the path, 1 the
                                // modification date, 2 the size. A null path makes this
                                // constructor throw, and the catch then turns the whole result
                                // into null.
                                StringBuilder fileName = new StringBuilder(mCursor.getString(0));
                                // The name is the text after the last slash. For
                                // "/sdcard/a/b.pdf", lastIndexOf gives 9 and index is 10, so desc
                                // is "b.pdf". A path ending in "/" leaves desc unset.
                                int index = fileName.lastIndexOf("/") + 1;
                                if (index != -1 && index < fileName.length()) {
                                    bean.setDesc(fileName.substring(index, fileName.length()));
                                }
                                bean.setLocalPath(mCursor.getString(0));// 文件的所在路径
                                // MediaStore's modification date, which it stores in seconds, is
                                // used as the create time.
                                bean.setCreateTime(mCursor.getLong(1));// 文件的创建时间
                                bean.setSize(mCursor.getLong(2));// 文件大小
                                bean.setStatus(-2); // 设置消息状态
                                // Both the MediaStore size and the real file length must be
                                // positive. Rows for files that are gone or empty are dropped.
                                if (bean.getSize() > 0 && isExist(bean.getLocalPath())) {
                                    files.add(bean);
                                }
                            }
                        } catch (Exception e) {
                            // Any failure while reading rows throws away the partial list and
                            // emits null.
                            e.printStackTrace();
                            files = null;
                        } finally {
                            // The cursor is closed on every path, including after an exception.
                            if (mCursor != null) {
                                mCursor.close();
                            }
                        }
                        return files;
                    }
                });
    }


    /**
     * 若文件存在再添加进列表
     *
     * @param item 文件路径
     * @return true/false false不添加到列表
     */
    private boolean isExist(String item) {
        if (TextUtils.isEmpty(item)) {
            return false;
        }

        // This runs once per cursor row, and each call checks the file system.
        File file = new File(item);

        if (!file.exists()) {
            return false;
        }

        if (file.length() <= 0) {// 文件是空文件（占用大小为0）
            return false;
        }
        return true;
    }
}
