/*
 * Takes results from AttentionLoadTask on the handler's thread and builds MyAttention's paged
 * followed-users list from them. What 1 carries a page of UserBean objects and what 304 carries a
 * server message string to toast. For pages it either starts a new list and adapter or appends to
 * the old one, manages the load-more footer by comparing page length with the page size, advances
 * the page number and snapshots the list as the source that AttentionSearchTask filters.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.milabex.activity.MyAttention;
import com.milabex.bean.UserBean;

import java.util.ArrayList;

public class AttentionHandler extends Handler {

    final MyAttention attention;

    public AttentionHandler(MyAttention attention) {
        this.attention = attention;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (attention.progressDialog.getOwnerActivity() != null) {
            attention.progressDialog.dismiss();
        }
        switch (msg.what) {
            case 1:
                // The first page, or any page arriving while the list is null or empty, replaces
                // the list and adapter; later pages are appended to the existing list.
                if(MyAttention.getPageNumber(attention) == 1 || MyAttention.getAttentionList(attention) == null || MyAttention.getAttentionList(attention).size() == 0) {
                    MyAttention.setAttentionList(attention, (ArrayList<UserBean>) msg.obj);
                    MyAttention.setListAdapter(attention, new AttentionAdapter(attention));
                    // A full first page means more may exist, so the footer is added once as a
                    // non-selectable view; with page size 10, ten users add it and four users
                    // remove any existing footer.
                    if (MyAttention.getAttentionList(attention).size() >= MyAttention.getPageSize(attention)) {
                        if (MyAttention.getListView(attention).getFooterViewsCount() == 0)
                            MyAttention.getListView(attention).addFooterView(MyAttention.getFooterView(attention), null, false);
                        MyAttention.setHasMore(attention, true);
                    } else if (MyAttention.getFooterView(attention) != null) {
                        MyAttention.getListView(attention).removeFooterView(MyAttention.getFooterView(attention));
                    }
                    MyAttention.getListView(attention).setAdapter(MyAttention.getListAdapter(attention));
                } else {
                    if (msg.obj != null && ((ArrayList<UserBean>) msg.obj).size() != 0) {
                        // A short later page is the last one, so the footer is hidden and removed,
                        // and its users are still appended.
                        if (((ArrayList<UserBean>) msg.obj).size() < MyAttention.getPageSize(attention)) {
                            MyAttention.getFooterView(attention).setVisibility(View.GONE);
                            MyAttention.getListView(attention).removeFooterView(MyAttention.getFooterView(attention));
                        }
                        MyAttention.getAttentionList(attention).addAll((ArrayList<UserBean>) msg.obj);
                        MyAttention.getListAdapter(attention).notifyDataSetChanged();
                        MyAttention.setHasMore(attention, true);
                    } else {
                        // An empty later page ends paging; the footer reference is also cleared,
                        // and AttentionSearchTask checks for null before touching it.
                        MyAttention.getFooterView(attention).setVisibility(View.GONE);
                        MyAttention.getListView(attention).removeFooterView(MyAttention.getFooterView(attention));
                        MyAttention.setFooterView(attention, null);
                    }
                }
                MyAttention.incrementPageNumber(attention);
                // The snapshot is a copy, so a search can reassign the shown list without losing
                // the full set.
                MyAttention.setSearchResultList(attention, new ArrayList<UserBean>(MyAttention.getAttentionList(attention)));
                break;
            case 304:
                MyAttention.setHasMore(attention, true);
                Toast.makeText(attention.getBaseActivity(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
