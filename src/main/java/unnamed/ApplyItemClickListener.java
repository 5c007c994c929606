/*
 * Opens PersonalDataActivity for the tapped applicant of ApplyManageFragment and waits for a
 * result under request code 1, which that fragment's onActivityResult handles.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.milabex.activity.PersonalDataActivity;

import java.io.Serializable;

class ApplyItemClickListener implements AdapterView.OnItemClickListener {

    ApplyItemClickListener(ApplyManageFragment owner) {
        this.owner = owner;
    }

    final ApplyManageFragment owner;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(owner.getActivity(), PersonalDataActivity.class);
        // onActivityResult reads a position extra from the result intent to pick the user to move,
        // so this index ties the two together.
        intent.putExtra("user", (Serializable) owner.users.get(position));
        intent.putExtra("position", position);
        intent.putExtra("isApplyList", true);
        owner.startActivityForResult(intent, 1);
    }
}
