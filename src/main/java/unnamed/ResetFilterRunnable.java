/*
 * Clears every filter field and restarts at page 1 but leaves keyword, filterMap and filterLabels
 * as they are, then loads on its thread.
 */
package unnamed;

class ResetFilterRunnable implements Runnable {
    final HotRankingFragment owner;

    ResetFilterRunnable(HotRankingFragment hotRankingFragment) {
        this.owner = hotRankingFragment;
    }

    public void run() {
        owner.page = 1;
        owner.gender = "";
        owner.ageTop = "";
        owner.ageBottom = "";
        owner.heightTop = "";
        owner.heightBottom = "";
        owner.weightTop = "";
        owner.weightBottom = "";
        owner.typeId = "";
        owner.loadData();
    }
}
