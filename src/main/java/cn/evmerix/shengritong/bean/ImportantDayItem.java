/*
 * Represents one row of an important-day list. It is either a SECTION header with text or an ITEM
 * that carries an Importantday with a name and a remaining-day count. ImportantDayComparator
 * orders rows by less_day_nums.
 */
package cn.evmerix.shengritong.bean;

import cn.evmerix.shengritong.greendao.Importantday;

public class ImportantDayItem {
    public static final int ITEM =0;
    public static final int SECTION =1;
    /**
     * Defaults to 0, which equals ITEM.
     */
    private int type;
    private String less_day_name;
    /**
     * Unlike BirthdayItem's less_datenums, this count defaults to 0, so under
     * ImportantDayComparator an unset item compares equal to one whose count is 0.
     */
    private int less_day_nums;
    private String text;
    private Importantday importantday;
    public Importantday getImportantday() {
        return importantday;
    }
    public String getLess_day_name() {
        return less_day_name;
    }
    public int getLess_day_nums() {
        return less_day_nums;
    }
    public String getText() {
        return text;
    }
    public int getType() {
        return type;
    }
    public void setImportantday(Importantday importantday) {
        this.importantday = importantday;
    }
    public void setLess_day_name(String less_day_name) {
        this.less_day_name = less_day_name;
    }
    public void setLess_day_nums(int less_day_nums) {
        this.less_day_nums = less_day_nums;
    }
    public void setText(String text) {
        this.text = text;
    }
    public void setType(int type) {
        this.type = type;
    }


}
