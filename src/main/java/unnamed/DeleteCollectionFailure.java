package unnamed;

import android.widget.Toast;

class DeleteCollectionFailure implements Runnable {
    final DeleteCollectionRequest task;

    DeleteCollectionFailure(DeleteCollectionRequest task) {
        this.task = task;
    }

    /**
     * Runs when the server answered 200 but its respCode was not "0". Dismisses the dialog and shows
     * "操作失败".
     */
    @Override
    public void run() {
        task.activity.progressDialog.dismiss();
        Toast.makeText(task.activity.getActivity(), "操作失败",
                Toast.LENGTH_SHORT).show();
    }
}
