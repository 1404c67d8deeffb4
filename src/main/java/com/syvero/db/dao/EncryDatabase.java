/*
 * Wraps one encrypted greenDAO database. setDatabase opens it through a supplied helper and key,
 * then builds a DaoEncryMaster over the given table list and a first session from it. The getters
 * hand out the cached master, session and raw SQLCipher handle. setDatabase must run before
 * getSession or newSession, because both dereference the master. close releases the database and
 * helper but keeps the master.
 */
package com.syvero.db.dao;

import android.content.Context;

import com.syvero.db.dao.entity.DaoSession;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class EncryDatabase {

    private static EncryDatabase mInstance = null;
    private Database mDB;
    private SQLiteDatabase mSDB;
    private Context mContext;
    private DatabaseOpenHelper mHelper;
    private DaoEncryMaster mDaoMaster;
    private DaoSession mDaoSession;
    
    public static EncryDatabase getInstance(){
     
        if(mInstance == null){
            synchronized (EncryDatabase.class){
                if(mInstance == null){
                    mInstance = new EncryDatabase();
                }
            }
        }    
        return mInstance;
    }

    /**
     * @param helper helper传入
     * @param secret 密钥
     * @param abstractDao 需要创建的表
     */
    public void setDatabase(DatabaseOpenHelper helper, String secret, List<Class> abstractDao){
        mHelper = helper;
        try {
            mDB = mHelper.getEncryptedWritableDb(secret);
            // The raw handle is cast to SQLCipher's SQLiteDatabase. Any open or cast failure is
            // rethrown unchecked, which leaves the master and session unset.
            mSDB = (SQLiteDatabase)mDB.getRawDatabase();
        }catch (Exception e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        mDaoMaster = new DaoEncryMaster(mDB, abstractDao);
        mDaoSession = mDaoMaster.newSession();
        
    }
    
    public DaoEncryMaster getMaster(){
    
         if(mDaoMaster == null){
             mDaoMaster = new DaoEncryMaster(mDB);
         } 
         return mDaoMaster;
    }
    
    public DaoSession getSession(){
        
        if(mDaoSession == null){
            mDaoSession = mDaoMaster.newSession();
        }
        return mDaoSession;
    }

    /**
     * Replaces the cached session, so later getSession calls return this new one.
     */
    public DaoSession newSession(){
        mDaoSession = mDaoMaster.newSession();
        return mDaoSession;
    }

    public Database getDatabase(){
        return mDB; 
    }

    public SQLiteDatabase getEncryDatabase(){
          return mSDB;
    }

    public void close(){
        if(mDB != null){
          mDB.close();
        }
        if(mDaoSession != null){
            mDaoSession = null;
        }
        if(mHelper != null){
            mHelper.close();
            mHelper = null;
        }
    }
    

}
