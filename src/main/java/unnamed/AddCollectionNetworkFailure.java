package unnamed;

import android.widget.Toast;

/**
 * Runs on the UI thread when the add-collection GET itself returned a respCode other than "200":
 * dismisses the progress dialog and shows a short network-failure toast.
 */
class AddCollectionNetworkFailure implements Runnable {
    final AddCollectionRequest task;

    AddCollectionNetworkFailure(AddCollectionRequest task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.progressDialog.dismiss();
        Toast.makeText(task.activity.getActivity(), "网络请求失败",
                Toast.LENGTH_SHORT).show();
    }
}
