package unnamed;

import com.milabex.activity.PrivateMsgActivity;

class SearchRunnable implements Runnable {
    final SearchTextWatcher watcher;
    final String keyword;

    SearchRunnable(SearchTextWatcher watcher, String keyword) {
        this.watcher = watcher;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        watcher.activity.contacts = PrivateMsgActivity.queryContacts(watcher.activity, keyword);
        watcher.activity.runOnUiThread(new SearchResultRunnable(this));
    }
}
