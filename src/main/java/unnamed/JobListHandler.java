/*
 * Main-thread handler for JobListFragment's loads. Message 1 carries a job page. The first page,
 * or any page arriving into an empty list, replaces jobs, adjusts the footer, redraws or creates
 * the adapter and caches the list to the "page1" file; later pages are appended. Messages 3 and 7
 * feed the banner, 404 shows a toast, and every message ends by dismissing the loading dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

class JobListHandler extends Handler {
    final JobListFragment fragment;

    JobListHandler(JobListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                if (this.fragment.pageNum == 1 || this.fragment.jobs == null || this.fragment.jobs.size() == 0) {
                    this.fragment.jobs = (ArrayList) message.obj;
                    // A first page of at least pageSize jobs adds rootView as a non-selectable
                    // load-more footer, only if none is attached yet, and a shorter page removes
                    // it; with a pageSize of 10, 12 jobs add it and 7 remove it.
                    if (this.fragment.jobs.size() >= this.fragment.pageSize && this.fragment.jobListView.getFooterViewsCount() == 0) {
                        this.fragment.jobListView.addFooterView(this.fragment.rootView, null, false);
                    } else if (this.fragment.jobs.size() < this.fragment.pageSize && this.fragment.rootView != null) {
                        this.fragment.jobListView.removeFooterView(this.fragment.rootView);
                    }
                    if (this.fragment.jobAdapter != null) {
                        this.fragment.jobAdapter.notifyDataSetInvalidated();
                    } else {
                        this.fragment.jobAdapter = new JobListAdapter3(this.fragment);
                        this.fragment.jobListView.setAdapter(this.fragment.jobAdapter);
                    }
                    SerializableUtils.saveSerializable(this.fragment.jobs, this.fragment.mainActivity.getFilesDir(), "page1");
                } else if (message.obj == null || (((ArrayList) message.obj).size() == 0)) {
                    // A null or empty later page hides the footer and leaves the list as it is.
                    this.fragment.rootView.setVisibility(View.GONE);
                } else {
                    // A later page shorter than pageSize is the last one, so the footer hides
                    // before its jobs are appended.
                    if (((ArrayList) message.obj).size() < fragment.pageSize) {
                        this.fragment.rootView.setVisibility(View.GONE);
                    }
                    this.fragment.jobs.addAll((ArrayList) message.obj);
                    this.fragment.jobAdapter.notifyDataSetChanged();
                }
                // loaded and pageNum advance only when a page arrives, so the next request asks
                // for the following page.
                this.fragment.loaded = true;
                this.fragment.pageNum++;
                break;
            case 3:
                // Ads that come after the view has gone start no timer on its banner.
                if (this.fragment.getView() != null)
                    this.fragment.bannerPager.setAdData((ArrayList) message.obj);
                break;
            case 7:
                this.fragment.bannerPager.setTitles((ArrayList) message.obj);
                break;
            case 404:
                this.fragment.loaded = true; // a failed page is asked for again at the next scroll
                Toast.makeText(this.fragment.mainActivity, "网络连接失败", Toast.LENGTH_SHORT).show();
                break;
        }
        this.fragment.mainActivity.loadingDialog.dismiss();
    }
}
