/*
 * Orders AlarmBean objects by ascending timestamp through a raw Comparator, using explicit less,
 * equal and greater tests rather than subtraction.
 */
package cn.evmerix.shengritong.comparator;

import cn.evmerix.shengritong.bean.AlarmBean;

import java.util.Comparator;

public class AlarmTimestampComparator implements Comparator {


    @Override
    public int compare(Object lhs, Object rhs) {
        // Casting throws ClassCastException if either argument is not an AlarmBean.
        return compareTimestamp((AlarmBean)lhs,(AlarmBean)rhs);
    }

    /**
     * 根据提醒的时间戳进行比较
     */
    public int compareTimestamp(AlarmBean lhs, AlarmBean rhs){
        int mCompareResult =0;

        // Example: timestamps 100 and 200 give -1, so the earlier alarm sorts first.
        if(lhs.getTimestamp()<rhs.getTimestamp()){
            mCompareResult =-1;
        }else if(lhs.getTimestamp()==rhs.getTimestamp()){
            mCompareResult =0;
        }else if(lhs.getTimestamp()>rhs.getTimestamp()){
            mCompareResult =1;
        }

        return mCompareResult;
    }

}
