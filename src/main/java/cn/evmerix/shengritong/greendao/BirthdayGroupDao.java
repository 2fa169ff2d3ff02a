/*
 * Maps BirthdayGroup objects onto the five-column BIRTHDAY_GROUP table for the greenDAO
 * AbstractDao base, using the same column-position contract as BirthdayDao: the Properties
 * indexes, the CREATE TABLE order, the one-based bind slots and the cursor offsets must agree.
 * Unlike BirthdayDao, it keeps the session and hands it to every entity it attaches, which is what
 * lets BirthdayGroup.getBirthdays reach BirthdayDao.
 */
package cn.evmerix.shengritong.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table BIRTHDAY_GROUP.
 */
public class BirthdayGroupDao extends AbstractDao<BirthdayGroup, Long> {

    public static final String TABLENAME = "BIRTHDAY_GROUP";

    /**
     * Properties of entity BirthdayGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property ServerId = new Property(2, Integer.class, "serverId", false, "SERVER_ID");
        public final static Property Ctime = new Property(3, Long.class, "ctime", false, "CTIME");
        public final static Property Mtime = new Property(4, Long.class, "mtime", false, "MTIME");
    };

    /**
     * Null when the one-argument constructor is used; entities attached then get no session, and
     * their getBirthdays call throws.
     */
    private DaoSession daoSession;

    public BirthdayGroupDao(DaoConfig config) {
        super(config);
    }

    public BirthdayGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept so that attachEntity can pass it to each BirthdayGroup.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite assigns it as the row id when an insert leaves it
        // NULL; the other columns follow Properties order 1 to 4.
        db.execSQL("CREATE TABLE " + constraint + "'BIRTHDAY_GROUP' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TITLE' TEXT ," + // 1: title
                "'SERVER_ID' INTEGER ," + // 2: serverId
                "'CTIME' INTEGER ," + // 3: ctime
                "'MTIME' INTEGER);"); // 4: mtime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BIRTHDAY_GROUP'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BirthdayGroup entity) {
        // Clearing first makes each null field left unbound below go in as NULL rather than as the
        // last entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        Integer serverId = entity.getServerId();
        if (serverId != null) {
            // serverId is an Integer here, bound as a long and read back with getInt.
            stmt.bindLong(3, serverId);
        }

        Long ctime = entity.getCtime();
        if (ctime != null) {
            stmt.bindLong(4, ctime);
        }

        Long mtime = entity.getMtime();
        if (mtime != null) {
            stmt.bindLong(5, mtime);
        }
    }

    /**
     * Runs when the base class attaches an entity; after super has done its own work, it injects
     * the session so the group can resolve its birthdays.
     */
    @Override
    protected void attachEntity(BirthdayGroup entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BirthdayGroup readEntity(Cursor cursor, int offset) {
        // Reads five columns starting at offset; with offset 0, TITLE is column 1 and MTIME is
        // column 4.
        BirthdayGroup entity = new BirthdayGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // serverId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // ctime
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // mtime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BirthdayGroup entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setServerId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCtime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setMtime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(BirthdayGroup entity, long rowId) {
        // Copies the SQLite row id into the entity, so a group inserted with a null id gets its
        // key (for example 3) and can then load its birthdays by it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BirthdayGroup entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
