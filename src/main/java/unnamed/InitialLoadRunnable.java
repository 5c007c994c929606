/*
 * Makes the fragment's first loadData call on the thread it is started on.
 */
package unnamed;

class InitialLoadRunnable implements Runnable {
    final HotRankingFragment owner;

    InitialLoadRunnable(HotRankingFragment hotRankingFragment) {
        this.owner = hotRankingFragment;
    }

    public void run() {
        owner.loadData();
    }
}
