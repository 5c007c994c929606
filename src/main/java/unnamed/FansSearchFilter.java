/*
 * Filters the fans search source by a keyword off the UI thread and hands the result to
 * FansSearchRefresh through runOnUiThread. A non-empty keyword keeps, in order, users whose name
 * contains it as a case-sensitive substring; a null or empty keyword selects the whole source
 * list.
 */
package unnamed;

import com.milabex.activity.MyFans;
import com.milabex.bean.UserBean;

import java.util.ArrayList;

/**
 * 粉丝搜索过滤
 */
public class FansSearchFilter implements Runnable {
    final MyFans fans;
    final String keyword;
    /**
     * Written here in run and read by FansSearchRefresh once it runs on the UI thread.
     */
    ArrayList<UserBean> result;

    public FansSearchFilter(MyFans fans, String keyword) {
        this.fans = fans;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        // No page has come yet (or its load failed): there is nothing to search.
        if (MyFans.getSearchResultList(fans) == null)
            return;
        if (keyword != null && !keyword.equals("")) {
            result = new ArrayList<UserBean>();
            for (int i = 0; i < MyFans.getSearchResultList(fans).size(); i++) {
                if (MyFans.getSearchResultList(fans).get(i).getUserName().contains(keyword)) {
                    result.add(MyFans.getSearchResultList(fans).get(i));
                }
            }
        } else {
            result = MyFans.getSearchResultList(fans);
        }
        fans.runOnUiThread(new FansSearchRefresh(this));
    }
}
