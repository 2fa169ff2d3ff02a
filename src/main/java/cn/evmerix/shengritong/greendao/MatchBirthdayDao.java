/*
 * Maps MatchBirthday objects to and from the MATCH_BIRTHDAY SQLite table for greenDAO's
 * AbstractDao, which calls these hooks on insert, load and update. bindValues writes an entity to
 * statement parameters, readKey and readEntity rebuild it from a cursor, and updateKeyAfterInsert
 * and getKey link its id to the SQLite row id. Unlike ImportantdayDao, it keeps the DaoSession and
 * passes it to each entity in attachEntity, which is what lets MatchBirthday.getBirthday load the
 * related Birthday. The fourteen columns share one order, 0 to 13, across Properties, createTable,
 * bindValues and both readEntity methods.
 */
package cn.evmerix.shengritong.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table MATCH_BIRTHDAY.
 */
public class MatchBirthdayDao extends AbstractDao<MatchBirthday, Long> {

    public static final String TABLENAME = "MATCH_BIRTHDAY";

    /**
     * Properties of entity MatchBirthday.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor offset and one less than the bind index; for example,
         * BirthdayId has ordinal 12, binds at index 13 and is read at offset + 12.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Moblie = new Property(2, String.class, "moblie", false, "MOBLIE");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property BirthdayDate = new Property(4, String.class, "birthdayDate", false, "BIRTHDAY_DATE");
        public final static Property IsLunar = new Property(5, Boolean.class, "isLunar", false, "IS_LUNAR");
        public final static Property IsIgnoreYear = new Property(6, Boolean.class, "isIgnoreYear", false, "IS_IGNORE_YEAR");
        public final static Property Gender = new Property(7, Integer.class, "gender", false, "GENDER");
        public final static Property UserId = new Property(8, Long.class, "userId", false, "USER_ID");
        public final static Property IsUser = new Property(9, Boolean.class, "isUser", false, "IS_USER");
        public final static Property Read = new Property(10, Boolean.class, "read", false, "READ");
        public final static Property Add = new Property(11, Boolean.class, "add", false, "ADD");
        public final static Property BirthdayId = new Property(12, Long.class, "birthdayId", false, "BIRTHDAY_ID");
        public final static Property Mtime = new Property(13, Long.class, "mtime", false, "MTIME");
    };

    /**
     * Kept only to hand to entities in attachEntity; it stays null when the one-argument
     * constructor is used.
     */
    private DaoSession daoSession;

    /**
     * With this constructor, entities get a null session, so their getBirthday throws a
     * DaoException.
     */
    public MatchBirthdayDao(DaoConfig config) {
        super(config);
    }

    public MatchBirthdayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Stored here as well as in the superclass so that attachEntity can pass it on.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The five boolean fields are stored as INTEGER columns. BIRTHDAY_ID holds the key of a
        // Birthday row, with no foreign-key constraint declared.
        db.execSQL("CREATE TABLE " + constraint + "'MATCH_BIRTHDAY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT ," + // 1: name
                "'MOBLIE' TEXT ," + // 2: moblie
                "'AVATAR' TEXT ," + // 3: avatar
                "'BIRTHDAY_DATE' TEXT ," + // 4: birthdayDate
                "'IS_LUNAR' INTEGER ," + // 5: isLunar
                "'IS_IGNORE_YEAR' INTEGER ," + // 6: isIgnoreYear
                "'GENDER' INTEGER ," + // 7: gender
                "'USER_ID' INTEGER ," + // 8: userId
                "'IS_USER' INTEGER ," + // 9: isUser
                "'READ' INTEGER ," + // 10: read
                "'ADD' INTEGER ," + // 11: add
                "'BIRTHDAY_ID' INTEGER ," + // 12: birthdayId
                "'MTIME' INTEGER);"); // 13: mtime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a missing table makes execSQL throw an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MATCH_BIRTHDAY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MatchBirthday entity) {
        // The compiled statement is reused, so bindings are cleared first. A null field binds
        // nothing and must end up NULL, not the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so SQLite assigns the row id on insert.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String moblie = entity.getMoblie();
        if (moblie != null) {
            stmt.bindString(3, moblie);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }

        String birthdayDate = entity.getBirthdayDate();
        if (birthdayDate != null) {
            stmt.bindString(5, birthdayDate);
        }

        Boolean isLunar = entity.getIsLunar();
        if (isLunar != null) {
            // Each Boolean is written as 1 or 0 and read back with getShort != 0. A null stays
            // NULL and comes back null, a three-way state that callers must handle for isLunar,
            // isIgnoreYear, isUser, read and add.
            stmt.bindLong(6, isLunar ? 1l: 0l);
        }

        Boolean isIgnoreYear = entity.getIsIgnoreYear();
        if (isIgnoreYear != null) {
            stmt.bindLong(7, isIgnoreYear ? 1l: 0l);
        }

        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(8, gender);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(9, userId);
        }

        Boolean isUser = entity.getIsUser();
        if (isUser != null) {
            stmt.bindLong(10, isUser ? 1l: 0l);
        }

        Boolean read = entity.getRead();
        if (read != null) {
            stmt.bindLong(11, read ? 1l: 0l);
        }

        Boolean add = entity.getAdd();
        if (add != null) {
            stmt.bindLong(12, add ? 1l: 0l);
        }

        Long birthdayId = entity.getBirthdayId();
        if (birthdayId != null) {
            stmt.bindLong(13, birthdayId);
        }

        Long mtime = entity.getMtime();
        if (mtime != null) {
            stmt.bindLong(14, mtime);
        }
    }

    @Override
    protected void attachEntity(MatchBirthday entity) {
        // The superclass step runs first; then the session is attached so the entity can resolve
        // its birthday relation.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at the given offset, which is nonzero when the cursor carries
        // another table's columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MatchBirthday readEntity(Cursor cursor, int offset) {
        // isNull is checked before each getter because the numeric getters return primitives and
        // cannot express NULL. Without the check, a missing birthdayId could turn into key 0.
        MatchBirthday entity = new MatchBirthday( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // moblie
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // birthdayDate
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isLunar
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isIgnoreYear
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // gender
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // userId
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isUser
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // read
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // add
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // birthdayId
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // mtime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MatchBirthday entity, int offset) {
        // Refreshes an existing instance using the same offsets as the constructor path, so the
        // two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMoblie(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBirthdayDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsLunar(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setIsIgnoreYear(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setGender(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setUserId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setIsUser(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setRead(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setAdd(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setBirthdayId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setMtime(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
    }

    @Override
    protected Long updateKeyAfterInsert(MatchBirthday entity, long rowId) {
        // Writes the new row id into the entity so that later updates, deletes and getKey use it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MatchBirthday entity) {
        // Returns null for a null entity or for one not yet inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Tells AbstractDao that these entities may be updated by key.
        return true;
    }

}
