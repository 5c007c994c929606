/*
 * Applies fetch results to the pending-jobs fragment. A page reply replaces jobs when it is the
 * first page or the list is empty, setting up the adapter and the footer, and otherwise is
 * appended; both paths set canLoadMore and advance pageNum.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.milabex.bean.JobBean;

import java.util.ArrayList;

/**
 * Handles code 1, a page of pending jobs, and 404 from the fetcher, after which the page may be
 * asked for again. Other codes are ignored.
 */
class PendingJobsHandler extends Handler {
    final PendingJobsFragment fragment;

    PendingJobsHandler(PendingJobsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.d("ygs", "handler---");
        switch (msg.what) {
            case 1:
                if (fragment.pageNum == 1 // 如果没有上一页
                        || fragment.jobs == null || fragment.jobs.size() == 0) { // 如果为空
                    fragment.jobs = (ArrayList<JobBean>) msg.obj;
                    // The footer goes on only for a full first page with none attached; a short
                    // first page removes it, as no more pages follow.
                    if (fragment.jobs.size() >= fragment.pageSize && fragment.listView.getFooterViewsCount() == 0)
                        fragment.listView.addFooterView(fragment.footerView, null, false); // 添加footerView
                    else if (fragment.jobs.size() < fragment.pageSize
                            && fragment.footerView != null)
                        fragment.listView.removeFooterView(fragment.footerView);

                    // The adapter reads fragment.jobs live, so after the list is replaced an
                    // invalidate is enough; the first page creates and sets the adapter.
                    if (fragment.adapter != null) {
                        fragment.adapter.notifyDataSetInvalidated();
                    } else {
                        fragment.adapter = new JobListAdapter2(fragment);
                        fragment.listView.setAdapter(fragment.adapter);
                    }
                } else {
                    // Removing the footer on an empty page means the last visible index stays
                    // below getCount(), so scrolling stops starting fetches.
                    if ((ArrayList<JobBean>) msg.obj == null
                            || ((ArrayList<JobBean>) msg.obj).size() == 0) {// 如果没有新数据
                        fragment.footerView.setVisibility(View.GONE);
                        fragment.listView.removeFooterView(fragment.footerView);
                    } else {
                        if (((ArrayList<JobBean>) msg.obj).size() < fragment.pageSize) {
                            fragment.footerView.setVisibility(View.GONE);
                            fragment.listView.removeFooterView(fragment.footerView);
                        }
                        fragment.jobs.addAll((ArrayList<JobBean>) msg.obj); // 添加取得的资源
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
                // Set after every page reply; pageNum advances even for an empty page.
                fragment.canLoadMore = true; // 允许加载下一页
                fragment.pageNum++; // 页码
                break;
            case 404: // the page failed: the next scroll to the bottom asks for it again
                fragment.canLoadMore = true;
                break;
        }
    }
}
