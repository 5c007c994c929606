package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Applies the filter chosen in the filter bar and restarts loading from page one. An empty map
 * only closes the bar.
 */
class FilterResultCallback implements OnFilterChangedListener {
    final JobListFragment fragment;

    FilterResultCallback(JobListFragment jobListFragment) {
        this.fragment = jobListFragment;
    }

    @Override
    public void onFilterChanged(HashMap<String, String> hashMap, ArrayList<String> arrayList) {
        this.fragment.filterBar.closeSearch();
        if (hashMap.size() > 0) {
            // drop entries whose value part is "0"
            for (int i = 0; i < arrayList.size(); i++) {
                // Each item must contain "-" followed by text, or split()[1] throws.
                if (arrayList.get(i).split("-")[1].equals("0")) {
                    arrayList.remove(i);
                    // Step back so the element shifted into the removed slot is also checked.
                    i--;
                }
            }
            this.fragment.filterMap = hashMap;
            this.fragment.filterItems = arrayList;
            this.fragment.mainActivity.loadingDialog.show();
            // Reset paging and keyword so the new filter starts from the first page.
            this.fragment.pageNum = 1;
            this.fragment.keyword = "";
            if (hashMap.get("gender") != null) {
                this.fragment.gender = hashMap.get("gender");
            }
            if (hashMap.get("age") == null || hashMap.get("age").equals("")) {
                this.fragment.ageTop = "";
                this.fragment.ageBottom = "";
            } else {
                // Range values are "bottom-top". For example, "18-25" gives ageBottom 18 and
                // ageTop 25.
                this.fragment.ageTop = hashMap.get("age").split("-")[1];
                this.fragment.ageBottom = hashMap.get("age").split("-")[0];
            }
            if (hashMap.get("height") == null || hashMap.get("height").equals("")) {
                this.fragment.heightTop = "";
                this.fragment.heightBottom = "";
            } else {
                this.fragment.heightTop = hashMap.get("height").split("-")[1];
                this.fragment.heightBottom = hashMap.get("height").split("-")[0];
            }
            if (hashMap.get("weight") == null || hashMap.get("weight").equals("")) {
                this.fragment.weightTop = "";
                this.fragment.weightBottom = "";
            } else {
                this.fragment.weightTop = hashMap.get("weight").split("-")[1];
                this.fragment.weightBottom = hashMap.get("weight").split("-")[0];
            }
            if (hashMap.get("typeid") == null || hashMap.get("typeid").equals("")) {
                this.fragment.jobTypeId = "";
            } else {
                // typeid is "label-id": the id goes to jobTypeId and the label to jobTypeText.
                this.fragment.jobTypeId = hashMap.get("typeid").split("-")[1];
                this.fragment.jobTypeText.setText(hashMap.get("typeid").split("-")[0]);
            }
            // The reload runs on a worker thread, off the UI thread.
            new Thread(this.fragment.refreshTask).start();
        }
    }
}
