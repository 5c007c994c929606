/*
 * Filters the followed-users list by a keyword, working on the snapshot AttentionHandler keeps in
 * the search result list, then refreshes the list on the UI thread.
 */
package unnamed;

import com.milabex.activity.MyAttention;
import com.milabex.bean.UserBean;

import java.util.ArrayList;

public class AttentionSearchTask implements Runnable {

    final MyAttention attention;
    final String keyword;

    public AttentionSearchTask(MyAttention attention, String keyword) {
        this.attention = attention;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        // A keyword keeps users whose name contains it as a case-sensitive substring, so "li"
        // keeps "Alice" but not "LILY"; the paging footer is hidden while filtered results show.
        if (keyword != null && !keyword.equals("")) {
            MyAttention.setAttentionList(attention, new ArrayList<UserBean>());
            for (int i = 0; i < MyAttention.getSearchResultList(attention).size(); i++) {
                if (MyAttention.getSearchResultList(attention).get(i).getUserName().contains(keyword)) {
                    MyAttention.getAttentionList(attention).add(MyAttention.getSearchResultList(attention).get(i));
                }
            }
            if (MyAttention.getFooterView(attention) != null) {
                attention.runOnUiThread(new HideFooterTask(this));
            }
        } else {
            // A null or empty keyword restores the snapshot object itself, which is why
            // AttentionDeleteSuccessTask compares the two lists by identity.
            MyAttention.setAttentionList(attention, MyAttention.getSearchResultList(attention));
            if (MyAttention.getFooterView(attention) != null) {
                attention.runOnUiThread(new ShowFooterTask(this));
            }
        }
        attention.runOnUiThread(new RefreshAdapterTask(this));
    }
}
