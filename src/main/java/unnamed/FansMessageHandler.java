/*
 * Handles the fans loader's results on the handler's thread. Message 1 carries a page of UserBean:
 * the first page, or any page while the list is null or empty, replaces the list and adapter,
 * while later pages are appended. After either branch the page number advances and a copy of the
 * shown list becomes the source FansSearchFilter searches. Message 304 shows the server's text.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.milabex.activity.MyFans;
import com.milabex.bean.UserBean;

import java.util.ArrayList;

/**
 * 消息处理
 */
public class FansMessageHandler extends Handler {
    final MyFans fans;

    public FansMessageHandler(MyFans fans) {
        this.fans = fans;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The dialog is dismissed for every message, but only when it has an owner activity.
        if (fans.progressDialog.getOwnerActivity() != null) {
            fans.progressDialog.dismiss();
        }
        switch (msg.what) {
            case 1: //粉丝列表返回
                // With page size 10, a first page of 10 adds the footer and sets hasMore; a first
                // page of 7 removes the footer.
                if (MyFans.getPageNumber(fans) == 1 || MyFans.getFansList(fans) == null || MyFans.getFansList(fans).size() == 0) {
                    MyFans.setFansList(fans, (ArrayList) msg.obj);
                    MyFans.setListAdapter(fans, new FansListAdapter(fans));
                    // A full first page (size at least the page size) adds the footer once and
                    // lets the next page load. Otherwise any existing footer is removed.
                    if (MyFans.getFansList(fans).size() >= MyFans.getPageSize(fans)) {
                        if (MyFans.getListView(fans).getFooterViewsCount() == 0)
                            MyFans.getListView(fans).addFooterView(MyFans.getFooterView(fans), null, false);
                        MyFans.setHasMore(fans, true);
                    } else if (MyFans.getFooterView(fans) != null) {
                        MyFans.getListView(fans).removeFooterView(MyFans.getFooterView(fans));
                    }
                    MyFans.getListView(fans).setAdapter(MyFans.getListAdapter(fans));
                } else {
                    // An empty or null later page removes the footer and sets it to null in the
                    // activity; hasMore is not set in this branch.
                    if ((ArrayList) msg.obj == null || ((ArrayList) msg.obj).size() == 0) {
                        MyFans.getFooterView(fans).setVisibility(View.GONE);
                        MyFans.getListView(fans).removeFooterView(MyFans.getFooterView(fans));
                        MyFans.setFooterView(fans, null);
                    } else {
                        // A short later page, e.g. 4 items with page size 10, is still appended,
                        // but hides and removes the footer.
                        if (((ArrayList) msg.obj).size() < MyFans.getPageSize(fans)) {
                            MyFans.getFooterView(fans).setVisibility(View.GONE);
                            MyFans.getListView(fans).removeFooterView(MyFans.getFooterView(fans));
                        }
                        MyFans.getFansList(fans).addAll((ArrayList) msg.obj);
                        MyFans.getListAdapter(fans).notifyDataSetChanged();
                        MyFans.setHasMore(fans, true);
                    }
                }
                // Runs after every message 1, including an empty later page.
                MyFans.incrementPageNumber(fans);
                // A copy, so the search source keeps every loaded fan when a search later replaces
                // the shown list with a filtered one.
                MyFans.setSearchResultList(fans, new ArrayList<UserBean>(MyFans.getFansList(fans)));

                break;
            case 304:
                // hasMore is set to true before the server's text is shown.
                MyFans.setHasMore(fans, true);
                Toast.makeText(fans.getBaseActivity(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
