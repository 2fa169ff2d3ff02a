/*
 * Holds one row of the USER table as a plain mutable bean, with a getter and setter per field and
 * no logic. Every field is boxed and may be null except serverId, which is a primitive long and so
 * defaults to 0 and can never be null. Nothing in this class keeps only one row marked active; the
 * code that sets isActivity must keep that rule.
 */
package cn.evmerix.shengritong.greendao;

/**
 * Entity mapped to table USER.
 * The signed-in accounts. One row has isActivity true: the active user.
 */
public class User {

    /**
     * Primary key of the row; null on a new instance.
     */
    private Long id;
    /** login name, a phone number or an email */
    private String account;
    /**
     * Held exactly as given; this class neither transforms nor checks it.
     */
    private String pwd;
    /** API token returned by login */
    private String token;
    private String email;
    private String phone;
    /**
     * Display name; the spelling nikeName is shared by the accessors.
     */
    private String nikeName;
    /** image URI */
    private String avatar;
    /** 1 male, 2 female */
    private Integer gender;
    /** "yyyy-M-d" */
    private String birthday;
    /**
     * Boxed, so an unset value is null rather than false; unbox it only after a null check.
     */
    private Boolean isLunar;
    /**
     * As with isLunar, null here means not set.
     */
    private Boolean isIgnoreYear;
    /** true for the active user */
    private Boolean isActivity;
    /** user id on the server; 0 until the profile is loaded */
    private long serverId;
    /** local Birthday row of the user */
    private Long birthdayId;
    /** last change, epoch millis */
    private Long mtime;

    public User() {
    }

    /**
     * serverId is a primitive long parameter, so passing a null Long for it throws
     * NullPointerException during unboxing. All other arguments accept null.
     */
    public User(Long id, String account, String pwd, String token, String email, String phone, String nikeName, String avatar, Integer gender, String birthday, Boolean isLunar, Boolean isIgnoreYear, Boolean isActivity, long serverId, Long birthdayId, Long mtime) {
        this.id = id;
        this.account = account;
        this.pwd = pwd;
        this.token = token;
        this.email = email;
        this.phone = phone;
        this.nikeName = nikeName;
        this.avatar = avatar;
        this.gender = gender;
        this.birthday = birthday;
        this.isLunar = isLunar;
        this.isIgnoreYear = isIgnoreYear;
        this.isActivity = isActivity;
        this.serverId = serverId;
        this.birthdayId = birthdayId;
        this.mtime = mtime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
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

    public Boolean getIsActivity() {
        return isActivity;
    }

    public void setIsActivity(Boolean isActivity) {
        this.isActivity = isActivity;
    }

    /**
     * Returns 0, not null, when no server id has been set, so test for 0 to detect a profile that
     * has not been loaded.
     */
    public long getServerId() {
        return serverId;
    }

    /**
     * Takes a primitive, so passing a null Long unboxes and throws NullPointerException.
     */
    public void setServerId(long serverId) {
        this.serverId = serverId;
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
}
