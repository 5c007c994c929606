/*
 * Runs a wrapped task while a progress dialog follows a MonitoredActivity's lifecycle. The
 * constructor registers this object as a lifecycle listener. While the task runs, the dialog hides
 * when the activity stops and shows again when it starts. run() executes the task on the calling
 * thread, then always posts a DismissTask to the handler, which unregisters the listener and
 * dismisses the dialog.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;

import com.milabex.cropphoto.MonitoredActivity;

public class ActivityProgressTask extends LifeCycleAdapter implements Runnable {
	private final Runnable task;
	private final Runnable dismissTask = new DismissTask(this);
	final ProgressDialog dialog;
	final MonitoredActivity activity;
	private final Handler handler;

	public ActivityProgressTask(final MonitoredActivity activity, final Runnable task, final ProgressDialog dialog, final Handler handler) {
		this.activity = activity;
		this.dialog = dialog;
		this.task = task;
		this.activity.addLifeCycleListener(this);
		this.handler = handler;

	}

	@Override
	public void onActivityDestroyed(MonitoredActivity activity) {
		dismissTask.run();
		// Dismisses right away because the activity is gone, then drops any dismissal already
		// posted so it does not run a second time.
		handler.removeCallbacks(dismissTask);
	}

	@Override
	public void onActivityStopped(MonitoredActivity activity) {
		dialog.hide();
	}

	@Override
	public void onActivityStarted(final MonitoredActivity activity) {
		dialog.show();
	}

	@Override
	public void run() {
		try {
			task.run();
		} finally {
			// Sits in finally so the dialog is dismissed even when the task throws, and is posted
			// so dismissal happens on the handler's thread.
			handler.post(dismissTask);
		}

	}
}
