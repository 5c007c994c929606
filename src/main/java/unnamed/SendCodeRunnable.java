/*
 * Requests an SMS verification code for the entered phone number on a worker thread, with action
 * "forget" or "register" depending on the activity's mode. appManager.parseCodeResult reads a 200
 * response. Result "0" posts code 2 with the map so RegisterHandler stores the code, another
 * result posts 5 with the server message, and an HTTP code other than 200 posts 404.
 */
package unnamed;

import com.milabex.activity.RegisterActivity;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;

import java.util.HashMap;
import java.util.LinkedList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SendCodeRunnable implements Runnable {
    final RegisterActivity activity;

    public SendCodeRunnable(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LinkedList<NameValuePair> parameters = new LinkedList<>();
        // The phone number is trimmed as in RegisterRunnable, so both requests send the same
        // value.
        parameters.add(new BasicNameValuePair("phonenum", RegisterActivity.getPhoneInput(activity).getText().toString().trim()));
        parameters.add(new BasicNameValuePair("action", RegisterActivity.isForget(activity) ? "forget" : "register"));
        RequestMsg requestMessage = HttpURLUtil.executeGet(parameters, ServerConfig.baseUrl + "/rest/v1.0/sms/code?");
        if (requestMessage.respCode.equals("200")) {
            HashMap<String, String> map = activity.appManager.parseCodeResult(requestMessage.result);
            if (map != null && map.get("result").equals("0"))
                activity.handler.sendMessage(activity.handler.obtainMessage(2, map));
            else if (map != null)
                activity.handler.sendMessage(activity.handler.obtainMessage(5, map.get("message")));
        } else {
            activity.handler.sendMessage(activity.handler.obtainMessage(404));
        }
    }
}
