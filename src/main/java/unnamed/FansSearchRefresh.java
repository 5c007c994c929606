package unnamed;

import com.milabex.activity.MyFans;

class FansSearchRefresh implements Runnable {
    final FansSearchFilter task;

    FansSearchRefresh(FansSearchFilter task) {
        this.task = task;
    }

    /**
     * Runs on the UI thread. The adapter reads the current fans list on each call, so it picks up
     * the replaced list.
     */
    @Override
    public void run() {
        MyFans.getListAdapter(task.fans).notifyDataSetInvalidated();
    }
}
