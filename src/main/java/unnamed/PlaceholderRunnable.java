/*
 * Its run does nothing; startInitialLoad starts it alongside the initial load.
 */
package unnamed;

class PlaceholderRunnable implements Runnable {
    final HotRankingFragment owner;

    PlaceholderRunnable(HotRankingFragment hotRankingFragment) {
        this.owner = hotRankingFragment;
    }

    public void run() {
    }
}
