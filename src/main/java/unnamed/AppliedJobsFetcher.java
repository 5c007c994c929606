/*
 * Fetches one page of the user's applied jobs, sending apply_status "2,3", and posts the result to
 * the fragment's handler; the fragment runs it on a new thread because the request blocks.
 * pageSize and pageNum are read from the fragment when it runs, so the handler's pageNum increment
 * decides the next page asked for. A parsed page is posted as message 1 with the job list as obj.
 */
package unnamed;

import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;

import java.util.LinkedList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class AppliedJobsFetcher implements Runnable {
    final AppliedJobsFragment fragment;

    AppliedJobsFetcher(AppliedJobsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LinkedList<NameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("pagesize", fragment.pageSize + ""));
        params.add(new BasicNameValuePair("pagenum", fragment.pageNum + ""));
        params.add(new BasicNameValuePair("apply_status", "2,3")); // 已应聘职位
        RequestMsg requestMsg = HttpURLUtil.executeGet(params, ServerConfig.baseUrl
                + "/rest/v1.0/job/my_applied_jobs?");
        if (requestMsg.respCode.equals("200"))
            requestMsg = fragment.apiClient.parseJobList(requestMsg.result);
        else {
            // Any non-200 reply becomes message 404: the handler sets canLoadMore again and leaves pageNum.
            fragment.handler.sendMessage(fragment.handler.obtainMessage(404));
            return;
        }
        // If parsing gives null or a non-200 code, nothing is posted, so this run does not set
        // canLoadMore back to true.
        if (requestMsg != null && requestMsg.respCode.equals("200"))
            fragment.handler.sendMessage(fragment.handler.obtainMessage(1, requestMsg.data));
    }
}
