package unnamed;

/**
 * Declines the selected job's offer off the main thread by sending action "0".
 */
class DeclineJoinTask implements Runnable {
    final AppliedJobFragment fragment;

    DeclineJoinTask(AppliedJobFragment outer) {
        fragment = outer;
    }

    @Override
    public void run() {
        // set before the request so the handler sees the action
        fragment.joinAction = "0";
        fragment.confirmParticipate(fragment.selectedJob.getJobApplyId(), "0");
    }
}
