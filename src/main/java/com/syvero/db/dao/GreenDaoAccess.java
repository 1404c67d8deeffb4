/*
 * Adapts a greenDAO AbstractDao to the IDBAccess interface by forwarding each call unchanged, so
 * transactions, identity scope and key handling behave as greenDAO defines them.
 */
package com.syvero.db.dao;

import com.syvero.db.interfaces.IDBAccess;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * IDBAccess over a greenDAO DAO: every call is handed on to the DAO of the table.
 */
public class GreenDaoAccess<T, K> implements IDBAccess<T, K> {

    private final AbstractDao<T, K> dao;

    /**
     * The key type K is the one the caller names; for key calls it must be the DAO's key type.
     */
    @SuppressWarnings("unchecked")
    public GreenDaoAccess(AbstractDao<T, ?> dao) {
        // The cast is unchecked, so a wrong K is not caught when the access is built.
        this.dao = (AbstractDao<T, K>) dao;
    }

    @Override
    public long insertOrReplace(T entity) {
        return dao.insertOrReplace(entity);
    }

    @Override
    public void insertOrReplaceInTx(List<T> entities) {
        dao.insertOrReplaceInTx(entities);
    }

    @Override
    public void update(T entity) {
        dao.update(entity);
    }

    @Override
    public void update(List<T> entities) {
        // The list update goes to updateInTx, so the whole list is written in one transaction.
        dao.updateInTx(entities);
    }

    @Override
    public void delete(T entity) {
        dao.delete(entity);
    }

    @Override
    public void deleteInTx(List<T> entities) {
        dao.deleteInTx(entities);
    }

    @Override
    public void deleteByKey(K key) {
        dao.deleteByKey(key);
    }

    @Override
    @SafeVarargs
    public final void deleteByKeyInTx(K... keys) {
        dao.deleteByKeyInTx(keys);
    }

    @Override
    public T query(K key) {
        return dao.load(key);
    }

    @Override
    public List<T> queryAll() {
        return dao.loadAll();
    }

    @Override
    public List<T> queryRaw(String where, String... selectionArgs) {
        // where is the clause appended after greenDAO's SELECT of all columns, with T as the table
        // alias; for example, queryRaw("WHERE T._id > ?", "5").
        return dao.queryRaw(where, selectionArgs);
    }

    @Override
    public QueryBuilder<T> queryBuilder() {
        return dao.queryBuilder();
    }

    @Override
    public long count() {
        return dao.count();
    }
}
