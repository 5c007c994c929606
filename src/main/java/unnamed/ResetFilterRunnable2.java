/*
 * Resets pageNum and every filter field except keyword, then reloads on the calling thread; search
 * relies on the keyword surviving.
 */
package unnamed;

class ResetFilterRunnable2 implements Runnable {
    final RankingFragment ranking;

    ResetFilterRunnable2(RankingFragment ranking) {
        this.ranking = ranking;
    }

    @Override
    public void run() {
        ranking.pageNum = 1;
        ranking.gender = "";
        ranking.ageTop = "";
        ranking.ageBottom = "";
        ranking.heightTop = "";
        ranking.heightBottom = "";
        ranking.weightTop = "";
        ranking.weightBottom = "";
        ranking.typeId = "";
        ranking.loadData();
    }
}
