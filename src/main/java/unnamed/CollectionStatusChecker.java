/*
 * Background check of whether the profile's user is already collected. It sends collected_userid
 * to the iscollected endpoint, parses the body with the app manager, and posts
 * CollectionStatusShow when the parsed result is "1" and CollectionStatusHide for any other
 * result.
 */
package unnamed;

import com.milabex.activity.PersonalDataActivity;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CollectionStatusChecker implements Runnable {
    final PersonalDataActivity activity;

    public CollectionStatusChecker(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("collected_userid", PersonalDataActivity.getUser(activity).getUserid()));
        String url = ServerConfig.baseUrl + "rest/v1.0/user/iscollected?";
        RequestMsg msg = HttpURLUtil.executeGet(params, url);
        // A failed request or a parsed respCode other than "200" posts nothing, so the followed
        // flag and button label keep their earlier values.
        if (msg.respCode.equals("200")) {
            msg = activity.appManager.parseModifyResult(msg.result);
            if (msg.respCode.equals("200")) {
                if (msg.result.equals("1")) {
                    activity.runOnUiThread(new CollectionStatusShow(this));
                } else {
                    activity.runOnUiThread(new CollectionStatusHide(this));
                }
            }
        }
    }
}
