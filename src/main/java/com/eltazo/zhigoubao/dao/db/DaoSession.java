/*
 * Gives one session its own ConsumerDao and RecordDao. Each is built on a copy of the master's
 * shared config, so its identity scope, the cache of loaded entities, belongs to this session
 * alone. The DAOs are registered by entity class so the base session can route generic calls to
 * them, and clear empties both caches.
 */
package com.eltazo.zhigoubao.dao.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of one open database, in greenDAO 3's generated form.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig consumerDaoConfig;
    private final DaoConfig recordDaoConfig;

    private final ConsumerDao consumerDao;
    private final RecordDao recordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        consumerDaoConfig = daoConfigMap.get(ConsumerDao.class).clone();
        consumerDaoConfig.initIdentityScope(type);

        recordDaoConfig = daoConfigMap.get(RecordDao.class).clone();
        recordDaoConfig.initIdentityScope(type);

        consumerDao = new ConsumerDao(consumerDaoConfig, this);
        recordDao = new RecordDao(recordDaoConfig, this);

        registerDao(Consumer.class, consumerDao);
        registerDao(Record.class, recordDao);
    }

    /**
     * Only empties the caches: objects already handed out stay valid, but later loads create fresh
     * instances.
     */
    public void clear() {
        consumerDaoConfig.clearIdentityScope();
        recordDaoConfig.clearIdentityScope();
    }

    public ConsumerDao getConsumerDao() {
        return consumerDao;
    }

    public RecordDao getRecordDao() {
        return recordDao;
    }

}
