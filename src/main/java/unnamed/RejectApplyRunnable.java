package unnamed;

class RejectApplyRunnable implements Runnable {
    final ApplyManageFragment owner;

    RejectApplyRunnable(ApplyManageFragment fragment) {
        this.owner = fragment;
    }

    /**
     * The handler stores newApplyStatus on moved rows, so it is set before the update.
     */
    public void run() {
        owner.newApplyStatus = "4";
        owner.confirmHire("0");
    }
}
