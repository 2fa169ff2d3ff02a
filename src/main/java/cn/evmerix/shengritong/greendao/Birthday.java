/*
 * Holds one person's birthday record as plain nullable fields that BirthdayDao copies to and from
 * the BIRTHDAY table, one column per field, in the order of the full constructor. Every field is a
 * wrapper type, so a missing value stays null and is written as SQL NULL rather than a default
 * such as 0 or false. The id is empty until the first insert, when BirthdayDao sets it from the
 * new row id. The groupId field links the record to a BirthdayGroup, whose getBirthdays list is
 * built by matching on it.
 */
package cn.evmerix.shengritong.greendao;

/**
 * Entity mapped to table BIRTHDAY.
 * A person's birthday.
 */
public class Birthday {

    /**
     * Primary key for the _id column; leave it null before the first insert so SQLite assigns a
     * row id, which BirthdayDao then writes back here through setId.
     */
    private Long id;
    private String name;
    /** 1 male, 2 female */
    private Integer sex;
    private String phone;
    /** image URI */
    private String avatar;
    /** "yyyy-M-d"; null when unknown */
    private String birthday;
    /**
     * Nullable three-state flag: BirthdayDao stores true as 1 and false as 0 and reads any nonzero
     * value back as true, while null stays NULL.
     */
    private Boolean isLunar;
    /**
     * Stored the same way as isLunar, as 1, 0 or NULL in the IS_IGNORE_YEAR column.
     */
    private Boolean isIgnoreYear;
    /** display text of the solar date */
    private String birhtdaySolarName;
    /** display text of the lunar date */
    private String birthdayLunarName;
    /** next solar occurrence, epoch millis */
    private Long nextSolarTime;
    /** next lunar occurrence, epoch millis */
    private Long nextLunarTime;
    /**
     * Held as an opaque integer; the DAO writes it with bindLong and reads it with getInt, giving
     * it no meaning of its own.
     */
    private Integer remindWay;
    /** comma list of days before the date, e.g. "0,3" */
    private String remindDay;
    /** "hour,minute" */
    private String remindTime;
    /** remark */
    private String remart;
    /** local BirthdayGroup id; null when ungrouped */
    private Long groupId;
    /** id on the server */
    private Long serverId;
    /** server user id when the person uses the app */
    private Long serverUserId;
    /** last change, epoch millis */
    private Long mtime;

    /**
     * Empty constructor for code that fills the fields through setters; the three-argument
     * readEntity in BirthdayDao refreshes an existing object field by field in the same way.
     */
    public Birthday() {
    }

    /**
     * Takes the fields in column order, index 0 for id through 19 for mtime, which is the order in
     * which BirthdayDao.readEntity passes them; adding or moving a field means changing both,
     * together with the table definition.
     */
    public Birthday(Long id, String name, Integer sex, String phone, String avatar, String birthday, Boolean isLunar, Boolean isIgnoreYear, String birhtdaySolarName, String birthdayLunarName, Long nextSolarTime, Long nextLunarTime, Integer remindWay, String remindDay, String remindTime, String remart, Long groupId, Long serverId, Long serverUserId, Long mtime) {
        this.id = id;
        this.name = name;
        this.sex = sex;
        this.phone = phone;
        this.avatar = avatar;
        this.birthday = birthday;
        this.isLunar = isLunar;
        this.isIgnoreYear = isIgnoreYear;
        this.birhtdaySolarName = birhtdaySolarName;
        this.birthdayLunarName = birthdayLunarName;
        this.nextSolarTime = nextSolarTime;
        this.nextLunarTime = nextLunarTime;
        this.remindWay = remindWay;
        this.remindDay = remindDay;
        this.remindTime = remindTime;
        this.remart = remart;
        this.groupId = groupId;
        this.serverId = serverId;
        this.serverUserId = serverUserId;
        this.mtime = mtime;
    }

    public Long getId() {
        return id;
    }

    /**
     * Called by BirthdayDao after each insert with the row id SQLite reports, so after an insert
     * with a null id this holds the assigned key.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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

    public String getBirhtdaySolarName() {
        return birhtdaySolarName;
    }

    public void setBirhtdaySolarName(String birhtdaySolarName) {
        this.birhtdaySolarName = birhtdaySolarName;
    }

    public String getBirthdayLunarName() {
        return birthdayLunarName;
    }

    public void setBirthdayLunarName(String birthdayLunarName) {
        this.birthdayLunarName = birthdayLunarName;
    }

    public Long getNextSolarTime() {
        return nextSolarTime;
    }

    public void setNextSolarTime(Long nextSolarTime) {
        this.nextSolarTime = nextSolarTime;
    }

    public Long getNextLunarTime() {
        return nextLunarTime;
    }

    public void setNextLunarTime(Long nextLunarTime) {
        this.nextLunarTime = nextLunarTime;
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

    public String getRemart() {
        return remart;
    }

    public void setRemart(String remart) {
        this.remart = remart;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getServerId() {
        return serverId;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    public Long getServerUserId() {
        return serverUserId;
    }

    public void setServerUserId(Long serverUserId) {
        this.serverUserId = serverUserId;
    }

    public Long getMtime() {
        return mtime;
    }

    public void setMtime(Long mtime) {
        this.mtime = mtime;
    }
}
