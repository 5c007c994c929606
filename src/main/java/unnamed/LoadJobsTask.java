/*
 * Fetches one page of the applied jobs on a worker thread and posts it to the fragment's handler
 * as message 1, or posts 404 when the HTTP call fails. The page size and number come from the
 * fragment at the moment run starts.
 */
package unnamed;

import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class LoadJobsTask implements Runnable {
    final AppliedJobFragment fragment;

    LoadJobsTask(AppliedJobFragment outer) {
        fragment = outer;
    }

    @Override
    public void run() {
        List<BasicNameValuePair> pars = new LinkedList();
        pars.add(new BasicNameValuePair("pagesize", fragment.pageSize + ""));
        pars.add(new BasicNameValuePair("pagenum", fragment.pageNum + ""));
        // Asks for both statuses in one request; the adapter styles each one differently.
        pars.add(new BasicNameValuePair("apply_status", "1,4"));// 1 已录用  4 不录用
        RequestMsg rqMsg = HttpURLUtil.executeGet(pars, ServerConfig.baseUrl + "/rest/v1.0/job/my_applied_jobs?");
        if (rqMsg.respCode.equals("200")) {
            // If parsing yields null or a code other than "200", no message is sent. hasMore then
            // stays false, and scrolling will not start another load.
            rqMsg = fragment.dataManager.parseJobList(rqMsg.result);
            if (rqMsg != null && rqMsg.respCode.equals("200"))
                fragment.handler.sendMessage(fragment.handler.obtainMessage(1,
                        rqMsg.data));
        } else
            fragment.handler.sendMessage(fragment.handler.obtainMessage(404));
    }
}
