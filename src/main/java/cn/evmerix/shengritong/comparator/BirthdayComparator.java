/*
 * Sorts BirthdayItem rows so those with the fewest remaining days come first, by subtracting their
 * counts.
 */
package cn.evmerix.shengritong.comparator;

import cn.evmerix.shengritong.bean.BirthdayItem;

import java.util.Comparator;

public class BirthdayComparator implements Comparator {


    @Override
    public int compare(Object lhs, Object rhs) {
        return compareLessDateNums((BirthdayItem)lhs,(BirthdayItem)rhs);
    }

    /**
     * 根据生日离今天剩余天数进行比较
     */
    public int compareLessDateNums(BirthdayItem lhs, BirthdayItem rhs){
        // Example: counts 3 and 10 give -7, so the item 3 days away sorts first; only the sign
        // matters.
        return lhs.getLess_datenums()-rhs.getLess_datenums();
    }

}
