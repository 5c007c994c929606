/*
 * Fetches one page of the user's posted jobs on a worker thread, using the fragment's pageSize and
 * pageNum. It reports to MyJobsFragment's handler with 1 and the parsed job list, 304 and the raw
 * body when parsing reports a failure, or 404 when the request itself fails.
 */
package unnamed;

import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;

import java.util.LinkedList;

import org.apache.http.message.BasicNameValuePair;

class LoadMyJobsTask implements Runnable {
    final MyJobsFragment fragment;

    LoadMyJobsTask(MyJobsFragment myJobsFragment) {
        this.fragment = myJobsFragment;
    }

    @Override
    public void run() {
        LinkedList params = new LinkedList();
        params.add(new BasicNameValuePair("pagesize", this.fragment.pageSize + ""));
        params.add(new BasicNameValuePair("pagenum", this.fragment.pageNum + ""));
        RequestMsg response = HttpURLUtil.executeGet(params, ServerConfig.baseUrl + "/rest/v1.0/hire/my_post_jobs?");
        if (response.respCode.equals("200")) {
            // response is reused: from here on it holds the parse result, not the HTTP reply.
            response = this.fragment.jobManager.parseJobList(response.result);
            if (response.respCode.equals("200")) {
                this.fragment.handler.sendMessage(this.fragment.handler.obtainMessage(1, response.data));
            } else {
                this.fragment.handler.sendMessage(this.fragment.handler.obtainMessage(304, response.result));
            }
        } else {
            this.fragment.handler.sendMessage(this.fragment.handler.obtainMessage(404));
        }
    }
}
