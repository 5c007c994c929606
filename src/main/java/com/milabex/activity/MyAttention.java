/*
 * Shows a paged, searchable list of UserBean entries and, after confirmation, runs
 * unfollowRunnable for one of them. initViews shows progressDialog and starts loadRunnable on a
 * worker thread; later pages start from onScrollStateChanged, searches from afterTextChanged, and
 * the confirm dialog's buttons reach onClick. The worker tasks and AttentionHandler reach this
 * activity's private lists, adapter, footer, page number, hasMore and dialog through the static
 * accessors at the end. Paging depends on hasMore: it is cleared before each scroll-triggered load
 * and can be set again only through setHasMore.
 */
package com.milabex.activity;

import android.app.Dialog;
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

import unnamed.AttentionCloseListener;
import unnamed.AttentionHandler;
import unnamed.AttentionLoadTask;
import unnamed.AttentionDeleteTask;
import unnamed.AttentionSearchTask;
import unnamed.AttentionAdapter;
import unnamed.AttentionViewHolder;

public class MyAttention extends BaseActivity implements TextWatcher, View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener{
    public String unfollowUserId;
    private ImageView backButton;
    private ListView listView;
    private ArrayList<UserBean> attentionList;
    private ArrayList<UserBean> searchResultList;
    private AttentionAdapter listAdapter;
    private View footerView;
    private EditText searchEdit;
    private Dialog confirmDialog;
    private AttentionViewHolder holder;
    private int pageNumber = 1;//设定加载数据的初始页为1
    private int pageSize = 15;
    private boolean hasMore = false;//是否还有更多数据
    public int unfollowPosition;
    public Handler handler = new AttentionHandler(this);
    Runnable loadRunnable = new AttentionLoadTask(this);
    Runnable unfollowRunnable = new AttentionDeleteTask(this);
    /**
     * One past the last visible position, updated on every onScroll and compared with the row
     * count when scrolling stops.
     */
    int lastVisibleIndex;

    @Override
    public void initViews()
    {
        setContentView(R.layout.activity_myattention);
        backButton = (ImageView)findViewById(R.id.back);
        listView = (ListView)findViewById(R.id.listView);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        searchEdit = (EditText)findViewById(R.id.search_edit);
        backButton.setOnClickListener(new AttentionCloseListener(this));
        // Inflated but not added to listView here; onScrollStateChanged loads more only once this
        // is non-null.
        footerView = getLayoutInflater().inflate(R.layout.listview_foot_view, null);
        // progressDialog comes from BaseActivity and is shown before the first load starts.
        progressDialog.show();
        searchEdit.addTextChangedListener(this);
        new Thread(loadRunnable).start();
    }

    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Confirm hides the dialog, shows progress, and runs unfollowRunnable on a new thread.
            case R.id.confirmBtn:
                confirmDialog.dismiss();
                progressDialog.show();
                new Thread(unfollowRunnable).start();
                break;
            case R.id.cancelBtn:
                // Cancel only closes confirmDialog; unfollowRunnable is not started.
                confirmDialog.dismiss();
                break;
        }
    }



    /**
     * Reads the whole field rather than s and starts a new AttentionSearchTask thread on each
     * edit; earlier searches keep running, so several can overlap.
     */
    public void afterTextChanged(Editable s) {
        String search = searchEdit.getText().toString();
        new Thread(new AttentionSearchTask(this, search)).start();
    }

    /**
     * Loads the next page when the list is idle with its last row (the footer) visible, at least
     * one full page is loaded, and hasMore is set. For example, 15 rows and the footer, first
     * visible 10, 6 visible gives 16 == 16.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //当ListView滑动到底部时得到总项目数,因为lastvisibleIndex是在前一次滑动获得的
        if(lastVisibleIndex == view.getCount() && scrollState== AbsListView.OnScrollListener.SCROLL_STATE_IDLE && footerView != null && listAdapter.getCount() >= pageSize && hasMore){
            hasMore = false;//防止连续加载
            // Runs the same task that loaded the first page.
            new Thread(loadRunnable).start();
        }
    }

    /**
     * Stores first plus count; for example, first 0 with 8 visible gives 8.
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
     * Returns this activity typed as BaseActivity.
     */
    public BaseActivity getBaseActivity()
    {
        return this;
    }

    /**
     * Left empty; loading starts from initViews and onScrollStateChanged instead.
     */
    @Override
    public void loadData()
    {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes attentionList directly; putExtra accepts the bean only because UserBean
        // is Serializable or Parcelable.
        UserBean user = attentionList.get(position);
        Intent intent = new Intent(this, PersonalDataActivity.class);
        intent.putExtra("user", user);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page before the session pause; onResume starts them in the reverse
        // order.
        MobclickAgent.onPageEnd("MyGuanZhu");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyGuanZhu");
        MobclickAgent.onResume(this);
    }

    /**
     * Static accessors that let helper classes read and write this activity's private fields; each
     * setter returns the value it stored.
     */
    public static ArrayList<UserBean> getAttentionList(MyAttention o) {
        return o.attentionList;
    }

    public static ArrayList<UserBean> setAttentionList(MyAttention o, ArrayList<UserBean> value) {
        o.attentionList = value;
        return value;
    }

    public static ArrayList<UserBean> getSearchResultList(MyAttention o) {
        return o.searchResultList;
    }

    public static ArrayList<UserBean> setSearchResultList(MyAttention o, ArrayList<UserBean> value) {
        o.searchResultList = value;
        return value;
    }

    public static AttentionViewHolder getHolder(MyAttention o) {
        return o.holder;
    }

    /**
     * Assigns holder and returns the value.
     */
    public static AttentionViewHolder setSearchAdapter(MyAttention o, AttentionViewHolder value) {
        o.holder = value;
        return value;
    }

    public static AttentionAdapter getListAdapter(MyAttention o) {
        return o.listAdapter;
    }

    public static AttentionAdapter setListAdapter(MyAttention o, AttentionAdapter value) {
        o.listAdapter = value;
        return value;
    }

    public static ListView getListView(MyAttention o) {
        return o.listView;
    }

    public static View getFooterView(MyAttention o) {
        return o.footerView;
    }

    public static View setFooterView(MyAttention o, View value) {
        o.footerView = value;
        return value;
    }

    public static Dialog getConfirmDialog(MyAttention o) {
        return o.confirmDialog;
    }

    public static Dialog setConfirmDialog(MyAttention o, Dialog value) {
        o.confirmDialog = value;
        return value;
    }

    public static int getPageNumber(MyAttention o) {
        return o.pageNumber;
    }

    public static int incrementPageNumber(MyAttention o) {
        // Post-increment: with pageNumber 1 this returns 1 and leaves 2.
        return o.pageNumber++;
    }

    public static int getPageSize(MyAttention o) {
        return o.pageSize;
    }

    /**
     * The only way outside this class to switch scroll-triggered loading back on.
     */
    public static boolean setHasMore(MyAttention o, boolean value) {
        o.hasMore = value;
        return value;
    }
}
