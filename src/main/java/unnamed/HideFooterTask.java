/*
 * UI-thread step from AttentionSearchTask that hides MyAttention's load-more footer while filtered
 * results show; it is posted only when the footer is non-null.
 */
package unnamed;

import android.view.View;

import com.milabex.activity.MyAttention;

class HideFooterTask implements Runnable {

    final AttentionSearchTask searchTask;

    HideFooterTask(AttentionSearchTask searchTask) {
        this.searchTask = searchTask;
    }

    @Override
    public void run() {
        MyAttention.getFooterView(searchTask.attention).setVisibility(View.GONE);
    }
}
