/*
 * Applies results from the apply-list loader and from the status update to the fragment's list on
 * the handler's thread. Code 1 carries a page of users, 304 an error text, 404 a network failure,
 * 6 a plain redraw, and 200 the success of moving the selected rows to processedFragment. While
 * the activity is alive, the progress dialog is closed for every message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.milabex.activity.ApplyList;
import com.milabex.bean.UserBean;

import java.util.ArrayList;
import java.util.Set;

class ApplyListHandler extends Handler {
    final ApplyManageFragment owner;

    ApplyListHandler(ApplyManageFragment applyManageFragment) {
        this.owner = applyManageFragment;
    }

    public void handleMessage(Message msg) {
        if (owner.getActivity() == null) return; // the screen was left: nothing to show

        if (((ApplyList)owner.getActivity()).isAlive) {
            ((ApplyList)owner.getActivity()).progressDialog.dismiss();
        }

        switch (msg.what) {
            case 1:
                // 加载完成
                // 将当前页的userList内容追加到users中
                if (owner.pageNum == 1 || owner.users == null || owner.users.size() == 0) {
                    // The first page, or any page while the list is empty, replaces the list
                    // instead of appending to it.
                    owner.users = (ArrayList<UserBean>) msg.obj;
                    // A full page, of at least pageSize rows, means more may follow, so the
                    // non-selectable footer is added once; a short first page removes it.
                    if (owner.users.size() >= owner.pageSize &&
                            owner.listView.getFooterViewsCount() == 0) {
                        owner.listView.addFooterView(owner.footView, null, false);
                    } else if (owner.users.size() < owner.pageSize && owner.footView != null) {
                        owner.listView.removeFooterView(owner.footView);
                    }
                    if (owner.adapter != null) {
                        owner.adapter.notifyDataSetInvalidated();
                    } else {
                        owner.adapter = new ApplyListAdapter(owner);
                        owner.listView.setAdapter(owner.adapter);
                    }
                } else {
                    if (msg.obj != null && ((ArrayList<UserBean>)msg.obj).size() != 0) {
                        // A short later page, say 7 rows with pageSize 10, is the last one, so the
                        // footer is removed before the rows are appended.
                        if (((ArrayList<UserBean>)msg.obj).size() < owner.pageSize) {
                            owner.footView.setVisibility(View.GONE);
                            owner.listView.removeFooterView(owner.footView);
                        }
                        owner.users.addAll((ArrayList<UserBean>) msg.obj);
                        owner.adapter.notifyDataSetChanged();
                    } else {
                        owner.footView.setVisibility(View.GONE);
                        owner.listView.removeFooterView(owner.footView);
                    }
                }
                // canLoadMore is reopened and pageNum advanced after any page, including an empty
                // one.
                owner.canLoadMore = true;
                owner.pageNum++;
                break;
            case 6:
                owner.adapter.notifyDataSetChanged();
                break;
            // 参数错误或API错误
            case 304:
                owner.canLoadMore = true;
                Toast.makeText(owner.getActivity(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            // 网络连接错误
            case 404:
                owner.canLoadMore = true;
                Toast.makeText(owner.getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                break;
        }

        // Code 200 is handled outside the switch; it also leaves edit mode and hides the edit bar.
        if (msg.what == 200) {
            Toast.makeText(owner.getActivity(), "操作成功", Toast.LENGTH_SHORT).show();
            ((ApplyList)owner.getActivity()).editMode = false;
            owner.editLayout.setVisibility(View.GONE);
            Set<Integer> positions = owner.selected.keySet();
            for (int i : positions) {
                UserBean bean = owner.users.get(i);
                bean.setApplyStatus(owner.newApplyStatus);
                ((ApplyList)owner.getActivity()).processedFragment.users.add(bean);
            }
            // Removal goes by object from a snapshot because removing by index would shift rows:
            // with rows a,b,c,d and positions 1 and 3 selected, the snapshot yields b and d, while
            // index removal would drop b and then fail at 3.
            ArrayList<UserBean> usersBefore = new ArrayList<UserBean>(owner.users);
            for (int i : positions) {
                UserBean bean = usersBefore.get(i);
                owner.users.remove(bean);
            }
            // Positions are cleared because the remaining rows now sit at new positions.
            owner.selected.clear();
            ((ApplyList)owner.getActivity()).processedFragment.adapter.notifyDataSetChanged();
            owner.adapter.notifyDataSetChanged();
        }

    }

}
