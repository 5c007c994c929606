/*
 * Shows a paged, searchable list of UserBean entries and opens PersonalDataActivity for a tapped
 * row. initViews shows progressDialog and starts loadRunnable on a worker thread. Later pages
 * start from onScrollStateChanged once the list is idle at its last row, and each text edit starts
 * a FansSearchFilter thread. FansMessageHandler and the worker tasks reach the private lists,
 * adapter, footer, page number and hasMore through the static accessors at the end.
 */
package com.milabex.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.milabex.R;
import com.milabex.bean.UserBean;

import java.util.ArrayList;

import unnamed.FansCloseListener;
import unnamed.FansMessageHandler;
import unnamed.FansListLoader;
import unnamed.FansSearchFilter;
import unnamed.FansListAdapter;
import unnamed.FansViewHolder;

public class MyFans extends BaseActivity implements TextWatcher, AbsListView.OnScrollListener, AdapterView.OnItemClickListener{
    private ImageView backButton;
    private ListView listView;
    private ArrayList<UserBean> fansList;
    private ArrayList<UserBean> searchResultList;
    private FansListAdapter listAdapter;
    private View footerView;
    private EditText searchEdit;
    private FansViewHolder holder;
    private int pageNumber = 1;//设定加载数据的初始页为1
    private int pageSize = 15;
    private boolean hasMore = false;//是否还有更多数据
    public Handler handler = new FansMessageHandler(this);
    Runnable loadRunnable = new FansListLoader(this);
    /**
     * One past the last visible position, set by onScroll and checked when scrolling stops.
     */
    int lastVisibleIndex;
    @Override
    public void initViews()
    {
        setContentView(R.layout.activity_fans);
        backButton = (ImageView)findViewById(R.id.back);
        listView = (ListView)findViewById(R.id.listView);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        searchEdit = (EditText)findViewById(R.id.search_edit);
        backButton.setOnClickListener(new FansCloseListener(this));
        // Inflated but not attached here; onScrollStateChanged requires it to be non-null before
        // loading more.
        footerView = getLayoutInflater().inflate(R.layout.listview_foot_view, null);
        progressDialog.show();
        searchEdit.addTextChangedListener(this);
        //加载更多数据
        new Thread(loadRunnable).start();
    }

    /**
     * Takes the full field text and starts a new search thread on every edit; earlier threads are
     * not stopped.
     */
    public void afterTextChanged(Editable s) {
        String search = searchEdit.getText().toString();
        new Thread(new FansSearchFilter(this, search)).start();
    }

    /**
     * Loads the next page only when the last row is visible, scrolling has stopped, the footer
     * exists, the adapter holds at least pageSize (15) rows and hasMore is set. Fewer than 15 rows
     * means the first page was short, so nothing more is requested. Example: 20 rows, first
     * visible 12, 8 visible gives 20 == getCount().
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //当ListView滑动到底部时得到总项目数,因为lastvisibleIndex是在前一次滑动获得的
        if(lastVisibleIndex == view.getCount() && scrollState== AbsListView.OnScrollListener.SCROLL_STATE_IDLE && footerView != null && listAdapter.getCount() >= pageSize && hasMore){
            // Cleared before the thread starts, so a second idle event cannot launch a parallel
            // load until setHasMore sets it again.
            hasMore = false;//防止连续加载
            new Thread(loadRunnable).start();
        }
    }

    /**
     * Example: first visible 12 with 8 visible gives 20.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //当ListView滑动时得到当前最后一个项数
        lastVisibleIndex = firstVisibleItem + visibleItemCount;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
    /**
     * Left empty; loading is started from initViews and onScrollStateChanged.
     */
    @Override
    public void loadData()
    {

    }

    /**
     * Returns this activity typed as BaseActivity.
     */
    public BaseActivity getBaseActivity()
    {
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes fansList, the list the adapter shows (filtered by a search).
        UserBean user = fansList.get(position);
        // putExtra accepts the bean only because UserBean is Serializable or Parcelable.
        Intent intent = new Intent(this, PersonalDataActivity.class);
        intent.putExtra("user", user);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page before the session pause; onResume starts them in the reverse
        // order.
        MobclickAgent.onPageEnd("MyFans");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyFans");
        MobclickAgent.onResume(this);
    }

    /**
     * Static accessors for helper classes; each setter stores the value and returns it.
     */
    public static ArrayList<UserBean> getFansList(MyFans o) {
        return o.fansList;
    }

    public static ArrayList<UserBean> setFansList(MyFans o, ArrayList<UserBean> value) {
        o.fansList = value;
        return value;
    }

    public static ArrayList<UserBean> getSearchResultList(MyFans o) {
        return o.searchResultList;
    }

    public static ArrayList<UserBean> setSearchResultList(MyFans o, ArrayList<UserBean> value) {
        o.searchResultList = value;
        return value;
    }

    public static FansViewHolder getHolder(MyFans o) {
        return o.holder;
    }

    public static FansViewHolder setSearchAdapter(MyFans o, FansViewHolder value) {
        o.holder = value;
        return value;
    }

    public static FansListAdapter getListAdapter(MyFans o) {
        return o.listAdapter;
    }

    public static FansListAdapter setListAdapter(MyFans o, FansListAdapter value) {
        o.listAdapter = value;
        return value;
    }

    public static ListView getListView(MyFans o) {
        return o.listView;
    }

    public static View getFooterView(MyFans o) {
        return o.footerView;
    }

    public static View setFooterView(MyFans o, View value) {
        o.footerView = value;
        return value;
    }

    public static int getPageNumber(MyFans o) {
        return o.pageNumber;
    }

    /**
     * Post-increment: returns the current page, e.g. 1, and leaves 2 for the next load.
     */
    public static int incrementPageNumber(MyFans o) {
        return o.pageNumber++;
    }

    public static int getPageSize(MyFans o) {
        return o.pageSize;
    }

    /**
     * The only way outside this class to switch scroll-triggered loading back on.
     */
    public static boolean setHasMore(MyFans o, boolean value) {
        o.hasMore = value;
        return value;
    }
}
