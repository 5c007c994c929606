/*
 * UI-thread step from AttentionSearchTask that shows the load-more footer again when an empty
 * keyword restores the full list.
 */
package unnamed;

import android.view.View;

import com.milabex.activity.MyAttention;

class ShowFooterTask implements Runnable {

    final AttentionSearchTask searchTask;

    ShowFooterTask(AttentionSearchTask searchTask) {
        this.searchTask = searchTask;
    }

    @Override
    public void run() {
        MyAttention.getFooterView(searchTask.attention).setVisibility(View.VISIBLE);
    }
}
