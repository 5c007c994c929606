/*
 * Wraps loadData as the fragment's searchTask, which runs on a new thread for each search.
 */
package unnamed;

class SearchJobsRunnable implements Runnable{

	final JobListFragment fragment;

	SearchJobsRunnable(JobListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadData();
	}

}
