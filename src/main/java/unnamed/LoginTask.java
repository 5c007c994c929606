/*
 * Sends the login request with the phone number and password read from LoginActivity's inputs and
 * reports through LoginActivity's handler. appManager.login parses the response together with the
 * password. A map whose result is "0" counts as success (what 1), any other map as a rejection
 * (what 5), and a transport failure sends what 404 with no data.
 */
package unnamed;

import com.milabex.activity.LoginActivity;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;

import java.util.HashMap;
import java.util.LinkedList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginTask implements Runnable {

    final LoginActivity activity;

    public LoginTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LinkedList<NameValuePair> parasList = new LinkedList<NameValuePair>();
        parasList.add(new BasicNameValuePair("phonenum", activity.phoneInput.getText().toString()));
        parasList.add(new BasicNameValuePair("password", activity.passwordInput.getText().toString()));
        RequestMsg requestMsg = HttpURLUtil.executeGet(parasList, ServerConfig.baseUrl + "/rest/v1.0/user/login?");
        if (requestMsg.respCode.equals("200")) {
            HashMap<String, String> mData = activity.appManager.login(requestMsg.result, activity.passwordInput.getText().toString());
            // When login returns null, no message is sent and LoginHandler is not called for this
            // attempt.
            if (mData != null && mData.get("result").equals("0")) {
                LoginActivity.getHandler(activity).sendMessage(LoginActivity.getHandler(activity).obtainMessage(1, mData));
            } else if (mData != null) {
                LoginActivity.getHandler(activity).sendMessage(LoginActivity.getHandler(activity).obtainMessage(5, mData));
            }
        } else {
            LoginActivity.getHandler(activity).sendMessage(LoginActivity.getHandler(activity).obtainMessage(404));
        }
    }
}
