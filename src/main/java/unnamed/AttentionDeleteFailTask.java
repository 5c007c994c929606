/*
 * UI-thread step posted by AttentionDeleteTask when the server answers but rejects the unfollow:
 * it closes the progress dialog and toasts an operation-failed message.
 */
package unnamed;

import android.widget.Toast;

 class AttentionDeleteFailTask implements Runnable {
    final AttentionDeleteTask deleteTask;

    AttentionDeleteFailTask(AttentionDeleteTask deleteTask) {
        this.deleteTask = deleteTask;
    }

    @Override
    public void run() {
        deleteTask.attention.progressDialog.dismiss();
        Toast.makeText(deleteTask.attention.getBaseActivity(), "操作失败", Toast.LENGTH_SHORT).show();
    }
}
