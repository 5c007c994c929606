/*
 * Sends the unfollow request for the user id that UnfollowClickListener left in
 * MyAttention.unfollowUserId, then routes the outcome to one of three UI-thread tasks. Success
 * needs two 200 codes: the transport response code and the code that appManager.parseModifyResult
 * reads from the body.
 */
package unnamed;

import com.milabex.activity.MyAttention;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;

import java.util.LinkedList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AttentionDeleteTask implements Runnable {

    final MyAttention attention;

    public AttentionDeleteTask(MyAttention attention) {
        this.attention = attention;
    }

    @Override
    public void run() {
        LinkedList<NameValuePair> paras = new LinkedList<NameValuePair>();
        paras.add(new BasicNameValuePair("collected_userid", attention.unfollowUserId));
        RequestMsg requestMsg = HttpURLUtil.executeGet(paras, ServerConfig.baseUrl + "rest/v1.0/user/deletecollection?");
        // A non-200 transport code is reported as a network error, while a 200 transport code with
        // a non-200 parsed code is reported as an operation failure.
        if (requestMsg.respCode.equals("200")) {
            if (attention.appManager.parseModifyResult(requestMsg.result).respCode.equals("200")) {
                attention.runOnUiThread(new AttentionDeleteSuccessTask(this));
            } else {
                attention.runOnUiThread(new AttentionDeleteFailTask(this));
            }
        } else {
            attention.runOnUiThread(new AttentionDeleteNetErrorTask(this));
        }
    }
}
