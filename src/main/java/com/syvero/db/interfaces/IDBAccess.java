/*
 * Declares the per-table operations a database manager offers over greenDAO entities: single and
 * batch writes, deletion by entity or key, and reads by key, by raw where clause or through a
 * QueryBuilder. K must match the key type of the entity's DAO, for example Long for UserCollect or
 * String for VersionRecord.
 */
package com.syvero.db.interfaces;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Access to one table by entity: T is the entity, K its key type.
 */
public interface IDBAccess<T, K> {

    /** Inserts the entity, or replaces the row with the same key. */
    long insertOrReplace(T entity);

    /** Inserts or replaces all entities in one transaction. */
    void insertOrReplaceInTx(List<T> entities);

    void update(T entity);

    /** Updates all entities in one transaction. */
    void update(List<T> entities);

    void delete(T entity);

    void deleteInTx(List<T> entities);

    void deleteByKey(K key);

    void deleteByKeyInTx(K... keys);

    /** The entity with this key, or null. */
    T query(K key);

    List<T> queryAll();

    /** Entities matching a raw where clause ("WHERE ..." after "SELECT T.* FROM table T "). */
    List<T> queryRaw(String where, String... selectionArgs);

    QueryBuilder<T> queryBuilder();

    long count();
}
