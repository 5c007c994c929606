/*
 * Reloads the current user on a worker thread. It asks ApiClient to fetch the user's info by id,
 * replaces the activity's user with the one read from the "userinfo" file, and then posts
 * UserInfoUiRunnable to rebuild the photo grid on the UI thread.
 */
package unnamed;

import com.milabex.activity.RedactDataActivity;
import com.milabex.bean.UserBean;

public class UserInfoRefreshRunnable implements Runnable {
    final RedactDataActivity activity;

    public UserInfoRefreshRunnable(RedactDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 刷新user信息
        ApiClient.getInstance(activity.getActivity()).fetchUserInfo(RedactDataActivity.getUser(activity).getUserid(), true);
        RedactDataActivity.setUser(activity, (UserBean) SerializableUtils.loadSerializable(activity.getFilesDir(), "userinfo"));
        activity.runOnUiThread(new UserInfoUiRunnable(this));
    }
}
