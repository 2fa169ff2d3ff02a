/*
 * Models one row of the contact picker. Its type and text are fixed at construction and mark the
 * row as either an ITEM or a SECTION header. Public boolean flags record the row's position in its
 * group and whether it is selected. A private flag and birthdayId link the contact to a local
 * birthday, and matchBean holds its match result once set. toString returns text, so any code that
 * formats an item as a string shows that text.
 */
package cn.evmerix.shengritong.bean;

/**
 * 添加生日相关
 */
public class ContactsItem {
    public static final int ITEM =0;
    public static final int SECTION =1;
    /**
     * Both type and text are final, so a row cannot switch between ITEM and SECTION after
     * creation; build a new item instead.
     */
    public final int type;
    public final String text;
    private boolean isAddInBirthday =false;
    /**
     * These public flags are read and written directly without getters, and each starts false.
     */
    public boolean isMobleNumber =false;
    public boolean isGroupFirst=false;
    public boolean isGropuLast=false;
    public boolean isSelect=false;

    /**
     * An int, whereas ContactMatchBean stores contact_id as a long.
     */
    private int contactId;
    private long birthdayId;//本地数据库ID
    
    private String name;
    private String PhoneNum;
    private String firstNameChar;
    private int photoid;
    
    /**
     * Null until setMatchBean is called, so readers must check for null.
     */
    private ContactMatchBean matchBean;

    public ContactMatchBean getMatchBean(){
        return matchBean;
    }

    public void setMatchBean(ContactMatchBean matchBean){
        this.matchBean = matchBean;
    }


    public ContactsItem(int type, String text) {
        this.type=type;
        this.text=text;
    }
    public int getContactId() {
        return contactId;
    }
    public void setContactId(int contactId) {
        this.contactId = contactId;
    }
    public int getPhotoid() {
        return photoid;
    }
    public void setPhotoid(int photoid) {
        this.photoid = photoid;
    }
    public String getPhoneNum() {
        return PhoneNum;
    }
    public void setPhoneNum(String phoneNum) {
        PhoneNum = phoneNum;
    }
    public String getFirstNameChar() {
        return firstNameChar;
    }
    public void setFirstNameChar(String firstNameChar) {
        this.firstNameChar = firstNameChar;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public boolean isAddInBirthday() {
        return isAddInBirthday;
    }
    public void setAddInBirthday(boolean isAddInBirthday) {
        this.isAddInBirthday = isAddInBirthday;
    }

    public long getBirthdayId() {
        return birthdayId;
    }

    public void setBirthdayId(long birthdayId) {
        this.birthdayId = birthdayId;
    }

    @Override
    public String toString() {
        return text;
    }

}
