package unnamed;

class SearchResultRunnable implements Runnable {
    final SearchRunnable searchTask;

    SearchResultRunnable(SearchRunnable searchTask) {
        this.searchTask = searchTask;
    }

    @Override
    public void run() {
        searchTask.watcher.activity.adapter = new ChatHistoryAdapter(searchTask.watcher.activity.getActivity(), 1, searchTask.watcher.activity.contacts);
        searchTask.watcher.activity.contactList.setAdapter(searchTask.watcher.activity.adapter);
    }
}
