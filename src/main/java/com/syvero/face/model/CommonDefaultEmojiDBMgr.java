/*
 * Stores and reads the user's frequently used emoji in the common_default_emoji table through a
 * lazily created singleton. Each write looks up the emoji by id, then either updates only its last
 * use time or inserts a full row; the batch form does this inside one transaction while holding a
 * lock on AbstractDao.class. Reads return at most 21 rows, most recently used first. The insert,
 * the select and the cursor mapping all rely on the same eight-column order, from tag pack id to
 * last use time, so a column change must be made in all three.
 */
package com.syvero.face.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.CommonDefaultEmojiDao;
import com.syvero.db.utils.DBUtils;
import com.syvero.face.bean.EmojiItem;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

public class CommonDefaultEmojiDBMgr extends BaseDao{

	/**
	 * The instance.
	 */
	private static volatile CommonDefaultEmojiDBMgr mInstance;

	/**
	 * Gets mInstance.
	 *
	 * @return the mInstance
	 */
	public static CommonDefaultEmojiDBMgr getmInstance() {
		// Double-checked locking: the volatile field lets the unsynchronized first check see a
		// fully built instance, and the second check stops two threads that both saw null from
		// creating two instances.
		if (mInstance == null) {
			synchronized (CommonDefaultEmojiDBMgr.class) {
				if (mInstance == null) {
					mInstance = new CommonDefaultEmojiDBMgr();
				}
			}
		}
		// This runs on every access, not only when the instance is created.
		mInstance.connectionToonDB();
		return mInstance;
	}

	@Override
	public void initAccess() {

	}

	/**
	 * 操作 增删改查（CURD）之批量插入集合表情列表
	 *
	 * @param beans
	 */
	public void addOrUpdateCommonEmoji(List<EmojiItem> beans) {
		if (beans == null) {
			return;
		}

		if (beans.size() == 0) {
			return;
		}

		// The lock is the AbstractDao class object, so this batch is serialized with any other
		// code that synchronizes on that class.
		synchronized (AbstractDao.class) {
			int count = beans.size();
			String sql = null;
			SQLiteDatabase database = getDatabase(CommonDefaultEmojiDao.class);
			// 插入sql语句，后续循环复用
			sql = DBUtils.buildInsertSql("common_default_emoji", CommonDefaultEmojiDao.Properties.Tag_pack_id.columnName, CommonDefaultEmojiDao.Properties.Emoji_id.columnName, CommonDefaultEmojiDao.Properties.Emoji_file_name.columnName, CommonDefaultEmojiDao.Properties.Emoji_gif.columnName, CommonDefaultEmojiDao.Properties.Emoji_gif_id.columnName, CommonDefaultEmojiDao.Properties.Emoji_desc.columnName, CommonDefaultEmojiDao.Properties.Emoji_pack_id.columnName, CommonDefaultEmojiDao.Properties.Last_use_time.columnName).toString();
			// Both statements are built once and reused for every bean in the loop.
			String update = DBUtils.buildUpdateSql("common_default_emoji", new String[]{CommonDefaultEmojiDao.Properties.Emoji_id.columnName}, CommonDefaultEmojiDao.Properties.Last_use_time.columnName).toString();
			// 开始事务
			database.beginTransaction();
			try {
				for (int j = 0; j < count; j++) {
					EmojiItem bean = beans.get(j);
					if (bean != null) {
						// An existing emoji gets only its last use time refreshed. A blank time
						// becomes 0, but a non-numeric one throws here, outside the helper's own
						// try block, so the outer catch logs it and the whole batch rolls back.
						if (isExistCommonEmoji(bean.getEmojiId())) {
							updateCommonEmoji(database, update, bean.getEmojiId(), TextUtils.isEmpty(bean.getLastUseTime()) ? 0 :Long.parseLong(bean.getLastUseTime()));
						} else {
							// Insert failures, including a last use time that does not parse, are
							// caught inside addCommonEmoji, so the loop continues and the other
							// rows still commit.
							addCommonEmoji(database, sql, bean);
						}
					}
				}
				database.setTransactionSuccessful(); // 设置事务标志为成功，当结束事务时就会提交事务

			} catch (Exception e) {
				ToonLog.log_e("database", "addChatMessageList is failed:" + e
						.getMessage());
			} finally {
				database.endTransaction(); // 如果没有设置成功，则回滚事务
			}
		}
	}

	/**
	 * 操作 增删改查（CURD）之增加
	 *
	 * @param bean
	 */
	public void addOrUpdateCommonEmoji(EmojiItem bean) {
		if (bean == null) {
			return;
		}
		if (isExistCommonEmoji(bean.getEmojiId())) {
			// Passing a null database and null SQL makes each helper fetch the database and build
			// its own statement, with no transaction; a non-numeric last use time throws
			// NumberFormatException to the caller.
			updateCommonEmoji(null, null, bean.getEmojiId(), TextUtils.isEmpty(bean.getLastUseTime()) ? 0 :Long.parseLong(bean.getLastUseTime()));
		} else {
			addCommonEmoji(null, null, bean);
		}
	}

	/**
	 * 操作 增删改查（CURD）之获取表情列表
	 * @return
	 */
	public List<EmojiItem> getCommonEmojis() {

		// Rows with the same last use time fall back to ascending id, so of two emoji both used at
		// time 5, the lower id comes first.
		String limit = "  limit (21)";
		String descbyname = " ORDER BY " + CommonDefaultEmojiDao.Properties.Last_use_time.columnName + " DESC"+", "+CommonDefaultEmojiDao.Properties.Id.columnName+" ASC"+
				limit;
		Cursor cursor = null;
		try {
			SQLiteDatabase database = getDatabase(CommonDefaultEmojiDao.class);

			String sql = DBUtils.buildSelectSql("common_default_emoji", descbyname,
					CommonDefaultEmojiDao.Properties.Tag_pack_id.columnName, CommonDefaultEmojiDao.Properties.Emoji_id.columnName,
					CommonDefaultEmojiDao.Properties.Emoji_file_name.columnName,
					CommonDefaultEmojiDao.Properties.Emoji_gif.columnName,
					CommonDefaultEmojiDao.Properties.Emoji_gif_id.columnName, CommonDefaultEmojiDao.Properties.Emoji_desc.columnName,
					CommonDefaultEmojiDao.Properties.Emoji_pack_id.columnName, CommonDefaultEmojiDao.Properties.Last_use_time.columnName).toString();
			// The column order of this select fixes the indexes 0 to 7 that cursor2Bean reads.
			cursor = database.rawQuery(sql, null);
			if (null == cursor) {
				// Callers get null here and on any exception, but an empty list when the query
				// finds no rows.
				return null;
			}
			List<EmojiItem> beanList = new ArrayList<EmojiItem>();
			while (cursor.moveToNext()) {
				EmojiItem emoji = cursor2Bean(cursor);
				beanList.add(emoji);
			}
			return beanList;
		} catch (Exception e) {
			ToonLog.log_e("database", " getCommonEmojis is failed:" + e);
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private long addCommonEmoji(SQLiteDatabase database, String addCommonEmojiSql, EmojiItem bean) {
		// The result stays -1 when bean is null or the insert fails; otherwise it is the row id
		// from executeInsert.
		long rowId = -1;
		if (bean != null) {
			SQLiteStatement stat = null;
			try {
				if (database == null) {
					database = getDatabase(CommonDefaultEmojiDao.class);
				}
				if (TextUtils.isEmpty(addCommonEmojiSql)) {
					String sql = DBUtils.buildInsertSql("common_default_emoji", CommonDefaultEmojiDao.Properties.Tag_pack_id.columnName, CommonDefaultEmojiDao.Properties.Emoji_id.columnName, CommonDefaultEmojiDao.Properties.Emoji_file_name.columnName, CommonDefaultEmojiDao.Properties.Emoji_gif.columnName, CommonDefaultEmojiDao.Properties.Emoji_gif_id.columnName, CommonDefaultEmojiDao.Properties.Emoji_desc.columnName, CommonDefaultEmojiDao.Properties.Emoji_pack_id.columnName, CommonDefaultEmojiDao.Properties.Last_use_time.columnName).toString();
					addCommonEmojiSql = sql;
				}
				stat = database.compileStatement(addCommonEmojiSql);
				bindValues(stat, bean);
				rowId = stat.executeInsert();

			} catch (Exception e) {
				ToonLog.log_e("database", "addCommonEmoji is failed:" + e.getMessage());
			} finally {
				if (stat != null) {
					stat.close();
				}
			}
		}
		return rowId;
	}

	private long updateCommonEmoji(SQLiteDatabase database, String updateSql, String emojiId, long lastUseTime) {
		// The result is -1 for an empty id, 0 when the update throws, and otherwise the number of
		// rows changed.
		long rowId = 0;
		if (TextUtils.isEmpty(emojiId)) {
			rowId = -1;
		} else {
			SQLiteStatement stat = null;
			try {
				if (TextUtils.isEmpty(updateSql)) {
					String update = DBUtils.buildUpdateSql("common_default_emoji", new String[]{CommonDefaultEmojiDao.Properties.Emoji_id.columnName}, CommonDefaultEmojiDao.Properties.Last_use_time.columnName).toString();
					updateSql = update;
				}
				if (database == null) {
					database = getDatabase(CommonDefaultEmojiDao.class);
				}
				stat = database.compileStatement(updateSql);
				// These two positions must match the placeholder order of the statement built by
				// buildUpdateSql.
				stat.bindLong(1, lastUseTime);
				stat.bindString(2, emojiId);
				rowId = stat.executeUpdateDelete();

			} catch (Exception e) {
				rowId = 0;
				ToonLog.log_e("database", "updateCommonEmoji is failed:" + e.getMessage());
			} finally {
				if (stat != null) {
					stat.close();
				}
			}
		}
		return rowId;
	}

	private boolean isExistCommonEmoji(String emojiId) {
		boolean result = false;
		if (!TextUtils.isEmpty(emojiId)) {
			// emojiId is bound as a parameter, not concatenated into the SQL
			String where = " where " + CommonDefaultEmojiDao.Properties.Emoji_id.columnName + " = ?";
			Cursor cursor = null;
			try {
				SQLiteDatabase database = getDatabase(CommonDefaultEmojiDao.class);
				String sql = DBUtils.buildSelectSql("common_default_emoji", where, CommonDefaultEmojiDao.Properties.Id.columnName).toString();
				cursor = database.rawQuery(sql, new String[]{emojiId});
				// Any returned row counts as existing; an empty id or a failed query gives false,
				// which makes callers insert.
				if (cursor != null && cursor.getCount() > 0) {
					result = true;
				}
			} catch (Exception e) {
				ToonLog.log_e("database", "isExistCommonEmoji is failed:" + e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return result;
	}

	private SQLiteStatement bindValues(SQLiteStatement stat, EmojiItem bean) {
		SQLiteStatement result = null;
		if (stat != null && bean != null) {
			result = stat;
			// Old bindings are cleared before reuse. Null text fields become empty strings and a
			// null last use time becomes 0, while an empty string reaches Long.parseLong and
			// throws.
			stat.clearBindings();
			stat.bindString(1, bean.getTagPackId());
			stat.bindString(2, bean.getEmojiId());
			stat.bindString(3, bean.getEmojiFileName() == null ? "" : bean.getEmojiFileName());
			stat.bindString(4, bean.getEmojiGif() == null ? "" : bean.getEmojiGif());
			stat.bindString(5, bean.getEmojiGifId() == null ? "" : bean.getEmojiGifId());
			stat.bindString(6, bean.getEmojiDesc() == null ? "" : bean.getEmojiDesc());
			stat.bindString(7, bean.getEmojiPackId() == null ? "" : bean.getEmojiPackId());
			if (bean.getLastUseTime() == null) {
				stat.bindLong(8, 0);
			} else {
				stat.bindLong(8, Long.parseLong(bean.getLastUseTime()));
			}
		}
		return result;
	}

	/**
	 * 将游标　Cursor　转为 Bean 实体类
	 * @param cursor
	 * @return
	 */
	public EmojiItem cursor2Bean(Cursor cursor) {
		EmojiItem bean = null;
		if (cursor != null) {
			bean = new EmojiItem();
			bean.setTagPackId(cursor.getString(0));
			bean.setEmojiId(cursor.getString(1));
			bean.setEmojiFileName(cursor.getString(2));
			bean.setEmojiGif(cursor.getString(3));
			bean.setEmojiGifId(cursor.getString(4));
			bean.setEmojiDesc(cursor.getString(5));
			bean.setEmojiPackId(cursor.getString(6));
			// The stored long is turned back into its decimal string, so a time saved as 0 comes
			// back as "0".
			bean.setLastUseTime(String.valueOf(cursor.getLong(7)));
		}
		return bean;
	}
}
