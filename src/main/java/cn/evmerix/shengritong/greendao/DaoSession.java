/*
 * Builds one DAO per entity table for a single session, giving each its own copy of the master's
 * configuration with a fresh identity scope of the requested type. It registers them by entity
 * class so the greenDAO base session can route generic calls to the right DAO. Entities loaded
 * through this session share its caches, and BirthdayGroup objects reach BirthdayDao through
 * getBirthdayDao.
 */
package cn.evmerix.shengritong.greendao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Holds one DAO per entity, each with its own identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userDaoConfig;
    private final DaoConfig birthdayDaoConfig;
    private final DaoConfig birthdayGroupDaoConfig;
    private final DaoConfig importantdayDaoConfig;
    private final DaoConfig matchBirthdayDaoConfig;

    private final UserDao userDao;
    private final BirthdayDao birthdayDao;
    private final BirthdayGroupDao birthdayGroupDao;
    private final ImportantdayDao importantdayDao;
    private final MatchBirthdayDao matchBirthdayDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up here private to this session; every DAO class
        // must be in the map, or get returns null and the clone call throws.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        birthdayDaoConfig = daoConfigMap.get(BirthdayDao.class).clone();
        birthdayDaoConfig.initIdentityScope(type);

        birthdayGroupDaoConfig = daoConfigMap.get(BirthdayGroupDao.class).clone();
        birthdayGroupDaoConfig.initIdentityScope(type);

        importantdayDaoConfig = daoConfigMap.get(ImportantdayDao.class).clone();
        importantdayDaoConfig.initIdentityScope(type);

        matchBirthdayDaoConfig = daoConfigMap.get(MatchBirthdayDao.class).clone();
        matchBirthdayDaoConfig.initIdentityScope(type);

        // Each DAO receives this session; BirthdayGroupDao keeps it for its entities, while
        // BirthdayDao only passes it to its base.
        userDao = new UserDao(userDaoConfig, this);
        birthdayDao = new BirthdayDao(birthdayDaoConfig, this);
        birthdayGroupDao = new BirthdayGroupDao(birthdayGroupDaoConfig, this);
        importantdayDao = new ImportantdayDao(importantdayDaoConfig, this);
        matchBirthdayDao = new MatchBirthdayDao(matchBirthdayDaoConfig, this);

        // Registration by entity class lets base-session methods that take an entity, such as
        // insert, find the matching DAO.
        registerDao(User.class, userDao);
        registerDao(Birthday.class, birthdayDao);
        registerDao(BirthdayGroup.class, birthdayGroupDao);
        registerDao(Importantday.class, importantdayDao);
        registerDao(MatchBirthday.class, matchBirthdayDao);
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public BirthdayDao getBirthdayDao() {
        return birthdayDao;
    }

    public BirthdayGroupDao getBirthdayGroupDao() {
        return birthdayGroupDao;
    }

    public ImportantdayDao getImportantdayDao() {
        return importantdayDao;
    }

    public MatchBirthdayDao getMatchBirthdayDao() {
        return matchBirthdayDao;
    }

}
