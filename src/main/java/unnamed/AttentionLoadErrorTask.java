/*
 * UI-thread step posted by AttentionLoadTask when the page request fails at transport level:
 * closes the progress dialog, sets hasMore back to true and toasts a network-failure message.
 */
package unnamed;

import android.widget.Toast;

import com.milabex.activity.MyAttention;

 class AttentionLoadErrorTask implements Runnable  {

    final AttentionLoadTask loadTask;

    AttentionLoadErrorTask(AttentionLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        loadTask.attention.progressDialog.dismiss();
        MyAttention.setHasMore(loadTask.attention, true);
        Toast.makeText(loadTask.attention.getBaseActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
    }
}
