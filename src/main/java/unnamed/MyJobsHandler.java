/*
 * Main-thread receiver for LoadMyJobsTask results. Message 1 either replaces jobs (on the first
 * page, or while the list is still empty) or appends a later page, manages the load-more footer,
 * then advances pageNum. Each of the three handled results re-enables canLoadMore.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.milabex.activity.AnnunciateManage;
import com.milabex.activity.BaseFragmentActivity;

import java.util.ArrayList;

class MyJobsHandler extends Handler {
    final MyJobsFragment fragment;

    MyJobsHandler(MyJobsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (this.fragment.getActivity() == null) return; // the screen was left: nothing to show
        // The progress dialog is dismissed only while the host reports isAlive.
        if (((AnnunciateManage) this.fragment.getActivity()).isAlive) {
            ((BaseFragmentActivity) this.fragment.getActivity()).progressDialog.dismiss();
        }
        // The 304 and 404 results from LoadMyJobsTask only dismiss the dialog above and let the
        // page be asked for again.
        switch (message.what) {
            case 1:
                if (this.fragment.pageNum == 1 || this.fragment.jobs == null || this.fragment.jobs.size() == 0) {
                    this.fragment.jobs = (ArrayList) message.obj;
                    // A full first page adds the footer if none is attached. A short page removes
                    // it and nulls footerView, which onScrollStateChanged treats as no more pages;
                    // with a pageSize of 15, 15 jobs add it and 9 remove it.
                    if (this.fragment.jobs.size() >= this.fragment.pageSize && this.fragment.listView.getFooterViewsCount() == 0) {
                        this.fragment.listView.addFooterView(this.fragment.footerView, null, false);
                    } else if (this.fragment.jobs.size() < this.fragment.pageSize && this.fragment.footerView != null) {
                        this.fragment.listView.removeFooterView(this.fragment.footerView);
                        this.fragment.footerView = null;
                    }
                    if (this.fragment.jobAdapter != null) {
                        // An existing adapter just redraws, while the first page creates
                        // JobListAdapter4 and attaches it.
                        this.fragment.jobAdapter.notifyDataSetInvalidated();
                    } else {
                        this.fragment.jobAdapter = new JobListAdapter4(this.fragment);
                        this.fragment.listView.setAdapter(this.fragment.jobAdapter);
                    }
                } else if (message.obj == null || (((ArrayList) message.obj).size() == 0)) {
                    // An empty later page means the end: the footer is hidden, removed and
                    // dropped.
                    this.fragment.footerView.setVisibility(View.GONE);
                    this.fragment.listView.removeFooterView(this.fragment.footerView);
                    this.fragment.footerView = null;
                } else {
                    // A later page shorter than pageSize is the last one, so the footer goes
                    // before the jobs are appended.
                    if (((ArrayList) message.obj).size() < fragment.pageSize) {
                        this.fragment.footerView.setVisibility(View.GONE);
                        this.fragment.listView.removeFooterView(this.fragment.footerView);
                        this.fragment.footerView = null;
                    }
                    this.fragment.jobs.addAll((ArrayList) message.obj);
                    this.fragment.jobAdapter.notifyDataSetChanged();
                }
                this.fragment.canLoadMore = true;
                // pageNum advances only here, after a page has been delivered.
                this.fragment.pageNum++;
                break;
            case 304:
            case 404:
                this.fragment.canLoadMore = true;
                break;
        }
    }
}
