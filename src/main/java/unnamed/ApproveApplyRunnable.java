package unnamed;

class ApproveApplyRunnable implements Runnable {
    final ApplyManageFragment owner;

    ApproveApplyRunnable(ApplyManageFragment fragment) {
        this.owner = fragment;
    }

    /**
     * searchText must be set first, because the handler copies it onto moved rows.
     */
    public void run() {
        owner.searchText = "1";
        owner.confirmHire("1");
    }
}
