/*
 * Holds one birthday group and, once BirthdayGroupDao has attached it to a DaoSession, lazily
 * loads its member Birthday records by matching their groupId to this id. The member list is
 * fetched once and then cached, so later database changes are not reflected in it.
 */
package cn.evmerix.shengritong.greendao;

import java.util.List;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table BIRTHDAY_GROUP.
 * A group of birthdays.
 */
public class BirthdayGroup {

    private Long id;
    private String title;
    /** id on the server */
    private Integer serverId;
    /** creation, epoch millis */
    private Long ctime;
    /** last change, epoch millis */
    private Long mtime;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Stays null until getBirthdays first runs; after that, the same list is returned every time.
     */
    private List<Birthday> birthdays;

    public BirthdayGroup() {
    }

    public BirthdayGroup(Long id, String title, Integer serverId, Long ctime, Long mtime) {
        this.id = id;
        this.title = title;
        this.serverId = serverId;
        this.ctime = ctime;
        this.mtime = mtime;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getServerId() {
        return serverId;
    }

    public void setServerId(Integer serverId) {
        this.serverId = serverId;
    }

    public Long getCtime() {
        return ctime;
    }

    public void setCtime(Long ctime) {
        this.ctime = ctime;
    }

    public Long getMtime() {
        return mtime;
    }

    public void setMtime(Long mtime) {
        this.mtime = mtime;
    }

    /** To-many relationship, resolved on first access. Changes to the list are not persisted. */
    public List<Birthday> getBirthdays() {
        if (birthdays == null) {
            // Objects made with new and never loaded or inserted through BirthdayGroupDao have no
            // session, so the lookup cannot run and this throws.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            BirthdayDao targetDao = daoSession.getBirthdayDao();
            // The query runs outside the lock, so two threads may both fetch; the check below
            // keeps only the first list, so every caller ends up with the same one.
            List<Birthday> birthdaysNew = targetDao._queryBirthdayGroup_Birthdays(id);
            synchronized (this) {
                if (birthdays == null) {
                    birthdays = birthdaysNew;
                }
            }
        }
        return birthdays;
    }
}
