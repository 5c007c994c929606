/*
 * Fetches update information from the server with no parameters and hands it to MainHandler. A 200
 * response that ApiClient.parseVersionInfo turns into a map is sent as what 1, and a null parse
 * result as what 5. A non-200 response sends nothing, so MainHandler is not called.
 */
package unnamed;

import com.milabex.activity.MainActivity;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;

import java.util.HashMap;

public class VersionCheckTask implements Runnable {

    final MainActivity activity;

    public VersionCheckTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ApiClient apiClient = ApiClient.getInstance(activity.getApplicationContext());
        RequestMsg requestMsg = HttpURLUtil.executeGet(null, ServerConfig.baseUrl + "/rest/v1.0/version/update?");
        if (requestMsg.respCode.equals("200")) {
            HashMap<String, String> versionData = apiClient.parseVersionInfo(requestMsg.result);
            if (versionData != null) {
                activity.handler.sendMessage(activity.handler.obtainMessage(1, versionData));
            } else {
                activity.handler.sendEmptyMessage(5);
            }
        }
    }
}
