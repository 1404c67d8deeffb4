/*
 * Reads and writes the user's card rows through one greenDAO access object, pairing each card row
 * with a feed row that FeedDBMgr stores. getInstance shares one instance and calls
 * connectionToonDB on every call, and initAccess builds the access that every other method uses.
 * Writes go to the feed table first and the card table second. Reads either return plain card
 * rows, or return TNPCardFeed objects from the hand-built left join in queryMyCards, which the
 * listing, counting and single-card lookups share. Failures are caught, logged and turned into
 * null, false or no change.
 */
package com.syvero.toon.business.basicmodule.card.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.GreenDaoAccess;
import com.syvero.db.dao.entity.FeedDao;
import com.syvero.db.dao.entity.ToonCard;
import com.syvero.db.dao.entity.ToonCardDao;
import com.syvero.db.utils.DBUtils;
import com.syvero.feed.model.FeedDBMgr;
import com.syvero.feed.utils.FeedUtils;
import com.syvero.toon.router.provider.card.TNPCardFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 我的名片表(toon_card): the cards of the user logged in, with their type ("0" personal,
 * "1" staff, "2" company), use status ("1" in use) and message / communicate flags. The card's
 * title, avatar and the rest live in the feed table, joined by feedId.
 */
public class ToonCardDBMgr extends BaseDao {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ToonCardDBMgr mInstance;
    /**
     * Set by initAccess, and every query and write here goes through it, so it must exist before
     * they run.
     */
    private GreenDaoAccess<ToonCard, Long> mToonCardAccess;

    private ToonCardDBMgr() {
    }

    /**
     * Creates the instance at most once under the class lock, then calls connectionToonDB on every
     * call, not only the first, before returning.
     */
    public static ToonCardDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (ToonCardDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new ToonCardDBMgr();
                }
            }
        }
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {
        // Wraps the ToonCard DAO taken from the session. The other methods read this field without
        // checking it for null.
        mToonCardAccess = new GreenDaoAccess<>(getSession(ToonCardDao.class).getToonCardDao());
    }

    /**
     * 新增名片: the feed row and the card row. acceptMsg and communicAble may be null (not known);
     * comId null takes the feed's.
     */
    public void insertToonCard(String comId, Integer acceptMsg, String communicAble, TNPCardFeed feed) {
        // A missing feed or feed id writes nothing, since the card row is tied to its feed by that
        // id.
        if (feed == null || TextUtils.isEmpty(feed.getFeedId())) {
            return;
        }
        try {
            // The feed row is written before the card row. If the card write throws, the exception
            // is logged and the feed row stays.
            FeedDBMgr.getInstance().addOrUpdataFeed(FeedUtils.convertTNPFeedToFeed(feed));
            // A null id leaves the key to the database. A comId from the caller wins: comId "c9"
            // with a feed comId "c1" stores "c9", while null stores "c1".
            ToonCard card = new ToonCard(null, feed.getFeedId(), feed.getType(), feed.getUseStatus(),
                    acceptMsg, comId != null ? comId : feed.getComId(), communicAble);
            mToonCardAccess.insertOrReplace(card);
        } catch (Exception e) {
            ToonLog.log_e("database", "insertToonCard is failed:" + e.getMessage());
        }
    }

    /**
     * 更新名片: the feed row and every card row of the feedId; a null acceptMsg or communicAble
     * keeps the stored value.
     */
    public void updateToonCard(Integer acceptMsg, String communicAble, TNPCardFeed feed) {
        if (feed == null || TextUtils.isEmpty(feed.getFeedId())) {
            return;
        }
        try {
            FeedDBMgr.getInstance().addOrUpdataFeed(FeedUtils.convertTNPFeedToFeed(feed));
            // Only existing rows for the feed id are updated. When none exist, the feed row is
            // still written but no card row is added.
            List<ToonCard> cards = mToonCardAccess.queryRaw("where " + ToonCardDao.Properties.FeedId.columnName + "=?", feed.getFeedId());
            for (ToonCard card : cards) {
                // Type and use status always follow the feed, even when the feed holds null, while
                // an empty feed comId keeps the stored one.
                card.setType(feed.getType());
                card.setUseStatus(feed.getUseStatus());
                if (!TextUtils.isEmpty(feed.getComId())) {
                    card.setComId(feed.getComId());
                }
                if (acceptMsg != null) {
                    card.setAcceptMsg(acceptMsg);
                }
                if (communicAble != null) {
                    card.setCommunicAble(communicAble);
                }
            }
            mToonCardAccess.update(cards);
        } catch (Exception e) {
            ToonLog.log_e("database", "updateToonCard is failed:" + e.getMessage());
        }
    }

    /**
     * The list itself must not be null. insertToonCard skips null entries, and each feed logs its
     * own failure without stopping the rest.
     */
    public void insertToonCardFeeds(List<TNPCardFeed> feeds) {
        for (TNPCardFeed feed : feeds) {
            insertToonCard(null, null, null, feed);
        }
    }

    /**
     * Same per-entry handling as insertToonCardFeeds, with acceptMsg and communicAble left as
     * stored.
     */
    public void updateToonCardFeeds(List<TNPCardFeed> feeds) {
        for (TNPCardFeed feed : feeds) {
            updateToonCard(null, null, feed);
        }
    }

    /**
     * Writes the given row as it is, without touching the feed table; a failure is only logged.
     */
    public void addOrUpdateToonCard(ToonCard toonCard) {
        try {
            mToonCardAccess.insertOrReplace(toonCard);
        } catch (Exception e) {
            ToonLog.log_e("database", "addOrUpdateToonCard is failed:" + e.getMessage());
        }
    }

    public void addOrUpdateToonCard(List<ToonCard> toonCards) {
        try {
            // All rows go in one transaction, so a failure part way through logs once and leaves
            // none of them written.
            mToonCardAccess.insertOrReplaceInTx(toonCards);
        } catch (Exception e) {
            ToonLog.log_e("database", "addOrUpdateToonCard is failed:" + e.getMessage());
        }
    }

    public ToonCard getToonCardByFeedId(String feedId) {
        if (TextUtils.isEmpty(feedId)) {
            return null;
        }
        try {
            List<ToonCard> cards = mToonCardAccess.queryRaw("where " + ToonCardDao.Properties.FeedId.columnName + "=?", feedId);
            // Takes the first of possibly several rows for the feed id. An empty id, no row and a
            // failed query all give null.
            return cards == null || cards.isEmpty() ? null : cards.get(0);
        } catch (Exception e) {
            ToonLog.log_e("database", "getToonCardByFeedId is failed:" + e.getMessage());
            return null;
        }
    }

    public List<ToonCard> getToonCardByFeedIds(List<String> feedIds) {
        // An empty or null list returns a new empty list, while a failed query returns null, so
        // callers must handle both.
        if (feedIds == null || feedIds.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            return mToonCardAccess.queryBuilder().where(ToonCardDao.Properties.FeedId.in(feedIds)).list();
        } catch (Exception e) {
            ToonLog.log_e("database", "getToonCardByFeedIds is failed:" + e.getMessage());
            return null;
        }
    }

    public List<ToonCard> getCardByType(String type) {
        return getCardByType(type, null);
    }

    /**
     * 按类型查询名片; a null useStatus gives all of the type.
     */
    public List<ToonCard> getCardByType(String type, String useStatus) {
        try {
            // An empty useStatus counts as absent, so "" and null both give every card of the
            // type.
            if (TextUtils.isEmpty(useStatus)) {
                return mToonCardAccess.queryRaw("where " + ToonCardDao.Properties.Type.columnName + "=?", type);
            }
            return mToonCardAccess.queryRaw("where " + ToonCardDao.Properties.Type.columnName + "=? and "
                    + ToonCardDao.Properties.UseStatus.columnName + "=?", type, useStatus);
        } catch (Exception e) {
            ToonLog.log_e("database", "getCardByType is failed:" + e.getMessage());
            return null;
        }
    }

    /**
     * Passes no type and order 0,0, so cards come in stored order, ascending. A null or empty
     * useStatusOn gives every card.
     */
    public List<TNPFeed> getAllMyCards(String useStatusOn) {
        return queryMyCards(null, useStatusOn, 0, 0);
    }

    public List<TNPFeed> getMyCardsByType(String type, String useStatusOn, int orderByColumn, int orderBySort) {
        return queryMyCards(type, useStatusOn, orderByColumn, orderBySort);
    }

    public List<String> getAllMyCardFeedIds() {
        return getMyCardFeedIdsByType(null);
    }

    public List<String> getMyCardFeedIdsByType(String type) {
        // An empty type reads every row; otherwise only rows of that type are read, at any use
        // status.
        List<ToonCard> cards = TextUtils.isEmpty(type) ? queryAll() : getCardByType(type, null);
        // null reports a failed query, as distinct from an empty list when no card exists.
        if (cards == null) {
            return null;
        }
        List<String> feedIds = new ArrayList<>();
        for (ToonCard card : cards) {
            feedIds.add(card.getFeedId());
        }
        return feedIds;
    }

    public int getCardCount(String cardType, String useStatusOn) {
        // The join is used only when a status comes without a type, since getCardByType needs a
        // type. For example, getCardCount(null, "1") counts in-use cards of all types.
        if (TextUtils.isEmpty(cardType) && !TextUtils.isEmpty(useStatusOn)) {
            List<TNPFeed> feeds = queryMyCards(null, useStatusOn, 0, 0);
            return feeds == null ? 0 : feeds.size();
        }
        // Reaching here with no type means no status either, so queryAll counts every row. With a
        // type, getCardByType filters by the status when one is given. A failed query counts as 0.
        List<ToonCard> cards = TextUtils.isEmpty(cardType) ? queryAll() : getCardByType(cardType, useStatusOn);
        return cards == null ? 0 : cards.size();
    }

    public TNPCardFeed getMyCardByFeedId(String feedId) {
        if (TextUtils.isEmpty(feedId)) {
            return null;
        }
        // Loads every card through the join and scans it for the id, so the cost grows with the
        // number of cards.
        List<TNPFeed> feeds = queryMyCards(null, null, 0, 0);
        if (feeds != null) {
            for (TNPFeed feed : feeds) {
                if (TextUtils.equals(feedId, feed.getFeedId())) {
                    // The cast holds because queryMyCards builds only TNPCardFeed objects.
                    return (TNPCardFeed) feed;
                }
            }
        }
        return null;
    }

    public String getCardStatusByFeedId(String feedId) {
        ToonCard card = getToonCardByFeedId(feedId);
        // Never returns null: no card and a card with null status both give an empty string.
        return card == null || card.getUseStatus() == null ? "" : card.getUseStatus();
    }

    public boolean isCardExist(String feedId) {
        // Also false when the id is empty or the query fails, since both give null.
        return getToonCardByFeedId(feedId) != null;
    }

    public boolean isCardExistByTypes(String... types) {
        // With no types, any row counts. With types, it stops at the first type that has a row,
        // and a type whose query fails counts as having none.
        if (types == null || types.length == 0) {
            List<ToonCard> cards = queryAll();
            return cards != null && !cards.isEmpty();
        }
        for (String type : types) {
            List<ToonCard> cards = getCardByType(type, null);
            if (cards != null && !cards.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public void deleteCard(String feedId) {
        if (TextUtils.isEmpty(feedId)) {
            return;
        }
        List<String> feedIds = new ArrayList<>();
        feedIds.add(feedId);
        deleteCardByFeedIds(feedIds);
    }

    public void deleteCardByFeedIds(List<String> feedIds) {
        try {
            // Every row of each feed id is removed in one transaction. A null or empty list finds
            // nothing and deletes nothing.
            List<ToonCard> cards = getToonCardByFeedIds(feedIds);
            if (cards != null && !cards.isEmpty()) {
                mToonCardAccess.deleteInTx(cards);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "deleteCardByFeedIds is failed:" + e.getMessage());
        }
    }

    public void deleteCardByType(String type) {
        try {
            // Removes all rows of the type at any use status. A failed lookup gives null and
            // deletes nothing.
            List<ToonCard> cards = getCardByType(type, null);
            if (cards != null && !cards.isEmpty()) {
                mToonCardAccess.deleteInTx(cards);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "deleteCardByType is failed:" + e.getMessage());
        }
    }

    private List<ToonCard> queryAll() {
        try {
            return mToonCardAccess.queryAll();
        } catch (Exception e) {
            ToonLog.log_e("database", "queryAll is failed:" + e.getMessage());
            return null;
        }
    }

    /**
     * My cards joined with their feeds. orderByColumn 1 sorts by the title's pinyin, any other
     * value by the order stored; orderBySort 1 reverses it.
     */
    private List<TNPFeed> queryMyCards(String type, String useStatusOn, int orderByColumn, int orderBySort) {
        String cardTable = ToonCardDao.TABLENAME;
        String feedTable = FeedDao.TABLENAME;
        StringBuilder sql = new StringBuilder("SELECT ");
        // The select list fixes the cursor positions read below: 0 to 3 come from the card table
        // and 4 to 13 from the feed table. Adding or moving a column means changing both places.
        DBUtils.buildColumn(sql, cardTable, ToonCardDao.Properties.FeedId.columnName).append(",");
        DBUtils.buildColumn(sql, cardTable, ToonCardDao.Properties.Type.columnName).append(",");
        DBUtils.buildColumn(sql, cardTable, ToonCardDao.Properties.UseStatus.columnName).append(",");
        DBUtils.buildColumn(sql, cardTable, ToonCardDao.Properties.ComId.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.Title.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.Subtitle.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.AvatarId.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.UserId.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.TitlePinYin.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.Tag.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.Sex.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.Birthday.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.ServiceLevel.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.SocialLevel.columnName);
        // A left join keeps cards whose feed row is missing, and their title, avatar and other
        // feed fields come back null.
        sql.append(" from ").append(cardTable).append(" left join ").append(feedTable).append(" on ");
        DBUtils.buildColumn(sql, cardTable, ToonCardDao.Properties.FeedId.columnName).append("=");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.FeedId.columnName);
        List<String> args = new ArrayList<>();
        // where 1=1 lets each optional filter start with " and ", whether or not another filter
        // came before it.
        sql.append(" where 1=1");
        if (!TextUtils.isEmpty(type)) {
            sql.append(" and ");
            DBUtils.buildColumn(sql, cardTable, ToonCardDao.Properties.Type.columnName).append("=?");
            args.add(type);
        }
        // getAllMyCards("1") adds only this filter, giving one bound argument "1". With neither
        // filter, the argument array is empty.
        if (!TextUtils.isEmpty(useStatusOn)) {
            sql.append(" and ");
            DBUtils.buildColumn(sql, cardTable, ToonCardDao.Properties.UseStatus.columnName).append("=?");
            args.add(useStatusOn);
        }
        sql.append(" order by ");
        if (orderByColumn == 1) {
            DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.TitlePinYin.columnName);
        } else {
            DBUtils.buildColumn(sql, cardTable, ToonCardDao.Properties.Id.columnName);
        }
        // Any orderBySort other than 1 sorts ascending; (1, 1), for example, gives title pinyin
        // descending.
        sql.append(orderBySort == 1 ? " DESC" : " ASC");
        Cursor cs = null;
        try {
            SQLiteDatabase db = getDatabase(ToonCardDao.class);
            cs = db.rawQuery(sql.toString(), args.toArray(new String[0]));
            // A null cursor gives null, as a failure does, while an empty result gives an empty
            // list.
            if (cs == null) {
                return null;
            }
            List<TNPFeed> feeds = new ArrayList<>();
            while (cs.moveToNext()) {
                TNPCardFeed feed = new TNPCardFeed();
                feed.setFeedId(cs.getString(0));
                feed.setType(cs.getString(1));
                feed.setUseStatus(cs.getString(2));
                feed.setComId(cs.getString(3));
                feed.setTitle(cs.getString(4));
                feed.setSubtitle(cs.getString(5));
                feed.setAvatarId(cs.getString(6));
                feed.setUserId(cs.getString(7));
                feed.setTitlePinYin(cs.getString(8));
                feed.setTag(cs.getString(9));
                feed.setSex(cs.getString(10));
                feed.setBirthday(cs.getString(11));
                feed.setServiceLevel(cs.getString(12));
                feed.setSocialLevel(cs.getString(13));
                feeds.add(feed);
            }
            return feeds;
        } catch (Exception e) {
            ToonLog.log_e("database", "queryMyCards is failed:" + e.getMessage());
            return null;
        } finally {
            // The cursor is closed on every path, including the early null return and exceptions.
            if (cs != null) {
                cs.close();
            }
        }
    }
}
