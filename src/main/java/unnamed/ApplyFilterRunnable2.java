/*
 * Turns the filter map chosen in the popup into the ranking fragment's query fields, then fetches
 * the list on the thread that runs it. Range values are split on the dash, and an absent or empty
 * entry clears both of its bounds.
 */
package unnamed;

class ApplyFilterRunnable2 implements Runnable {
    final RankingFragment ranking;

    ApplyFilterRunnable2(RankingFragment ranking) {
        this.ranking = ranking;
    }

    @Override
    public void run() {
        // Page 1 makes RankingHandler replace the list instead of appending to it, and a filter
        // also drops any search keyword.
        ranking.pageNum = 1;
        ranking.keyword = "";
        // Gender is only overwritten when present, so a missing entry keeps the previous gender.
        if (ranking.filterParams.get("gender") != null) {
            ranking.gender = ranking.filterParams.get("gender");
        }

        // Range values are read as bottom-top: "18-25" gives ageBottom "18" and ageTop "25".
        if (ranking.filterParams.get("age") != null && !ranking.filterParams.get("age").equals("")) {
            ranking.ageTop = ranking.filterParams.get("age").split("-")[1];
            ranking.ageBottom = ranking.filterParams.get("age").split("-")[0];
        } else {
            ranking.ageTop = "";
            ranking.ageBottom = "";
        }
        if (ranking.filterParams.get("height") != null && !ranking.filterParams.get("height").equals("")) {
            ranking.heightTop = ranking.filterParams.get("height").split("-")[1];
            ranking.heightBottom = ranking.filterParams.get("height").split("-")[0];
        } else {
            ranking.heightTop = "";
            ranking.heightBottom = "";
        }
        if (ranking.filterParams.get("weight") != null && !ranking.filterParams.get("weight").equals("")) {
            ranking.weightTop = ranking.filterParams.get("weight").split("-")[1];
            ranking.weightBottom = ranking.filterParams.get("weight").split("-")[0];
        } else {
            ranking.weightTop = "";
            ranking.weightBottom = "";
        }
        // Only the part after the dash is used: "a-b" sets typeId to b.
        if (ranking.filterParams.get("typeid") != null && !ranking.filterParams.get("typeid").equals("")) {
            ranking.typeId = ranking.filterParams.get("typeid").split("-")[1];
        } else {
            ranking.typeId = "";
        }
        ranking.loadData();
    }
}
