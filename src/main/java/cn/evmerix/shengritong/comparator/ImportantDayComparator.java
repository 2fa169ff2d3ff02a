/*
 * Sorts ImportantDayItem rows by ascending less_day_nums through a raw Comparator that casts both
 * arguments.
 */
package cn.evmerix.shengritong.comparator;

import cn.evmerix.shengritong.bean.ImportantDayItem;

import java.util.Comparator;

public class ImportantDayComparator implements Comparator {


    @Override
    public int compare(Object lhs, Object rhs) {
        return compareLessDayNums((ImportantDayItem)lhs,(ImportantDayItem)rhs);
    }

    /**
     * 根据重要日离今天剩余天数进行比较
     */
    public int compareLessDayNums(ImportantDayItem lhs, ImportantDayItem rhs){
        // Example: counts 12 and 5 give 7, so the row 5 days away sorts ahead, and equal counts
        // give 0.
        return lhs.getLess_day_nums()-rhs.getLess_day_nums();
    }

}
