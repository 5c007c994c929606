/*
 * Runs on the UI thread once per tick for a video message. It shows the percent and, once the
 * status is SUCCESS or FAIL, hides the progress views and cancels the timer.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.milabex.R;

class VideoProgressUpdater implements Runnable {
	final VideoProgressTask2 task;

	VideoProgressUpdater(VideoProgressTask2 task) {
		this.task = task;
	}

	public void run() {
		task.holder.progressBar.setVisibility(View.VISIBLE);
		task.holder.progressText.setVisibility(View.VISIBLE);
		// For example, a progress of 75 shows as "75%".
		task.holder.progressText.setText((new StringBuilder(String.valueOf(task.message.progress))).append("%").toString());
		if (task.message.status == EMMessage.Status.SUCCESS) {
			task.holder.progressBar.setVisibility(View.GONE);
			task.holder.progressText.setVisibility(View.GONE);
			// Cancelling here is the only thing that ends the ticks; while the status is neither
			// SUCCESS nor FAIL the timer keeps firing.
			task.timer.cancel();
		}else if (task.message.status == EMMessage.Status.FAIL) {
			task.holder.progressBar.setVisibility(View.GONE);
			task.holder.progressText.setVisibility(View.GONE);
			// On failure only the fail icon stays visible, and a toast joins send_fail and
			// connect_failuer_toast.
			task.holder.failIcon.setVisibility(View.VISIBLE);
			Toast.makeText(task.adapter.activity, (new StringBuilder(String.valueOf(task.adapter.activity.getString(R.string.send_fail)))).append(task.adapter.activity.getString(R.string.connect_failuer_toast)).toString(), Toast.LENGTH_SHORT).show();
			task.timer.cancel();
			
		}
	}
}
