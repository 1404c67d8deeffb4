package com.syvero.db.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "scene_info".
 */
public class SceneInfoDao extends AbstractDao<SceneInfo, String> {

    public static final String TABLENAME = "scene_info";

    /**
     * Properties of entity SceneInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property SceneId = new Property(0, String.class, "sceneId", true, "SCENE_ID");
        public final static Property SceneName = new Property(1, String.class, "sceneName", false, "SCENE_NAME");
        public final static Property SceneSummary = new Property(2, String.class, "sceneSummary", false, "SCENE_SUMMARY");
        public final static Property SceneAvatar = new Property(3, String.class, "sceneAvatar", false, "SCENE_AVATAR");
        public final static Property SceneCardImage = new Property(4, String.class, "sceneCardImage", false, "SCENE_CARD_IMAGE");
        public final static Property SceneColor = new Property(5, String.class, "sceneColor", false, "SCENE_COLOR");
        public final static Property SceneIcon = new Property(6, String.class, "sceneIcon", false, "SCENE_ICON");
        public final static Property SceneWatermark = new Property(7, String.class, "sceneWatermark", false, "SCENE_WATERMARK");
        public final static Property NeedVcard = new Property(8, String.class, "needVcard", false, "NEED_VCARD");
        public final static Property DisplayOrder = new Property(9, String.class, "displayOrder", false, "DISPLAY_ORDER");
        public final static Property Status = new Property(10, String.class, "status", false, "STATUS");
        public final static Property CreateTime = new Property(11, String.class, "createTime", false, "CREATE_TIME");
    }


    public SceneInfoDao(DaoConfig config) {
        super(config);
    }

    public SceneInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"scene_info\" (" + //
                "\"SCENE_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: sceneId
                "\"SCENE_NAME\" TEXT," + // 1: sceneName
                "\"SCENE_SUMMARY\" TEXT," + // 2: sceneSummary
                "\"SCENE_AVATAR\" TEXT," + // 3: sceneAvatar
                "\"SCENE_CARD_IMAGE\" TEXT," + // 4: sceneCardImage
                "\"SCENE_COLOR\" TEXT," + // 5: sceneColor
                "\"SCENE_ICON\" TEXT," + // 6: sceneIcon
                "\"SCENE_WATERMARK\" TEXT," + // 7: sceneWatermark
                "\"NEED_VCARD\" TEXT," + // 8: needVcard
                "\"DISPLAY_ORDER\" TEXT," + // 9: displayOrder
                "\"STATUS\" TEXT," + // 10: status
                "\"CREATE_TIME\" TEXT);"); // 11: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"scene_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SceneInfo entity) {
        stmt.clearBindings();
 
        String sceneId = entity.getSceneId();
        if (sceneId != null) {
            stmt.bindString(1, sceneId);
        }
 
        String sceneName = entity.getSceneName();
        if (sceneName != null) {
            stmt.bindString(2, sceneName);
        }
 
        String sceneSummary = entity.getSceneSummary();
        if (sceneSummary != null) {
            stmt.bindString(3, sceneSummary);
        }
 
        String sceneAvatar = entity.getSceneAvatar();
        if (sceneAvatar != null) {
            stmt.bindString(4, sceneAvatar);
        }
 
        String sceneCardImage = entity.getSceneCardImage();
        if (sceneCardImage != null) {
            stmt.bindString(5, sceneCardImage);
        }
 
        String sceneColor = entity.getSceneColor();
        if (sceneColor != null) {
            stmt.bindString(6, sceneColor);
        }
 
        String sceneIcon = entity.getSceneIcon();
        if (sceneIcon != null) {
            stmt.bindString(7, sceneIcon);
        }
 
        String sceneWatermark = entity.getSceneWatermark();
        if (sceneWatermark != null) {
            stmt.bindString(8, sceneWatermark);
        }
 
        String needVcard = entity.getNeedVcard();
        if (needVcard != null) {
            stmt.bindString(9, needVcard);
        }
 
        String displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindString(10, displayOrder);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(11, status);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(12, createTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SceneInfo entity) {
        stmt.clearBindings();
 
        String sceneId = entity.getSceneId();
        if (sceneId != null) {
            stmt.bindString(1, sceneId);
        }
 
        String sceneName = entity.getSceneName();
        if (sceneName != null) {
            stmt.bindString(2, sceneName);
        }
 
        String sceneSummary = entity.getSceneSummary();
        if (sceneSummary != null) {
            stmt.bindString(3, sceneSummary);
        }
 
        String sceneAvatar = entity.getSceneAvatar();
        if (sceneAvatar != null) {
            stmt.bindString(4, sceneAvatar);
        }
 
        String sceneCardImage = entity.getSceneCardImage();
        if (sceneCardImage != null) {
            stmt.bindString(5, sceneCardImage);
        }
 
        String sceneColor = entity.getSceneColor();
        if (sceneColor != null) {
            stmt.bindString(6, sceneColor);
        }
 
        String sceneIcon = entity.getSceneIcon();
        if (sceneIcon != null) {
            stmt.bindString(7, sceneIcon);
        }
 
        String sceneWatermark = entity.getSceneWatermark();
        if (sceneWatermark != null) {
            stmt.bindString(8, sceneWatermark);
        }
 
        String needVcard = entity.getNeedVcard();
        if (needVcard != null) {
            stmt.bindString(9, needVcard);
        }
 
        String displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindString(10, displayOrder);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(11, status);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(12, createTime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public SceneInfo readEntity(Cursor cursor, int offset) {
        SceneInfo entity = new SceneInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // sceneId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sceneName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sceneSummary
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sceneAvatar
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sceneCardImage
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sceneColor
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sceneIcon
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sceneWatermark
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // needVcard
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // displayOrder
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // status
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // createTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SceneInfo entity, int offset) {
        entity.setSceneId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSceneName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSceneSummary(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSceneAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSceneCardImage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSceneColor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSceneIcon(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSceneWatermark(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNeedVcard(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDisplayOrder(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreateTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    @Override
    protected final String updateKeyAfterInsert(SceneInfo entity, long rowId) {
        return entity.getSceneId();
    }

    @Override
    public String getKey(SceneInfo entity) {
        if(entity != null) {
            return entity.getSceneId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SceneInfo entity) {
        return entity.getSceneId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
