/*
 * Runs on the UI thread after a successful avatar upload. It closes the progress dialog, reloads
 * the user from the serialized "userinfo" file in the app's files directory and rebuilds the photo
 * grid from that user.
 */
package unnamed;

import com.milabex.activity.RedactDataActivity;
import com.milabex.bean.UserBean;

class AvatarUploadSuccessRunnable implements Runnable {
    final AvatarUploadRunnable task;

    AvatarUploadSuccessRunnable(AvatarUploadRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.progressDialog.dismiss();
        // 刷新user信息
        RedactDataActivity.setUser(task.activity, (UserBean) SerializableUtils.loadSerializable(task.activity.getFilesDir(), "userinfo"));
        RedactDataActivity.refreshPhotoGrid(task.activity);
    }
}
