/*
 * Applies fetch results to the applied-jobs fragment. Message 1 carries a page of jobs: the first
 * page, or any page while the list is empty, replaces jobs and sets up the adapter and footer, and
 * later pages are appended; both paths then set canLoadMore and advance pageNum. Message 200 shows
 * a success toast, adds charm and reloads from page 1; 304 shows the text in obj; 404 lets the
 * same page be asked for again.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.milabex.bean.JobBean;

import java.util.ArrayList;

class AppliedJobsHandler extends Handler {
    final AppliedJobsFragment fragment;

    AppliedJobsHandler(AppliedJobsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (fragment.getActivity() == null) return; // the screen was left: nothing to show
        LogUtil.d("ygs", "handler---");
        switch (msg.what) {
            case 1:
                if (fragment.pageNum == 1 // 如果没有上一页
                        || fragment.jobs == null || fragment.jobs.size() == 0) { // 如果为空
                    fragment.jobs = (ArrayList<JobBean>) msg.obj;
                    // The footer goes on only for a full first page with no footer attached, since
                    // only a full page suggests more; a short first page removes any footer.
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
                        fragment.adapter = new AppliedJobsAdapter(fragment);
                        fragment.listView.setAdapter(fragment.adapter);
                    }
                } else {
                    // With the footer removed, the last visible index can reach at most getCount()
                    // - 1, so the fragment's scroll check stops starting fetches.
                    if (msg.obj == null
                            || ((ArrayList<JobBean>) msg.obj).size() == 0) {// 如果没有新数据
                        if (fragment.footerView != null) {
                            fragment.footerView.setVisibility(View.GONE);
                            fragment.listView.removeFooterView(fragment.footerView);
                        }
                    } else {
                        // A page shorter than pageSize is the last one, and
                        // dropping the footer ends further loads.
                        if (((ArrayList<JobBean>) msg.obj).size() < fragment.pageSize) {
                            fragment.footerView.setVisibility(View.GONE);
                            fragment.listView.removeFooterView(fragment.footerView);
                        }
                        fragment.jobs.addAll((ArrayList<JobBean>) msg.obj); // 添加取得的资源
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
                // Set on every page reply, but a further load still needs the footer to be
                // reachable.
                fragment.canLoadMore = true; // 允许加载下一页
                fragment.pageNum++; // 页码
                break;
            case 200:
                Toast.makeText(fragment.getActivity(), "操作成功", Toast.LENGTH_SHORT).show();
                CharmUpdater.addCharm(fragment.getActivity(), "50");

                // Resetting to page 1 sends the reloaded reply through the replace branch instead
                // of being appended.
                fragment.pageNum = 1;
                new Thread(fragment.loader).start();
                break;
            case 304:// 服务器返回304
                Toast.makeText(fragment.getActivity(), (String) msg.obj, Toast.LENGTH_SHORT)
                        .show();
                break;
            case 404: // 网络连接异常
                // pageNum was not advanced, so the next scroll to the footer asks for the same
                // page.
                fragment.canLoadMore = true;
                Toast.makeText(fragment.getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
