/*
 * Background task that asks the server to add the profile's user to the collection, sending that
 * user's id as the collected_userid GET parameter. It checks the HTTP helper's respCode first,
 * then parses the body with the app manager and checks the parsed respCode. Each of the three
 * outcomes is posted with runOnUiThread as a runnable that gets this task, so it can reach the
 * activity.
 */
package unnamed;

import com.milabex.activity.PersonalDataActivity;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddCollectionRequest implements Runnable {
    final PersonalDataActivity activity;

    public AddCollectionRequest(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        // getUser must return a user here, or getUserid throws before any request is sent.
        params.add(new BasicNameValuePair("collected_userid", PersonalDataActivity.getUser(activity).getUserid()));
        RequestMsg msg = HttpURLUtil.executeGet(params, ServerConfig.baseUrl + "rest/v1.0/user/addcollection?");
        if (msg.respCode.equals("200")) {
            // Success is the server's respCode "0", parsed as "200". Any other answer with a 200 code is an operation
            // failure.
            if(activity.appManager.parseModifyResult(msg.result).respCode.equals("200")){
                activity.runOnUiThread(new AddCollectionSuccess(this));
            } else {
                activity.runOnUiThread(new AddCollectionFailure(this));
            }
        } else {
            // Any HTTP respCode other than "200" lands here.
            activity.runOnUiThread(new AddCollectionNetworkFailure(this));
        }
    }
}
