/*
 * Shows a job's applicants in a paged list and lets the user pass, reject or delete the selected
 * ones. Pages are fetched on new threads by ApplyListLoader. Results from page loads and from
 * confirmHire reach the handler's thread as messages to handler, and confirmHire uses codes 200,
 * 304 and 404. When the list comes to rest on its footer, the next page starts loading, guarded by
 * canLoadMore. When the detail screen reports success, the user moves from this list to the
 * processed fragment of the hosting ApplyList.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.milabex.R;
import com.milabex.activity.ApplyList;
import com.milabex.bean.UserBean;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyManageFragment extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener {

    ViewHolder holder;

    /** 获取数据列表的适配器 */
    public ApplyListAdapter adapter;
    public View rootView;
    /** 演员列表 */
    ArrayList<UserBean> users;
    /** 数据列表 */
    ListView listView;
    /** 列表底部视图 */
    View footView;
    /** 当前屏幕最后条目的编号 */
    int lastVisible;
    public LinearLayout editLayout;
    private TextView rejectButton, passButton;
    private ImageView deleteButton;
    /** 每页条数 */
    int pageSize = 15;
    /** 分页查询的页数 */
    int pageNum = 1;
    // 列表中所有已经被选中的位置
    Map<Integer, Boolean> selected = new HashMap<>();
    String newApplyStatus;

    /**
     * Starts false, so scrolling cannot start a page load until it is set true elsewhere.
     * onScrollStateChanged clears it before each load, so repeated idle events at the end start
     * only one load.
     */
    public boolean canLoadMore = false;
    /**
     * Created with the fragment and bound to the looper of the creating thread. Background loads
     * and confirmHire post their results here instead of touching views themselves.
     */
    Handler handler = new ApplyListHandler(this);

    /**
     * Starts the first page load at once. It is called from onCreateView before footView is
     * inflated.
     */
    private void initListView(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new ApplyItemClickListener(this));
        loadData();
    }


    /**
     * Each call starts a fresh thread running ApplyListLoader on this fragment. The scroll path
     * clears canLoadMore first so that no second load starts while one is pending.
     */
    public void loadData() {
        new Thread(new ApplyListLoader(this)).start();
    }

    /**
     * 确认报名、通过或不通过
     *
     * @param action 操作的具体方法
     */
    public void confirmHire(String action) {
        // Builds the id list in the HashMap's key order, and only the keys count, whatever their
        // Boolean value. For example, positions 0 and 2 with apply ids 11 and 13 give "11,13" once
        // the trailing comma is removed.
        Set<Integer> positions = selected.keySet();
        StringBuffer sb = new StringBuffer();
        for (int position : positions) {
            sb.append(users.get(position).getJobApplyId());
            sb.append(",");
        }
        // Skipped when nothing is selected, which leaves apply_id empty.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        List<NameValuePair> pairs = new LinkedList<>();
        pairs.add(new BasicNameValuePair("apply_id",
                sb.toString()));
        pairs.add(new BasicNameValuePair("action", action));
        RequestMsg msg = HttpURLUtil.executeGet(pairs,
                ServerConfig.baseUrl + "rest/v1.0/job/confirm_hire?");
        if (msg.respCode.equals("200")) {
            // A 200 reply whose body contains "-1" anywhere is taken as a refusal, and the text of
            // its nested "result" object goes out as message 304. If that body fails to parse, the
            // error is only printed and no message is posted.
            if (msg.result.contains("-1")) {
                try {
                    JSONObject json = new JSONObject(msg.result);
                    handler.sendMessage(handler.obtainMessage(
                            304, json.getJSONObject("result").toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                handler.sendMessage(handler.obtainMessage(200));
            }
        } else {
            // Any response code other than "200" is reported as message 404, whatever the actual
            // code was.
            handler.sendMessage(handler.obtainMessage(404));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Only back == 200 changes anything. The user's status becomes the returned
                    // action, the user is appended to the processed fragment's list and removed
                    // from this one, and both adapters refresh. A missing position extra defaults
                    // to 0.
                    int back = data.getIntExtra("back", 0);
                    String action = data.getStringExtra("action");
                    int position = data.getIntExtra("position", 0);
                    if (back == 200) {
                        // The bean is read before users.remove, so the same object moves between
                        // the two lists.
                        UserBean bean = users.get(position);
                        bean.setApplyStatus(action);
                        ((ApplyList) getActivity()).processedFragment
                                .users.add(bean);
                        users.remove(position);
                        ((ApplyList) getActivity()).processedFragment
                                .adapter
                                .notifyDataSetChanged();
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each button needs at least one selected row, otherwise a toast asks for one. With a
        // selection, the activity's progress dialog is shown and the matching runnable runs on a
        // new thread.
        switch (v.getId()) {
            case R.id.passBtn:
                if (selected.size() == 0) {
                    Toast.makeText(getActivity(), "请选择通过的名单", Toast.LENGTH_SHORT).show();
                } else {
                    ((ApplyList) getActivity()).progressDialog.show();
                    new Thread(new ApproveApplyRunnable(this)).start();
                }
                break;
            case R.id.rejectBtn:
                if (selected.size() == 0) {
                    Toast.makeText(getActivity(), "请选择拒绝的名单", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    ((ApplyList) getActivity()).progressDialog.show();
                    new Thread(new RejectApplyRunnable(this)).start();
                }
                break;
            case R.id.delBtn:
                if (selected.size() == 0) {
                    Toast.makeText(getActivity(), "请选择删除的名单", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    ((ApplyList) getActivity()).progressDialog.show();
                    new Thread(new DeleteApplyRunnable(this)).start();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so container plays no part in this layout.
        rootView = inflater.inflate(R.layout.my_annunciatelist, null);
        initListView(rootView);
        // Inflated only after initListView has already started the first load.
        footView = inflater.inflate(R.layout.listview_foot_view, null);
        editLayout = (LinearLayout) rootView.findViewById(R.id.select_edit_ll);
        rejectButton = (TextView) rootView.findViewById(R.id.rejectBtn);
        passButton = (TextView) rootView.findViewById(R.id.passBtn);
        deleteButton = (ImageView) rootView.findViewById(R.id.delBtn);
        rejectButton.setOnClickListener(this);
        passButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // This is the index of the last visible row, with the footer counted as a row. For
        // example, 15 rows plus a footer, first visible 5 and 11 visible give 5 + 11 - 1 = 15.
        // That equals adapter.getCount(), so the footer is in view.
        lastVisible = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A load is considered only when scrolling stops with the footer as the last visible item.
        // adapter must already be non-null here.
        if (lastVisible == adapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // No load starts when the footer has been dropped, when the list holds less than a
            // page (for example 12 < 15), or when canLoadMore is false.
            if (footView == null || adapter.getCount() < pageSize || !canLoadMore) {
                return;
            }
            // Cleared before the thread starts, so a second idle event cannot start another load
            // first.
            canLoadMore = false;
            loadData();
        }
    }
}
