/*
 * Applies the fragment's load results on the handler's thread: what 1 replaces or extends the user
 * list and advances pageNum, and what 404 shows a toast. Every message dismisses the loading
 * dialog first.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.milabex.bean.UserBean;

import java.util.ArrayList;

class RankingHandler extends Handler {
    final RankingFragment ranking;

    RankingHandler(RankingFragment ranking) {
        this.ranking = ranking;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ranking.progressDialog.dismiss();
        switch (msg.what) {
            case 404:
                ranking.loaded = true; // the failed page is asked for again at the next scroll
                Toast.makeText(ranking.getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                // Page 1 or an empty list means a fresh result, so the list is replaced, as after
                // a search, filter or refresh.
                if (ranking.pageNum == 1 || ranking.users == null || ranking.users.size() == 0) {
                    ranking.users = (ArrayList<UserBean>) msg.obj;
                    // With pageSize 15, a full page of 15 adds the footer once, while 14 or fewer
                    // removes it.
                    if (ranking.users.size() >= ranking.pageSize) {
                        if (ranking.listView.getFooterViewsCount() == 0) {
                            ranking.listView.addFooterView(ranking.rootView);
                        }
                    } else if (ranking.users.size() < ranking.pageSize && ranking.rootView != null) {
                        ranking.listView.removeFooterView(ranking.rootView);
                    }
                    // The adapter is created on the first result; later results only invalidate
                    // it.
                    if (ranking.adapter == null) {
                        ranking.adapter = new ActorListAdapter2(ranking);
                        ranking.listView.setAdapter(ranking.adapter);
                    } else {
                        ranking.adapter.notifyDataSetInvalidated();
                    }
                } else {
                    // Later pages are appended, and a short or empty page hides the footer.
                    ArrayList<UserBean> news = (ArrayList<UserBean>) msg.obj;

                    if (news != null && news.size() != 0) {
                        if (news.size() < ranking.pageSize) {
                            ranking.rootView.setVisibility(View.GONE);
                        }
                        ranking.users.addAll(news);
                        ranking.adapter.notifyDataSetChanged();
                    } else {
                        ranking.rootView.setVisibility(View.GONE);
                    }
                }
                // Both branches mark loading as done and move to the next page, even when an empty
                // page arrived.
                ranking.loaded = true;
                ranking.pageNum += 1;
                break;
            default:
                break;
        }
    }
}
