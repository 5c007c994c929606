/*
 * Copies the chosen filter values into the fragment's query fields, restarting at page 1 with no
 * keyword, then calls loadData on the thread that runs it, which FilterResultListener starts.
 */
package unnamed;

class ApplyFilterRunnable implements Runnable {
    final HotRankingFragment owner;

    ApplyFilterRunnable(HotRankingFragment hotRankingFragment) {
        this.owner = hotRankingFragment;
    }

    public void run() {
        owner.page = 1;
        owner.keyword = "";
        // Gender keeps its previous value when the map has no gender entry, while the ranges below
        // are cleared instead.
        if (owner.filterMap.get("gender") != null) {
            owner.gender = owner.filterMap.get("gender");
        }
        if (owner.filterMap.get("age") == null || owner.filterMap.get("age").equals("")) {
            owner.ageTop = "";
            owner.ageBottom = "";
        } else {
            // Range values must hold a dash: "18-25" gives ageBottom "18" and ageTop "25"; height
            // and weight split the same way.
            owner.ageTop = owner.filterMap.get("age").split("-")[1];
            owner.ageBottom = owner.filterMap.get("age").split("-")[0];
        }
        if (owner.filterMap.get("height") == null || owner.filterMap.get("height").equals("")) {
            owner.heightTop = "";
            owner.heightBottom = "";
        } else {
            owner.heightTop = owner.filterMap.get("height").split("-")[1];
            owner.heightBottom = owner.filterMap.get("height").split("-")[0];
        }
        if (owner.filterMap.get("weight") == null || owner.filterMap.get("weight").equals("")) {
            owner.weightTop = "";
            owner.weightBottom = "";
        } else {
            owner.weightTop = owner.filterMap.get("weight").split("-")[1];
            owner.weightBottom = owner.filterMap.get("weight").split("-")[0];
        }
        if (owner.filterMap.get("typeid") == null || owner.filterMap.get("typeid").equals("")) {
            owner.typeId = "";
        } else {
            // Only the part after the dash becomes the type id, so "a-7" gives "7".
            owner.typeId = owner.filterMap.get("typeid").split("-")[1];
        }
        owner.loadData();
    }
}
