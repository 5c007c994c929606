/*
 * Applies the outcomes of RegisterActivity's background work on the handler's thread. Code 1
 * toasts the server message and leaves with a custom transition. Code 2 stores the verification
 * code that was sent, 5 shows the error in a dialog and stops the countdown, 7 and 9 are
 * CountdownTimerTask ticks, and 404 reports a failed request.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.milabex.R;
import com.milabex.activity.RegisterActivity;

import java.util.HashMap;

public class RegisterHandler extends Handler {
    final RegisterActivity activity;

    public RegisterHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                HashMap<String, String> resultMap = (HashMap<String, String>) msg.obj;
                activity.progressDialog.dismiss();
                Toast.makeText(activity.getActivity(), resultMap.get("message"), Toast.LENGTH_SHORT).show();
                activity.finish();
                // overridePendingTransition must follow finish() to replace the default exit
                // animation.
                activity.overridePendingTransition(R.anim.backactivity, R.anim.enter_toptobelowl);
                break;
            case 2:
                HashMap<String, String> map = (HashMap<String, String>) msg.obj;
                RegisterActivity.setVerificationCode(activity, map.get("code"));
                break;
            case 5:
                activity.progressDialog.dismiss();
                String message = (String) msg.obj;
                RegisterActivity.showDialogFor(activity, message);
                // Unlike 9, code 5 also dismisses the progress dialog. Both cancel the countdown
                // task and re-enable the code button with its original label, so a new code can be
                // requested.
                RegisterActivity.getCountdownTask(activity).cancel();
                RegisterActivity.getCodeButtonOf(activity).setClickable(true);
                RegisterActivity.getCodeButtonOf(activity).setText("获取验证码");
                break;
            case 7:
                // Code 7 arrives once per timer tick and relabels the button with the remaining
                // seconds followed by the seconds character.
                RegisterActivity.getCodeButtonOf(activity).setText(RegisterActivity.getCountdownSeconds(activity) + "秒");
                break;
            case 9:
                RegisterActivity.getCountdownTask(activity).cancel();
                RegisterActivity.getCodeButtonOf(activity).setClickable(true);
                RegisterActivity.getCodeButtonOf(activity).setText("获取验证码");
                break;
            case 404:
                activity.progressDialog.dismiss();
                RegisterActivity.showDialogFor(activity, "网络请求失败");
                break;
        }
    }
}
