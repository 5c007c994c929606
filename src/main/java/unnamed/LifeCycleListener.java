/*
 * Callbacks a MonitoredActivity can deliver to registered listeners for its destroy, stop, start
 * and pause events.
 */
package unnamed;

import com.milabex.cropphoto.MonitoredActivity;

public interface LifeCycleListener {
	/**
	 * 相应Activity的生命周期方法
	 */
	public void onActivityDestroyed(final MonitoredActivity activity);
	public void onActivityStopped(final MonitoredActivity activity);
	public void onActivityStarted(final MonitoredActivity activity);
	public void onActivityPaused(final MonitoredActivity activity);
}
