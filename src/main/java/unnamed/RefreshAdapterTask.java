/*
 * UI-thread step from AttentionSearchTask that invalidates MyAttention's adapter, so rows are
 * rebuilt from the list the search just assigned.
 */
package unnamed;

import com.milabex.activity.MyAttention;

class RefreshAdapterTask implements Runnable {

    final AttentionSearchTask searchTask;

    RefreshAdapterTask(AttentionSearchTask searchTask) {
        this.searchTask = searchTask;
    }

    @Override
    public void run() {
        MyAttention.getListAdapter(searchTask.attention).notifyDataSetInvalidated();
    }
}
