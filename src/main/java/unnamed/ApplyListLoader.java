/*
 * Fetches one page of applicants for the job named by the activity's "jobid" extra and reports the
 * outcome to the fragment's handler; the GET runs synchronously, so this belongs on a worker
 * thread.
 */
package unnamed;

import com.milabex.activity.ApplyList;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class ApplyListLoader implements Runnable {
    final ApplyManageFragment owner;

    ApplyListLoader(ApplyManageFragment applyManageFragment) {
        this.owner = applyManageFragment;
    }

    public void run() {

        ApplyList activity = (ApplyList) owner.getActivity(); // kept: the screen may be left during the request
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("pagesize", owner.pageSize + ""));
        // pageNum is advanced by the handler only after a page arrives, so a failed page is
        // requested again.
        params.add(new BasicNameValuePair("pagenum", owner.pageNum + ""));
        params.add(new BasicNameValuePair("apply_status", "0"));
        params.add(new BasicNameValuePair("jobid", activity.getIntent().getStringExtra("jobid")));
        RequestMsg msg = HttpURLUtil.executeGet(params, ServerConfig.baseUrl + "/rest/v1.0/actors/list_by_job?");
        // A transport failure posts 404; a parse result other than "200" posts 304 with the result
        // text for a toast.
        if (msg.respCode.equals("200")) {
            msg = activity.appManager.parseUserList(msg.result);
            if (msg.respCode.equals("200")) {
                owner.handler.sendMessage(owner.handler.obtainMessage(1, msg.data));
            } else {
                owner.handler.sendMessage(owner.handler.obtainMessage(304, msg.result));
            }
        } else {
            owner.handler.sendMessage(owner.handler.obtainMessage(404));
        }

    }
}
