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
        RequestMsg requestMessage = HttpURLUtil.executeGet(parameters, ServerConfig.baseUrl + "/rest/v1.0/user/register?");
        if (requestMessage.respCode.equals("200")) {
            HashMap<String, String> resultMap = activity.appManager.register(requestMessage.result, RegisterActivity.getPasswordInput(activity).getText().toString());
            if (resultMap != null && resultMap.get("result").equals("0"))
                activity.handler.sendMessage(activity.handler.obtainMessage(1, resultMap));
            else if (resultMap != null)
                activity.handler.sendMessage(activity.handler.obtainMessage(5, resultMap.get("message")));
        } else
            activity.handler.sendMessage(activity.handler.obtainMessage(404));
    }
}
