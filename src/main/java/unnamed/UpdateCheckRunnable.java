/*
 * Queries the version/update endpoint without parameters on a worker thread and reports to
 * SetActivity's handler. It posts code 1 with the parsed map, 304 when parseVersionInfo returns
 * null, and 404 when the HTTP code is not 200.
 */
package unnamed;

import com.milabex.activity.SetActivity;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;

import java.util.HashMap;

public class UpdateCheckRunnable implements Runnable {
    final SetActivity activity;

    public UpdateCheckRunnable(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ApiClient apiClient = ApiClient.getInstance(activity.getApplicationContext());
        RequestMsg requestMessage = HttpURLUtil.executeGet(null, ServerConfig.baseUrl + "/rest/v1.0/version/update?");

        if (requestMessage.respCode.equals("200")) {
            HashMap<String, String> resultMap = apiClient.parseVersionInfo(requestMessage.result);
            // Deciding whether an update exists is left to the handler; only a null parse result
            // gets its own code here.
            if (resultMap != null) {
                activity.handler.sendMessage(activity.handler.obtainMessage(1, resultMap));
            } else {
                activity.handler.sendEmptyMessage(304);
            }
        } else {
            activity.handler.sendEmptyMessage(404);
        }
    }
}
