/*
 * Orders Birthday objects by String.compareTo on what PinyinUtil.toPinyin returns for their names.
 */
package cn.evmerix.shengritong.birthday;

import cn.evmerix.shengritong.greendao.Birthday;
import cn.evmerix.shengritong.util.PinyinUtil;

import java.util.Comparator;

public class BirthdayNameComparator implements Comparator {
    public int compareBirthdays(Birthday b1, Birthday b2) {
        return PinyinUtil.toPinyin(b1.getName()).compareTo(
                PinyinUtil.toPinyin(b2.getName()));
    }

    /**
     * This raw Comparator casts both arguments, so any element that is not a Birthday throws
     * ClassCastException.
     */
    @Override
    public int compare(Object left, Object right) {
        return compareBirthdays((Birthday) left, (Birthday) right);
    }
}
