/*
 * Works only as a started service: onBind returns null, so it can't be bound. Each onStartCommand
 * starts a new BirthdaySyncManager that reports to a new BirthdayMatchListener.
 */
package cn.evmerix.shengritong.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.evmerix.shengritong.birthday.BirthdaySyncManager;

/**
 * Matches the phone's contacts and the stored birthdays with the server in the background;
 * BirthdayMatchListener stops the service when the match completes or fails.
 */
public class BirthdayMatchServer extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Built here on the main thread, whose Looper carries the progress messages to the listener.
		new BirthdaySyncManager(this, new BirthdayMatchListener(this)).start();
		// If the process is killed during a match, the system does not recreate the service to run
		// it again.
		return START_NOT_STICKY;
	}

}
