/*
 * Builds a new JobListAdapter over the list that LoadMyPostJobsTask just stored and attaches it to
 * the activity's ListView, so each load replaces the old adapter.
 */
package unnamed;

class ShowPostJobsTask implements Runnable {
	final LoadMyPostJobsTask task;

	ShowPostJobsTask(LoadMyPostJobsTask task) {
		this.task = task;
	}

	public void run() {
		com.milabex.activity.JobDetailActivity.setJobListAdapter(task.host, new JobListAdapter(task.host));
		com.milabex.activity.JobDetailActivity.getListView(task.host).setAdapter(
				com.milabex.activity.JobDetailActivity.getJobListAdapter(task.host));
	}
}
