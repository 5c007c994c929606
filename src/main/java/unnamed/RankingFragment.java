/*
 * Shows a paged list of users fetched from the server and lets the user search, filter, refresh
 * and load more. Query state lives in the public string fields and pageNum; search, the filter
 * popup, pull-to-refresh and load-more each change that state and then call loadData off the UI
 * thread. loadData only builds the request and posts the outcome to RankingHandler, which is bound
 * to the thread that creates the fragment; the handler fills users and the adapter and advances
 * pageNum. The host activity must be MainActivity, which supplies the filter bar and the loading
 * dialog.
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

import org.apache.http.message.BasicNameValuePair;

public class RankingFragment extends BaseFragment implements View.OnClickListener, RefreshListener {
    /**
     * Set in onCreateView; loadData needs it to parse the list response.
     */
    private ApiClient parser;

    private View contentView;
    ActorListAdapter2 adapter;
    ActorViewHolder2 holder;
    LoadListView listView;
    private LayoutInflater inflater;
    private ArrayList<View> cachedViews = new ArrayList<>();
    ProgressDialog progressDialog;
    /**
     * Stays null until the first page result arrives, and loadInitialData uses null to decide
     * whether to fetch.
     */
    ArrayList<UserBean> users;

    MainPagerFragment filterBar;
    /**
     * These are the same map and list objects that the filter listener stored, and RefreshTask2
     * clears them in place.
     */
    ArrayList<String> filterKeys;
    HashMap<String, String> filterParams;

    /**
     * An empty string means no filter, and loadData sends every field whether empty or not.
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
     * The page to request next: every search, filter or refresh resets it to 1, and it rises by
     * one after each page RankingHandler accepts.
     */
    public int pageNum = 1;
    /**
     * A page with at least this many users keeps the load-more footer; a page with fewer hides or
     * removes it.
     */
    int pageSize = 15;

    Handler handler = new RankingHandler(this);

    /**
     * Resets every filter except keyword, which lets search keep the keyword it has just set.
     */
    Runnable refreshRunnable = new ResetFilterRunnable2(this);

    Runnable applyFilterRunnable = new ApplyFilterRunnable2(this);

    /**
     * Needs contentView and inflater from onCreateView; rootView becomes the footer that
     * RankingHandler adds and hides.
     */
    private void initListView() {
        listView = (LoadListView) contentView.findViewById(R.id.listView);
        listView.setRefreshListener(this);
        listView.setLoadMoreFragment(this, 2);
        listView.setDividerHeight(0);
        rootView = inflater.inflate(
                R.layout.listview_foot_view, null);
    }

    /**
     * Skips loading when users already holds data, so returning to the fragment keeps the current
     * list and page.
     */
    private void loadInitialData() {
        if (users != null) {
        } else {
            new Thread(new NoOpRunnable(this)).start();
            new Thread(new FetchPageRunnable(this)).start();
        }

    }

    /**
     * Blocks while it sends all query fields and pageNum as a GET, then posts what 1 with the
     * parsed user list, 304 with the parser's result text, or 404 on a non-200 status. For 304,
     * RankingHandler does nothing beyond dismissing the dialog.
     */
    @Override
    public void loadData() {
        LinkedList params = new LinkedList<>();

        params.add(new BasicNameValuePair("usertypeid", typeId));
        params.add(new BasicNameValuePair("gender", gender));
        params.add(new BasicNameValuePair("keyword", keyword));
        params.add(new BasicNameValuePair("age_top", ageTop));
        params.add(new BasicNameValuePair("age_bottom", ageBottom));
        params.add(new BasicNameValuePair("height_top", heightTop));
        params.add(new BasicNameValuePair("height_bottom", heightBottom));
        params.add(new BasicNameValuePair("weight_top", weightTop));
        params.add(new BasicNameValuePair("weight_bottom", weightBottom));
        params.add(new BasicNameValuePair("orderby", "new"));
        params.add(new BasicNameValuePair("pagenum", pageNum + ""));
        RequestMsg resultMsg = HttpURLUtil.executeGet(params, ServerConfig.baseUrl + "/rest/v1.0/actors/list?");
        if (resultMsg.respCode.equals("200")) {
            RequestMsg userListMsg = parser.parseUserList(resultMsg.result);
            if (userListMsg.respCode.equals("200")) {
                handler.sendMessage(handler.obtainMessage(1, userListMsg.data));
            } else {
                handler.sendMessage(handler.obtainMessage(304, userListMsg.result));
            }
        } else {
            handler.sendMessage(handler.obtainMessage(404));
        }
    }

    /**
     * The reload runs on a new thread with keyword kept and pageNum and every other filter reset.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        progressDialog.show();
        new Thread(refreshRunnable).start();
    }


    /**
     * Passes the current filterKeys to the popup, anchors it under the filter bar's search layout
     * and routes the user's choices to FilterSelectListener.
     */
    public void showFilterPopup() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.filrate_popupwin, null);
        FilterPopupWindow popupWindow = new FilterPopupWindow(getActivity(), linearLayout, filterKeys);
        popupWindow.showAsDropDown(filterBar.searchLayout);
        popupWindow.update();
        popupWindow.setOnFilterChangedListener(new FilterSelectListener(this));
    }


    /**
     * Unlike search, pull-to-refresh clears every filter and the keyword, then reloads page 1.
     */
    @Override
    public void onRefresh() {
        new RefreshTask2(this).execute(new Void[]{null, null, null});
    }

    /**
     * Both halves of a row open PersonalDataActivity with the tapped row's UserBean under the
     * extra "user"; the view's tag must hold that UserBean.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_rl: {
                UserBean userBean = (UserBean) v.getTag();
                LogUtil.log("ygs", userBean.getUserid() + "--" + userBean.getUserName());
                Intent intent = new Intent(getActivity(), PersonalDataActivity.class);
                intent.putExtra("user", userBean);
                startActivity(intent);
                break;
            }
            case R.id.left_rl: {
                UserBean userBean = (UserBean) v.getTag();
                LogUtil.log("ygs", userBean.getUserid() + "--" + userBean.getUserName());
                Intent intent = new Intent(getActivity(), PersonalDataActivity.class);
                intent.putExtra("user", userBean);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Any old contentView is detached from its parent before it is replaced, and the layout is
     * inflated afresh on each call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        // If inflation throws, the exception is only printed and contentView keeps its previous
        // value, which may be null, for initListView.
        try {
            contentView = inflater.inflate(R.layout.new_ranking, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        parser = ApiClient.getInstance(getActivity());
        // These casts assume the host is MainActivity; any other host throws ClassCastException.
        filterBar = ((MainActivity) getActivity()).centerFragment;
        progressDialog = ((MainActivity) getActivity()).loadingDialog;
        initListView();
        return contentView;
    }

    /**
     * Runs on every start, but loadInitialData fetches only while users is null.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadInitialData();
    }
}
