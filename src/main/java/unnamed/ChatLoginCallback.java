/*
 * Callback for the chat SDK login started for MainActivity: errors and progress are only logged,
 * while success records the logged-in state in WXCApplication before calling
 * MainActivity.registerChat.
 */
package unnamed;

import android.util.Log;

import com.easemob.EMCallBack;
import com.milabex.activity.MainActivity;
import com.milabex.activity.WXCApplication;

public class ChatLoginCallback implements EMCallBack {

    final MainActivity activity;

    public ChatLoginCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String error) {
        Log.i("ygs", code + "LoginError" + error);
    }

    @Override
    public void onProgress(int progress, String status) {
        Log.i("ygs", progress + "onProgress" + status);
    }

    @Override
    public void onSuccess() {
        LogUtil.log("ygs", "login chat succeed");
        ((WXCApplication) activity.getApplication()).saveLoginState(true);
        MainActivity.registerChat(activity);
    }
}
