/*
 * Shows the jobs whose applications carry status 1 or 4, fifteen per page, and lets the user
 * confirm or decline joining a status-1 job. Loading and the confirm request both run on plain
 * threads and report back only through handler messages 1, 200, 304 and 404. The handler then
 * updates the list, page counter and hasMore flag. The adapter, loader, tasks, click listener and
 * handler all work through this fragment's package-private fields.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.milabex.R;
import com.milabex.bean.JobBean;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.bean.mode.ResponseBean;
import com.milabex.network.HttpURLUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class AppliedJobFragment extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * Shared with the adapter, which overwrites it for each row it binds.
     */
    AppliedJobViewHolder holder;

    ListView listView;
    /**
     * The join or decline task sets this to "1" or "0" before its request, and the handler reads
     * it on success to choose the job's new status.
     */
    String joinAction;
    /**
     * Chosen from the row position when the confirm-join view is tapped; the dialog actions and
     * the handler then work on this job.
     */
    JobBean selectedJob;
    AppliedJobAdapter adapter;
    View footerView;
    ArrayList<JobBean> jobs;

    /**
     * Sent as pagesize and also used as the full-page mark, since a page with fewer jobs means no
     * more follow.
     */
    int pageSize = 15;
    /**
     * Gates paging. It is cleared when a scroll starts a load and set again by the handler after a
     * page or a 404.
     */
    boolean hasMore = false;

    ApiClient dataManager;
    /**
     * The next page to request. The handler increments it after each page and resets it to 1 after
     * a confirm, so the next load replaces the list.
     */
    int pageNum = 1;
    int lastVisibleIndex;

    Handler handler = new AppliedJobsHandler2(this);

    /**
     * 获取已录用（待确认参与）和不录用的兼职
     */
    private Runnable loadTask = new LoadJobsTask(
            this);
    private Dialog confirmDialog;

    /***
     * 初始化view
     */
    private void initViews(View v) {
        listView = (ListView) v.findViewById(R.id.listView);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new JobItemClickListener(
                this));
        // 获取兼职数据开始
        // The load runs off the main thread and reports back as message 1 or 404.
        new Thread(loadTask).start();

    }

    /**
     * 确认是否参与
     */
    public void confirmParticipate(String applyId, String action) {
        // Runs on a worker thread started from the dialog tasks, since the GET blocks. An HTTP
        // code other than "200" sends 404. Otherwise a body code of "0" sends 200, and any other
        // code sends 304 with the server's result text for a toast.
        List<BasicNameValuePair> pars = new LinkedList();
        pars.add(new BasicNameValuePair("apply_id", applyId));
        pars.add(new BasicNameValuePair("action", action));
        RequestMsg rqMsg = HttpURLUtil.executeGet(pars, ServerConfig.baseUrl + "rest/v1.0/job/confirm_participate?");
        if (rqMsg.respCode.equals("200")) {
            ResponseBean res = new Gson().fromJson(rqMsg.result, ResponseBean.class);
            if (res.respCode.equals("0"))
                handler.sendMessage(handler.obtainMessage(200));
            else
                handler.sendMessage(handler.obtainMessage(304, res.result));

        } else
            handler.sendMessage(handler.obtainMessage(404));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.affirmJoin:
            // The tag is the position the adapter stored on this view; going through a string
            // turns the Object tag into an index into jobs.
            selectedJob  = jobs.get(Integer.valueOf(v.getTag()+""));

                confirmDialog = new Dialog(getActivity(), R.style.mydialog);
                View layout = getActivity().getLayoutInflater().inflate(R.layout.affirmjoin_dialog, null);
                // The dialog buttons use this same listener, so their taps come back into the
                // cases below.
                layout.findViewById(R.id.join).setOnClickListener(this);
                layout.findViewById(R.id.notJoin).setOnClickListener(this);
                layout.findViewById(R.id.cancel).setOnClickListener(this);

                confirmDialog.setContentView(layout);
                confirmDialog.show();

                break;

            // This case and the next two rely on confirmDialog having been shown by the affirmJoin
            // case first.
            case R.id.join:
                confirmDialog.dismiss();
                new Thread(new ConfirmJoinTask(this)).start();
                break;

            case R.id.notJoin:
                confirmDialog.dismiss();
                new Thread(new DeclineJoinTask(this)).start();
                break;

            case R.id.cancel:
                confirmDialog.dismiss();
                break;

            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.my_annunciatelist, null);
        dataManager = ApiClient.getInstance(getActivity());
        initViews(rootView);
        // The footer is only inflated here; the handler attaches it once a full page arrives.
        footerView = inflater.inflate(R.layout.listview_foot_view, null);
        return rootView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Subtracting one gives the list index of the last visible row, footer included. With 15
        // jobs and the footer in view this is 15, equal to getCount, which is what the load check
        // below waits for.
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads the next page only when the footer row is on screen, scrolling has stopped, the
        // footer still exists, at least one full page is shown and hasMore is set.
        if (lastVisibleIndex == adapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && footerView != null && adapter.getCount() >= pageSize && hasMore) {
            new Thread(loadTask).start();
            hasMore = false;
        }
    }
}
