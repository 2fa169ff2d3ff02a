/*
 * Started service with no binding. Each start launches a worker task that computes the earliest
 * reminders and then sets or cancels a single wake-up broadcast that carries them as JSON.
 */
package cn.evmerix.shengritong.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.evmerix.shengritong.bean.AlarmBean;

import com.google.gson.Gson;

import java.util.List;

/**
 * 计算最近的提醒并设置系统闹钟
 * 
 */
public class AlarmService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The task reads the database on its own thread and calls stopSelf when it finishes.
        new Thread(new AlarmScheduleTask(this)).start();
        // START_REDELIVER_INTENT asks the system to restart the service with the same intent if
        // the process is killed before the service stops itself.
        return START_REDELIVER_INTENT;
    }

    /**
     * 开始设置闹钟方法
     * 
     * @param firstAlarmBeans
     *            时间最早的闹钟列表
     */
    final void scheduleAlarms(Context context, List<AlarmBean> firstAlarmBeans) {
        AlarmManager alarmMgr = (AlarmManager) context
                .getSystemService(ALARM_SERVICE);
        Gson gson = new Gson();
        Intent intent = new Intent("cn.evmerix.shengritong.action.alarm");
        intent.putExtra("extra_alarm_beans",
                gson.toJson(firstAlarmBeans)); // (序列化的json字符串)
        // Request code 0 and the fixed action make every call match the same PendingIntent.
        // CANCEL_CURRENT replaces it, so the newest JSON extra is the one delivered, and cancel
        // reaches the alarm set earlier.
        PendingIntent alarmintent = PendingIntent.getBroadcast(context, 0,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // 如果没有闹钟，则取消闹钟
        if (firstAlarmBeans.size() == 0) {
            alarmMgr.cancel(alarmintent);
            return;
        }
        // RTC_WAKEUP fires at wall-clock time and wakes the device. All beans in the list share
        // this first timestamp.
        alarmMgr.set(AlarmManager.RTC_WAKEUP, firstAlarmBeans.get(0)
                .getTimestamp(), alarmintent);
    }
}
