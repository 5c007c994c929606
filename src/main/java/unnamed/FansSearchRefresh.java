package unnamed;

import android.widget.EditText;

import com.milabex.R;
import com.milabex.activity.MyFans;

class FansSearchRefresh implements Runnable {
    final FansSearchFilter task;

    FansSearchRefresh(FansSearchFilter task) {
        this.task = task;
    }

    /**
     * Runs on the UI thread. The adapter reads the current fans list on each call, so it picks up
     * the replaced list. The result of a keyword no longer in the search field is dropped.
     */
    @Override
    public void run() {
        if (!task.keyword.equals(((EditText) task.fans.findViewById(R.id.search_edit)).getText().toString()))
            return;
        MyFans.setFansList(task.fans, task.result);
        MyFans.getListAdapter(task.fans).notifyDataSetInvalidated();
    }
}
