/*
 * Runnable that asks the list view's load-more fragment, fetched through LoadListView's static
 * accessor, to load more.
 */
package unnamed;

import com.milabex.view.LoadListView;

public class LoadListViewSecondTask implements Runnable {

	final LoadListView listView;
	
	public LoadListViewSecondTask(LoadListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void run() {
		LoadListView.getLoadMoreFragment(listView).onLoadMore();
	}

}
