/*
 * Worker-thread body of a job deletion: it sends the selected job's id to the delete endpoint as a
 * GET request, then posts one of three UI-thread tasks depending on the reply.
 */
package unnamed;

import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;

import java.util.LinkedList;

import org.apache.http.message.BasicNameValuePair;

class DeleteJobTask implements Runnable {
    final MyJobsFragment owner;

    DeleteJobTask(MyJobsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LinkedList nameValuePairs = new LinkedList();
        nameValuePairs.add(new BasicNameValuePair("jobid", this.owner.selectedJob.getJobId()));
        RequestMsg response = HttpURLUtil.executeGet(nameValuePairs, ServerConfig.baseUrl + "/rest/v1.0/job/delete_job?");
        // A 200 reply whose body contains "-1" shows the server's own message; any other 200 body
        // counts as deleted.
        if (response.respCode.equals("200")) {
            if (response.result.contains("-1")) {
                this.owner.getActivity().runOnUiThread(new ShowDeleteResultTask(this, response));
            } else {
                this.owner.getActivity().runOnUiThread(new DeleteSuccessTask(this));
            }
        } else {
            this.owner.getActivity().runOnUiThread(new DeleteFailTask(this));
        }
    }
}
