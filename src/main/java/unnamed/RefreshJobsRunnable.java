/*
 * Wraps loadData as the fragment's refreshTask, to be run on a worker thread.
 */
package unnamed;

class RefreshJobsRunnable implements Runnable{

	final JobListFragment fragment;

	RefreshJobsRunnable(JobListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadData();
	}

}
