/*
 * Builds one database session that owns three DAOs, for CertBean, CertTypeBean and
 * VirtualCardBean. For each DAO, the constructor clones its config from the shared map and gives
 * the clone an identity scope of the requested type. It then creates the DAO against that clone
 * and this session, and registers the DAO under its entity class. clear() empties those three
 * per-session identity scopes, and the getters return the DAOs built once in the constructor.
 */
package com.selratro.virtualcard.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig certBeanDaoConfig;
    private final DaoConfig certTypeBeanDaoConfig;
    private final DaoConfig virtualCardBeanDaoConfig;

    private final CertBeanDao certBeanDao;
    private final CertTypeBeanDao certTypeBeanDao;
    private final VirtualCardBeanDao virtualCardBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up here private to this session, leaving the config
        // in the shared map untouched. The map must hold an entry for each of the three DAO
        // classes; a missing one makes get return null and the clone call throw.
        certBeanDaoConfig = daoConfigMap.get(CertBeanDao.class).clone();
        certBeanDaoConfig.initIdentityScope(type);

        certTypeBeanDaoConfig = daoConfigMap.get(CertTypeBeanDao.class).clone();
        certTypeBeanDaoConfig.initIdentityScope(type);

        virtualCardBeanDaoConfig = daoConfigMap.get(VirtualCardBeanDao.class).clone();
        virtualCardBeanDaoConfig.initIdentityScope(type);

        certBeanDao = new CertBeanDao(certBeanDaoConfig, this);
        certTypeBeanDao = new CertTypeBeanDao(certTypeBeanDaoConfig, this);
        virtualCardBeanDao = new VirtualCardBeanDao(virtualCardBeanDaoConfig, this);

        registerDao(CertBean.class, certBeanDao);
        registerDao(CertTypeBean.class, certTypeBeanDao);
        registerDao(VirtualCardBean.class, virtualCardBeanDao);
    }
    
    public void clear() {
        certBeanDaoConfig.getIdentityScope().clear();
        certTypeBeanDaoConfig.getIdentityScope().clear();
        virtualCardBeanDaoConfig.getIdentityScope().clear();
    }

    public CertBeanDao getCertBeanDao() {
        return certBeanDao;
    }

    public CertTypeBeanDao getCertTypeBeanDao() {
        return certTypeBeanDao;
    }

    public VirtualCardBeanDao getVirtualCardBeanDao() {
        return virtualCardBeanDao;
    }
}
