/*
 * Runs on the UI thread after isCollected returns "1", marking the job as favorite and showing the
 * pressed star.
 */
package unnamed;

import com.milabex.R;

class SetCollectedTask implements Runnable {
	final CheckCollectionTask task;

	SetCollectedTask(CheckCollectionTask task) {
		this.task = task;
	}

	public void run() {
		com.milabex.activity.JobDetailActivity.setFavorite(task.host, true);
		com.milabex.activity.JobDetailActivity.getStarButton(task.host).setImageResource(R.drawable.star_pressed);
	}
}
