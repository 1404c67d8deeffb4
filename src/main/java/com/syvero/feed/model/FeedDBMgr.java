/*
 * Stores and reads Feed records in a local database through greenDAO, as a singleton whose methods
 * all go through mFeedAccess, which initAccess builds from the Feed DAO session. Records can be
 * inserted or replaced one at a time or as a list, read by one id or by many ids in batches,
 * deleted by ids, or read one column at a time with raw SQL. Every operation catches its
 * exceptions and logs them under the "database" tag, so a failure shows up as a null, partial or
 * missing result rather than being thrown.
 */
package com.syvero.feed.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.GreenDaoAccess;
import com.syvero.db.dao.entity.Feed;
import com.syvero.db.dao.entity.FeedDao;
import com.syvero.db.utils.DBUtils;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

public final class FeedDBMgr extends BaseDao {

    private static FeedDBMgr mInstance;
    private GreenDaoAccess<Feed, String> mFeedAccess;

    private FeedDBMgr() {
    }

    public static FeedDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (FeedDBMgr.class) {
                mInstance = new FeedDBMgr();
            }
        }
        // The database connection is made on every getInstance call, not only when the instance is
        // first created.
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {
        mFeedAccess = new GreenDaoAccess<>(getSession(FeedDao.class).getFeedDao());
    }

    public void addOrUpdataFeed(Feed feed) {
        if (feed != null) {
            try {
                // A row with the same key is overwritten; a null feed is ignored.
                mFeedAccess.insertOrReplace(feed);
            } catch (Exception e) {
                ToonLog.log_e("database", "addOrUpdataFeed is failed:" + e.getMessage());
            }
        }
    }

    public void addOrUpdataFeed(List<Feed> feedList) {
        if (feedList != null && !feedList.isEmpty()) {
            try {
                // The whole list is written in a single greenDAO transaction; a null or empty list
                // does nothing.
                mFeedAccess.insertOrReplaceInTx(feedList);
            } catch (Exception e) {
                ToonLog.log_e("database", "addOrUpdataFeed is failed:" + e.getMessage());
            }
        }
    }

    public Feed getFeedById(String feedId) {
        Feed feed = null;
        try {
            // A null or empty id returns null without running a query.
            feed = TextUtils.isEmpty(feedId) ? null : mFeedAccess.query(feedId);
        } catch (Exception e) {
            ToonLog.log_e("database", "getFeedById is failed:" + e.getMessage());
        }
        return feed;
    }

    public List<Feed> getFeedsByIds(List<String> feedIds) {
        // A null or empty input gives null, while any non-empty input gives a list that may itself
        // be empty.
        if(feedIds == null || feedIds.size() == 0)
            return null;
        List<Feed> feedList = new ArrayList<>();
        // query in batches of listSize ids
        int listSize = 200;
        int feedList_size = feedIds.size();
        // Ids are sent in batches of at most 200; for 450 ids, circle is 2, giving batches [0,200)
        // and [200,400), and the remainder step below fetches [400,450). With exactly 400 ids
        // there is no remainder batch.
        int circle = feedList_size/ listSize;
        for(int i = 0; i < circle; i++){
            List<String> feeds = feedIds.subList(i*listSize, (i+1)*listSize);
            List<Feed> feedListRsp = getFeedByIds(feeds);
            // A batch that fails returns null and is skipped, so the result may hold only some of
            // the requested feeds.
            if(feedListRsp != null){
                feedList.addAll(feedListRsp);
            }
        }
        if(circle* listSize < feedList_size){
            List<String> feeds = feedIds.subList(circle* listSize, feedList_size);
            List<Feed> feedListRsp = getFeedByIds(feeds);
            if(feedListRsp != null){
                feedList.addAll(feedListRsp);
            }
        }
        return feedList;
    }
    private List<Feed> getFeedByIds(List<String> feedIds){
        List<Feed> feedList = null;
        if(feedIds == null || feedIds.size() == 0)
            return null;
        try{
            // Fetches every Feed whose FeedId is in this batch with a single IN query.
            feedList = mFeedAccess.queryBuilder().where(FeedDao.Properties.FeedId.in(feedIds)).build().list();

        }catch (Exception e){
            ToonLog.log_e("database", "getFeedsByIds is failed:" + e.getMessage());
        }
        return  feedList;
    }

    public void deleteFeedById(String... feedIds) {
        if (feedIds != null && feedIds.length != 0) {
            try {
                // All given keys are deleted in one transaction.
                mFeedAccess.deleteByKeyInTx(feedIds);
            } catch (Exception e) {
                ToonLog.log_e("database", "deleteFeedById is failed:" + e.getMessage());
            }
        }
    }

    public String getFeedByColumnName(String feedId, String columnName) {
        String tableName = "feed";
        // The feed id is bound as a query parameter through "?" instead of being written into the
        // SQL.
        String whereString = " where " + FeedDao.Properties.FeedId.columnName + "=?";
        StringBuilder sb = DBUtils.buildSelectSql(tableName, whereString, columnName);

        Cursor cursor = null;
        try {
            cursor = getDatabase(FeedDao.class).rawQuery(sb.toString(), new String[]{feedId});
            // Only the first column of the first matching row is returned; no match or an error
            // gives null.
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getFeedByColumnName is failed:" + e.getMessage());
        } finally {
            // Runs on every path, including the early return above, so the cursor is always
            // closed.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
