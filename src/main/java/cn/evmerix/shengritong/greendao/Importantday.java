/*
 * Holds one row of the IMPORTANTDAY table as a plain mutable bean: sixteen nullable fields with a
 * getter and setter each, and no logic of its own. ImportantdayDao builds instances from a cursor
 * through the full constructor and writes them back by reading each getter. It also sets id after
 * an insert. Every field is a boxed type, so a null here is stored as SQL NULL and read back as
 * null. Callers must null-check before unboxing type, isLunar, remindWay or the time fields.
 */
package cn.evmerix.shengritong.greendao;

/**
 * Entity mapped to table IMPORTANTDAY.
 * An important day (type 1) or a festival (type 2) of a user.
 */
public class Importantday {

    /**
     * Primary key, mapped to the _id column. It stays null on a new instance until ImportantdayDao
     * writes the inserted row id back into it, and it is the value the DAO returns from getKey.
     */
    private Long id;
    /** local User id */
    private Long uid;
    /** 1 important day, 2 festival */
    private Integer type;
    private String title;
    /** "yyyy-M-d" */
    private String day;
    /** display text of the day */
    private String dayName;
    /**
     * ImportantdayDao persists this as INTEGER 1 or 0. Any nonzero stored value reads back as
     * true, and a null stays null rather than becoming false.
     */
    private Boolean isLunar;
    /** image URI */
    private String avatar;
    private String remark;
    /**
     * Stored as a plain INTEGER; this class neither defines nor checks its values.
     */
    private Integer remindWay;
    /** comma list of days before the date, e.g. "0,3" */
    private String remindDay;
    /** "hour,minute" */
    private String remindTime;
    /** next occurrence, epoch millis */
    private Long nexTime;
    /** id on the server */
    private Long serverId;
    /** creation, epoch millis */
    private Long ctime;
    /** last change, epoch millis */
    private Long mtime;

    public Importantday() {
    }

    /**
     * The argument order matches the column order 0 to 15 used by ImportantdayDao.readEntity, so
     * adding or moving a field means changing both in step.
     */
    public Importantday(Long id, Long uid, Integer type, String title, String day, String dayName, Boolean isLunar, String avatar, String remark, Integer remindWay, String remindDay, String remindTime, Long nexTime, Long serverId, Long ctime, Long mtime) {
        this.id = id;
        this.uid = uid;
        this.type = type;
        this.title = title;
        this.day = day;
        this.dayName = dayName;
        this.isLunar = isLunar;
        this.avatar = avatar;
        this.remark = remark;
        this.remindWay = remindWay;
        this.remindDay = remindDay;
        this.remindTime = remindTime;
        this.nexTime = nexTime;
        this.serverId = serverId;
        this.ctime = ctime;
        this.mtime = mtime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public Boolean getIsLunar() {
        return isLunar;
    }

    public void setIsLunar(Boolean isLunar) {
        this.isLunar = isLunar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getRemindWay() {
        return remindWay;
    }

    public void setRemindWay(Integer remindWay) {
        this.remindWay = remindWay;
    }

    public String getRemindDay() {
        return remindDay;
    }

    public void setRemindDay(String remindDay) {
        this.remindDay = remindDay;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public Long getNexTime() {
        return nexTime;
    }

    public void setNexTime(Long nexTime) {
        this.nexTime = nexTime;
    }

    public Long getServerId() {
        return serverId;
    }

    public void setServerId(Long serverId) {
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
}
