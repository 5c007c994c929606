/*
 * Final cleanup for an ActivityProgressTask: it stops lifecycle callbacks to the task and
 * dismisses the dialog if a window is still attached.
 */
package unnamed;

class DismissTask implements Runnable {
	final ActivityProgressTask owner;

	DismissTask(ActivityProgressTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.removeLifeCycleListener(owner);

		if (owner.dialog.getWindow() != null) {
			owner.dialog.dismiss();
		}
	}
}
