package unnamed;

/**
 * Accepts the selected job's offer off the main thread by sending action "1".
 */
class ConfirmJoinTask implements Runnable {
    final AppliedJobFragment fragment;

    ConfirmJoinTask(AppliedJobFragment outer) {
        fragment = outer;
    }

    @Override
    public void run() {
        // set before the request so the handler sees the action
        fragment.joinAction = "1";
        fragment.confirmParticipate(fragment.selectedJob.getJobApplyId(), "1");
    }
}
