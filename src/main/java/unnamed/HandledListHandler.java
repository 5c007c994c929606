/*
 * Applies the results of HandledListLoader to UserListFragment on the handler's thread. Message 1
 * carries a page of users: the first page, or any page when the list is empty, replaces the list
 * and creates or invalidates the adapter, while later pages append. The footer stays only while
 * pages come back full. Messages 404 and 304 show a toast, and 6 redraws the rows.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.milabex.activity.ApplyList;

import java.util.ArrayList;

class HandledListHandler extends Handler {

    HandledListHandler(UserListFragment owner) {
        this.owner = owner;
    }

    final UserListFragment owner;

    @Override
    public void handleMessage(Message msg) {
        if (owner.getActivity() == null) return; // the screen was left: nothing to show
        // Runs for every message once the activity exists, but the dialog is dismissed only while
        // the activity reports isAlive.
        if (((ApplyList) owner.getActivity()).isAlive) {
            ((ApplyList) owner.getActivity()).progressDialog.dismiss();
        }
        switch (msg.what) {
            case 1:
                // With a page size of 15, for example, a second page of 8 rows on top of 15
                // existing ones removes the footer because 8 < 15, then grows the list to 23.
                if (owner.pageNum != 1 && owner.users != null && owner.users.size() != 0) {
                    if (msg.obj != null && ((ArrayList) msg.obj).size() != 0) {
                        if (((ArrayList) msg.obj).size() < owner.pageSize) {
                            owner.footerView.setVisibility(View.GONE);
                            owner.listView.removeFooterView(owner.footerView);
                            owner.footerView = null;
                        }
                        owner.users.addAll((ArrayList) msg.obj);
                        owner.adapter.notifyDataSetChanged();
                    } else {
                        owner.footerView.setVisibility(View.GONE);
                        owner.listView.removeFooterView(owner.footerView);
                        owner.footerView = null;
                    }
                } else {
                    // For the first page msg.obj must be non-null, since its size is read right
                    // after.
                    owner.users = (ArrayList) msg.obj;
                    // A full first page adds the footer once, as a non-selectable view. A short
                    // first page removes it and sets footerView to null.
                    if (owner.users.size() >= owner.pageSize && owner.listView.getFooterViewsCount() == 0) {
                        owner.listView.addFooterView(owner.footerView, null, false);
                    } else if (owner.users.size() < owner.pageSize && owner.footerView != null) {
                        owner.listView.removeFooterView(owner.footerView);
                        owner.footerView = null;
                    }
                    // The adapter is created on the first page and later only invalidated, since
                    // it reads owner.users on each call.
                    if (owner.adapter != null) {
                        owner.adapter.notifyDataSetInvalidated();
                    } else {
                        owner.adapter = new HandledListAdapter(owner);
                        owner.listView.setAdapter(owner.adapter);
                    }
                }
                owner.hasMore = true;// 标记是否可以继续加载
                // The page number advances after every handled page, even an empty one. Messages
                // 404 and 304 set hasMore without advancing, so the same page is requested again.
                owner.pageNum++;
                break;
            case 6:
                // Redraws the rows from the current users, and the adapter must already exist.
                owner.adapter.notifyDataSetChanged();
                break;
            case 404:
                owner.hasMore = true;
                Toast.makeText(owner.getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                break;
            case 304:
                owner.hasMore = true;
                Toast.makeText(owner.getActivity(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
