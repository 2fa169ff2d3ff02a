/*
 * Captures the generic type List of SyncBirthdaybean, so that Gson can deserialize the stored
 * deletion records into that list.
 */
package cn.evmerix.shengritong.birthday;

import cn.evmerix.shengritong.bean.SyncBirthdaybean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SyncBirthdayListType extends TypeToken<List<SyncBirthdaybean>> {
}
