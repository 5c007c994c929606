/*
 * Activity base class that passes four lifecycle events on to listeners. Listeners can be added or
 * removed at any time. Each event method first runs the framework's own handling through super. It
 * then calls the matching LifeCycleListener method on every registered listener in registration
 * order, passing this activity.
 */
package com.milabex.cropphoto;

import android.app.Activity;

import java.util.ArrayList;

import unnamed.LifeCycleListener;

/**
 * 把 onStart、onPause、onStop、onDestroy 转告给登记的 LifeCycleListener（如裁剪时的进度框任务）
 */
public class MonitoredActivity extends Activity {
	/**
	 * Registration order is call order. A listener added twice is called twice per event, and each
	 * removeLifeCycleListener call drops only its first occurrence.
	 */
	private final ArrayList<LifeCycleListener> listeners = new ArrayList<LifeCycleListener>();

	public void addLifeCycleListener(LifeCycleListener listener) {
		listeners.add(listener);
	}

	public void removeLifeCycleListener(LifeCycleListener listener) {
		listeners.remove(listener);
	}

	// 遍历副本：监听者可能在回调里注销自己

	@Override
	protected void onStart() {
		// super runs before the listeners, so they are told after the framework has handled the
		// event.
		super.onStart();
		for (LifeCycleListener listener : new ArrayList<LifeCycleListener>(listeners)) {
			listener.onActivityStarted(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		for (LifeCycleListener listener : new ArrayList<LifeCycleListener>(listeners)) {
			listener.onActivityPaused(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (LifeCycleListener listener : new ArrayList<LifeCycleListener>(listeners)) {
			listener.onActivityStopped(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (LifeCycleListener listener : new ArrayList<LifeCycleListener>(listeners)) {
			listener.onActivityDestroyed(this);
		}
	}
}
