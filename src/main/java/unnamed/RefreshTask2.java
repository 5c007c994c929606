/*
 * Pull-to-refresh task: clears every filter and the keyword, reloads in the background, then tells
 * the list on the UI thread that refreshing is done.
 */
package unnamed;

import android.os.AsyncTask;

class RefreshTask2 extends AsyncTask<Void, Void, Void> {
    final RankingFragment ranking;

    RefreshTask2(RankingFragment ranking) {
        this.ranking = ranking;
    }

    protected Void resetAndReload(Void[] vs) {
        // Cleared in place, so the next filter popup receives the emptied keys list.
        if (ranking.filterKeys != null) {
            ranking.filterKeys.clear();
        }
        if (ranking.filterParams != null) {
            ranking.filterParams.clear();
        }
        ranking.pageNum = 1;
        ranking.gender = "";
        ranking.ageTop = "";
        ranking.ageBottom = "";
        ranking.heightTop = "";
        ranking.heightBottom = "";
        ranking.weightTop = "";
        ranking.weightBottom = "";
        ranking.typeId = "";
        ranking.keyword = "";
        ranking.loadData();
        return null;
    }

    /**
     * Ends the list's refresh indicator; the data itself arrives through RankingHandler.
     */
    protected void onRefreshDone(Void aVoid) {
        if (ranking.adapter != null) {
            ranking.adapter.notifyDataSetChanged();
        }
        ranking.listView.onRefreshComplete();
    }

    @Override
    protected Void doInBackground(Void[] params) {
        return resetAndReload(params);
    }

    @Override
    protected void onPostExecute(Void v) {
        onRefreshDone(v);
    }
}
