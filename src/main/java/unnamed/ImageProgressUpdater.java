/*
 * Runs on the UI thread once per timer tick. It shows the image message's upload progress and
 * stops the timer when sending ends.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.milabex.R;

class ImageProgressUpdater implements Runnable {
	final ImageProgressTask task;
	
	ImageProgressUpdater(ImageProgressTask task) {
		this.task = task;
	}

	public void run() {
		task.holder.progressBar.setVisibility(View.VISIBLE);
		task.holder.progressText.setVisibility(View.VISIBLE);
		// Shows the percent from message.progress; for example, 42 becomes "42%".
		task.holder.progressText.setText((new StringBuilder(String.valueOf(task.message.progress))).append("%").toString());
		// Any other status leaves the bar and the text visible and keeps the timer firing for the
		// next tick.
		if (task.message.status == EMMessage.Status.SUCCESS) {
			task.holder.progressBar.setVisibility(View.GONE);
			task.holder.progressText.setVisibility(View.GONE);
			task.timer.cancel();
		} else if (task.message.status == EMMessage.Status.FAIL) {
			task.holder.progressBar.setVisibility(View.GONE);
			task.holder.progressText.setVisibility(View.GONE);
			task.holder.failIcon.setVisibility(View.VISIBLE);
			// The toast text is the send_fail string followed directly by connect_failuer_toast,
			// with no separator.
			Toast.makeText(task.adapter.activity, (new StringBuilder(String.valueOf(task.adapter.activity.getString(R.string.send_fail)))).append(task.adapter.activity.getString(R.string.connect_failuer_toast)).toString(), Toast.LENGTH_SHORT).show();
			task.timer.cancel();

		}
	}
}
