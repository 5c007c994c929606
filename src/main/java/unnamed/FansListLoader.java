/*
 * Background loader for one page of the fans list. It sends the activity's current page number and
 * page size, parses the body as a user list, and hands FansMessageHandler message 1 with the list
 * data or message 304 with the parsed result text. A failed GET goes instead to
 * FansListFailureNotifier on the UI thread.
 */
package unnamed;

import com.milabex.activity.MyFans;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 粉丝列表加载
 */
public class FansListLoader implements Runnable {
    final MyFans fans;

    public FansListLoader(MyFans fans) {
        this.fans = fans;
    }

    @Override
    public void run() {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        // The page number is only read here; FansMessageHandler advances it after handling message
        // 1.
        params.add(new BasicNameValuePair("pagenum", MyFans.getPageNumber(fans) + ""));
        params.add(new BasicNameValuePair("pagesize", MyFans.getPageSize(fans) + ""));
        String url = ServerConfig.baseUrl + "rest/v1.0/user/fans_list?";
        RequestMsg msg = HttpURLUtil.executeGet(params, url);
        if (msg.respCode.equals("200")) {
            msg = fans.appManager.parseUserList(msg.result);
            if (msg.respCode.equals("200")) {
                fans.handler.sendMessage(fans.handler.obtainMessage(1, msg.data));
            } else {
                fans.handler.sendMessage(fans.handler.obtainMessage(304, msg.result));
            }
        } else {
            fans.runOnUiThread(new FansListFailureNotifier(this));
        }
    }
}
