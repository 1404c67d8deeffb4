/*
 * Loads attachment metadata for chat messages: single voice, video, file and image records looked
 * up by numeric id, and lists of file records for one conversation. Each lookup builds a select
 * with DBUtils, runs it on the database from getDatabase, reads columns by their position in the
 * select list and closes the cursor in finally. getFileInfos first calls getFileWithStatus to
 * collect the resource ids of messages with operate status 1. It then runs a join against a chat
 * message table and drops those ids from its result. Failures are logged and turned into a null
 * return.
 */
package com.syvero.toon.message.chat.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.ChatGroupMessageDao;
import com.syvero.db.dao.entity.ChatSingleMessageDao;
import com.syvero.db.dao.entity.MessageFileInfoDao;
import com.syvero.db.dao.entity.MessageImgInfoDao;
import com.syvero.db.dao.entity.MessageVideoInfoDao;
import com.syvero.db.dao.entity.MessageVoiceInfoDao;
import com.syvero.db.utils.DBUtils;
import com.solvotec.im.process.chat.MessageFileBean;
import com.solvotec.im.process.chat.MessageImageBean;
import com.solvotec.im.process.chat.MessageVideoBean;
import com.solvotec.im.process.chat.MessageVoiceBean;
import com.solvotec.im.utils.log.IMLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton DAO whose initAccess hook does nothing in this class.
 */
public class RelationResourceDBMgr extends BaseDao {
    private static final String TAG = RelationResourceDBMgr.class.getSimpleName();

    private static RelationResourceDBMgr mInstance;

    @Override
    public void initAccess() {
    }

    /**
     * Same double-checked creation as the other managers, and connectionToonDB runs on every call,
     * not only when the instance is created.
     */
    public static RelationResourceDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (RelationResourceDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new RelationResourceDBMgr();
                }
            }
        }
        mInstance.connectionToonDB();
        return mInstance;
    }

    public MessageVoiceBean getVoiceInfoById(long resourceId) {
        // The id is a long and is concatenated into the condition rather than bound. For id 42 the
        // clause reads " where " plus the VoiceId column name plus "=42".
        String where = " where " + MessageVoiceInfoDao.Properties.VoiceId.columnName + "=" + resourceId;
        String sql = DBUtils.buildSelectSql("message_voiceinfo", where,
                MessageVoiceInfoDao.Properties.VoiceLen.columnName,
                MessageVoiceInfoDao.Properties.VoiceLocalPath.columnName,
                MessageVoiceInfoDao.Properties.VoiceUrl.columnName,
                MessageVoiceInfoDao.Properties.Status.columnName,
                MessageVoiceInfoDao.Properties.VoiceId.columnName,
                MessageVoiceInfoDao.Properties.BelongTo.columnName).toString();
        Cursor cursor = null;
        try {
            cursor = getDatabase(MessageVoiceInfoDao.class).rawQuery(sql, null);
            // moveToFirst places the cursor on the first matching row, and a null cursor or no row
            // returns null. Only that first row is read, even if the id matches several rows.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            MessageVoiceBean voiceInfo = new MessageVoiceBean();
            // Indexes 0 to 5 follow the select list above: length, local path, url, status, id,
            // then owner.
            voiceInfo.setVoiceLen(cursor.getInt(0));
            voiceInfo.setVoiceLocalPath(cursor.getString(1));
            voiceInfo.setVoiceUrl(cursor.getString(2));
            voiceInfo.setStatus(cursor.getInt(3));
            voiceInfo.setVoiceId(cursor.getLong(4));
            voiceInfo.setBelongTo(cursor.getString(5));
            return voiceInfo;
        } catch (Exception e) {
            IMLog.log_e(TAG, e,"getVoiceInfoById is failed");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public MessageVideoBean getVideoInfoById(long resourceId) {
        // Follows the same pattern as getVoiceInfoById: the id is inlined, only the first row is
        // used, and eleven columns are read at positions 0 to 10 in select order.
        String where = " where " + MessageVideoInfoDao.Properties.VideoId.columnName + "=" + resourceId;
        String sql = DBUtils.buildSelectSql("message_videoinfo", where,
                MessageVideoInfoDao.Properties.VideoLen.columnName,
                MessageVideoInfoDao.Properties.VideoLocalPath.columnName,
                MessageVideoInfoDao.Properties.VideoUrl.columnName,
                MessageVideoInfoDao.Properties.Digest.columnName,
                MessageVideoInfoDao.Properties.Status.columnName,
                MessageVideoInfoDao.Properties.VideoId.columnName,
                MessageVideoInfoDao.Properties.VideoPicLocalPath.columnName,
                MessageVideoInfoDao.Properties.BelongTo.columnName,
                MessageVideoInfoDao.Properties.VideoPicUrl.columnName,
                MessageVideoInfoDao.Properties.VideoPicWidth.columnName,
                MessageVideoInfoDao.Properties.VideoPicHeight.columnName).toString();
        Cursor cursor = null;
        try {
            cursor = getDatabase(MessageVoiceInfoDao.class).rawQuery(sql, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            MessageVideoBean videoInfo = new MessageVideoBean();
            videoInfo.setVideoLen(cursor.getInt(0));
            videoInfo.setVideoLocalPath(cursor.getString(1));
            videoInfo.setVideoUrl(cursor.getString(2));
            videoInfo.setDigest(cursor.getString(3));
            videoInfo.setStatus(cursor.getInt(4));
            videoInfo.setVideoId(cursor.getLong(5));
            videoInfo.setVideoPicLocalPath(cursor.getString(6));
            videoInfo.setBelongTo(cursor.getString(7));
            videoInfo.setVideoPicUrl(cursor.getString(8));
            videoInfo.setVideoPicWidth(cursor.getInt(9));
            videoInfo.setVideoPicHeight(cursor.getInt(10));
            return videoInfo;
        } catch (Exception e) {
            IMLog.log_e(TAG, e,"getVideoInfoById is failed");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public MessageFileBean getFileInfoById(long resourceId) {
        // The id is inlined as a long, as in the other lookups, but the id column itself is not in
        // the select list.
        String where = " where " + MessageFileInfoDao.Properties.Id.columnName + "=" + resourceId;
        String sql = DBUtils.buildSelectSql("message_fileinfo", where,
                MessageFileInfoDao.Properties.Url.columnName,
                MessageFileInfoDao.Properties.Size.columnName,
                MessageFileInfoDao.Properties.Status.columnName,
                MessageFileInfoDao.Properties.CreateTime.columnName,
                MessageFileInfoDao.Properties.LocalPath.columnName,
                MessageFileInfoDao.Properties.MimeType.columnName,
                MessageFileInfoDao.Properties.Title.columnName,
                MessageFileInfoDao.Properties.BelongTo.columnName,
                MessageFileInfoDao.Properties.FeedId.columnName,
                MessageFileInfoDao.Properties.VideoPicHeight.columnName,
                MessageFileInfoDao.Properties.VideoPicWidth.columnName,
                MessageFileInfoDao.Properties.Progress.columnName).toString();
        Cursor cursor = null;
        try {
            cursor = getDatabase(MessageFileInfoDao.class).rawQuery(sql, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            MessageFileBean fileInfo = new MessageFileBean();
            // The bean takes its id from the argument because no id column was selected.
            fileInfo.setId(resourceId);
            fileInfo.setUrl(cursor.getString(0));
            fileInfo.setSize(cursor.getLong(1));
            fileInfo.setStatus(cursor.getInt(2));
            fileInfo.setCreateTime(cursor.getLong(3));
            fileInfo.setLocalPath(cursor.getString(4));
            fileInfo.setMimeType(cursor.getString(5));
            fileInfo.setTitle(cursor.getString(6));
            fileInfo.setBelongTo(cursor.getString(7));
            fileInfo.setFeedId(cursor.getString(8));
            // The select lists VideoPicHeight before VideoPicWidth, so index 9 is the height and
            // 10 the width. getFileInfos places these at different indexes.
            fileInfo.setVideoPicHeight(cursor.getInt(9));
            fileInfo.setVideoPicWidth(cursor.getInt(10));
            fileInfo.setProgress(cursor.getInt(11));
            return fileInfo;
        } catch (Exception e) {
            IMLog.log_e(TAG, e,"getFileInfoById is failed");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public MessageImageBean getImgInfoById(long resourceId) {
        String where = " where " + MessageImgInfoDao.Properties.ImgId.columnName + "=" + resourceId;
        String sql = DBUtils.buildSelectSql("message_imginfo", where,
                MessageImgInfoDao.Properties.ImageWidth.columnName,
                MessageImgInfoDao.Properties.ImageHeigh.columnName, MessageImgInfoDao.Properties.ThumbImageUrl.columnName,
                MessageImgInfoDao.Properties.BigImageUrl.columnName, MessageImgInfoDao.Properties.ThumbImagePath.columnName,
                MessageImgInfoDao.Properties.BigImagePath.columnName, MessageImgInfoDao.Properties.ImagePath.columnName,
                MessageImgInfoDao.Properties.ImagePathUrl.columnName, MessageImgInfoDao.Properties.Digest.columnName,
                MessageImgInfoDao.Properties.Status.columnName, MessageImgInfoDao.Properties.ImgId.columnName,
                MessageImgInfoDao.Properties.FeedId.columnName, MessageImgInfoDao.Properties.BelongTo.columnName,
                MessageImgInfoDao.Properties.PicFormat.columnName,
                MessageImgInfoDao.Properties.IsOriginal.columnName, MessageImgInfoDao.Properties.Progress.columnName,
                MessageImgInfoDao.Properties.ImageSize.columnName).toString();
        Cursor cursor = null;
        // Holds the single return value. It stays null for a null cursor, no matching row or any
        // exception, and the finally block closes the cursor before it is returned.
        MessageImageBean imgInfo = null;
        try {
            cursor = getDatabase(MessageImgInfoDao.class).rawQuery(sql, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return imgInfo;
            }
            imgInfo = cursor2Img(cursor);
        } catch (Exception e) {
            imgInfo = null;
            IMLog.log_e(TAG, e,"getImgInfoById is failed");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return imgInfo;
    }

    /**
     * Maps the current row by position, following the 17-column select in getImgInfoById, and
     * returns null for a null cursor. The caller must already have moved the cursor onto a row.
     */
    private MessageImageBean cursor2Img(Cursor cursor) {
        MessageImageBean imgInfo = null;
        if (cursor == null) {
            return imgInfo;
        }
        imgInfo = new MessageImageBean();
        imgInfo.setImageWidth(cursor.getInt(0));
        imgInfo.setImageHeigh(cursor.getInt(1));
        imgInfo.setThumbImageUrl(cursor.getString(2));
        imgInfo.setBigImageUrl(cursor.getString(3));
        imgInfo.setThumbImagePath(cursor.getString(4));
        imgInfo.setBigImagePath(cursor.getString(5));
        imgInfo.setImagePath(cursor.getString(6));
        imgInfo.setImagePathUrl(cursor.getString(7));
        imgInfo.setDigest(cursor.getString(8));
        imgInfo.setStatus(cursor.getInt(9));
        imgInfo.setImgId(cursor.getLong(10));
        imgInfo.setFeedId(cursor.getString(11));
        imgInfo.setBelongTo(cursor.getString(12));
        imgInfo.setPicFormat(cursor.getInt(13));
        // IS_ORIGINAL is a TEXT column; "1" marks an original image.
        imgInfo.setOriginal(TextUtils.equals(cursor.getString(14), "1"));
        imgInfo.setProgress(cursor.getInt(15));
        imgInfo.setImageSize(cursor.getInt(16));
        return imgInfo;
    }

    /**
     * Lists the file records of one conversation and skips any whose id getFileWithStatus returns.
     * belongTo must be non-null, because getFileWithStatus calls startsWith on it outside any try
     * block, so a null throws NullPointerException to the caller.
     */
    public List<MessageFileBean> getFileInfos(String belongTo, String feedId, String... mimeTypes) {
        List<Long> fileWithStatus = getFileWithStatus(belongTo, feedId);
        // bound values for the "?" placeholders, in order
        List<String> args = new ArrayList<>();
        //where 条件
        String where = " where " + MessageFileInfoDao.Properties.BelongTo.columnName + "=?";
        args.add(String.valueOf(belongTo));
        //left join 条件
        String join = " left join ";
        String order = " ORDER BY ";
        // A non-empty feedId other than "-1" takes the single-chat path, adding the file's feed id
        // to the condition and joining and ordering on chat_single_message. Any other feedId joins
        // chat_group_message instead. Both paths keep rows whose joined OperateStatus is null or
        // 0, and under the left join this also keeps file records with no matching message.
        if (!TextUtils.isEmpty(feedId) && !TextUtils.equals(feedId, "-1")) {
            where = DBUtils.buildColumn(new StringBuilder(where + " AND "), "message_fileinfo",
                    MessageFileInfoDao.Properties.FeedId.columnName).toString();
            where = where + "=? AND ("+ ChatSingleMessageDao.Properties.OperateStatus.columnName + " is null or " +
                    ChatSingleMessageDao.Properties.OperateStatus.columnName + " = 0)";
            args.add(feedId);
            join = join + "chat_single_message" + " on "
                    + ChatSingleMessageDao.Properties.RelationSouresId.columnName + "=";
            order += ChatSingleMessageDao.Properties.SeqId.columnName;
        } else {
            where = where + " AND (" + ChatGroupMessageDao.Properties.OperateStatus.columnName + " is null or " +
                    ChatGroupMessageDao.Properties.OperateStatus.columnName + " = 0)";
            join = join + "chat_group_message" + " on "
                    + ChatGroupMessageDao.Properties.RelationSouresId.columnName + "=";
            order += ChatGroupMessageDao.Properties.SeqId.columnName;
        }
        // Completes the join condition, so a message matches when its relation source id equals
        // the id in message_fileinfo.
        join = join + DBUtils.buildColumn(new StringBuilder(), "message_fileinfo", MessageFileInfoDao.Properties.Id.columnName);

        // Each mime type adds one bound "?" joined by "or". For ("text/plain",
        // "application/x-chm") the condition gains " and (MimeType=? or MimeType=?)", and both
        // strings follow belongTo and any feedId in args. The first type is added before the loop,
        // so the loop skips index 0. A null or empty array adds no mime filter.
        if (mimeTypes != null) {
            int nLen = mimeTypes.length;
            if (nLen > 0) {
                where = where + " and (" + MessageFileInfoDao.Properties.MimeType.columnName + "=?";
                args.add(String.valueOf(mimeTypes[0]));
                String or = "";
                for (int i = 0; i < nLen; i++) {
                    if (i != 0) {
                        or = or + " or " + MessageFileInfoDao.Properties.MimeType.columnName + "=?";
                        args.add(String.valueOf(mimeTypes[i]));
                    }// end of (i != 0)
                }// end of for
                where = where + or + ")";
            }// end of (nLen > 0)
        }

        // No condition is passed here, because the join, where and order parts are appended
        // afterwards. The column order differs from getFileInfoById: Progress is at index 9,
        // height 10, width 11 and the file id 12.
        StringBuilder sql = DBUtils.buildSelectSql("message_fileinfo", null,
                MessageFileInfoDao.Properties.Url.columnName,
                MessageFileInfoDao.Properties.Size.columnName,
                DBUtils.buildColumn(new StringBuilder(), "message_fileinfo", MessageFileInfoDao.Properties.Status.columnName).toString(),
                DBUtils.buildColumn(new StringBuilder(), "message_fileinfo", MessageFileInfoDao.Properties.CreateTime.columnName).toString(),
                MessageFileInfoDao.Properties.LocalPath.columnName,
                MessageFileInfoDao.Properties.MimeType.columnName,
                MessageFileInfoDao.Properties.Title.columnName,
                MessageFileInfoDao.Properties.BelongTo.columnName,
                DBUtils.buildColumn(new StringBuilder(), "message_fileinfo", MessageFileInfoDao.Properties.FeedId.columnName).toString(),
                MessageFileInfoDao.Properties.Progress.columnName,
                MessageFileInfoDao.Properties.VideoPicHeight.columnName,
                MessageFileInfoDao.Properties.VideoPicWidth.columnName,
                DBUtils.buildColumn(new StringBuilder(), "message_fileinfo", MessageFileInfoDao.Properties.Id.columnName).toString());
        // The results come out in ascending order of the joined message's sequence id.
        sql.append(join).append(where).append(order);
        Cursor cursor = null;
        try {
            // args holds its values in the same order the "?" placeholders were appended to the
            // where string, which is the order the binding needs.
            cursor = getDatabase(MessageFileInfoDao.class).rawQuery(sql.toString(), args.toArray(new String[0]));
            if (cursor == null) {
                return null;
            }
            List<MessageFileBean> fileInfos = new ArrayList<>();
            while (cursor.moveToNext()) {
                // A null exclusion list, which comes from a null cursor or a failure in
                // getFileWithStatus, skips no rows. Otherwise any row whose id at index 12 is in
                // the list is dropped.
                if (fileWithStatus == null || !fileWithStatus.contains(cursor.getLong(12))){
                    MessageFileBean fileInfo = new MessageFileBean();
                    fileInfo.setUrl(cursor.getString(0));
                    fileInfo.setSize(cursor.getLong(1));
                    fileInfo.setStatus(cursor.getInt(2));
                    fileInfo.setCreateTime(cursor.getLong(3));
                    fileInfo.setLocalPath(cursor.getString(4));
                    fileInfo.setMimeType(cursor.getString(5));
                    fileInfo.setTitle(cursor.getString(6));
                    fileInfo.setBelongTo(cursor.getString(7));
                    fileInfo.setFeedId(cursor.getString(8));
                    fileInfo.setProgress(cursor.getInt(9));
                    fileInfo.setVideoPicHeight(cursor.getInt(10));
                    fileInfo.setVideoPicWidth(cursor.getInt(11));
                    fileInfo.setId(cursor.getLong(12));
                    fileInfos.add(fileInfo);
                }
            }
            return fileInfos;
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "getFileInfos is failed");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 获取所有文件信息并去掉文件发送失败数据
     *
     * @param belongTo
     * @param feedId
     * @param mimeTypes "text/plain", "application/x-chm" 等
     * @return
     */
    public List<MessageFileBean> getFileInfosByMimeType(String belongTo, String feedId, String... mimeTypes) {
        return this.getFileInfos(belongTo, feedId, mimeTypes);
    }

    /**
     * Collects the relation source ids of messages with OperateStatus 1 and MsgType 14 in one
     * conversation, which getFileInfos then drops. A belongTo starting with "gc_" queries
     * chat_group_message filtered by talker only. Any other value queries chat_single_message
     * filtered by both talker and MyFeedId. Column names come from ChatSingleMessageDao for both
     * tables.
     */
    private List<Long> getFileWithStatus(String belongTo, String feedId) {
        List<String> args = new ArrayList<>();
        String where = " where " + ChatSingleMessageDao.Properties.OperateStatus.columnName + "= 1 and "
                + ChatSingleMessageDao.Properties.MsgType.columnName + "="
                + 14;
        if(belongTo.startsWith("gc_")){
            where += " and " + ChatSingleMessageDao.Properties.Talker.columnName + "=?";
            args.add(belongTo);
        }else {
            where += " and " + ChatSingleMessageDao.Properties.Talker.columnName + "=?"
                    + " and " + ChatSingleMessageDao.Properties.MyFeedId.columnName + "=?";
            args.add(belongTo);
            // String.valueOf turns a null feedId into the text "null", so the bound value is never
            // a null reference.
            args.add(String.valueOf(feedId));
        }
        String tableName;
        if(belongTo.startsWith("gc_")){
            tableName = "chat_group_message";
        }else {
            tableName = "chat_single_message";
        }
        String sql = DBUtils.buildSelectSql(tableName, where,
                ChatSingleMessageDao.Properties.RelationSouresId.columnName).toString();
        Cursor cursor = null;
        try {
            // A null cursor or an exception returns null, which getFileInfos treats as nothing to
            // exclude. No matching rows gives an empty list.
            cursor = getDatabase(ChatSingleMessageDao.class).rawQuery(sql, args.toArray(new String[0]));
            if (cursor == null) {
                return null;
            }
            List<Long> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                list.add(cursor.getLong(0));
            }
            return list;
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "getFileStatus is failed");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

}
