/*
 * Applies a filter choice to JobListFragment. When at least one filter is set, it stores the
 * filters and tags, resets paging and keyword, splits each "low-high" range into bottom and top
 * fields, and reloads on a new thread. An empty filter map only closes the search box.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

class FilterResultCallback implements OnFilterChangedListener {
    final JobListFragment fragment;

    FilterResultCallback(JobListFragment jobListFragment) {
        this.fragment = jobListFragment;
    }

    @Override
    public void onFilterChanged(HashMap<String, String> filters, ArrayList<String> selectedTags) {
        this.fragment.filterBar.closeSearch();
        if (filters.size() > 0) {
            // drop entries whose value part is "0"
            for (int i = 0; i < selectedTags.size(); i++) {
                if (selectedTags.get(i).split("-")[1].equals("0")) {
                    selectedTags.remove(i);
                    // Stepping back re-checks the element that shifted into slot i; for
                    // ["a-0","b-0","c-2"] both zero tags go, leaving ["c-2"].
                    i--;
                }
            }
            this.fragment.filterMap = filters;
            this.fragment.filterItems = selectedTags;
            this.fragment.mainActivity.loadingDialog.show();
            // Page 1 makes JobListHandler replace the list instead of appending to it.
            this.fragment.pageNum = 1;
            this.fragment.keyword = "";
            // Gender keeps its previous value when the map has no gender entry, unlike the ranges
            // below, which are cleared.
            if (filters.get("gender") != null) {
                this.fragment.gender = filters.get("gender");
            }
            if (filters.get("age") == null || filters.get("age").equals("")) {
                this.fragment.ageTop = "";
                this.fragment.ageBottom = "";
            } else {
                // An age of "18-30" gives ageBottom 18 and ageTop 30.
                this.fragment.ageTop = filters.get("age").split("-")[1];
                this.fragment.ageBottom = filters.get("age").split("-")[0];
            }
            if (filters.get("height") == null || filters.get("height").equals("")) {
                this.fragment.heightTop = "";
                this.fragment.heightBottom = "";
            } else {
                this.fragment.heightTop = filters.get("height").split("-")[1];
                this.fragment.heightBottom = filters.get("height").split("-")[0];
            }
            if (filters.get("weight") == null || filters.get("weight").equals("")) {
                this.fragment.weightTop = "";
                this.fragment.weightBottom = "";
            } else {
                this.fragment.weightTop = filters.get("weight").split("-")[1];
                this.fragment.weightBottom = filters.get("weight").split("-")[0];
            }
            if (filters.get("typeid") == null || filters.get("typeid").equals("")) {
                this.fragment.jobTypeId = "";
            } else {
                // The typeid value is "label-id": the id goes into the query field and the label
                // into the type text.
                this.fragment.jobTypeId = filters.get("typeid").split("-")[1];
                this.fragment.jobTypeText.setText(filters.get("typeid").split("-")[0]);
            }
            new Thread(this.fragment.refreshTask).start();
        }
    }
}
