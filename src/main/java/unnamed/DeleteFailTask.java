/*
 * Runs on the UI thread after a failed delete request: it closes the progress dialog and shows a
 * short network-failure toast.
 */
package unnamed;

import android.widget.Toast;

import com.milabex.activity.AnnunciateManage;

class DeleteFailTask implements Runnable {
    final DeleteJobTask owner;

    DeleteFailTask(DeleteJobTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ((AnnunciateManage) this.owner.owner.getActivity()).progressDialog.dismiss();
        Toast.makeText(this.owner.owner.getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
    }
}
