package com.syvero.db.interfaces;

import org.greenrobot.greendao.database.Database;

/**
 * Implemented by callers that own a database schema and must migrate it between versions.
 */
public interface IDBUpdateListener {

    /**
     * 数据库版本更新的具体需要进行的操作，都在这里执行
     * @param db 数据库
     * @param oldVersion 表格旧版本号
     * @param newVersion 表格新版本号
     */
    void onUpgrade(Database db, int oldVersion, int newVersion);
}
