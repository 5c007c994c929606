/*
 * Fetches one page of the user's pending applications, sending apply_status "0", and posts the
 * result to the fragment's handler; the fragment runs it on a new thread because the request
 * blocks. pageSize and pageNum are read from the fragment when it runs, so the handler's increment
 * decides the next page. A parsed page is posted as message 1 with the job list as obj.
 */
package unnamed;

import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;

import java.util.LinkedList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class PendingJobsFetcher implements Runnable {
    final PendingJobsFragment fragment;

    PendingJobsFetcher(PendingJobsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LinkedList<NameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("pagesize", fragment.pageSize + ""));
        params.add(new BasicNameValuePair("pagenum", fragment.pageNum + ""));
        params.add(new BasicNameValuePair("apply_status", "0")); // 待审核
        RequestMsg requestMsg = HttpURLUtil.executeGet(params, ServerConfig.baseUrl
                + "/rest/v1.0/job/my_applied_jobs?");
        if (requestMsg.respCode.equals("200"))
            requestMsg = fragment.apiClient.parseJobList(requestMsg.result);
        else {
            // The handler only lets the page be asked for again, so a failed request shows nothing.
            fragment.handler.sendMessage(fragment.handler.obtainMessage(404));
            return;
        }
        // If parsing gives null or a non-200 code nothing is posted, so this run does not set
        // canLoadMore back to true.
        if (requestMsg != null && requestMsg.respCode.equals("200"))
            fragment.handler.sendMessage(fragment.handler.obtainMessage(1, requestMsg.data));
    }
}
