/*
 * Deletes one attachment of the current user on a worker thread by sending the id of the photo at
 * index to delete_attachment. On success it refreshes the user info and posts
 * DeletePhotoSuccessRunnable. A rejected parse posts DeletePhotoFailRunnable with the server text,
 * and an HTTP code other than 200 posts NetworkErrorRunnable. Each of these UI steps dismisses the
 * progress dialog.
 */
package unnamed;

import com.milabex.activity.RedactDataActivity;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;

import java.util.LinkedList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DeletePhotoRunnable implements Runnable {
    final RedactDataActivity activity;
    final int index;

    public DeletePhotoRunnable(RedactDataActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        LinkedList<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("id", RedactDataActivity.getUser(activity).getPhotos().get(index).id));
        RequestMsg response = HttpURLUtil.executeGet(params, ServerConfig.baseUrl + "/rest/v1.0/user/delete_attachment?");
        if (response.respCode.equals("200")) {
            RequestMsg parsed = ApiClient.getInstance(activity.getActivity()).parseModifyResult(response.result);
            if (parsed.respCode.equals("200")) {
                // The fetch runs here, off the UI thread, before the success step reloads the user
                // from the "userinfo" file.
                ApiClient.getInstance(activity.getActivity()).fetchUserInfo(RedactDataActivity.getUser(activity).getUserid(), true);
                activity.runOnUiThread(new DeletePhotoSuccessRunnable(this));
            } else {
                activity.runOnUiThread(new DeletePhotoFailRunnable(this, parsed.result));
            }
        } else {
            activity.runOnUiThread(new NetworkErrorRunnable(this));
        }
    }
}
