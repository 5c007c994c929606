/*
 * Calls the fragment's loadData on the thread that runs it, fetching the current page with the
 * current filters.
 */
package unnamed;

class FetchPageRunnable implements Runnable {
    final RankingFragment ranking;

    FetchPageRunnable(RankingFragment ranking) {
        this.ranking = ranking;
    }

    @Override
    public void run() {
        ranking.loadData();
    }
}
