package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.milabex.activity.PersonalDataActivity;

import java.io.Serializable;

class UserItemClickListener implements AdapterView.OnItemClickListener {
    final UserListFragment fragment;

    UserItemClickListener(UserListFragment outer) {
        fragment = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent showMsgIntent = new Intent(fragment.getActivity(), PersonalDataActivity.class);
        // Position indexes users directly. The user goes to PersonalDataActivity as the
        // Serializable "user" extra.
        showMsgIntent.putExtra("user", (Serializable) fragment.users.get(position));
        fragment.startActivity(showMsgIntent);
    }

}
