/*
 * Runs on the UI thread after a fans-list GET fails: dismisses the dialog, sets the activity's
 * hasMore flag to true and shows a failure toast.
 */
package unnamed;

import android.widget.Toast;

import com.milabex.activity.MyFans;

class FansListFailureNotifier implements Runnable {
    final FansListLoader task;

    FansListFailureNotifier(FansListLoader task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fans.progressDialog.dismiss();
        MyFans.setHasMore(task.fans, true);
        Toast.makeText(task.fans.getBaseActivity(), "网络请求失败",
                Toast.LENGTH_SHORT).show();
    }
}
