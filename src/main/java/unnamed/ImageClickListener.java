/*
 * Opens ShowBigImage for a chat image. When the local file exists it passes that file's uri;
 * otherwise it passes the body's secret and the remote path. It also sends a read ack for a
 * received, unacknowledged one-to-one message.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.milabex.activity.ShowBigImage;

import java.io.File;

class ImageClickListener implements View.OnClickListener {
	final String filePath;
	final EMMessage message;
	final String remotePath;
	final ChatAdapter adapter;

	ImageClickListener(ChatAdapter adapter, String filePath, EMMessage message, String remotePath) {

		this.adapter = adapter;
		this.filePath = filePath;
		this.message = message;
		this.remotePath = remotePath;
	}

	public void onClick(View view) {
		System.err.println((new StringBuilder("image view on click")).toString());
		Intent intent = new Intent(adapter.activity, ShowBigImage.class);
		File file = new File(filePath);
		// Only the file's existence is checked. When the file is present, the secret and remote
		// path are left out.
		if (file.exists()) {
			Uri uri = Uri.fromFile(file);
			intent.putExtra("uri", uri);
			System.err.println((new StringBuilder("here need to check why download everytime")).toString());
		} else {
			intent.putExtra("secret", ((ImageMessageBody) message.getBody()).getSecret());
			intent.putExtra("remotepath", remotePath);
		}
		// Sent messages, messages already acked and group chats get no read ack here.
		if (message != null && message.direct == EMMessage.Direct.RECEIVE && !message.isAcked
				&& message.getChatType() != EMMessage.ChatType.GroupChat){
			// The flag is set before the ack call, so a failing ack is only printed and is not
			// retried on the next tap.
			message.isAcked = true;
			try {
				EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		adapter.activity.startActivity(intent);
	}
	
}
