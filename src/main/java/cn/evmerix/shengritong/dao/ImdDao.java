/*
 * Lazily builds one shared greenDAO DaoMaster and DaoSession over the imd_db database and hands
 * out per-table DAOs from that session. Each table getter goes through getDaoSession, which on
 * first use calls getDaoMaster, which opens the database through a newly built DevOpenHelper.
 * Master and session are cached in static fields, so whichever of getDaoMaster or
 * getDaoMasterWrite runs first decides whether the cached master wraps the readable or the
 * writable database. getOpenHelper builds a separate helper whose upgrade drops and recreates
 * every table.
 */
package cn.evmerix.shengritong.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.evmerix.shengritong.MyApplication;
import cn.evmerix.shengritong.greendao.BirthdayDao;
import cn.evmerix.shengritong.greendao.BirthdayGroupDao;
import cn.evmerix.shengritong.greendao.DaoMaster;
import cn.evmerix.shengritong.greendao.DaoSession;
import cn.evmerix.shengritong.greendao.ImportantdayDao;
import cn.evmerix.shengritong.greendao.MatchBirthdayDao;
import cn.evmerix.shengritong.greendao.UserDao;

/**
 *  数据库名为imd_db  表有：BirthdayGroup Birthday MatchBirthday User Importantday
 *
 */
public class ImdDao {

    public static final String DB_NAME = "imd_db";
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    /**
     * Set only by getOpenHelper, and replaced by a new helper on each call.
     */
    private static DaoMaster.OpenHelper openHelper;

    private SQLiteDatabase db;

    //获取生日表dao
    public static BirthdayDao getBirthdayDao(){
        // The first call to any table getter creates the shared session and opens the database.
        return getDaoSession().getBirthdayDao();
    }

    //获取生日分组表dao
    public static BirthdayGroupDao getBirthdayGroupDao(){
        return getDaoSession().getBirthdayGroupDao();
    }

    //数据库读操作
    public static DaoMaster getDaoMaster() {
        if (daoMaster ==null ) {
            SQLiteDatabase db = getReadDB(MyApplication.getInstance());
            daoMaster = new DaoMaster(db);
            return daoMaster;
        }

        return daoMaster;
    }

    //数据库读写操作
    public static DaoMaster getDaoMasterWrite() {
        // Once a master is cached, it is returned as is, whichever of the two getters created it.
        if (daoMaster ==null ) {
            SQLiteDatabase db = getWriteDB(MyApplication.getInstance());
            daoMaster = new DaoMaster(db);
            return daoMaster;
        }

        return daoMaster;
    }

    //获取Session
    public static DaoSession getDaoSession() {
        if (daoSession == null) {
            DaoMaster daoMaster = getDaoMaster();
            daoSession = daoMaster.newSession();
            return daoSession;
        }

        return daoSession;
    }

    //写
    public static SQLiteDatabase getWriteDB(Context context) {
        DaoMaster.DevOpenHelper helper = getDevOpenHelper(context);
        return helper.getWritableDatabase();
    }

    //读
    public static SQLiteDatabase getReadDB(Context context) {
        DaoMaster.DevOpenHelper helper = getDevOpenHelper(context);
        return helper.getReadableDatabase();
    }

    public static DaoMaster.DevOpenHelper getDevOpenHelper(Context context) {
        // A new helper is built on every call; the null factory means SQLite's default cursor
        // factory.
        return new DaoMaster.DevOpenHelper(context, DB_NAME, null);
    }

    //获取重要日表
    public static ImportantdayDao getImportantDayDao() {

        return getDaoSession().getImportantdayDao();
    }

    //获取匹配生日表
    public static MatchBirthdayDao getMatchBirthdayDao() {

        return getDaoSession().getMatchBirthdayDao();
    }
    public static UserDao getUserDao(){
        return getDaoSession().getUserDao();
    }

    public static DaoMaster.OpenHelper getOpenHelper(Context context) {
        openHelper = new DaoMaster.OpenHelper(context,DB_NAME,null) {
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                Log.i("ImdDao","oldVersion:" + oldVersion);
                Log.i("ImdDao","newVersion:" + newVersion);
                //版本升级时删除所有表后重新创建
                if (newVersion > oldVersion) {
                    // The true flag makes the drops tolerate missing tables, and all stored rows
                    // are lost before onCreate rebuilds the schema.
                    DaoMaster.dropAllTables(db,true);
                    onCreate(db);
                }
            }
        };
        return openHelper;
    }
}
