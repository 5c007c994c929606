/*
 * Turns result codes posted for AnnunciateActivity into UI feedback on the handler's thread. It
 * closes the progress dialog first and then acts according to msg.what.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.milabex.activity.AnnunciateActivity;
import com.milabex.activity.WXCApplication;

public class AnnunciateHandler extends Handler {
    final AnnunciateActivity activity;

    public AnnunciateHandler(AnnunciateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The dialog is dismissed only when it has an owner activity set. Every code passes
        // through this step, including codes with no case below.
        if (activity.progressDialog.getOwnerActivity() != null)
            activity.progressDialog.dismiss();
        switch (msg.what) {
            case 1:
                Toast.makeText(activity, "发布成功", Toast.LENGTH_LONG).show();
                // Code 1 sets WXCApplication.hasLocated to true and code 5 sets it to false, so
                // the flag follows the last of these two outcomes.
                WXCApplication.hasLocated = true;
                Intent intent = new Intent();
                intent.putExtra("back", 200);
                // The caller receives RESULT_OK and an Intent whose "back" extra is 200, and then
                // the activity finishes.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            case 4:
                // Codes 4 and 5 expect msg.obj to be a String; any other object fails the cast
                // here.
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
                break;
            case 5:
                WXCApplication.hasLocated = false;
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
                break;
            case 404:
                Toast.makeText(activity, "网络请求失败", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
