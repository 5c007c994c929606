/*
 * Reloads jobs off the main thread after onSortSelected sets orderBy.
 */
package unnamed;

class SortChangeRunnable implements Runnable{

	final JobListFragment fragment;

	SortChangeRunnable(JobListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadData();
	}

}
