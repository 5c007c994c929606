/*
 * Shows a paged list of users. Loading runs on a worker thread through HandledListLoader, and
 * HandledListHandler receives the results. Stopping a scroll at the end of the list asks for the
 * next page, gated by hasMore and by the footer still existing.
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

public class UserListFragment extends Fragment implements AbsListView.OnScrollListener {

    public HandledListAdapter adapter;
    ArrayList<UserBean> users;
    View footerView;
    ListView listView;
    private View rootView;
    int pageSize = 15;
    int pageNum = 1;
    int lastVisibleIndex;

    public boolean hasMore = false;
    HandledViewHolder holder;
    Handler handler = new HandledListHandler(this);

    /***
     * 初始化view
     */
    private void initViews(View v) {
	listView = (ListView) v.findViewById(R.id.listView);
	listView.setOnScrollListener(this);
	listView.setOnItemClickListener(new UserItemClickListener(this));

	loadUsers();

    }

    /**
     * Each call starts a separate thread. The scroll path clears hasMore first, so no second
     * scroll load starts before the handler sets it again.
     */
    public void loadUsers() {
	new Thread(new HandledListLoader(this)).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	rootView = inflater.inflate(R.layout.my_annunciatelist, null);
	initViews(rootView);
	footerView = inflater.inflate(R.layout.listview_foot_view, null);
	return rootView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	// Without a minus one this counts the rows up to and including the last visible one. With 15
	// users, first visible 0 and 15 visible, it is 15, equal to getCount, so the load triggers
	// when the last user is the last visible row.
	lastVisibleIndex = firstVisibleItem + visibleItemCount;

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
	// The literal 15 here matches pageSize rather than reading it. hasMore is cleared before the
	// thread starts.
	if (lastVisibleIndex == adapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && footerView != null && adapter.getCount() >= 15 && hasMore) {
	    hasMore = false;
	    loadUsers();

	}
    }
}
