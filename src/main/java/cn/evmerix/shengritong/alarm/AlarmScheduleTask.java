/*
 * Runnable that collects the earliest reminders through AlarmHelper and hands them to its
 * AlarmService to schedule.
 */
package cn.evmerix.shengritong.alarm;

import com.google.gson.Gson;

import cn.evmerix.shengritong.bean.AlarmBean;
import cn.evmerix.shengritong.util.LogUtil;

import java.util.List;

// 计算最近的提醒并设置闹钟，完成后停止服务
class AlarmScheduleTask implements Runnable {
    final AlarmService service;

    AlarmScheduleTask(AlarmService s) {
        service = s;
    }

    @Override
    public void run() {
        try {
            List<AlarmBean> firstAlarmBeans = AlarmHelper.getUpcomingAlarms();
            LogUtil.debug("AlarmService start_____________________________________________________________________");
            LogUtil.debug("firstAlarmBeans：" + new Gson().toJson(firstAlarmBeans));
            service.scheduleAlarms(service.getApplicationContext(), firstAlarmBeans);
        } catch (Exception e) {
        } finally {
            // stopSelf runs in finally, so the service stops whether scheduling succeeded or
            // threw.
            service.stopSelf();
        }
    }
}
