/*
 * Shows the user's pending applications in a ListView that loads page by page. Creating the view
 * inflates the footer and starts the first fetch on a new thread; the fetcher posts to handler,
 * which fills jobs, creates the adapter, manages the footer and sets canLoadMore. Scrolling to the
 * footer while idle starts the next fetch only when canLoadMore is true and clears it, so no
 * scroll starts another load until the handler answers.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.milabex.R;
import com.milabex.bean.JobBean;

import java.util.ArrayList;

/**
 * 待审核
 */

public class PendingJobsFragment extends Fragment implements AbsListView.OnScrollListener {
    /**
     * Replaced by the first page and appended to by later ones; the adapter and click listener
     * read it by position.
     */
    ArrayList<JobBean> jobs; // 存储待审核资源
    JobListAdapter2 adapter;
    PendingJobViewHolder holder;
    int lastVisibleItem;
    View footerView; // 底部footerView

    ListView listView;

    ApiClient apiClient;//用于解析数据

    /**
     * Sent as pagesize and used as the last-page test: a reply shorter than 15 means no more
     * pages.
     */
    int pageSize = 15; // 每页的信息数量
    boolean canLoadMore = false; // 是否允许加载下一页
    /**
     * Starts at 1 and is advanced by the handler after each page reply.
     */
    int pageNum = 1; // 页数

    Handler handler = new PendingJobsHandler(this);

    private Runnable loader = new PendingJobsFetcher(this);

    private void initListView(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new PendingJobClickListener(this));

        new Thread(loader).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_annunciatelist, null);
        // The footer is inflated before the first fetch starts, so it exists when the handler
        // attaches or removes it.
        footerView = inflater.inflate(R.layout.listview_foot_view, null);
        apiClient = ApiClient.getInstance(getActivity());
        initListView(view);
        return view;
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // With the first visible index 5 and 10 visible rows, this is 14.
        lastVisibleItem = firstVisibleItem + visibleItemCount - 1;// 记录最后一条可见数据项的索引

    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 如果是自动加载,可以在这里放置异步加载数据的代码
        if (lastVisibleItem == adapter.getCount()
                && scrollState == SCROLL_STATE_IDLE) {
            if (footerView != null) {
                // 当滑到底端时，如果数据不够一页则不进行加载。
                if (adapter.getCount() < pageSize)
                    return;

                // 上一页加载完成后才加载下一页
                if (canLoadMore == true) {
                    new Thread(loader).start();
                    canLoadMore = false;
                }
            }
        }
    }

}
