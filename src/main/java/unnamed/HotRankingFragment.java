/*
 * Shows actors ordered by heat in a paged list and holds the query state that several helpers
 * change. Searching, filtering, pull-to-refresh and the first load each set the filter fields and
 * page, then call loadData off the UI thread. loadData posts the response to HotRankingHandler,
 * which fills or extends users and advances page. Load-more calls loadData the same way, with page
 * already pointing at the next page.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.milabex.R;
import com.milabex.activity.MainActivity;
import com.milabex.activity.PersonalDataActivity;
import com.milabex.bean.UserBean;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;
import com.milabex.view.LoadListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// 热度排行榜Fragment
public class HotRankingFragment extends BaseFragment implements
        View.OnClickListener, RefreshListener {
    // 加载用户列表显示控件
    LoadListView listView;
    /**
     * Rows shown in the list; null until the first page arrives, which startInitialLoad uses to
     * load only once.
     */
    ArrayList<UserBean> users;
    // 自定义适配器
    ActorListAdapter adapter;
    private LayoutInflater inflater;
    private View contentView;
    private ApiClient apiParser;
    MainPagerFragment tabBar;
    ProgressDialog progressDialog;
    public int screenWidth;

    /**
     * Query fields sent as they are by loadData; the filter, reset and refresh helpers rewrite
     * them before each fresh load.
     */
    public String typeId = "";
    public String keyword = "";
    public String gender = "";
    public String ageTop = "";
    public String ageBottom = "";
    public String heightTop = "";
    public String heightBottom = "";
    public String weightTop = "";
    public String weightBottom = "";
    /**
     * Next page number to request: set to 1 for a fresh query and raised by the handler after each
     * loaded page.
     */
    public int page = 1;
    /**
     * The filter popup's labels and chosen values; the labels are handed back to the popup each
     * time it is reopened.
     */
    ArrayList<String> filterLabels;
    HashMap<String, String> filterMap;
    // 每页查询记录数量
    int pageSize = 15;
    ActorViewHolder holder;
    private ArrayList<View> cachedViews = new ArrayList<View>();
    /**
     * These runnables are made once and reused each time a search or filter starts a new thread.
     */
    Handler handler = new HotRankingHandler(this);
    Runnable resetRunnable = new ResetFilterRunnable(this);
    Runnable applyFilterRunnable = new ApplyFilterRunnable(this);

    private void initViews() {


        listView = (LoadListView) contentView.findViewById(R.id.listView);
        listView.setRefreshListener(this);
        listView.setLoadMoreFragment(this, 2);
        listView.setDividerHeight(0);
        // Footer view shown while more pages may exist; HotRankingHandler adds, removes or hides
        // it.
        rootView = inflater.inflate(R.layout.listview_foot_view, null);

    }


    private void startInitialLoad() {
        // Only the first start loads; returning later with users already set keeps the current
        // list.
        if (users == null) {
            new Thread(new PlaceholderRunnable(this)).start();
            new Thread(new InitialLoadRunnable(this)).start();
        }
    }

    /**
     * 按热度获取艺人列表
     */
    @Override
    public void loadData() {
        // The GET runs synchronously, so callers run this off the UI thread; pageSize is not sent.
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("usertypeid", typeId));
        params.add(new BasicNameValuePair("gender", gender));
        params.add(new BasicNameValuePair("keyword", keyword));
        params.add(new BasicNameValuePair("age_top", ageTop));
        params.add(new BasicNameValuePair("age_bottom", ageBottom));
        params.add(new BasicNameValuePair("height_top", heightTop));
        params.add(new BasicNameValuePair("height_bottom", heightBottom));
        params.add(new BasicNameValuePair("weight_top", weightTop));
        params.add(new BasicNameValuePair("weight_bottom", weightBottom));
        params.add(new BasicNameValuePair("orderby", "hot"));
        params.add(new BasicNameValuePair("pagenum", page + ""));
        RequestMsg msg = HttpURLUtil.executeGet(params, ServerConfig.baseUrl + "/rest/v1.0/actors/list?");
        if (msg.respCode.equals("200")) {
            msg = apiParser.parseUserList(msg.result);
            // A null parse result is posted as 304 with no text; HotRankingHandler has no 304
            // case, so only the dialog closes.
            if (msg != null && msg.respCode.equals("200")) {
                handler.sendMessage(handler.obtainMessage(1, msg.data));
            } else {
                handler.sendMessage(handler.obtainMessage(304, msg != null ? msg.result : null));
            }
        } else {
            handler.sendMessage(handler.obtainMessage(404));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        startInitialLoad();
    }

    /**
     * 设置/查询关键字
     */
    public void setKeyword(String key) {
        // The keyword survives because resetRunnable clears only the other fields and page.
        this.keyword = key;
        progressDialog.show();
        new Thread(resetRunnable).start();
    }

    public void showFilterPopup() {
        LinearLayout layout = (LinearLayout) ((LayoutInflater)getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.filrate_popupwin, null);
        FilterPopupWindow popup = new FilterPopupWindow(getActivity(), layout,
                filterLabels);
        popup.showAsDropDown(tabBar.searchLayout);
        popup.update();
        popup.setOnFilterChangedListener(new FilterResultListener(this));

    }

    /**
     * 刷新状态的异步任务
     */
    @Override
    public void onRefresh() {
        // The three nulls are never read; RefreshTask clears every filter, loads page 1 in the
        // background and then ends the refresh animation.
        new RefreshTask(this)
                .execute(new Void[]{null, null, null});
    }


    /**
     * 监听点击事件
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_rl:
                // Clicked cells must carry their UserBean as tag; it is passed on as the "user"
                // extra.
                UserBean leftUser = (UserBean) v.getTag();
                LogUtil.log("ygs", leftUser.getUserid() + "--" + leftUser.getUserName());
                Intent leftIntent = new Intent(getActivity(), PersonalDataActivity.class);
                leftIntent.putExtra("user", leftUser);
                startActivity(leftIntent);
                break;
            case R.id.right_rl:
                UserBean rightUser = (UserBean) v.getTag();
                LogUtil.log("ygs", rightUser.getUserid() + "--" + rightUser.getUserName());
                Intent rightIntent = new Intent(getActivity(), PersonalDataActivity.class);
                rightIntent.putExtra("user", rightUser);
                startActivity(rightIntent);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // A content view from an earlier creation is detached from its old parent before a new one
        // is inflated.
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        try {
            contentView = inflater.inflate(R.layout.hot_ranking, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiParser = ApiClient.getInstance(getActivity());
        this.screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        tabBar = ((MainActivity)getActivity()).centerFragment;
        // The search bar and loading dialog belong to the host MainActivity, so this fragment
        // needs that activity as host.
        progressDialog = ((MainActivity)getActivity()).loadingDialog;
        initViews();
        return contentView;
    }

}
