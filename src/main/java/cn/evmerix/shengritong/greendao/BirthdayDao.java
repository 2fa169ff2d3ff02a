/*
 * Maps Birthday objects onto the twenty-column BIRTHDAY table for the greenDAO AbstractDao base,
 * which calls bindValues to fill insert and update statements and calls readEntity or readKey to
 * turn cursor rows back into objects. Column position is the shared contract: the Properties
 * indexes, the CREATE TABLE column order, the bind slots (index plus one) and the cursor offsets
 * must all line up. Null fields are left unbound and so are stored as NULL, and NULL columns read
 * back as null. The DAO also serves the to-many lookup that BirthdayGroup.getBirthdays uses to
 * find the birthdays with a given groupId.
 */
package cn.evmerix.shengritong.greendao;

import java.util.List;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

/**
 * DAO for table BIRTHDAY.
 */
public class BirthdayDao extends AbstractDao<Birthday, Long> {

    /**
     * Same name that createTable and dropTable write into their SQL; changing it here alone leaves
     * those statements pointing at the old table.
     */
    public static final String TABLENAME = "BIRTHDAY";

    /**
     * Properties of entity Birthday.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the column index used by the cursor reads, the Java type, the field
         * name, whether it is the primary key, and the column name; queries such as the GroupId
         * condition below build their SQL from these, so the indexes must match bindValues and
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Sex = new Property(2, Integer.class, "sex", false, "SEX");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Birthday = new Property(5, String.class, "birthday", false, "BIRTHDAY");
        public final static Property IsLunar = new Property(6, Boolean.class, "isLunar", false, "IS_LUNAR");
        public final static Property IsIgnoreYear = new Property(7, Boolean.class, "isIgnoreYear", false, "IS_IGNORE_YEAR");
        public final static Property BirhtdaySolarName = new Property(8, String.class, "birhtdaySolarName", false, "BIRHTDAY_SOLAR_NAME");
        public final static Property BirthdayLunarName = new Property(9, String.class, "birthdayLunarName", false, "BIRTHDAY_LUNAR_NAME");
        public final static Property NextSolarTime = new Property(10, Long.class, "nextSolarTime", false, "NEXT_SOLAR_TIME");
        public final static Property NextLunarTime = new Property(11, Long.class, "nextLunarTime", false, "NEXT_LUNAR_TIME");
        public final static Property RemindWay = new Property(12, Integer.class, "remindWay", false, "REMIND_WAY");
        public final static Property RemindDay = new Property(13, String.class, "remindDay", false, "REMIND_DAY");
        public final static Property RemindTime = new Property(14, String.class, "remindTime", false, "REMIND_TIME");
        public final static Property Remart = new Property(15, String.class, "remart", false, "REMART");
        public final static Property GroupId = new Property(16, Long.class, "groupId", false, "GROUP_ID");
        public final static Property ServerId = new Property(17, Long.class, "serverId", false, "SERVER_ID");
        public final static Property ServerUserId = new Property(18, Long.class, "serverUserId", false, "SERVER_USER_ID");
        public final static Property Mtime = new Property(19, Long.class, "mtime", false, "MTIME");
    };

    /**
     * Built once on first use and then reused with a new parameter on each call; its creation is
     * guarded by synchronizing on this DAO.
     */
    private Query<Birthday> birthdayGroup_BirthdaysQuery;

    public BirthdayDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the base class; this DAO keeps no reference of its own and hands
     * none to Birthday objects.
     */
    public BirthdayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left untouched, so a changed column list here
        // does not alter a table already on disk.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties indexes; _id is INTEGER PRIMARY KEY, so
        // SQLite uses it as the row id and assigns one when the insert leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "'BIRTHDAY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT ," + // 1: name
                "'SEX' INTEGER ," + // 2: sex
                "'PHONE' TEXT ," + // 3: phone
                "'AVATAR' TEXT ," + // 4: avatar
                "'BIRTHDAY' TEXT ," + // 5: birthday
                "'IS_LUNAR' INTEGER ," + // 6: isLunar
                "'IS_IGNORE_YEAR' INTEGER ," + // 7: isIgnoreYear
                "'BIRHTDAY_SOLAR_NAME' TEXT ," + // 8: birhtdaySolarName
                "'BIRTHDAY_LUNAR_NAME' TEXT ," + // 9: birthdayLunarName
                "'NEXT_SOLAR_TIME' INTEGER ," + // 10: nextSolarTime
                "'NEXT_LUNAR_TIME' INTEGER ," + // 11: nextLunarTime
                "'REMIND_WAY' INTEGER ," + // 12: remindWay
                "'REMIND_DAY' TEXT ," + // 13: remindDay
                "'REMIND_TIME' TEXT ," + // 14: remindTime
                "'REMART' TEXT ," + // 15: remart
                "'GROUP_ID' INTEGER ," + // 16: groupId
                "'SERVER_ID' INTEGER ," + // 17: serverId
                "'SERVER_USER_ID' INTEGER ," + // 18: serverUserId
                "'MTIME' INTEGER);"); // 19: mtime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, the statement fails if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BIRTHDAY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Birthday entity) {
        // The statement is reused across entities, so clearing it first makes every slot skipped
        // below for a null field bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Slots are one-based, so column index 0 (id) binds at slot 1 and index 19 (mtime) at
            // slot 20.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(3, sex);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(6, birthday);
        }

        Boolean isLunar = entity.getIsLunar();
        if (isLunar != null) {
            // Booleans go in as 1 or 0; for example, isLunar true binds 1 into IS_LUNAR.
            stmt.bindLong(7, isLunar ? 1l: 0l);
        }

        Boolean isIgnoreYear = entity.getIsIgnoreYear();
        if (isIgnoreYear != null) {
            stmt.bindLong(8, isIgnoreYear ? 1l: 0l);
        }

        String birhtdaySolarName = entity.getBirhtdaySolarName();
        if (birhtdaySolarName != null) {
            stmt.bindString(9, birhtdaySolarName);
        }

        String birthdayLunarName = entity.getBirthdayLunarName();
        if (birthdayLunarName != null) {
            stmt.bindString(10, birthdayLunarName);
        }

        Long nextSolarTime = entity.getNextSolarTime();
        if (nextSolarTime != null) {
            stmt.bindLong(11, nextSolarTime);
        }

        Long nextLunarTime = entity.getNextLunarTime();
        if (nextLunarTime != null) {
            stmt.bindLong(12, nextLunarTime);
        }

        Integer remindWay = entity.getRemindWay();
        if (remindWay != null) {
            stmt.bindLong(13, remindWay);
        }

        String remindDay = entity.getRemindDay();
        if (remindDay != null) {
            stmt.bindString(14, remindDay);
        }

        String remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindString(15, remindTime);
        }

        String remart = entity.getRemart();
        if (remart != null) {
            stmt.bindString(16, remart);
        }

        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(17, groupId);
        }

        Long serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindLong(18, serverId);
        }

        Long serverUserId = entity.getServerUserId();
        if (serverUserId != null) {
            stmt.bindLong(19, serverUserId);
        }

        Long mtime = entity.getMtime();
        if (mtime != null) {
            stmt.bindLong(20, mtime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, so a row whose _id is NULL yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Birthday readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor, so a row joined with
        // other tables can be read by shifting every index; with offset 0, column 5 is birthday.
        // Each column is checked for NULL before reading so absent values stay null, and the two
        // booleans are read with getShort, where any nonzero value counts as true (a stored 2
        // reads as true).
        Birthday entity = new Birthday( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // sex
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phone
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // birthday
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isLunar
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isIgnoreYear
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // birhtdaySolarName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // birthdayLunarName
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // nextSolarTime
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // nextLunarTime
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // remindWay
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // remindDay
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // remindTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // remart
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // groupId
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // serverId
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // serverUserId
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19) // mtime
        );
        return entity;
    }

    /**
     * Refreshes an existing object in place with the same column mapping, overwriting every field,
     * including setting to null those whose column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, Birthday entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSex(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBirthday(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsLunar(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setIsIgnoreYear(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setBirhtdaySolarName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBirthdayLunarName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNextSolarTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setNextLunarTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setRemindWay(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setRemindDay(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRemindTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRemart(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setGroupId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setServerId(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setServerUserId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setMtime(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
    }

    @Override
    protected Long updateKeyAfterInsert(Birthday entity, long rowId) {
        // The row id returned by the insert is copied into the entity so it can be updated or
        // deleted afterwards; for example, if SQLite assigns row 7, getId() then returns 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Birthday entity) {
        // A null entity gives a null key rather than throwing.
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

    /** Internal query to resolve the "birthdays" to-many relationship of BirthdayGroup. */
    public List<Birthday> _queryBirthdayGroup_Birthdays(Long groupId) {
        // The lock only guards building the shared query: threads calling at once still build it
        // just once, and later calls skip straight to the per-thread copy below.
        synchronized (this) {
            if (birthdayGroup_BirthdaysQuery == null) {
                QueryBuilder<Birthday> queryBuilder = queryBuilder();
                // eq(null) leaves a placeholder parameter at position 0 instead of a fixed value;
                // setParameter fills it on each call.
                queryBuilder.where(Properties.GroupId.eq(null));
                birthdayGroup_BirthdaysQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread, so setting the
        // parameter here does not change the group another thread is querying with.
        Query<Birthday> query = birthdayGroup_BirthdaysQuery.forCurrentThread();
        query.setParameter(0, groupId);
        // Runs the query and returns every matching row as a list, each built through readEntity.
        return query.list();
    }

}
