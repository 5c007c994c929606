/*
 * UI-thread end of a successful photo deletion. It dismisses the progress dialog, shows a
 * deletion-succeeded toast, then replaces the activity's user with the one loaded from "userinfo"
 * and rebuilds the grid.
 */
package unnamed;

import android.widget.Toast;

import com.milabex.activity.RedactDataActivity;
import com.milabex.bean.UserBean;

class DeletePhotoSuccessRunnable implements Runnable {
    final DeletePhotoRunnable task;

    DeletePhotoSuccessRunnable(DeletePhotoRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.progressDialog.dismiss();
        Toast.makeText(task.activity.getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
        // 刷新photo grid
        RedactDataActivity.setUser(task.activity, (UserBean) SerializableUtils.loadSerializable(task.activity.getFilesDir(), "userinfo"));
        RedactDataActivity.refreshPhotoGrid(task.activity);
    }
}
