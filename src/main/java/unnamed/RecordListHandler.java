/*
 * Applies the results of RecordListLoader to RecordListFragment on the handler's thread. Message 1
 * carries a page of users: the first page, or any page when the list is empty, replaces the list
 * and creates or invalidates the adapter, and later pages append. Messages 404 and 304 show a
 * toast, and 6 only redraws.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.milabex.activity.ApplyList;

import java.util.ArrayList;

class RecordListHandler extends Handler {

    RecordListHandler(RecordListFragment owner) {
        this.owner = owner;
    }

    final RecordListFragment owner;

    @Override
    public void handleMessage(Message msg) {
        if (owner.getActivity() == null) return; // the screen was left: nothing to show
        // Runs once the activity exists, and dismisses the progress dialog only while the activity
        // reports isAlive.
        if (((ApplyList) owner.getActivity()).isAlive) {
            ((ApplyList) owner.getActivity()).progressDialog.dismiss();
        }
        switch (msg.what) {
            case 1:
                // With pageSize 15, a second page of 8 rows on top of 15 removes the footer
                // because 8 < 15, then grows the list to 23.
                if (owner.pageNum != 1 && owner.users != null && owner.users.size() != 0) {
                    if (msg.obj!=null && ((ArrayList) msg.obj).size() != 0) {
                        if (((ArrayList) msg.obj).size() < owner.pageSize) {
                            owner.footView.setVisibility(View.GONE);
                            owner.listView.removeFooterView(owner.footView);
                            owner.footView = null;
                        }
                        owner.users.addAll((ArrayList) msg.obj);
                        owner.adapter.notifyDataSetChanged();
                    } else {
                        // A null or empty later page also removes the footer, which ends paging.
                        owner.footView.setVisibility(View.GONE);
                        owner.listView.removeFooterView(owner.footView);
                        owner.footView = null;
                    }
                } else {
                    // For the first page msg.obj must be non-null, since its size is read next.
                    owner.users = (ArrayList) msg.obj;
                    // A full first page adds the footer once, as a non-selectable view. A short
                    // one removes it and sets footView to null.
                    if (owner.users.size() >= owner.pageSize && owner.listView.getFooterViewsCount() == 0) {
                        owner.listView.addFooterView(owner.footView, null, false);
                    } else if (owner.users.size() < owner.pageSize && owner.footView != null) {
                        owner.listView.removeFooterView(owner.footView);
                        owner.footView = null;
                    }
                    // The adapter is created on the first page and later only invalidated, because
                    // it reads owner.users on each call.
                    if (owner.adapter != null) {
                        owner.adapter.notifyDataSetInvalidated();
                    } else {
                        owner.adapter = new RecordListAdapter(owner);
                        owner.listView.setAdapter(owner.adapter);
                    }
                }
                // Re-enabled and the page advanced even for an empty result. Messages 404 and 304
                // re-enable it without advancing, so the failed page is asked for again.
                owner.canLoadMore = true;
                owner.pageNum++;
                break;
            case 6:
                // Redraws rows from the current users, and the adapter must already exist.
                owner.adapter.notifyDataSetChanged();
                break;
            case 404:
                owner.canLoadMore = true;
                Toast.makeText(owner.getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                break;
            case 304:
                owner.canLoadMore = true;
                Toast.makeText(owner.getActivity(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
