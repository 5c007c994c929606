/*
 * Closes the apply flow's dialogs and toasts success. It then installs a new Dialog with style
 * R.style.mydialog whose cancel and confirm buttons both report clicks to the activity.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.milabex.R;

class ApplySuccessTask implements Runnable {
	final ApplyJobTask task;

	ApplySuccessTask(ApplyJobTask task) {
		this.task = task;
	}

	public void run() {
		task.host.progressDialog.dismiss();
		com.milabex.activity.JobDetailActivity.getDialog(task.host).dismiss();
		Toast.makeText(task.host.getActivity(), "报名成功", Toast.LENGTH_SHORT).show();
		// setDialog must run before the getDialog calls below; otherwise they would return the
		// old, dismissed dialog.
		com.milabex.activity.JobDetailActivity.setDialog(task.host, new Dialog(task.host, R.style.mydialog));
		View view = task.host.getLayoutInflater().inflate(R.layout.layout_dialog, null);
		((TextView) view.findViewById(R.id.message)).setText("报名成功\r\n是否跳转到申请通通告管理页面");
		((TextView) view.findViewById(R.id.cancelBtn)).setOnClickListener(task.host);
		TextView textview = (TextView) view.findViewById(R.id.confirmBtn);
		textview.setOnClickListener(task.host);
		// The tag "1" marks this confirm button for the activity's onClick; the cancel button gets
		// no tag.
		textview.setTag("1");
		com.milabex.activity.JobDetailActivity.getDialog(task.host).setContentView(view);
		com.milabex.activity.JobDetailActivity.getDialog(task.host).show();
	}
}
