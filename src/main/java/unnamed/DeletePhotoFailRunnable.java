/*
 * UI-thread step for a rejected photo deletion. It closes the progress dialog and shows the server
 * text from the parsed result as a short toast.
 */
package unnamed;

import android.widget.Toast;

class DeletePhotoFailRunnable implements Runnable {
    final DeletePhotoRunnable task;
    final String message;

    DeletePhotoFailRunnable(DeletePhotoRunnable task, String message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        task.activity.progressDialog.dismiss();
        Toast.makeText(task.activity.getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
