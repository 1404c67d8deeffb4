/*
 * Opens a development session over a fresh database file, then, for every registered DAO, builds
 * an entity by reflection, fills each String property with its own column name and inserts it. It
 * then drops the session's cached objects and checks that exactly one row loads back with the same
 * text values. insertOne and getter derive accessor names from greenDAO property names, so both
 * depend on each entity having matching get/set methods.
 */
package com.syvero.db.dao.entity;

import static org.junit.Assert.assertEquals;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/**
 * Every table DaoMaster registers is created, and each DAO writes a row and reads it back.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoMasterTest {

    @Test
    public void everyDaoWritesAndReadsBackARow() throws Exception {
        DaoSession session = DaoMaster.newDevSession(RuntimeEnvironment.getApplication(), "all_tables.db");

        // The expected count must change whenever an entity is added to or removed from DaoMaster.
        assertEquals(77, session.getAllDaos().size());
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            Object entity = insertOne(dao);
            // Clearing the session's identity scopes makes loadAll read from the database instead
            // of handing back the inserted instance.
            session.clear();
            assertEquals(dao.getTablename(), 1, dao.loadAll().size());
            // every text column comes back with what was written
            Object read = dao.loadAll().get(0);
            for (Property property : dao.getProperties()) {
                if (property.type == String.class) {
                    assertEquals(dao.getTablename() + "." + property.columnName,
                            getter(entity, property).invoke(entity), getter(read, property).invoke(read));
                }
            }
        }
        session.getDatabase().close();
    }

    private static Method getter(Object entity, Property property) throws Exception {
        // Property name "title" becomes "getTitle"; a missing getter throws NoSuchMethodException
        // and fails the test.
        return entity.getClass().getMethod("get" + Character.toUpperCase(property.name.charAt(0)) + property.name.substring(1));
    }

    /** Inserts an entity whose text fields hold their column names (a text key included). */
    @SuppressWarnings("unchecked")
    private static <T> Object insertOne(AbstractDao<T, ?> dao) throws Exception {
        // getMethod picks the variant with the most specific return type, so this yields the
        // entity class rather than the bridge method's Object; newInstance then needs a public
        // no-argument constructor.
        Class<T> entityClass = (Class<T>) dao.getClass().getMethod("readEntity", android.database.Cursor.class, int.class)
                .getReturnType();
        T entity = entityClass.newInstance();
        for (Property property : dao.getProperties()) {
            if (property.type == String.class) {
                String setter = "set" + Character.toUpperCase(property.name.charAt(0)) + property.name.substring(1);
                entityClass.getMethod(setter, String.class).invoke(entity, property.columnName);
            }
        }
        dao.insert(entity);
        return entity;
    }
}
