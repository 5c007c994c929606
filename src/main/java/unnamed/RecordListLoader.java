/*
 * Fetches one page of users with apply statuses 1 and 4 for the job named in the activity's
 * launching intent. It runs on a background thread and posts to the owner's handler: message 1
 * with the parsed list, 304 with a server message, or 404.
 */
package unnamed;

import com.milabex.activity.ApplyList;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class RecordListLoader implements Runnable {

    RecordListLoader(RecordListFragment owner) {
        this.owner = owner;
    }

    final RecordListFragment owner;

    @Override
    public void run() {
        ApplyList activity = (ApplyList) owner.getActivity(); // kept: the screen may be left during the request
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        // Reads the owner's current page size and number; the handler advances pageNum only after
        // a page returns.
        params.add(new BasicNameValuePair("pagesize", owner.pageSize + ""));
        params.add(new BasicNameValuePair("pagenum", owner.pageNum + ""));
        // Statuses 1 and 4 are the two that RecordListAdapter labels as hired and not hired.
        params.add(new BasicNameValuePair("apply_status", "1,4"));
        // getStringExtra gives null when the intent carries no jobid.
        params.add(new BasicNameValuePair("jobid", activity.getIntent().getStringExtra("jobid")));
        RequestMsg msg = HttpURLUtil.executeGet(params, ServerConfig.baseUrl + "/rest/v1.0/actors/list_by_job?");
        // A response code other than "200" becomes 404. A parse result other than "200" sends its
        // result text as the toast for 304.
        if (msg.respCode.equals("200")) {
            RequestMsg resultMsg = activity.appManager.parseUserList(msg.result);
            if (resultMsg.respCode.equals("200")) {
                owner.handler.sendMessage(owner.handler.obtainMessage(1, resultMsg.data));
            } else {
                owner.handler.sendMessage(owner.handler.obtainMessage(304, resultMsg.result));
            }
        } else {
            owner.handler.sendMessage(owner.handler.obtainMessage(404));
        }
    }
}
