/*
 * Responds only to the app's own alarm action, which AlarmService sets. It copies the JSON
 * reminder list into a new AlarmActivity intent.
 */
package cn.evmerix.shengritong.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收系统发出的闹钟广播事件并出发AlarmActivity
 * 
 * 
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.evmerix.shengritong.action.alarm".equals(intent.getAction())) {
            Intent intent2 = new Intent(context, AlarmActivity.class);
            intent2.putExtra("extra_alarm_beans", intent.getExtras()
                    .getString("extra_alarm_beans")); // (序列化的json字符串)
            // NEW_TASK is required because a receiver's context is not an activity.
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);
        }
    }
}
