/*
 * Opens PersonalDataActivity for the tapped row of RecordListFragment, passing only the user.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.milabex.activity.PersonalDataActivity;

class RecordItemClickListener implements AdapterView.OnItemClickListener {

    RecordItemClickListener(RecordListFragment owner) {
        this.owner = owner;
    }

    final RecordListFragment owner;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(owner.getActivity(), PersonalDataActivity.class);
        intent.putExtra("user", owner.users.get(position));
        // Started without a request code, so the record list gets nothing back from that screen.
        owner.startActivity(intent);
    }
}
