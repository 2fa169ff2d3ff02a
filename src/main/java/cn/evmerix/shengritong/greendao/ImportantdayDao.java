/*
 * Maps Importantday objects to and from the IMPORTANTDAY SQLite table for greenDAO's AbstractDao,
 * which drives insert, load and update and calls back into these hooks. createTable and dropTable
 * manage the schema. bindValues turns an entity into statement parameters, and readKey and the two
 * readEntity methods turn a cursor row back into an entity. updateKeyAfterInsert and getKey tie
 * the entity's id to the SQLite row id. All of them rely on one fixed column order, 0 to 15, which
 * the Properties ordinals, the CREATE TABLE statement, the bind indexes and the cursor offsets
 * must keep identical.
 */
package cn.evmerix.shengritong.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table IMPORTANTDAY.
 */
public class ImportantdayDao extends AbstractDao<Importantday, Long> {

    /**
     * This is the table name declared in createTable and dropTable, but those SQL strings repeat
     * it literally rather than using this constant.
     */
    public static final String TABLENAME = "IMPORTANTDAY";

    /**
     * Properties of entity Importantday.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the cursor offset used by readEntity and is one less than the bind
         * index in bindValues; for example, RemindWay has ordinal 9, is bound at index 10 and is
         * read at offset + 9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, Long.class, "uid", false, "UID");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Day = new Property(4, String.class, "day", false, "DAY");
        public final static Property DayName = new Property(5, String.class, "dayName", false, "DAY_NAME");
        public final static Property IsLunar = new Property(6, Boolean.class, "isLunar", false, "IS_LUNAR");
        public final static Property Avatar = new Property(7, String.class, "avatar", false, "AVATAR");
        public final static Property Remark = new Property(8, String.class, "remark", false, "REMARK");
        public final static Property RemindWay = new Property(9, Integer.class, "remindWay", false, "REMIND_WAY");
        public final static Property RemindDay = new Property(10, String.class, "remindDay", false, "REMIND_DAY");
        public final static Property RemindTime = new Property(11, String.class, "remindTime", false, "REMIND_TIME");
        public final static Property NexTime = new Property(12, Long.class, "nexTime", false, "NEX_TIME");
        public final static Property ServerId = new Property(13, Long.class, "serverId", false, "SERVER_ID");
        public final static Property Ctime = new Property(14, Long.class, "ctime", false, "CTIME");
        public final static Property Mtime = new Property(15, Long.class, "mtime", false, "MTIME");
    };

    /**
     * Builds the DAO without a session; this entity has no relations, so nothing here depends on
     * which constructor is used.
     */
    public ImportantdayDao(DaoConfig config) {
        super(config);
    }

    public ImportantdayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Booleans are stored as INTEGER, and dates and reminder settings as TEXT. _id is INTEGER
        // PRIMARY KEY, so SQLite uses it as the row id and assigns one when the bound value is
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "'IMPORTANTDAY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'UID' INTEGER ," + // 1: uid
                "'TYPE' INTEGER ," + // 2: type
                "'TITLE' TEXT ," + // 3: title
                "'DAY' TEXT ," + // 4: day
                "'DAY_NAME' TEXT ," + // 5: dayName
                "'IS_LUNAR' INTEGER ," + // 6: isLunar
                "'AVATAR' TEXT ," + // 7: avatar
                "'REMARK' TEXT ," + // 8: remark
                "'REMIND_WAY' INTEGER ," + // 9: remindWay
                "'REMIND_DAY' TEXT ," + // 10: remindDay
                "'REMIND_TIME' TEXT ," + // 11: remindTime
                "'NEX_TIME' INTEGER ," + // 12: nexTime
                "'SERVER_ID' INTEGER ," + // 13: serverId
                "'CTIME' INTEGER ," + // 14: ctime
                "'MTIME' INTEGER);"); // 15: mtime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'IMPORTANTDAY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Importantday entity) {
        // The compiled statement is reused across entities, so old bindings must be cleared.
        // Otherwise a null field, which binds nothing, would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound and therefore NULL, which lets SQLite pick a new row id on
            // insert.
            stmt.bindLong(1, id);
        }

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(2, uid);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(5, day);
        }

        String dayName = entity.getDayName();
        if (dayName != null) {
            stmt.bindString(6, dayName);
        }

        Boolean isLunar = entity.getIsLunar();
        if (isLunar != null) {
            // Boolean true is written as 1 and false as 0; readEntity reverses this with getShort
            // != 0.
            stmt.bindLong(7, isLunar ? 1l: 0l);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(8, avatar);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(9, remark);
        }

        Integer remindWay = entity.getRemindWay();
        if (remindWay != null) {
            stmt.bindLong(10, remindWay);
        }

        String remindDay = entity.getRemindDay();
        if (remindDay != null) {
            stmt.bindString(11, remindDay);
        }

        String remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindString(12, remindTime);
        }

        Long nexTime = entity.getNexTime();
        if (nexTime != null) {
            stmt.bindLong(13, nexTime);
        }

        Long serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindLong(14, serverId);
        }

        Long ctime = entity.getCtime();
        if (ctime != null) {
            stmt.bindLong(15, ctime);
        }

        Long mtime = entity.getMtime();
        if (mtime != null) {
            stmt.bindLong(16, mtime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at the row's offset. The offset is nonzero when the cursor
        // holds another table's columns before this entity's.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Importantday readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first because getLong, getInt and getShort return
        // primitives and cannot express NULL. Without the test, an absent value could come back as
        // a real zero.
        Importantday entity = new Importantday( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // day
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dayName
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isLunar
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // avatar
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // remark
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // remindWay
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // remindDay
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // remindTime
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // nexTime
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // serverId
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // ctime
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15) // mtime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Importantday entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets as the constructor path,
        // so both readers must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDay(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDayName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsLunar(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setAvatar(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRemark(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRemindWay(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setRemindDay(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRemindTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNexTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setServerId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setCtime(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setMtime(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
    }

    @Override
    protected Long updateKeyAfterInsert(Importantday entity, long rowId) {
        // Copies the row id SQLite assigned into the entity so that later updates and deletes find
        // the row. For example, inserting a day with a null id into an empty table gives rowId 1,
        // and getId then returns 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Importantday entity) {
        // A null entity, or one never inserted, gives a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Tells AbstractDao that Importantday rows may be updated by key.
        return true;
    }

}
