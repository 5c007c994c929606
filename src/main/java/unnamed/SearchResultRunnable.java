/*
 * UI-thread half of a contact search. If the query box still matches its keyword, it installs the
 * found contacts as the activity's list and sets a new ChatHistoryAdapter over them on the contact
 * list.
 */
package unnamed;

class SearchResultRunnable implements Runnable {
    final SearchRunnable searchTask;

    SearchResultRunnable(SearchRunnable searchTask) {
        this.searchTask = searchTask;
    }

    @Override
    public void run() {
        // An older, slower search that ends after a newer query was typed is dropped.
        if (!searchTask.keyword.equals(searchTask.watcher.activity.queryText.getText().toString()))
            return;
        searchTask.watcher.activity.contacts = searchTask.contacts;
        searchTask.watcher.activity.adapter = new ChatHistoryAdapter(searchTask.watcher.activity.getActivity(), 1, searchTask.watcher.activity.contacts);
        searchTask.watcher.activity.contactList.setAdapter(searchTask.watcher.activity.adapter);
    }
}
