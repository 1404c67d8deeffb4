/*
 * Queries the device media store on Android: getDocFiles lists documents whose paths end in any of
 * the given suffixes, newest first, and getRecentPic finds the most recently added image within a
 * time window. Both wrap the query in an Observable that emits the context through map, so the
 * query runs only when the caller subscribes, on whatever scheduler it chooses. Each cursor is
 * closed in a finally block, and the query results reach the subscriber as emitted values, with
 * null standing for no cursor, no match or, for documents, a failure.
 */
package com.syvero.toon.message.chat.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.syvero.toon.message.chat.contract.ChatDocFileContact;
import com.solvotec.tnim.body.CommonBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ChatDocFileModel implements ChatDocFileContact.Model {

    /**
     * 获取文档类型文件
     * @param context 上下文
     * @param docMimeTypes 文档MimeType数据
     * @return Observable
     */
    @Override
    public Observable<List<CommonBody.FileBody>> getDocFiles(final Context context, final String... docMimeTypes) {
        if (docMimeTypes == null || docMimeTypes.length == 0) {
            // With no types the Observable completes without emitting, so subscribers get no list
            // at all rather than an empty one.
            return Observable.empty();
        }
        return Observable.just(context).map(new Func1<Context, List<CommonBody.FileBody>>() {
            @Override
            public List<CommonBody.FileBody> call(Context context) {
                Uri mImageUri = MediaStore.Files.getContentUri("external");
                ContentResolver mContentResolver = context.getContentResolver();
                String[] queryColumn = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DATE_MODIFIED,
                        MediaStore.Files.FileColumns.SIZE};
                StringBuilder urls = new StringBuilder();
                String[] selectionArgs = new String[docMimeTypes.length];
                // One "LIKE ?" clause per type is joined with "or", and each argument is prefixed
                // with "%" so it matches the end of the path; for example ".pdf" and ".doc" give
                // "_data LIKE ? or _data LIKE ?" with arguments "%.pdf" and "%.doc".
                for (int i = 0; i < docMimeTypes.length; i++) {
                    if (i != 0) {
                        urls.append(" or ");
                    }
                    urls.append(MediaStore.Files.FileColumns.DATA + " LIKE ?");
                    selectionArgs[i] = "%" + docMimeTypes[i];
                }
                String selection = urls.toString();
                String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC ";
                Cursor mCursor = mContentResolver.query(mImageUri, queryColumn,
                        selection, selectionArgs, sortOrder);
                // A null cursor emits null rather than an empty list.
                if (mCursor == null)
                    return null;
                List<CommonBody.FileBody> docFiles = null;
                try {
                    docFiles = new ArrayList<>();
                    while (mCursor.moveToNext()) {
                        if(mCursor.getLong(2)>0) {//排除假数据，这写数据大小是0
                            CommonBody.FileBody fileBody = new CommonBody.FileBody();
                            String path = mCursor.getString(0);
                            // The display name is the text after the last slash, e.g.
                            // "/sdcard/a/report.pdf" gives "report.pdf"; a path ending in a slash
                            // leaves the description unset.
                            int begin = path.lastIndexOf("/") + 1;
                            if (begin != -1 && begin < path.length()) {
                                fileBody.setDesc(path.substring(begin, path.length()));
                            }
                            fileBody.setLocalPath(mCursor.getString(0));
                            fileBody.setCreateTime(mCursor.getLong(1));
                            // The size is read again from the file on disk rather than taken from
                            // the media store's size column, so a missing file gives 0.
                            fileBody.setSize(new File(fileBody.getLocalPath()).length());
                            fileBody.setStatus(-2);
                            docFiles.add(fileBody);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // Any failure while reading rows discards the partial list and emits null.
                    docFiles = null;
                }finally {
                    if (mCursor != null) {
                        mCursor.close();
                    }
                }
                return docFiles;
            }
        });
    }

    @Override
    public Observable<String> getRecentPic(final Context context, final int timeOut) {
        return Observable.just(context).map(new Func1<Context, String>() {
            @Override
            public String call(Context context) {
                Uri mImageUri = MediaStore.Images.Media.getContentUri("external");
                ContentResolver mContentResolver = context.getContentResolver();
                String[] queryColumn = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
                // DATE_ADDED is in seconds, so timeOut is in seconds too; with timeOut 30 only
                // images added in the last 30 seconds match.
                String selection ="" + MediaStore.Images.Media.DATE_ADDED + ">="
                        + (System.currentTimeMillis() / 1000 - timeOut);
                // Appending LIMIT 1 to the sort order makes the query return only the newest
                // matching row.
                String sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC LIMIT 1 ";
                Cursor mCursor = mContentResolver.query(mImageUri, queryColumn,
                        selection, null, sortOrder);
                String recentPic = null;
                if (mCursor == null)
                    return recentPic;
                try {
                    if (mCursor.moveToFirst()) {
                        // Column 0 is the file path; with no match or an error the emitted value
                        // stays null.
                        recentPic = mCursor.getString(0);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                } finally {
                    if (mCursor != null) {
                        mCursor.close();
                    }
                }
                return recentPic;
            }
        });
    }

}
