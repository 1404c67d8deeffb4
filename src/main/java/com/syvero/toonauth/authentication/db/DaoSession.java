/*
 * Holds the greenDAO session for the single AuthCardInfo table. The constructor builds the
 * AuthCardInfoDao on its own copy of the shared DaoConfig and registers it for the entity class.
 * clear empties only that config's identity scope and leaves table rows untouched.
 */
package com.syvero.toonauth.authentication.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig authCardInfoDaoConfig;

    private final AuthCardInfoDao authCardInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned so that this session's identity scope is separate from other
        // sessions built from the same map.
        authCardInfoDaoConfig = daoConfigMap.get(AuthCardInfoDao.class).clone();
        authCardInfoDaoConfig.initIdentityScope(type);

        authCardInfoDao = new AuthCardInfoDao(authCardInfoDaoConfig, this);

        registerDao(AuthCardInfo.class, authCardInfoDao);
    }
    
    public void clear() {
        authCardInfoDaoConfig.clearIdentityScope();
    }

    public AuthCardInfoDao getAuthCardInfoDao() {
        return authCardInfoDao;
    }

}
