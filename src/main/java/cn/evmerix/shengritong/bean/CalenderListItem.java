/*
 * Describes one row of a calendar list. The type field picks among a birthday row, a section
 * header, an important-day row and an add row. The payload fields birthday, importantday and text
 * are separate, and nothing here ties a payload to type. The fields aheadOrAfterTimes,
 * birthday_age and less_day_nums carry numbers set by the caller.
 */
package cn.evmerix.shengritong.bean;

import cn.evmerix.shengritong.greendao.Birthday;
import cn.evmerix.shengritong.greendao.Importantday;

public class CalenderListItem {
    /**
     * Set to 0 explicitly, which matches Java's default for an int field.
     */
    private int aheadOrAfterTimes=0;

    public int getAheadOrAfterTimes() {
        return aheadOrAfterTimes;
    }

    public void setAheadOrAfterTimes(int aheadOrAfterTimes) {
        this.aheadOrAfterTimes = aheadOrAfterTimes;
    }

    /**
     * Equals 4, one more than the highest type value ITEM_ADD = 3, so the values 0 to 3 can be
     * used directly as indexes.
     */
    public static final int TYPE_COUNT=4;
    public static final int ITEM_BIRTHDAY =0;
    public static final int SECTION =1;
    public static final int ITEM_IMPORTANTDAY =2;
    public static final int ITEM_ADD=3;
    private int birthday_age;

    private int less_day_nums;
    public int getLess_day_nums() {
        return less_day_nums;
    }

    public void setLess_day_nums(int less_day_nums) {
        this.less_day_nums = less_day_nums;
    }

    public int getBirthday_age() {
        return birthday_age;
    }

    public void setBirthday_age(int birthday_age) {
        this.birthday_age = birthday_age;
    }



    /**
     * Defaults to 0, which equals ITEM_BIRTHDAY.
     */
    private int type;
    private String text;
    public Birthday getBirthday() {
        return birthday;
    }
    public void setBirthday(Birthday birthday) {
        this.birthday = birthday;
    }
    private Birthday birthday;

    public Importantday getImportantday() {
        return importantday;
    }

    public void setImportantday(Importantday importantday) {
        this.importantday = importantday;
    }

    private Importantday importantday;



    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
