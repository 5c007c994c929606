/*
 * Dismisses the progress dialog and the activity's current dialog, then toasts the text that
 * ApplyJobTask passed in, which is the parsed result text.
 */
package unnamed;

import android.widget.Toast;

class ApplyFailureTask implements Runnable {
	final ApplyJobTask task;
	final String message;

	ApplyFailureTask(ApplyJobTask task, String message) {
		this.task = task;
		this.message = message;
	}

	public void run() {
		task.host.progressDialog.dismiss();
		com.milabex.activity.JobDetailActivity.getDialog(task.host).dismiss();
		Toast.makeText(task.host.getActivity(), message, Toast.LENGTH_SHORT).show();
	}
}
