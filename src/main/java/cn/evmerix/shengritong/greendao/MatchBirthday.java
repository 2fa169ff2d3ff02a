/*
 * Holds one row of the MATCH_BIRTHDAY table: the match record plus a lazily loaded link to a
 * Birthday row. Fields are filled through the constructor by MatchBirthdayDao.readEntity, or
 * through setters. MatchBirthdayDao.attachEntity hands in the DaoSession, which getBirthday then
 * uses to load the Birthday whose key is birthdayId, caching it until birthdayId changes. An
 * instance built with new and never loaded or inserted through the DAO has no session, so
 * getBirthday throws for it.
 */
package cn.evmerix.shengritong.greendao;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table MATCH_BIRTHDAY.
 * A birthday the server matched by phone number, waiting to be read and applied.
 */
public class MatchBirthday {

    private Long id;
    private String name;
    /** phone number */
    private String moblie;
    /** image URI */
    private String avatar;
    /** "yyyy-M-d" */
    private String birthdayDate;
    private Boolean isLunar;
    private Boolean isIgnoreYear;
    private Integer gender;
    /** server user id */
    private Long userId;
    /** the person uses the app */
    private Boolean isUser;
    /**
     * Stored as INTEGER 1 or 0; a null is kept as NULL, not as false.
     */
    private Boolean read;
    /** true: from a contact, to be added; false: updates birthdayId */
    private Boolean add;
    /** local Birthday row this match updates */
    private Long birthdayId;
    /** last change, epoch millis */
    private Long mtime;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * This is the cached result of getBirthday and is valid only for the key in
     * birthday__resolvedKey. Read it only through that method.
     */
    private Birthday birthday;
    /**
     * Holds the birthdayId the cached birthday was loaded for; null means nothing has been loaded
     * yet.
     */
    private Long birthday__resolvedKey;

    public MatchBirthday() {
    }

    public MatchBirthday(Long id, String name, String moblie, String avatar, String birthdayDate, Boolean isLunar, Boolean isIgnoreYear, Integer gender, Long userId, Boolean isUser, Boolean read, Boolean add, Long birthdayId, Long mtime) {
        this.id = id;
        this.name = name;
        this.moblie = moblie;
        this.avatar = avatar;
        this.birthdayDate = birthdayDate;
        this.isLunar = isLunar;
        this.isIgnoreYear = isIgnoreYear;
        this.gender = gender;
        this.userId = userId;
        this.isUser = isUser;
        this.read = read;
        this.add = add;
        this.birthdayId = birthdayId;
        this.mtime = mtime;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // MatchBirthdayDao.attachEntity sets this; until then daoSession is null.
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoblie() {
        return moblie;
    }

    public void setMoblie(String moblie) {
        this.moblie = moblie;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthdayDate() {
        return birthdayDate;
    }

    public void setBirthdayDate(String birthdayDate) {
        this.birthdayDate = birthdayDate;
    }

    public Boolean getIsLunar() {
        return isLunar;
    }

    public void setIsLunar(Boolean isLunar) {
        this.isLunar = isLunar;
    }

    public Boolean getIsIgnoreYear() {
        return isIgnoreYear;
    }

    public void setIsIgnoreYear(Boolean isIgnoreYear) {
        this.isIgnoreYear = isIgnoreYear;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Boolean getIsUser() {
        return isUser;
    }

    public void setIsUser(Boolean isUser) {
        this.isUser = isUser;
    }

    public Boolean getRead() {
        return read;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

    public Boolean getAdd() {
        return add;
    }

    public void setAdd(Boolean add) {
        this.add = add;
    }

    public Long getBirthdayId() {
        return birthdayId;
    }

    public void setBirthdayId(Long birthdayId) {
        this.birthdayId = birthdayId;
    }

    public Long getMtime() {
        return mtime;
    }

    public void setMtime(Long mtime) {
        this.mtime = mtime;
    }

    /** To-one relationship, resolved on first access. */
    public Birthday getBirthday() {
        Long __key = this.birthdayId;
        // Reloads when nothing is cached or when setBirthdayId has changed the key since the last
        // load. For example, with row 5 cached, calling setBirthdayId(7) makes the next call load
        // row 7. A null birthdayId leaves the resolved key null, so every call takes this branch
        // again.
        if (birthday__resolvedKey == null || !birthday__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            BirthdayDao targetDao = daoSession.getBirthdayDao();
            // The load runs outside the lock; only the two cache fields below are written together
            // under synchronized, so they stay consistent with each other.
            Birthday birthdayNew = targetDao.load(__key);
            synchronized (this) {
                birthday = birthdayNew;
                birthday__resolvedKey = __key;
            }
        }
        return birthday;
    }
}
