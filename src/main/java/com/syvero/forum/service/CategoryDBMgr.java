/*
 * Stores forum categories and sub categories as Gson JSON in an extra table, forum_category, which
 * is created on demand in the database used for the category DAO. Each row keeps the bean's JSON
 * plus copies of its type, parent category id and name, so lookups can filter in SQL and then
 * rebuild the beans from the data column. A save deletes and then re-inserts by (kind, id, type),
 * so it replaces the earlier copy. Reads come back in rowid order. getInstance reconnects to the
 * toon database on every call, and every db() call reissues CREATE TABLE IF NOT EXISTS before use.
 */
package com.syvero.forum.service;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvotec.logger.log.ToonLog;
import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.CategoryDao;
import com.syvero.forum.bean.TNPSpreadCategory;
import com.syvero.forum.bean.TNPSpreadSubCategory;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类数据库操作: categories and their sub categories, one row per (kind, id, type) holding the
 * bean as JSON, in the toon database beside the category table.
 */
public class CategoryDBMgr extends BaseDao {

    /**
     * Rows of both kinds share this table; kind is part of the primary key, so a category and a
     * sub category with the same id and type do not collide.
     */
    private static final String TABLE = "forum_category";
    private static final String KIND_CATEGORY = "category";
    private static final String KIND_SUB = "sub";

    private static volatile CategoryDBMgr mInstance;

    private CategoryDBMgr() {
    }

    public static CategoryDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (CategoryDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new CategoryDBMgr();
                }
            }
        }
        // Runs on every getInstance, not only when the instance is first created.
        mInstance.connectionToonDB();
        return mInstance;
    }

    /**
     * Left empty; the table is set up in db() instead.
     */
    @Override
    public void initAccess() {
    }

    private SQLiteDatabase db() {
        SQLiteDatabase db = getDatabase(CategoryDao.class);
        // The primary key makes (kind, id, type) unique, so inserting an existing key fails unless
        // the old row was removed first.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (kind TEXT, id TEXT, type TEXT, parent TEXT, name TEXT, data TEXT,"
                + " PRIMARY KEY (kind, id, type))");
        return db;
    }

    private static String field(JsonObject json, String name) {
        JsonElement e = json.get(name);
        // Reads a top-level property as a string; a missing property or JSON null gives null. A
        // property holding an object or array makes getAsString throw, and save turns that into
        // false.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String nonNull(String value) {
        // Key columns and their where arguments go through this, so a missing id or type is stored
        // and matched as "".
        return value == null ? "" : value;
    }

    private boolean save(String kind, String id, Object bean) {
        try {
            // The bean is serialized once; the same tree supplies both the copied columns and the
            // stored JSON. A bean that does not serialize to a JSON object throws here, and save
            // returns false.
            JsonObject json = new Gson().toJsonTree(bean).getAsJsonObject();
            ContentValues values = new ContentValues();
            values.put("kind", kind);
            values.put("id", nonNull(id));
            values.put("type", nonNull(field(json, "type")));
            values.put("parent", field(json, "categoryId"));
            // Sub category rows take their name from subCategoryName, category rows from
            // categoryName; parent always comes from the categoryId property.
            values.put("name", field(json, KIND_SUB.equals(kind) ? "subCategoryName" : "categoryName"));
            values.put("data", json.toString());
            // Delete then insert acts as an upsert. delete applies nonNull to the raw type, so it
            // matches the "" stored for a missing type.
            delete(kind, id, field(json, "type"));
            // SQLiteDatabase.insert returns -1 when the insert fails.
            return db().insert(TABLE, null, values) != -1;
        } catch (Exception e) {
            ToonLog.log_e("database", "save category failed:" + e.getMessage());
            return false;
        }
    }

    private void delete(String kind, String id, String type) {
        db().delete(TABLE, "kind = ? AND id = ? AND type = ?", new String[]{kind, nonNull(id), nonNull(type)});
    }

    private <T> List<T> find(Class<T> clazz, String where, String[] args) {
        List<T> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Only the data column is read back. Rowid order means insertion order, and because a
            // save re-inserts, an updated row moves to the end.
            cursor = db().query(TABLE, new String[]{"data"}, where, args, null, null, "rowid");
            Gson gson = new Gson();
            while (cursor.moveToNext()) {
                result.add(gson.fromJson(cursor.getString(0), clazz));
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "find category failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private static <T> T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    public boolean addCategorys(List<TNPSpreadCategory> categorys) {
        boolean ok = true;
        // Every entry is saved even after a failure, because &= does not short-circuit; the result
        // is false if any save failed. A null list throws.
        for (TNPSpreadCategory category : categorys) {
            ok &= save(KIND_CATEGORY, category.getCategoryId(), category);
        }
        return ok;
    }

    public void addOrUpdateCategory(TNPSpreadCategory category) {
        save(KIND_CATEGORY, category.getCategoryId(), category);
    }

    public void addOrUpdateCategorys(List<TNPSpreadCategory> categorys) {
        // Same work as addCategorys; the boolean result is dropped.
        addCategorys(categorys);
    }

    public void addOrUpdateCategoryClassify(List<TNPSpreadCategory> categorys) {
        addCategorys(categorys);
    }

    public void deleteCategory(String categoryId, String type) {
        delete(KIND_CATEGORY, categoryId, type);
    }

    public TNPSpreadCategory findCategoryByIdAndType(String categoryId, String type) {
        // The type must match exactly as stored, so a category saved with no type is found only
        // with type "".
        return first(find(TNPSpreadCategory.class, "kind = ? AND id = ? AND type = ?", new String[]{KIND_CATEGORY, categoryId, type}));
    }

    public List<TNPSpreadCategory> findCategoryByType(String type) {
        return find(TNPSpreadCategory.class, "kind = ? AND type = ?", new String[]{KIND_CATEGORY, type});
    }

    public List<TNPSpreadCategory> findCategoryClassifyByType(String type) {
        return findCategoryByType(type);
    }

    public void addOrUpdateCategorySub(TNPSpreadSubCategory subcategory) {
        save(KIND_SUB, subcategory.getSubCategoryId(), subcategory);
    }

    public boolean addSubCategorys(List<TNPSpreadSubCategory> subcategorys) {
        boolean ok = true;
        for (TNPSpreadSubCategory subcategory : subcategorys) {
            ok &= save(KIND_SUB, subcategory.getSubCategoryId(), subcategory);
        }
        return ok;
    }

    public void addOrUpdateCategorySubs(List<TNPSpreadSubCategory> subcategorys) {
        addSubCategorys(subcategorys);
    }

    public void deleteCategorySub(String subCategoryId, String type) {
        delete(KIND_SUB, subCategoryId, type);
    }

    public TNPSpreadSubCategory findCategorySubByIdAndType(String subCategoryId, String type) {
        return first(find(TNPSpreadSubCategory.class, "kind = ? AND id = ? AND type = ?", new String[]{KIND_SUB, subCategoryId, type}));
    }

    public TNPSpreadSubCategory findCategorySubByNameAndType(String name, String type) {
        return first(find(TNPSpreadSubCategory.class, "kind = ? AND name = ? AND type = ?", new String[]{KIND_SUB, name, type}));
    }

    public List<TNPSpreadSubCategory> findCategorySubsByIdAndType(String categoryId, String type) {
        // Matches the parent column, that is, the categoryId copied from each sub category's JSON
        // when it was saved.
        return find(TNPSpreadSubCategory.class, "kind = ? AND parent = ? AND type = ?", new String[]{KIND_SUB, categoryId, type});
    }

    public List<TNPSpreadSubCategory> findCategorySubByType(String type) {
        return find(TNPSpreadSubCategory.class, "kind = ? AND type = ?", new String[]{KIND_SUB, type});
    }

    /**
     * The recommended sub categories: the server sends only those, so all stored ones.
     */
    public List<TNPSpreadSubCategory> findRecommendCategorySub() {
        return find(TNPSpreadSubCategory.class, "kind = ?", new String[]{KIND_SUB});
    }

    /**
     * Names of the categories whose ids are in the quoted, comma separated list ('a','b').
     */
    public List<String> findCategoryNameById(String quotedIds) {
        List<String> names = new ArrayList<>();
        // A string shorter than two characters cannot hold the outer quotes, so an empty list is
        // returned.
        if (quotedIds == null || quotedIds.length() < 2) {
            return names;
        }
        // Drops the first and last character and splits on quote-comma-quote. For example, 'a','b'
        // gives a and b. The -1 limit keeps empty ids rather than dropping them.
        String[] ids = quotedIds.substring(1, quotedIds.length() - 1).split("','", -1);
        StringBuilder where = new StringBuilder("kind = ? AND id IN (");
        String[] args = new String[ids.length + 1];
        args[0] = KIND_CATEGORY;
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            // Doubled quotes become single ones again; each id is then bound as its own ? argument
            // rather than pasted into the SQL.
            args[i + 1] = ids[i].replace("''", "'");
        }
        where.append(")");
        Cursor cursor = null;
        try {
            // Names come back in rowid order, not in the order of the input, and ids with no
            // stored row are simply left out.
            cursor = db().query(TABLE, new String[]{"name"}, where.toString(), args, null, null, "rowid");
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "find category names failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return names;
    }

    public void clear() {
        // Deletes rows of both kinds.
        db().delete(TABLE, null, null);
    }
}
