/*
 * Applies the results that worker threads post for the applied-jobs fragment: message 1 carries a
 * page of jobs, 200 a successful confirm, 304 a server error text and 404 a network failure. Every
 * change to the fragment's list, footer, page counter and hasMore flag happens here, on the looper
 * of the thread that built the handler. Messages that arrive after the fragment has lost its
 * activity are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.milabex.activity.AnnunciateManage;
import com.milabex.bean.JobBean;

import java.util.ArrayList;

class AppliedJobsHandler2 extends Handler {
    final AppliedJobFragment fragment;

    AppliedJobsHandler2(AppliedJobFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (fragment.getActivity() == null) return; // the screen was left: nothing to show
        LogUtil.i("ygs", "handler---");
        switch (msg.what) {
            case 1:
                // A first page, or any page while the list is empty, replaces the list. The
                // adapter reads the fragment's jobs field on every call, so swapping the reference
                // is enough once the adapter exists.
                if (fragment.pageNum == 1 || fragment.jobs == null
                        || fragment.jobs.size() == 0) {
                    fragment.jobs = (ArrayList<JobBean>) msg.obj;
                    // A full page of 15 attaches the footer once, marked not selectable so item
                    // clicks never land on it; a short page removes it.
                    if (fragment.jobs.size() >= fragment.pageSize
                            && fragment.listView.getFooterViewsCount() == 0) {
                        fragment.listView.addFooterView(fragment.footerView, null, false);
                    } else if (fragment.jobs.size() < fragment.pageSize
                            && fragment.footerView != null) {
                        fragment.listView.removeFooterView(fragment.footerView);
                    }
                    if (fragment.adapter != null) {
                        fragment.adapter.notifyDataSetInvalidated();

                    } else {
                        // The adapter is created only when the first page is delivered, so it
                        // stays null until then.
                        fragment.adapter = new AppliedJobAdapter(
                                fragment);
                        fragment.listView.setAdapter(fragment.adapter);
                    }
                } else {

                    if (msg.obj != null
                            && ((ArrayList<JobBean>) msg.obj).size() != 0) {
                        // A short later page, say 7 jobs, is treated as the last. The footer is
                        // removed and footerView set to null, which stops the fragment's scroll
                        // check from loading again.
                        if (((ArrayList<JobBean>) msg.obj).size() < fragment.pageSize) {
                            fragment.footerView.setVisibility(View.GONE);
                            fragment.listView.removeFooterView(fragment.footerView);
                            fragment.footerView = null;
                        }

                        fragment.jobs.addAll((ArrayList<JobBean>) msg.obj);
                        fragment.adapter.notifyDataSetChanged();
                    } else {
                        // An empty later page ends paging the same way.
                        fragment.footerView.setVisibility(View.GONE);
                        fragment.listView.removeFooterView(fragment.footerView);
                        fragment.footerView = null;
                    }
                }
                // Runs for every delivered page, so the next idle scroll onto the footer may
                // request page pageNum.
                fragment.hasMore = true;
                fragment.pageNum++;
                break;
            case 200:
                Toast.makeText(fragment.getActivity(), "操作成功",
                        Toast.LENGTH_SHORT).show(); // 操作成功
                CharmUpdater.addCharm(fragment.getActivity(),
                        "20");

                // Resetting to page 1 makes the next load replace the list instead of appending to
                // it.
                fragment.pageNum = 1;
                // The job moves to the activity's rejectedFragment list with status "3" when
                // declined or "2" when accepted. This requires the hosting activity to be an
                // AnnunciateManage.
                if (fragment.joinAction.equals("0")) { // 拒绝参与
                    fragment.selectedJob.setApplyStatus("3");
                    ((AnnunciateManage) fragment.getActivity()).annunciateFragment.rejectedFragment.jobs
                            .add(fragment.selectedJob);
                } else if (fragment.joinAction.equals("1")) {// 同意参与
                    fragment.selectedJob.setApplyStatus("2");
                    ((AnnunciateManage) fragment.getActivity()).annunciateFragment.rejectedFragment.jobs
                            .add(fragment.selectedJob);
                }
                // The job is removed from this list by equality, and both lists' adapters are
                // refreshed.
                fragment.jobs.remove(fragment.selectedJob);
                fragment.adapter.notifyDataSetChanged();
                ((AnnunciateManage) fragment.getActivity()).annunciateFragment.rejectedFragment.adapter
                        .notifyDataSetChanged();
                break;

            case 404:
                // 加载失败了
                fragment.hasMore = true;
                // Restoring hasMore before this toast lets the next idle scroll retry the same
                // page, because pageNum was not advanced.
                Toast.makeText(fragment.getActivity(), "网络连接异常", Toast.LENGTH_SHORT)
                        .show();
                break;

            case 304:
                // The text is the result field the server returned with a non-zero code.
                Toast.makeText(fragment.getActivity(), (String) msg.obj,
                        Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }
}
