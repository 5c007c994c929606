/*
 * Service that, for each start request, runs three sync tasks one after another on a new thread
 * and then stops itself for that request.
 */
package com.milabex.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.KeywordSyncTask;
import unnamed.TypeListSyncTask;
import unnamed.UserRefreshTask;

/**
 * Background sync, started at launch and on boot: refreshes the job types, the saved keywords and
 * the signed-in user, one after the other on a worker thread (they use the network), then stops.
 */
public class UpdateService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; only start requests do any work.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final Runnable[] tasks = { new TypeListSyncTask(this), new KeywordSyncTask(this), new UserRefreshTask(this) };
		new Thread() {
			@Override
			public void run() {
				for (Runnable task : tasks) {
					task.run();
				}
				// stopSelf(startId) stops the service only if no later start request has arrived,
				// so overlapping starts each finish their own run.
				stopSelf(startId);
			}
		}.start();
		// If the process is killed, the system does not restart the service to redeliver this
		// request.
		return START_NOT_STICKY;
	}
}
