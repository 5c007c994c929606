/*
 * Wraps a single fragment call so it can be handed to anything that takes a Runnable; every run
 * repeats the call.
 */
package unnamed;

/**
 * Runnable whose only work is the fragment's loadAppliedNotice call.
 */
class AppliedNoticeTask implements Runnable {
    final JobListFragment fragment;

    AppliedNoticeTask(JobListFragment jobListFragment) {
        this.fragment = jobListFragment;
    }

    @Override
    public void run() {
        this.fragment.loadAppliedNotice();
    }
}
