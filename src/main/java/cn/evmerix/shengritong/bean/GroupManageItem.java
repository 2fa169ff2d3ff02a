/*
 * Wraps one row of a group management list, either a SECTION row with header text or an ITEM row
 * with a Birthday. Public flags mark the row as first or last in its group and as selected, and
 * each starts false.
 */
package cn.evmerix.shengritong.bean;

import cn.evmerix.shengritong.greendao.Birthday;

/**
 * 存放生日列表的多布局管理的Bean
 *
 */
public class GroupManageItem {
    public static final int ITEM =0;
    public static final int SECTION =1;

    public boolean isGroupFirst=false;
    public boolean isGropuLast=false;
    public boolean isSelect=false;

    /**
     * Defaults to 0, which equals ITEM.
     */
    private int type;

    private String text;
    private Birthday birthday;
    public Birthday getBirthday() {
        return birthday;
    }
    public void setBirthday(Birthday birthday) {
        this.birthday = birthday;
    }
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
