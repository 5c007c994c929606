/*
 * Receives the filter popup's result, closes the search bar, and when any filter is set stores it
 * on the fragment and reloads on a new thread.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

class FilterResultListener implements OnFilterChangedListener {
    final HotRankingFragment owner;

    FilterResultListener(HotRankingFragment hotRankingFragment) {
        this.owner = hotRankingFragment;
    }

    @Override
    public void onFilterChanged(HashMap<String, String> filterMap, ArrayList<String> labels) {
        owner.tabBar.closeSearch();
        if (filterMap.size() > 0) {
            for (int j = 0; j < labels.size(); j++) {
                // Labels ending in "-0" are dropped; j steps back so the element shifted into slot
                // j is checked too.
                if (labels.get(j).split("-")[1].equals("0")) {
                    labels.remove(j);
                    j--;
                }
            }
            owner.filterMap = filterMap;
            owner.filterLabels = labels;
            owner.progressDialog.show();
            new Thread(owner.applyFilterRunnable).start();
        }
    }
}
