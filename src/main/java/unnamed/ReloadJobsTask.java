/*
 * Runnable that runs JobListFragment.loadData on the thread that executes it.
 */
package unnamed;

class ReloadJobsTask implements Runnable {
    final JobListFragment fragment;

    ReloadJobsTask(JobListFragment jobListFragment) {
        this.fragment = jobListFragment;
    }

    @Override
    public void run() {
        this.fragment.loadData();
    }
}
