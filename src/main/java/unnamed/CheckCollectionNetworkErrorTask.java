/*
 * Runs on the UI thread when the isCollected request itself fails; run changes nothing.
 */
package unnamed;

class CheckCollectionNetworkErrorTask implements Runnable {
	final CheckCollectionTask task;

	CheckCollectionNetworkErrorTask(CheckCollectionTask task) {
		this.task = task;
	}

	public void run() {

	}
}
