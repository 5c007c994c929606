/*
 * Worker half of a contact search started by SearchTextWatcher. It runs queryContacts for one
 * keyword off the UI thread, stores the result in contacts, then posts SearchResultRunnable, which
 * reads both fields.
 */
package unnamed;

import com.milabex.activity.PrivateMsgActivity;

import java.util.List;

class SearchRunnable implements Runnable {
    final SearchTextWatcher watcher;
    final String keyword;
    List contacts;

    SearchRunnable(SearchTextWatcher watcher, String keyword) {
        this.watcher = watcher;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        // Kept here; the UI thread shows it only while the keyword is still the query.
        contacts = PrivateMsgActivity.queryContacts(watcher.activity, keyword);
        watcher.activity.runOnUiThread(new SearchResultRunnable(this));
    }
}
