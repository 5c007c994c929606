/*
 * Runs on the UI thread when a delete reply contains "-1": it closes the progress dialog and shows
 * a toast with the JSON text of the reply's "result" object.
 */
package unnamed;

import android.widget.Toast;

import com.milabex.activity.AnnunciateManage;
import com.milabex.bean.mode.RequestMsg;

import org.json.JSONException;
import org.json.JSONObject;

class ShowDeleteResultTask implements Runnable {
    final DeleteJobTask owner;
    final RequestMsg response;

    ShowDeleteResultTask(DeleteJobTask owner, RequestMsg requestMsg) {
        this.owner = owner;
        this.response = requestMsg;
    }

    @Override
    public void run() {
        try {
            ((AnnunciateManage) this.owner.owner.getActivity()).progressDialog.dismiss();
            // The dialog is dismissed before parsing, so a body that is not JSON, or one that
            // lacks a "result" object, still closes it and only logs the exception.
            JSONObject jsonObject = new JSONObject(this.response.result);
            Toast.makeText(this.owner.owner.getActivity(), jsonObject.getJSONObject("result").toString(), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
