/*
 * Runs on Main's festival thread and inserts the holiday set for the active user only when that
 * user has no important days stored yet.
 */
package cn.evmerix.shengritong;

import cn.evmerix.shengritong.festival.FestivalHelper;
import cn.evmerix.shengritong.util.LogUtil;

class FestivalInitTask implements Runnable {
	final Main activity;

	FestivalInitTask(Main main) {
		this.activity = main;
	}

	@Override
	public void run() {
		if (!FestivalHelper.hasImportantDays(this.activity.user.getId())) {
			FestivalHelper.insertHolidays(this.activity.user.getId());
			LogUtil.debug("initFestivalThread is running ");
		}
	}
}
