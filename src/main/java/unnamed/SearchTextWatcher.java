/*
 * Watches PrivateMsgActivity's query box and refreshes the contact list after each edit. An empty
 * query reloads the full list synchronously on the UI thread with queryContacts(""). A non-empty
 * query starts a new thread running SearchRunnable for each edit, and SearchResultRunnable
 * discards results whose keyword no longer matches the query box.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.milabex.activity.PrivateMsgActivity;

public class SearchTextWatcher implements TextWatcher {
    final PrivateMsgActivity activity;

    public SearchTextWatcher(PrivateMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String query = activity.queryText.getText().toString();
        if (query == null || query.equals(""))
            query = null;

        if (null == query) {
            activity.contacts = PrivateMsgActivity.queryContacts(activity, "");
            activity.adapter = new ChatHistoryAdapter(activity.getActivity(), 1, activity.contacts);
            activity.contactList.setAdapter(activity.adapter);
        } else {
            new Thread(new SearchRunnable(this, query)).start();
        }
    }
}
