package unnamed;

class ShowAllApplyRunnable implements Runnable {
    final ApplyManageFragment owner;

    ShowAllApplyRunnable(ApplyManageFragment fragment) {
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
