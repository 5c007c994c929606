/*
 * Opens the personal data screen for a tapped user row, passing that UserBean as the "user" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.milabex.activity.PersonalDataActivity;

class UserItemClickListener implements AdapterView.OnItemClickListener {
    final UserListFragment fragment;

    UserItemClickListener(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(fragment.getActivity(), PersonalDataActivity.class);
        // The position indexes users directly, which relies on no header row sitting above the
        // users.
        intent.putExtra("user", fragment.users.get(position));
        fragment.startActivity(intent);
    }

}
