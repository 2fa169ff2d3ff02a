/*
 * Serves as the row model for a search list. The type field selects a birthday row, a section
 * header or an important-day row. The birthday, importantday and text fields are separate, and
 * nothing ties them to type.
 */
package cn.evmerix.shengritong.bean;

import cn.evmerix.shengritong.greendao.Birthday;
import cn.evmerix.shengritong.greendao.Importantday;

/**
 * 搜索生日，全部重要日也依靠该Bean
 *
 */
public class SearchItem {
    /**
     * Equals 3, covering the type values 0 to 2. Unlike CalenderListItem, it has no add row.
     */
    public static final int TYPE_COUNT=3;
    public static final int ITEM_BIRTHDAY =0;
    public static final int SECTION =1;
    public static final int ITEM_IMPORTANTDAY =2;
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
