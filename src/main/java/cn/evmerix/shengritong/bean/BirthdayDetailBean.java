/*
 * Holds the data for one birthday's detail page as plain fields, each with a getter and setter
 * that store and return the value unchanged. No method checks or converts a value. The blessing,
 * desire and wishes counts are ints that read 0 until they are set, and avatar and birthday read
 * null until set.
 */
package cn.evmerix.shengritong.bean;

/**
 * 用于显示生日详情页的实体Bean
 *
 */
public class BirthdayDetailBean {
    private String avatar;
    private String birthday;
    private int blessing;//祝福数
    private int desire;//愿望数
    /**
     * Stored as an int flag, like is_lunar, rather than as a boolean, so it reads 0 until set.
     */
    private int ignore_year;
    private int is_lunar;//农历
    /**
     * A long, so a user id of 0 is indistinguishable from a value that was never set.
     */
    private long is_user;//生日对应的用户id
    private long user_id;//用户userId

    private int wishes;//祝愿数
    public String getAvatar() {
        return avatar;
    }
    public String getBirthday() {
        return birthday;
    }
    public int getBlessing() {
        return blessing;
    }
    public int getDesire() {
        return desire;
    }
    public int getIgnore_year() {
        return ignore_year;
    }
    public int getIs_lunar() {
        return is_lunar;
    }
    public long getIs_user() {
        return is_user;
    }
    public long getUser_id() {
        return user_id;
    }
    public int getWishes() {
        return wishes;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
    public void setBlessing(int blessing) {
        this.blessing = blessing;
    }
    public void setDesire(int desire) {
        this.desire = desire;
    }
    public void setIgnore_year(int ignore_year) {
        this.ignore_year = ignore_year;
    }
    public void setIs_lunar(int is_lunar) {
        this.is_lunar = is_lunar;
    }
    public void setIs_user(long is_user) {
        this.is_user = is_user;
    }
    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }
    public void setWishes(int wishes) {
        this.wishes = wishes;
    }
}
