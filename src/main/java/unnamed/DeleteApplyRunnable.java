/*
 * Runnable that stores "4" as the owning fragment's new apply status and then calls its
 * confirmHire with the same value.
 */
package unnamed;

class DeleteApplyRunnable implements Runnable {
    final ApplyManageFragment owner;

    DeleteApplyRunnable(ApplyManageFragment fragment) {
        this.owner = fragment;
    }

    /**
     * newApplyStatus is set before the update, because the handler copies it onto rows.
     */
    public void run() {
        owner.newApplyStatus = "4";
        owner.confirmHire("4");
    }
}
