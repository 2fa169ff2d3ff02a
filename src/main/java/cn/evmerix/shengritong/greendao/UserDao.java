/*
 * Maps the User entity to the USER SQLite table for the greenDAO base class. Each column has one
 * ordinal that must agree in four places: the Properties index, the column order in createTable,
 * the 1-based bind position in bindValues, and the cursor offset in both readEntity methods.
 * Adding or moving a column means changing all four together. On insert, the base class binds the
 * entity, runs the statement and passes the new row id to updateKeyAfterInsert, which writes it
 * back as the entity's id.
 */
package cn.evmerix.shengritong.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table USER.
 */
public class UserDao extends AbstractDao<User, Long> {

    /**
     * createTable and dropTable do not use this constant; they spell 'USER' themselves, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks the primary key, stored in the _id column. Ordinal 0 matches cursor
         * offset 0 and bind position 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property Pwd = new Property(2, String.class, "pwd", false, "PWD");
        public final static Property Token = new Property(3, String.class, "token", false, "TOKEN");
        public final static Property Email = new Property(4, String.class, "email", false, "EMAIL");
        public final static Property Phone = new Property(5, String.class, "phone", false, "PHONE");
        public final static Property NikeName = new Property(6, String.class, "nikeName", false, "NIKE_NAME");
        public final static Property Avatar = new Property(7, String.class, "avatar", false, "AVATAR");
        public final static Property Gender = new Property(8, Integer.class, "gender", false, "GENDER");
        public final static Property Birthday = new Property(9, String.class, "birthday", false, "BIRTHDAY");
        public final static Property IsLunar = new Property(10, Boolean.class, "isLunar", false, "IS_LUNAR");
        public final static Property IsIgnoreYear = new Property(11, Boolean.class, "isIgnoreYear", false, "IS_IGNORE_YEAR");
        public final static Property IsActivity = new Property(12, Boolean.class, "isActivity", false, "IS_ACTIVITY");
        /**
         * This is the only primitive property, which fits its NOT NULL column and the
         * unconditional bind and read further down.
         */
        public final static Property ServerId = new Property(13, long.class, "serverId", false, "SERVER_ID");
        public final static Property BirthdayId = new Property(14, Long.class, "birthdayId", false, "BIRTHDAY_ID");
        public final static Property Mtime = new Property(15, Long.class, "mtime", false, "MTIME");
    };

    public UserDao(DaoConfig config) {
        super(config);
    }

    /**
     * This form attaches the DAO to a DaoSession; the one-argument constructor creates it without
     * one.
     */
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With IF NOT EXISTS, calling this on a database that already has the table does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order sets the positions that bindValues and readEntity use. Because _id is
        // INTEGER PRIMARY KEY, it is SQLite's rowid, so SQLite assigns one when a NULL id is
        // inserted.
        db.execSQL("CREATE TABLE " + constraint + "'USER' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ACCOUNT' TEXT ," + // 1: account
                "'PWD' TEXT ," + // 2: pwd
                "'TOKEN' TEXT ," + // 3: token
                "'EMAIL' TEXT ," + // 4: email
                "'PHONE' TEXT ," + // 5: phone
                "'NIKE_NAME' TEXT ," + // 6: nikeName
                "'AVATAR' TEXT ," + // 7: avatar
                "'GENDER' INTEGER ," + // 8: gender
                "'BIRTHDAY' TEXT ," + // 9: birthday
                "'IS_LUNAR' INTEGER ," + // 10: isLunar
                "'IS_IGNORE_YEAR' INTEGER ," + // 11: isIgnoreYear
                "'IS_ACTIVITY' INTEGER ," + // 12: isActivity
                "'SERVER_ID' INTEGER NOT NULL ," + // 13: serverId
                "'BIRTHDAY_ID' INTEGER ," + // 14: birthdayId
                "'MTIME' INTEGER);"); // 15: mtime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false and the table is missing, execSQL throws SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // Clearing first resets every position to NULL. Without it, a field skipped below because
        // the entity holds null would keep the value bound by the statement's previous use.
        stmt.clearBindings();

        // Bind positions are 1-based, one more than the property ordinal: id is ordinal 0 and goes
        // to position 1, mtime is ordinal 15 and goes to position 16.
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves position 1 NULL, so the insert gets a fresh rowid from SQLite.
            stmt.bindLong(1, id);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }

        String pwd = entity.getPwd();
        if (pwd != null) {
            stmt.bindString(3, pwd);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }

        String nikeName = entity.getNikeName();
        if (nikeName != null) {
            stmt.bindString(7, nikeName);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(8, avatar);
        }

        Integer gender = entity.getGender();
        if (gender != null) {
            // gender is widened to long; SQLite keeps all integer types in one storage class.
            stmt.bindLong(9, gender);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(10, birthday);
        }

        Boolean isLunar = entity.getIsLunar();
        if (isLunar != null) {
            // Booleans are stored as 1 or 0. readEntity reads any nonzero value back as true.
            stmt.bindLong(11, isLunar ? 1l: 0l);
        }

        Boolean isIgnoreYear = entity.getIsIgnoreYear();
        if (isIgnoreYear != null) {
            stmt.bindLong(12, isIgnoreYear ? 1l: 0l);
        }

        Boolean isActivity = entity.getIsActivity();
        if (isActivity != null) {
            stmt.bindLong(13, isActivity ? 1l: 0l);
        }

        // serverId is a primitive, so it is always bound. Binding it never leaves a NULL for the
        // NOT NULL column.
        stmt.bindLong(14, entity.getServerId());

        Long birthdayId = entity.getBirthdayId();
        if (birthdayId != null) {
            stmt.bindLong(15, birthdayId);
        }

        Long mtime = entity.getMtime();
        if (mtime != null) {
            stmt.bindLong(16, mtime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, and every column index is
        // shifted by it. The key is the column at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, so a NULL becomes a Java null rather
        // than a number or false. Arguments are passed in ordinal order.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pwd
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // token
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // email
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // phone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nikeName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // avatar
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // gender
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // birthday
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isLunar
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isIgnoreYear
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isActivity
            cursor.getLong(offset + 13), // serverId
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // birthdayId
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15) // mtime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refills an existing entity using the same offsets as the constructor version. Every
        // field is overwritten, and a NULL column sets that field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPwd(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNikeName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAvatar(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGender(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setBirthday(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsLunar(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setIsIgnoreYear(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setIsActivity(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        // Read without a null check, in line with the NOT NULL column and the primitive type.
        entity.setServerId(cursor.getLong(offset + 13));
        entity.setBirthdayId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setMtime(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
    }

    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the insert's rowId equals the new _id. Setting it here
        // gives an entity inserted with a null id its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        // A null entity yields a null key instead of throwing.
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
