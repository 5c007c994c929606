/*
 * Implements every LifeCycleListener callback as a no-op, so subclasses such as
 * ActivityProgressTask override only the events they need.
 */
package unnamed;

import com.milabex.cropphoto.MonitoredActivity;

public class LifeCycleAdapter implements LifeCycleListener {

	@Override
	public void onActivityDestroyed(MonitoredActivity activity) {

	}

	@Override
	public void onActivityStopped(MonitoredActivity activity) {

	}

	@Override
	public void onActivityStarted(MonitoredActivity activity) {

	}

	@Override
	public void onActivityPaused(MonitoredActivity activity) {

	}

}
