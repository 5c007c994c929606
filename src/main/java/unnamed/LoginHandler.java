/*
 * Handles LoginTask results on the handler's thread: it closes the progress dialog, toasts any
 * server message, and on success finishes LoginActivity with custom animations.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.milabex.R;
import com.milabex.activity.LoginActivity;

import java.util.HashMap;

public class LoginHandler extends Handler {

    final LoginActivity activity;

    public LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.progressDialog.getOwnerActivity() != null) {
            activity.progressDialog.dismiss();
        }
        HashMap<String, String> data = (HashMap<String, String>) msg.obj;
        // Messages with a map (what 1 and 5) show its message here; what 404 carries no map and
        // gets only the network-failure toast below.
        if (data != null) {
            Toast.makeText(activity.getActivity(), data.get("message"), Toast.LENGTH_SHORT).show();
        }
        switch (msg.what) {
            case 1:
                activity.finish();
                // overridePendingTransition has to follow finish() to replace the default exit
                // transition for this activity.
                activity.overridePendingTransition(R.anim.backactivity, R.anim.enter_toptobelowl);
                break;
            case 5:
                Toast.makeText(activity.getActivity(), data.get("message"), Toast.LENGTH_SHORT).show();
                break;
            case 404:
                Toast.makeText(activity.getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
