/*
 * UI-thread step posted by AttentionDeleteTask when the unfollow request itself fails: it closes
 * the progress dialog and toasts a network-request-failed message.
 */
package unnamed;

import android.widget.Toast;

 class AttentionDeleteNetErrorTask implements Runnable {

    final AttentionDeleteTask deleteTask;

    AttentionDeleteNetErrorTask(AttentionDeleteTask deleteTask) {
        this.deleteTask = deleteTask;
    }

    @Override
    public void run() {
        deleteTask.attention.progressDialog.dismiss();
        Toast.makeText(deleteTask.attention.getBaseActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
    }
}
