/*
 * Submits the phone number and password on a worker thread. They go to reset_password when the
 * activity is in forget mode and to register otherwise. A 200 response is parsed by
 * appManager.login for a reset and by appManager.register for a sign-up. Result "0" posts code 1
 * with the map, another result posts 5 with the server message, and an HTTP code other than 200
 * posts 404.
 */
package unnamed;

import com.milabex.activity.RegisterActivity;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;

import java.util.HashMap;
import java.util.LinkedList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RegisterRunnable implements Runnable {
    final RegisterActivity activity;

    public RegisterRunnable(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LinkedList<NameValuePair> parameters = new LinkedList<>();
        parameters.add(new BasicNameValuePair("phonenum", RegisterActivity.getPhoneInput(activity).getText().toString().trim()));
        parameters.add(new BasicNameValuePair("password", RegisterActivity.getPasswordInput(activity).getText().toString().trim()));
        // a user who forgot the password sets a new one and is signed in with it
        boolean forget = RegisterActivity.isForget(activity);
        RequestMsg requestMessage = HttpURLUtil.executeGet(parameters, ServerConfig.baseUrl + (forget ? "/rest/v1.0/user/reset_password?" : "/rest/v1.0/user/register?"));
        if (requestMessage.respCode.equals("200")) {
            // This second read is not trimmed, unlike the value sent above: "abc " is sent as
            // "abc" but handed to the parser as "abc ".
            String password = RegisterActivity.getPasswordInput(activity).getText().toString();
            HashMap<String, String> resultMap = forget ? activity.appManager.login(requestMessage.result, password) : activity.appManager.register(requestMessage.result, password);
            if (resultMap != null && resultMap.get("result").equals("0"))
                activity.handler.sendMessage(activity.handler.obtainMessage(1, resultMap));
            else if (resultMap != null)
                activity.handler.sendMessage(activity.handler.obtainMessage(5, resultMap.get("message")));
        } else
            activity.handler.sendMessage(activity.handler.obtainMessage(404));
    }
}
