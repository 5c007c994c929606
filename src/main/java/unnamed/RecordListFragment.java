/*
 * Shows a job's hired and not-hired applicants as a paged list. RecordListLoader fetches each page
 * on a new thread, and RecordListHandler applies it on the handler's thread. When the list comes
 * to rest on its footer, the next page loads, with canLoadMore letting only one request run at a
 * time.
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
import com.milabex.bean.UserBean;

import java.util.ArrayList;

public class RecordListFragment extends Fragment implements AbsListView.OnScrollListener {

    /**
     * Points at the holder of the row RecordListAdapter is binding, and means nothing outside
     * getView.
     */
    RecordViewHolder holder;

    public RecordListAdapter adapter;
    public ArrayList<UserBean> users;
    /** 当前屏幕最后条目的编号 */
    int lastVisible;
    /** 数据列表 */
    ListView listView;
    /** 列表底部视图 */
    View footView;
    /** 根布局 */
    private View rootView;
    /** 每页条数 */
    int pageSize = 15;
    /** 当前页编号 */
    int pageNum = 1;

    /**
     * Starts false, so scrolling loads nothing until the handler has processed a message. It is
     * cleared before each scroll-triggered load.
     */
    public boolean canLoadMore = false;
    /**
     * Bound to the looper of the thread that creates the fragment. RecordListLoader posts its
     * results here.
     */
    Handler handler = new RecordListHandler(this);

    private void initListView(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new RecordItemClickListener(this  ));
        // The first page load starts here, before onCreateView inflates footView.
        loadData();
    }

    public void loadData() {
        new Thread(new RecordListLoader(this)).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.my_annunciatelist, null);
        initListView(rootView);
        // Inflated only after the first load has started, and added to the list by
        // RecordListHandler once a full first page arrives.
        footView = inflater.inflate(R.layout.listview_foot_view, null);
        return rootView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // This is the index of the last visible row, with the footer counted. For example, 15
        // rows, first visible 5 and 11 visible give 15, which equals adapter.getCount() and means
        // the footer is in view.
        lastVisible = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // adapter must be non-null here. A load is considered only when scrolling stops with the
        // footer as the last visible item.
        if (lastVisible == adapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (footView == null || adapter.getCount() < pageSize || !canLoadMore) {
                // 如果返回的记录数小于 15 条或者已经有实例在进行网络加载数据了，则不进行网络加载
                return;
            }
            // Cleared before the thread starts, so a second idle event cannot start another load.
            canLoadMore = false;
            loadData();
        }
    }
}
