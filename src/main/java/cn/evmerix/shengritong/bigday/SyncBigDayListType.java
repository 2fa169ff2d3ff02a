/*
 * Captures the generic type List<SyncBigDayBean> so Gson can parse the stored deletion list.
 */
package cn.evmerix.shengritong.bigday;

import cn.evmerix.shengritong.bean.SyncBigDayBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SyncBigDayListType extends TypeToken<List<SyncBigDayBean>> {
}
