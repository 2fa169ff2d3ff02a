/*
 * Wraps one row of a birthday list. The type field tells whether it is an ITEM row, which carries
 * a Birthday with its age, name and remaining days, or a SECTION row, which carries header text.
 * BirthdayComparator orders rows by less_datenums.
 */
package cn.evmerix.shengritong.bean;

import cn.evmerix.shengritong.greendao.Birthday;

public class BirthdayItem {
    public static final int ITEM =0;
    public static final int SECTION =1;
    /**
     * Defaults to 0, which equals ITEM.
     */
    private int type;
    private int birthday_age;
    private String birthday_name;
    /**
     * Starts at Integer.MAX_VALUE, so under BirthdayComparator an item whose count was never set
     * compares greater than any item holding a count of 0 or more.
     */
    private int less_datenums=Integer.MAX_VALUE;
    private String text;
    private Birthday birthday;
    public Birthday getBirthday() {
        return birthday;
    }
    public int getBirthday_age() {
        return birthday_age;
    }
    public String getBirthday_name() {
        return birthday_name;
    }
    public int getLess_datenums() {
        return less_datenums;
    }
    public String getText() {
        return text;
    }
    public int getType() {
        return type;
    }
    public void setBirthday(Birthday birthday) {
        this.birthday = birthday;
    }
    public void setBirthday_age(int birthday_age) {
        this.birthday_age = birthday_age;
    }
    public void setBirthday_name(String birthday_name) {
        this.birthday_name = birthday_name;
    }
    public void setLess_datenums(int less_datenums) {
        this.less_datenums = less_datenums;
    }
    public void setText(String text) {
        this.text = text;
    }
    public void setType(int type) {
        this.type = type;
    }

}
