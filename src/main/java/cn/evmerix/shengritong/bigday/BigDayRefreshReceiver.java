/*
 * Rebuilds the fragment's list when the refresh broadcast arrives: it reloads items through
 * BigDayHelper, swaps both dayItems and adapter on the fragment, then binds the new adapter.
 */
package cn.evmerix.shengritong.bigday;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.evmerix.shengritong.adapter.ImportantDayAdapter;

// 刷新重要日子列表界面广播接收者
class BigDayRefreshReceiver extends BroadcastReceiver {

    final BigDayFragment fragment;

    BigDayRefreshReceiver(BigDayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.evmerix.shengritong.bigdayfragment.refresh".equals(intent.getAction())) {
            // Replacing dayItems as well as the adapter keeps the positions used by the click
            // listener in step with what the list shows.
            fragment.dayItems = BigDayHelper.loadImportantDays();
            fragment.adapter = new ImportantDayAdapter(fragment.dayItems, fragment.getActivity());
            fragment.listView.setAdapter(fragment.adapter);
        }
    }
}
