/*
 * Long-pressing a row in MyJobsFragment opens an edit/delete dialog. Both buttons carry the row
 * position as their tag and route clicks to the fragment's onClick, which reads the tag back to
 * pick the job.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.milabex.R;

class JobLongClickListener implements AdapterView.OnItemLongClickListener {
    final MyJobsFragment fragment;

    JobLongClickListener(MyJobsFragment myJobsFragment) {
        this.fragment = myJobsFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A new dialog is built on each long press and stored on the fragment, so onClick can
        // dismiss it.
        this.fragment.dialog = new Dialog(this.fragment.getActivity(), R.style.mydialog);
        View dialogView = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.annunciate_edit_dialog, null);
        View button = dialogView.findViewById(R.id.editAnnunciate);
        button.setTag(Integer.valueOf(position));
        button.setOnClickListener(this.fragment);
        button = dialogView.findViewById(R.id.delAnnunciate);
        button.setTag(Integer.valueOf(position));
        button.setOnClickListener(this.fragment);
        dialogView.findViewById(R.id.cancel).setOnClickListener(this.fragment);
        this.fragment.dialog.setContentView(dialogView);
        this.fragment.dialog.show();
        // Returning true consumes the press, so no item click follows.
        return true;
    }
}
