package unnamed;

class ApproveApplyRunnable implements Runnable {
    final ApplyManageFragment owner;

    ApproveApplyRunnable(ApplyManageFragment fragment) {
        this.owner = fragment;
    }

    /**
     * newApplyStatus must be set first, because the handler copies it onto moved rows.
     */
    public void run() {
        owner.newApplyStatus = "1";
        owner.confirmHire("1");
    }
}
