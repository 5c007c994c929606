/*
 * UI-thread step that runs after UserInfoRefreshRunnable has replaced the user; it rebuilds the
 * same activity's photo grid.
 */
package unnamed;

import com.milabex.activity.RedactDataActivity;

class UserInfoUiRunnable implements Runnable {
    final UserInfoRefreshRunnable task;

    UserInfoUiRunnable(UserInfoRefreshRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        RedactDataActivity.refreshPhotoGrid(task.activity);
    }
}
