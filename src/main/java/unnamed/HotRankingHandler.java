/*
 * Applies loadData's results to the hot-ranking list on the handler's thread, closing the loading
 * dialog first for any message. Code 1 replaces the list on page 1 or when it is empty and appends
 * otherwise; 404 shows a network toast; other codes, 304 included, do nothing further.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.milabex.bean.UserBean;

import java.util.ArrayList;

class HotRankingHandler extends Handler {
    final HotRankingFragment owner;

    HotRankingHandler(HotRankingFragment hotRankingFragment) {
        this.owner = hotRankingFragment;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        owner.progressDialog.dismiss();
        switch (msg.what) {
            case 1:
                // 加载完成
                // 将当前页的applyedList内容追加到users中
                if (owner.page == 1 || owner.users == null || owner.users.size() == 0) {
                    owner.users = (ArrayList<UserBean>) msg.obj;
                    // A full first page adds the footer once; a short first page removes it.
                    if (owner.users.size() >= owner.pageSize &&
                            owner.listView.getFooterViewsCount() == 0) {
                        owner.listView.addFooterView(owner.rootView);
                    } else if (owner.users.size() < owner.pageSize && owner.rootView != null) {
                        owner.listView.removeFooterView(owner.rootView);
                    }
                    if (owner.adapter != null) {
                        owner.adapter.notifyDataSetInvalidated();
                    } else {
                        owner.adapter = new ActorListAdapter(owner);
                        owner.listView.setAdapter(owner.adapter);
                    }
                } else {
                    if (msg.obj != null && ((ArrayList<UserBean>)msg.obj).size() != 0) {
                        if (((ArrayList<UserBean>)msg.obj).size() < owner.pageSize) {
                            // A short or empty later page only hides the footer; unlike in the
                            // apply list, it stays attached.
                            owner.rootView.setVisibility(View.GONE);
                        }
                        owner.users.addAll((ArrayList<UserBean>) msg.obj);
                        owner.adapter.notifyDataSetChanged();
                    }else {
                        owner.rootView.setVisibility(View.GONE);
                    }
                }
                // loaded goes back to true and page moves on, so the next load-more asks for the
                // following page: after page 1 arrives, page becomes 2.
                owner.loaded = true;
                owner.page++;
                break;
            case 404:
                owner.loaded = true; // the failed page is asked for again at the next scroll
                Toast.makeText(owner.getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
