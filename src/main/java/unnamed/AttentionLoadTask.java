/*
 * Requests one page of followed users using MyAttention's current page number and page size, sent
 * as decimal strings. When both the response and appManager.parseUserList report 200, the user
 * list goes to AttentionHandler as what 1. A parsed non-200 sends the raw result string as what
 * 304, which the handler toasts. A transport failure goes through AttentionLoadErrorTask instead
 * of the handler.
 */
package unnamed;

import com.milabex.activity.MyAttention;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;

import java.util.LinkedList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AttentionLoadTask implements Runnable {

    final MyAttention attention;

    public AttentionLoadTask(MyAttention attention) {
        this.attention = attention;
    }

    @Override
    public void run() {
        LinkedList<NameValuePair> paras = new LinkedList<NameValuePair>();
        paras.add(new BasicNameValuePair("pagenum", MyAttention.getPageNumber(attention) + ""));
        paras.add(new BasicNameValuePair("pagesize", MyAttention.getPageSize(attention) + ""));
        RequestMsg requestMsg = HttpURLUtil.executeGet(paras, ServerConfig.baseUrl + "rest/v1.0/user/collectionlist?");
        if (requestMsg.respCode.equals("200")) {
            requestMsg = attention.appManager.parseUserList(requestMsg.result);
            if (requestMsg.respCode.equals("200")) {
                attention.handler.sendMessage(attention.handler.obtainMessage(1, requestMsg.data));
            } else {
                attention.handler.sendMessage(attention.handler.obtainMessage(304, requestMsg.result));
            }
        } else {
            attention.runOnUiThread(new AttentionLoadErrorTask(this));
        }
    }
}
