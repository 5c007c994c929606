/*
 * Receives a filter choice from the popup, stores it on the ranking fragment and starts a
 * background reload; an empty parameter map changes nothing beyond closing the search.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

class FilterSelectListener implements OnFilterChangedListener {
    final RankingFragment ranking;

    FilterSelectListener(RankingFragment ranking) {
        this.ranking = ranking;
    }

    @Override
    public void onFilterChanged(HashMap<String, String> filterParam,
                                ArrayList<String> keys) {
        ranking.filterBar.closeSearch();
        if (filterParam.size() > 0) {
            for (int i = 0; i < keys.size(); i++) {
                // Keys whose part after the dash is "0" are dropped; i-- rechecks the element that
                // shifts into slot i after a removal.
                if (keys.get(i).split("-")[1].equals("0")) {
                    keys.remove(i);
                    i--;
                }
            }
            ranking.filterParams = filterParam;
            ranking.filterKeys = keys;
            ranking.progressDialog.show();
            new Thread(ranking.applyFilterRunnable).start();
        }
    }
}
