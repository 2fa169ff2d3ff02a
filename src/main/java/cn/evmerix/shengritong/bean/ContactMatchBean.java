/*
 * Keeps one matched contact's fields exactly as set, storing flags as ints rather than booleans.
 * The ignore_year flag, the is_lunar flag and user_id all default to 0. A bean with nothing set
 * therefore reads as keeping the year, not lunar, and having no user.
 */
package cn.evmerix.shengritong.bean;

/**
 * 上传手机通讯录联系号码后,服务器返回实体Bean
 *
 */

public class ContactMatchBean {
    private String avatar;//头像
    private String birthday;//生日
    /**
     * A long, whereas ContactsItem stores its contactId as an int.
     */
    private long contact_id;//号码ID
    private int ignore_year;//是否忽略年份,1为忽略,0为反之
    private int is_lunar;//是否为阴历,1为阴历
    private String mobile;//电话号码
    private int sex;//性别
    /**
     * Equals 0, which is also the default of user_id, so a bean whose user id was never set reads
     * as this empty id.
     */
    public static final int USER_EMPTY_ID=0;//用户id取不到
    private long user_id;//用户userId,可用来判断该联系人是否使用本客户端

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public long getContact_id() {
        return contact_id;
    }

    public int getIgnore_year() {
        return ignore_year;
    }

    public int getIs_lunar() {
        return is_lunar;
    }

    public String getMobile() {
        return mobile;
    }

    public int getSex() {
        return sex;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setContact_id(long contact_id) {
        this.contact_id = contact_id;
    }

    public void setIgnore_year(int ignore_year) {
        this.ignore_year = ignore_year;
    }

    public void setIs_lunar(int is_lunar) {
        this.is_lunar = is_lunar;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }
}
