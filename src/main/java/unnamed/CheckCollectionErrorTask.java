/*
 * Runs on the UI thread when the isCollected body reports failure; run leaves the star and flag as
 * they were.
 */
package unnamed;

class CheckCollectionErrorTask implements Runnable {
	final CheckCollectionTask task;

	CheckCollectionErrorTask(CheckCollectionTask task) {
		this.task = task;
	}

	public void run() {

	}
}
