/*
 * Sends the URL of the photo at photoIndex in the current user's photo list to edit_info as the
 * new "touxiang", on a worker thread. Result "0" runs AvatarUploadSuccessRunnable on the UI
 * thread. Any other parsed result goes to the handler as code 5 with the map, and an HTTP code
 * other than 200 posts 404.
 */
package unnamed;

import com.milabex.activity.RedactDataActivity;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;

import java.util.HashMap;
import java.util.LinkedList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AvatarUploadRunnable implements Runnable {
    final RedactDataActivity activity;
    /**
     * The index into getPhotos() is used when run() executes, so it must still be in range at that
     * moment.
     */
    final int photoIndex;

    public AvatarUploadRunnable(RedactDataActivity activity, int photoIndex) {
        this.activity = activity;
        this.photoIndex = photoIndex;
    }

    @Override
    public void run() {
        LinkedList<NameValuePair> parameters = new LinkedList<>();
        parameters.add(new BasicNameValuePair("touxiang", RedactDataActivity.getUser(activity).getPhotos().get(photoIndex).url));
        RequestMsg requestMessage = HttpURLUtil.executeGet(parameters, ServerConfig.baseUrl + "/rest/v1.0/user/edit_info?");
        if (requestMessage.respCode.equals("200")) {
            // The response body is handed to modifyInfo together with the user's stored password.
            // A null map also takes the code 5 branch.
            HashMap<String, String> resultMap = ApiClient.getInstance(activity.getActivity()).modifyInfo(requestMessage.result, RedactDataActivity.getUser(activity).getPassWord());
            if (resultMap != null && resultMap.get("result").equals("0")) {
                activity.runOnUiThread(new AvatarUploadSuccessRunnable(this));
            } else
                activity.handler.sendMessage(activity.handler.obtainMessage(5, resultMap));
        } else
            activity.handler.sendEmptyMessage(404);
    }
}
