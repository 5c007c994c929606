/*
 * Runs on the UI thread after a delete succeeds: it closes the dialog and shows a toast, then
 * drops the selected job from the list and redraws the adapter so the row disappears.
 */
package unnamed;

import android.widget.Toast;

import com.milabex.activity.AnnunciateManage;

class DeleteSuccessTask implements Runnable {
    final DeleteJobTask owner;

    DeleteSuccessTask(DeleteJobTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ((AnnunciateManage) this.owner.owner.getActivity()).progressDialog.dismiss();
        Toast.makeText(this.owner.owner.getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
        this.owner.owner.jobs.remove(this.owner.owner.selectedJob);
        this.owner.owner.jobAdapter.notifyDataSetChanged();
    }
}
