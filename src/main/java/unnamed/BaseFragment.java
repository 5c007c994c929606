/*
 * Base for paged list fragments; onLoadMore reloads through loadData, and loaded starts true.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseFragment extends Fragment {
	public View rootView;
	public boolean loaded = true;
	public abstract void loadData();

	/**
	 * 加载更多：LoadListView滑到底部时在工作线程中调用
	 */
	public void onLoadMore() {
		loadData();
	}

}
