/*
 * Saves the edited profile of RedactDataActivity on a worker thread. It reads every form field
 * into query parameters, calls edit_info and posts the outcome to the activity's handler. The
 * codes are 1 for result "0", 5 for any other or null result (carrying the map) and 404 when the
 * HTTP code is not 200. RedactDataHandler then toasts the map's message and, on code 1, finishes
 * the activity.
 */
package unnamed;

import com.milabex.activity.RedactDataActivity;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;

import java.util.HashMap;
import java.util.LinkedList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ProfileSaveRunnable implements Runnable {
    final RedactDataActivity activity;

    public ProfileSaveRunnable(RedactDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The field values are those present at the moment run() executes on the worker thread,
        // not when the task was created.
        LinkedList<NameValuePair> parameters = new LinkedList<NameValuePair>();
        parameters.add(new BasicNameValuePair("realname", RedactDataActivity.getNameEdit(activity).getText().toString()));
        // realname and username are both read from the same name field.
        parameters.add(new BasicNameValuePair("username", RedactDataActivity.getNameEdit(activity).getText().toString()));
        parameters.add(new BasicNameValuePair("gender", RedactDataActivity.getSex(activity)));
        parameters.add(new BasicNameValuePair("height", RedactDataActivity.getHeightEdit(activity).getText().toString()));
        parameters.add(new BasicNameValuePair("weight", RedactDataActivity.getWeightEdit(activity).getText().toString()));
        parameters.add(new BasicNameValuePair("sanwei", RedactDataActivity.getSanweiText(activity).getText().toString()));
        parameters.add(new BasicNameValuePair("address", RedactDataActivity.getAddressEdit(activity).getText().toString()));
        parameters.add(new BasicNameValuePair("birthday", RedactDataActivity.getBirthdayText(activity).getText().toString()));
        parameters.add(new BasicNameValuePair("email", RedactDataActivity.getEmailEdit(activity).getText().toString()));
        parameters.add(new BasicNameValuePair("usertypeid", RedactDataActivity.getJobTypeId(activity)));
        // Tags are shown separated by spaces and sent separated by semicolons, so "dance sing"
        // becomes "dance;sing". Every space is replaced, so "a  b" becomes "a;;b".
        parameters.add(new BasicNameValuePair("tag", RedactDataActivity.getTagText(activity).getText().toString().replace(" ", ";")));
        parameters.add(new BasicNameValuePair("jianjie", RedactDataActivity.getIntroEdit(activity).getText().toString()));
        parameters.add(new BasicNameValuePair("experience", RedactDataActivity.getExperienceEdit(activity).getText().toString()));
        // Whatever type getPhoneVisibility returns, its string form is what gets sent.
        parameters.add(new BasicNameValuePair("mobile_visible", RedactDataActivity.getPhoneVisibility(activity) + ""));
        parameters.add(new BasicNameValuePair("school", RedactDataActivity.getSchoolEdit(activity).getText().toString()));
        RequestMsg requestMessage = HttpURLUtil.executeGet(parameters, ServerConfig.baseUrl + "/rest/v1.0/user/edit_info?");
        if (requestMessage.respCode.equals("200")) {
            // The body is interpreted by modifyInfo together with the stored password. Only a
            // non-null map whose "result" is "0" counts as success.
            HashMap<String, String> resultMap = ApiClient.getInstance(activity.getActivity()).modifyInfo(requestMessage.result, RedactDataActivity.getUser(activity).getPassWord());
            if (resultMap != null && resultMap.get("result").equals("0")) {
                activity.handler.sendMessage(activity.handler.obtainMessage(1, resultMap));
            } else
                activity.handler.sendMessage(activity.handler.obtainMessage(5, resultMap));
        } else
            activity.handler.sendEmptyMessage(404);
    }
}
