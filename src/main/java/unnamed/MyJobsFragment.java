/*
 * Lists the user's posted jobs with paging, opens details on tap, and offers edit or delete on
 * long press. initViews shows the progress dialog and starts LoadMyJobsTask on a new thread.
 * MyJobsHandler then fills jobs and the adapter on the main thread and sets canLoadMore. Deleting
 * sets selectedJob first, since DeleteJobTask reads it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.milabex.R;
import com.milabex.activity.AnnunciateActivity;
import com.milabex.activity.AnnunciateManage;
import com.milabex.activity.BaseFragmentActivity;
import com.milabex.activity.JobDetailActivity;
import com.milabex.activity.WXCApplication;
import com.milabex.bean.JobBean;

import java.util.ArrayList;

public class MyJobsFragment extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    JobViewHolder3 holder;
    int scrollPosition;
    JobBean selectedJob;
    /**
     * Null until the first page arrives; MyJobsHandler then replaces it or appends to it.
     */
    ArrayList<JobBean> jobs;
    JobListAdapter4 jobAdapter;
    ApiClient jobManager;
    /**
     * Inflated in onCreateView but attached only when a full page arrives; it is set to null once
     * the last page is seen, which stops further loads.
     */
    View footerView;
    ListView listView;
    Dialog dialog;
    String jobId;
    int pageSize = 15;
    /**
     * False until a page result or failure arrives, and cleared again when a load starts, so
     * scrolling starts no second load while one is running.
     */
    boolean canLoadMore = false;
    int pageNum = 1;
    Handler handler = new MyJobsHandler(this);
    private Runnable loadJobsRunnable = new LoadMyJobsTask(this);
    Runnable deleteJobRunnable = new DeleteJobTask(this);

    private void initViews(View rootView) {
        ((BaseFragmentActivity) getActivity()).progressDialog.show();
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        listView.setOnItemLongClickListener(new JobLongClickListener(this));
        new Thread(loadJobsRunnable).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the edit screen returns, the host closes only if WXCApplication.hasLocated is true;
        // the request and result codes are ignored.
        if (WXCApplication.hasLocated) {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editAnnunciate:
                this.dialog.dismiss();
                // The tag holds the row position as an Integer, which goes through a string to get
                // back an int index into jobs.
                this.selectedJob = this.jobs.get(Integer.valueOf(v.getTag() + "").intValue());
                Intent intent = new Intent(getActivity(), AnnunciateActivity.class);
                intent.putExtra("jobBean", this.selectedJob);
                startActivityForResult(intent, 5);
                break;
            case R.id.delAnnunciate:
                this.dialog.dismiss();
                // The host must be an AnnunciateManage for the dialog cast below.
                this.selectedJob = this.jobs.get(Integer.valueOf(v.getTag() + "").intValue());
                ((AnnunciateManage) getActivity()).progressDialog.show();
                new Thread(this.deleteJobRunnable).start();
                break;
            case R.id.cancel:
                this.dialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.jobManager = ApiClient.getInstance(getActivity());
        this.jobId = getActivity().getIntent().getStringExtra("jobid");
        View rootView = inflater.inflate(R.layout.my_annunciatelist, null);
        this.footerView = inflater.inflate(R.layout.listview_foot_view, null);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        JobBean bean = this.jobs.get(position);
        Intent intent = new Intent(getActivity(), JobDetailActivity.class);
        intent.putExtra("jobBean", bean);
        startActivity(intent);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // scrollPosition is the index of the last visible row, counting the footer.
        this.scrollPosition = (firstVisibleItem + visibleItemCount) - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 is idle. The last visible index equals the job count only when the footer is in
        // view, for example index 15 with 15 jobs. The list must also hold a full page, and
        // canLoadMore is cleared at once so another idle event starts no second thread.
        if (this.scrollPosition == this.jobAdapter.getCount() && scrollState == 0 && this.footerView != null && this.jobAdapter.getCount() >= this.pageSize && this.canLoadMore) {
            new Thread(this.loadJobsRunnable).start();
            this.canLoadMore = false;
        }
    }
}
