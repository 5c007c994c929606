/*
 * Updates a sent message's row once its status is final. On success it hides the progress bar and
 * the fail icon. On failure it hides the bar, shows the fail icon and shows a toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.milabex.R;

class SendStatusUpdater implements Runnable {
    final ChatAdapter adapter;
    final EMMessage message;
    final MessageViewHolder holder;

    SendStatusUpdater(ChatAdapter adapter, EMMessage message, MessageViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    public void run() {
        // For video messages the percent text is hidden whatever the status is.
        if (message.getType() == EMMessage.Type.VIDEO)
            holder.progressText.setVisibility(View.GONE);
        // Any other status leaves the bar and the icon unchanged.
        if (message.status == EMMessage.Status.SUCCESS) {
            holder.progressBar.setVisibility(View.GONE);
            holder.failIcon.setVisibility(View.GONE);
        } else if (message.status == EMMessage.Status.FAIL) {
            holder.progressBar.setVisibility(View.GONE);
            holder.failIcon.setVisibility(View.VISIBLE);
            Toast.makeText(adapter.activity, (new StringBuilder(String.valueOf(adapter.activity.getString(R.string.send_fail)))).append(adapter.activity.getString(R.string.connect_failuer_toast)).toString(), Toast.LENGTH_SHORT).show();
        }
    }

}
