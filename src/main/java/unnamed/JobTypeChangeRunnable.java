/*
 * Reloads jobs off the main thread after onJobTypeSelected sets jobTypeId.
 */
package unnamed;

class JobTypeChangeRunnable implements Runnable{

	final JobListFragment fragment;

	JobTypeChangeRunnable(JobListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadData();
	}

}
