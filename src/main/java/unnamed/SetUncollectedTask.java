/*
 * Runs on the UI thread for any isCollected result other than "1", clearing the favorite flag and
 * showing the normal star.
 */
package unnamed;

import com.milabex.R;

class SetUncollectedTask implements Runnable {
	final CheckCollectionTask task;

	SetUncollectedTask(CheckCollectionTask task) {
		this.task = task;
	}

	public void run() {
		com.milabex.activity.JobDetailActivity.setFavorite(task.host, false);
		com.milabex.activity.JobDetailActivity.getStarButton(task.host).setImageResource(R.drawable.star_normal);
	}
}
