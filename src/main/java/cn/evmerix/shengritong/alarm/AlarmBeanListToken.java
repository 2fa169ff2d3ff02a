/*
 * The generic superclass of this TypeToken subclass carries the full List<AlarmBean> type to Gson,
 * which a raw List class cannot carry.
 */
package cn.evmerix.shengritong.alarm;

import cn.evmerix.shengritong.bean.AlarmBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// Gson 反序列化 List<AlarmBean> 所用的类型
class AlarmBeanListToken extends TypeToken<List<AlarmBean>> {
    final AlarmActivity activity;

    AlarmBeanListToken(AlarmActivity alarmActivity) {
        activity = alarmActivity;
    }
}
