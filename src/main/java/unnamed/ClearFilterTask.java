package unnamed;

/**
 * Runnable whose only work is the fragment's loadAppliedNotice call.
 */
class ClearFilterTask implements Runnable {
    final JobListFragment fragment;

    ClearFilterTask(JobListFragment jobListFragment) {
        this.fragment = jobListFragment;
    }

    @Override
    public void run() {
        this.fragment.loadAppliedNotice();
    }
}
