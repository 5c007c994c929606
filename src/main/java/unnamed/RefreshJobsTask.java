/*
 * Runnable that calls JobListFragment.loadData on whichever thread runs it.
 */
package unnamed;

class RefreshJobsTask implements Runnable {
    final JobListFragment fragment;

    RefreshJobsTask(JobListFragment jobListFragment) {
        this.fragment = jobListFragment;
    }

    @Override
    public void run() {
        this.fragment.loadData();
    }
}
