/*
 * Maps FrameCache objects to rows of the frame_Cache table, keyed by the Long id in column _id.
 * Writing goes through bindValues, which places the five fields at positions 1 to 5. Reading goes
 * through readKey and readEntity, which read columns offset + 0 to offset + 4. After an insert,
 * updateKeyAfterInsert writes the new row id back into the entity, so later updates can address
 * that row. The Properties ordinals, the column order in createTable, the bind positions and the
 * cursor offsets must all stay aligned.
 */
package com.syvero.db.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class FrameCacheDao extends AbstractDao<FrameCache, Long> {

	/**
	 * This name is repeated verbatim in the SQL of createTable and dropTable.
	 */
	public static final String TABLENAME = "frame_Cache";

	/**
	 * Properties of entity FrameCache.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Id is the only Property with the primary-key flag set to true. It maps the id field to
		 * the _id column.
		 */
		public final static Property Id = new Property(0, Long.class, "id",true, "_id");
		public final static Property FrameFeedId = new Property(1, String.class, "frameFeedId", false, "FRAME_FEED_ID");
		public final static Property AF = new Property(2, String.class, "AF", false, "AF");
		public final static Property SF = new Property(3, String.class, "SF", false, "SF");
		public final static Property FF = new Property(4,String.class,"FF",false,"FF");
	}

	public FrameCacheDao(DaoConfig config) {
		super(config);
	}

	public FrameCacheDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * Creates the underlying database table.
	 */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Declaring _id as INTEGER PRIMARY KEY makes it the SQLite rowid. An insert that leaves
		// _id NULL therefore receives the next row id from SQLite.
		db.execSQL("CREATE TABLE " + constraint + "\"frame_Cache\" ("
				+ "\"_id\" INTEGER PRIMARY KEY ," + "\"FRAME_FEED_ID\" TEXT," + "\"AF\" TEXT,"
				+ "\"SF\" TEXT," + "\"FF\" TEXT);");
	}

	/**
	 * Drops the underlying database table.
	 */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"frame_Cache\"";
		db.execSQL(sql);
	}

	/**
	 * @inheritdoc
	 */
	@Override
	protected final void bindValues(DatabaseStatement stmt, FrameCache entity) {
		// Clearing first means a null id is sent as NULL, which lets SQLite assign the key. It
		// also stops values left over from a previous entity on a reused statement.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			// A non-null id is inserted as that exact key. A plain insert with an id that already
			// exists fails the primary-key constraint.
			stmt.bindLong(1, id);
		}

		String frameFeedId = entity.getFrameFeedId();
		if (frameFeedId != null) {
			stmt.bindString(2, frameFeedId);
		}

		String AF = entity.getAF();
		if (AF != null) {
			stmt.bindString(3, AF);
		}

		String SF = entity.getSF();
		if (SF != null) {
			stmt.bindString(4, SF);
		}

		String FF = entity.getFF();
		if (FF != null) {
			stmt.bindString(5, FF);
		}

	}

	/**
	 * @inheritdoc
	 */
	@Override
	protected final void bindValues(SQLiteStatement stmt, FrameCache entity) {
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}

		String frameFeedId = entity.getFrameFeedId();
		if (frameFeedId != null) {
			stmt.bindString(2, frameFeedId);
		}

		String AF = entity.getAF();
		if (AF != null) {
			stmt.bindString(3, AF);
		}

		String SF = entity.getSF();
		if (SF != null) {
			stmt.bindString(4, SF);
		}

		String FF = entity.getFF();
		if (FF != null) {
			stmt.bindString(5, FF);
		}

	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The key is the first of this entity's columns, so it is read at offset + 0.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public FrameCache readEntity(Cursor cursor, int offset) {
		// The arguments are passed in the FrameCache constructor order, each read from offset plus
		// its Property ordinal. NULL columns stay null.
		FrameCache entity = new FrameCache(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // frameFeedId
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // AF
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // SF
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // FF
		);
		return entity;
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public void readEntity(Cursor cursor, FrameCache entity, int offset) {
		// This method refills an existing instance in place, using the same column mapping as the
		// constructor-based readEntity.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setFrameFeedId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setAF(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setSF(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setFF(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));

	}

	/**
	 * @inheritdoc
	 */
	@Override
	protected final Long updateKeyAfterInsert(FrameCache entity, long rowId) {
		// The row id is stored back on the entity. For example, inserting an entity with a null id
		// that SQLite assigns row 7 leaves getId() returning 7, and 7 is also returned as the key.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(FrameCache entity) {
		// A null entity yields a null key instead of throwing.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(FrameCache entity) {
		// Unlike getKey, this method dereferences the entity without a null check, so it requires
		// a non-null argument.
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

}
