/*
 * UI-thread step that DeletePhotoRunnable uses when the HTTP code is not 200. It closes the
 * progress dialog and toasts a network-failure message.
 */
package unnamed;

import android.widget.Toast;

class NetworkErrorRunnable implements Runnable {
    final DeletePhotoRunnable task;

    NetworkErrorRunnable(DeletePhotoRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.progressDialog.dismiss();
        Toast.makeText(task.activity.getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
    }
}
