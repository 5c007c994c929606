/*
 * A Runnable whose run returns at once, so starting it on a thread does no work.
 */
package unnamed;

class NoOpRunnable implements Runnable {
    final RankingFragment ranking;

    NoOpRunnable(RankingFragment ranking) {
        this.ranking = ranking;
    }

    @Override
    public void run() {
        // intentionally empty
    }
}
