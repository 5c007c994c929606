/*
 * Pull-to-refresh job: in the background it clears every filter, keyword and label and loads page
 * 1; afterwards, on the main thread, it redraws the list and ends the refresh indicator.
 */
package unnamed;

import android.os.AsyncTask;

class RefreshTask extends AsyncTask {
    final HotRankingFragment owner;

    RefreshTask(HotRankingFragment hotRankingFragment) {
        this.owner = hotRankingFragment;
    }

    protected Void loadInBackground(Void... params) {
        // The collections are cleared in place, so the fragment keeps the same objects.
        if (owner.filterLabels != null) {
            owner.filterLabels.clear();
        }
        if (owner.filterMap != null) {
            owner.filterMap.clear();
        }
        owner.page = 1;
        owner.gender = "";
        owner.ageTop = "";
        owner.ageBottom = "";
        owner.heightTop = "";
        owner.heightBottom = "";
        owner.weightTop = "";
        owner.weightBottom = "";
        owner.typeId = "";
        owner.keyword = "";
        owner.loadData();
        return null;
    }

    protected void onRefreshDone(Void aVoid) {
        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }
        owner.listView.onRefreshComplete();
    }

    /**
     * The raw AsyncTask methods only forward to the typed ones, and the Void parameters are never
     * read.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        return loadInBackground((Void[])params);
    }

    @Override
    protected void onPostExecute(Object obj) {
        onRefreshDone((Void)obj);
    }
}
