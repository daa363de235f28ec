/*
 * Builds one session of the translation database. The constructor clones the EHTranslationDao
 * config from the master's map, gives the clone an identity scope of the requested type, creates
 * the DAO on it and registers it for EHTranslation; clear empties that scope.
 */
package com.application.hunting.dao.translation;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    public final DaoConfig eHTranslationDaoConfig;

    public final EHTranslationDao eHTranslationDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // daoConfigMap must hold an EHTranslationDao entry, as DaoMaster's constructor registers;
        // a missing entry makes get return null and the clone call throw.
        eHTranslationDaoConfig = daoConfigMap.get(EHTranslationDao.class).clone();
        eHTranslationDaoConfig.initIdentityScope(type);

        eHTranslationDao = new EHTranslationDao(eHTranslationDaoConfig, this);

        registerDao(EHTranslation.class, eHTranslationDao);
    }

    public void clear() {
        eHTranslationDaoConfig.getIdentityScope().clear();
    }

    public EHTranslationDao getEHTranslationDao() {
        return eHTranslationDao;
    }

}
